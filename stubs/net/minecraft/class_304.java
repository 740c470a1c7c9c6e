// Stand-in for Minecraft 1.21.3's class_304 (KeyBinding): held state and a count of presses.
package net.minecraft;

public class class_304 {
    private final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, int code, String category) {
        // Drops the name and category; Minecraft stores both and indexes bindings by name.
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    // What the game does when the bound key goes down: the host's `key CODE`.
    public void press() {
        timesPressed++;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
