// Stand-in for Minecraft 1.21.3's class_124 (Formatting): the sixteen colours and their § codes.
package net.minecraft;

public enum class_124 {
    field_1074("black", '0'), field_1058("dark_blue", '1'), field_1077("dark_green", '2'), field_1062("dark_aqua", '3'),
    field_1079("dark_red", '4'), field_1064("dark_purple", '5'), field_1065("gold", '6'), field_1080("gray", '7'),
    field_1063("dark_gray", '8'), field_1078("blue", '9'), field_1060("green", 'a'), field_1075("aqua", 'b'),
    field_1061("red", 'c'), field_1076("light_purple", 'd'), field_1054("yellow", 'e'), field_1068("white", 'f');

    private final String name;
    private final char code;

    class_124(String name, char code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Matches exact names of the sixteen colours only; Minecraft lowercases, drops non-letters,
     * and also finds the styles and reset.
     */
    public static class_124 method_533(String name) {
        for (class_124 formatting : values()) {
            if (formatting.name.equals(name)) return formatting;
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public char method_36145() {
        return code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
