// Stand-in for Minecraft 1.21.3's class_270 (AbstractTeam).
package net.minecraft;

public abstract class class_270 {
}
