// Stand-in for Minecraft 1.21.3's class_342 (TextFieldWidget): one line of text, typed at its end; 259 is Backspace.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;
    private boolean editable = true;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    public String method_1882() {
        return text;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    /**
     * Ignored; without a background, Minecraft draws no box.
     */
    public void method_1858(boolean drawsBackground) {
    }

    public void method_1862(boolean visible) {
        this.field_22764 = visible;
    }

    public boolean method_1885() {
        return field_22764;
    }

    public void method_1888(boolean editable) {
        this.editable = editable;
    }

    private boolean takesInput() {
        return field_22764 && editable && method_25370();
    }

    @Override
    public void onClick() {
        method_25365(true);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!takesInput()) return false;
        // Any char goes at the end; Minecraft rejects control characters and inserts at the
        // cursor.
        if (text.length() < maxLength) method_1852(text + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only Backspace works here; Minecraft also handles cursor keys, Delete, selection and the
        // clipboard.
        if (!takesInput() || keyCode != 259) return false;
        if (!text.isEmpty()) method_1852(text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        String shown = text.isEmpty() && !method_25370() && placeholder != null ? placeholder.getString() : text;
        context.method_25303(textRenderer, shown, method_46426() + 4, method_46427() + 6, 0xE0E0E0);
    }
}
