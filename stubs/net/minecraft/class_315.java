// Stand-in for Minecraft 1.21.3's class_315 (GameOptions): the forward and jump keys.
package net.minecraft;

public class class_315 {
    public final class_304 field_1894 = new class_304("key.forward", 87, "key.categories.movement");
    public final class_304 field_1903 = new class_304("key.jump", 32, "key.categories.movement");
}
