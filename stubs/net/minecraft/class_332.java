// Stand-in for Minecraft 1.21.3's class_332 (DrawContext): each text and item drawn inside the scissor box is
// recorded, so a run can read what a screen shows; an opaque fill paints over what was drawn under it before.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();
    private final List<int[]> drawnAt = new ArrayList<>();
    private int[] scissor;

    private boolean clipped(int x, int y) {
        return scissor != null && (x < scissor[0] || y < scissor[1] || x >= scissor[2] || y >= scissor[3]);
    }

    private void record(String what, int x, int y) {
        if (clipped(x, y)) return;
        drawn.add(what);
        drawnAt.add(new int[] {x, y});
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        if (color >>> 24 != 0xFF) return;
        // Reversed corners match nothing; Minecraft swaps them first.
        for (int i = drawn.size() - 1; i >= 0; i--) {
            int[] at = drawnAt.get(i);
            if (at[0] >= x1 && at[0] < x2 && at[1] >= y1 && at[1] < y2 && !clipped(at[0], at[1])) {
                drawn.remove(i);
                drawnAt.remove(i);
            }
        }
    }

    /**
     * Records nothing; Minecraft draws the outline.
     */
    public void method_49601(int x, int y, int width, int height, int color) {
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        // Replaces any earlier box; Minecraft pushes onto a stack and intersects with the box
        // below, and disabling pops one.
        scissor = new int[] {x1, y1, x2, y2};
    }

    public void method_44380() {
        scissor = null;
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        record(text, centerX - textRenderer.method_1727(text) / 2, y);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25300(textRenderer, text.getString(), centerX, y, color);
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        record(text, x, y);
        return x + textRenderer.method_1727(text);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        record("[" + stack + "]", x, y);
    }
}
