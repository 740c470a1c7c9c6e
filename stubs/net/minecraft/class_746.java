// Stand-in for Minecraft 1.21.3's class_746 (ClientPlayerEntity): the state the mod reads and sets; nothing
// moves it but method_5814.
package net.minecraft;

public class class_746 {
    private final class_2561 name;
    private class_243 pos = new class_243(0, 0, 0);
    private float yaw;
    private float pitch;
    private boolean sprinting;
    private boolean onGround = true;
    public boolean field_5976;
    private class_1799 mainHandStack = class_1799.field_8037;

    public class_746(String name) {
        this.name = class_2561.method_30163(name);
    }

    public void method_5814(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
    }

    public class_243 method_19538() {
        return pos;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /**
     * onGround stays true here; in Minecraft it follows the player's contact with the ground.
     */
    public boolean method_24828() {
        return onGround;
    }

    public void method_6043() {
        // No physics here: a jump changes nothing.
    }

    public class_2561 method_5477() {
        return name;
    }

    public class_1799 method_6047() {
        return mainHandStack;
    }

    public void setMainHandStack(class_1799 stack) {
        this.mainHandStack = stack;
    }
}
