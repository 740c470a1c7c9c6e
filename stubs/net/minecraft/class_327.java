// Stand-in for Minecraft 1.21.3's class_327 (TextRenderer): 6 px a character, none for a § code.
package net.minecraft;

/**
 * Trimming cuts the text before the first character that would pass maxWidth.
 */
public class class_327 {
    public int method_1727(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') i++;
            else width += 6;
        }
        return width;
    }

    public String method_27523(String text, int maxWidth) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') {
                i++;
                continue;
            }
            width += 6;
            if (width > maxWidth) return text.substring(0, i);
        }
        return text;
    }
}
