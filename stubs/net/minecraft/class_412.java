// Stand-in for Minecraft 1.21.3's class_412 (ConnectScreen): holds the address and says where it would
// connect; no connection is made.
package net.minecraft;

public class class_412 extends class_437 {
    private final class_639 address;

    private class_412(class_639 address) {
        super(class_2561.method_30163("Connecting"));
        this.address = address;
    }

    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info,
            boolean quickPlay, class_9112 cookieStorage) {
        System.out.println("[ConnectScreen] connect to " + address);
        client.method_1507(new class_412(address));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25300(field_22793, "Connecting to " + address, field_22789 / 2, field_22790 / 2, 0xFFFFFF);
    }
}
