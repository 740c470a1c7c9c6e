// Stand-in for Minecraft 1.21.3's class_1792 (Item): an item is known by its registry id.
package net.minecraft;

public class class_1792 {
}
