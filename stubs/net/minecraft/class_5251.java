// Stand-in for Minecraft 1.21.3's class_5251 (TextColor): a named colour.
package net.minecraft;

public final class class_5251 {
    private final class_124 formatting;

    class_5251(class_124 formatting) {
        this.formatting = formatting;
    }

    public String method_27721() {
        return formatting.getName();
    }
}
