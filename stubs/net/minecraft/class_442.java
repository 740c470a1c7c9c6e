// Stand-in for Minecraft 1.21.3's class_442 (TitleScreen): the screen the host opens first.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_30163("Minecraft"));
    }
}
