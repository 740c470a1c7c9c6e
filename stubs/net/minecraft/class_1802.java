// Stand-in for Minecraft 1.21.3's class_1802 (Items): the items the mod names; the rest are in the registry.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = class_7923.field_41178.register("minecraft:air");
    public static final class_1792 field_8077 = class_7923.field_41178.register("minecraft:barrier");
}
