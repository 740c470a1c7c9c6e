// Stand-in for Minecraft 1.21.3's class_6880 (RegistryEntry): an entry known by its id, such as an enchantment.
package net.minecraft;

public final class class_6880<T> {
    private final String id;

    public class_6880(String id) {
        this.id = id;
    }

    public String method_55840() {
        return id;
    }
}
