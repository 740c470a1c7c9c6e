// Stand-in for Minecraft 1.21.3's class_9304 (ItemEnchantmentsComponent): each enchantment and its level.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Set;

/**
 * Maps each enchantment entry to its level, in insertion order.
 */
public final class class_9304 {
    private final Object2IntLinkedOpenHashMap<class_6880<?>> levels = new Object2IntLinkedOpenHashMap<>();

    void add(class_6880<?> enchantment, int level) {
        levels.put(enchantment, level);
    }

    public Set<Object2IntMap.Entry<class_6880<?>>> method_57539() {
        return levels.object2IntEntrySet();
    }
}
