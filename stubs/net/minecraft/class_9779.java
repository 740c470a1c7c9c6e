// Stand-in for Minecraft 1.21.3's class_9779 (RenderTickCounter): handed to the HUD callback.
package net.minecraft;

public class class_9779 {
}
