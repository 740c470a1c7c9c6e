// Stand-in for Minecraft 1.21.3's class_1799 (ItemStack): an item with an optional custom name and enchantments.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162);

    private final class_1792 item;
    private class_2561 customName;
    private final class_9304 enchantments = new class_9304();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162;
    }

    public class_1792 method_7909() {
        return item;
    }

    public void method_7977(class_2561 name) {
        this.customName = name;
    }

    public class_2561 method_7964() {
        // Without a custom name this gives the registry id, where Minecraft gives the item's
        // translated name.
        return customName != null ? customName : class_2561.method_30163(toString());
    }

    public void method_7978(class_6880<?> enchantment, int level) {
        enchantments.add(enchantment, level);
    }

    public class_9304 method_58657() {
        return enchantments;
    }

    @Override
    public String toString() {
        return class_7923.field_41178.method_10221(item).toString();
    }
}
