// Stand-in for Minecraft 1.21.3's class_266 (ScoreboardObjective).
package net.minecraft;

public class class_266 {
    private final String name;

    public class_266(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
