// Stand-in for Minecraft 1.21.3's class_8646 (ScoreboardDisplaySlot).
package net.minecraft;

public enum class_8646 {
    field_45156, field_45157
}
