// Stand-in for Minecraft 1.21.3's class_268 (Team): a prefix and a suffix around its members' names.
package net.minecraft;

public class class_268 extends class_270 {
    private class_2561 prefix = class_2561.method_30163("");
    private class_2561 suffix = class_2561.method_30163("");

    public void method_1138(class_2561 prefix) {
        this.prefix = prefix;
    }

    public void method_1139(class_2561 suffix) {
        this.suffix = suffix;
    }

    public static class_5250 method_1142(class_270 team, class_2561 name) {
        if (!(team instanceof class_268)) return new class_5250("").method_10852(name);
        class_268 t = (class_268) team;
        return new class_5250("").method_10852(t.prefix).method_10852(name).method_10852(t.suffix);
    }
}
