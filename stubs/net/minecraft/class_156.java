// Stand-in for Minecraft 1.21.3's class_156 (Util): opening a link or a folder only prints what it would open.
package net.minecraft;

import java.io.File;

public final class class_156 {
    public static class_158 method_668() {
        return class_158.HOST;
    }

    public enum class_158 {
        HOST;

        public void method_670(String url) {
            System.out.println("[Util] open " + url);
        }

        public void method_672(File file) {
            System.out.println("[Util] open " + file);
        }
    }
}
