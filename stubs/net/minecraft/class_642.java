// Stand-in for Minecraft 1.21.3's class_642 (ServerInfo): a server list entry.
package net.minecraft;

/**
 * Keeps a server entry's fields; only the policy can be changed afterwards.
 */
public class class_642 {
    private final String name;
    private final String address;
    private final class_8678 type;
    private class_643 resourcePackPolicy = class_643.field_3767;

    public class_642(String name, String address, class_8678 type) {
        this.name = name;
        this.address = address;
        this.type = type;
    }

    public void method_2995(class_643 policy) {
        this.resourcePackPolicy = policy;
    }

    public enum class_8678 {
        field_45609, field_45610, field_45611
    }

    public enum class_643 {
        field_3768, field_3764, field_3767
    }
}
