// Stand-in for Minecraft 1.21.3's class_266 (ScoreboardObjective): a scoreboard's objective.
package net.minecraft;

public class class_266 {
}
