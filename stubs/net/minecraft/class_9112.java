// Stand-in for Minecraft 1.21.3's class_9112 (CookieStorage): cookies carried over a transfer; none here.
package net.minecraft;

public final class class_9112 {
}
