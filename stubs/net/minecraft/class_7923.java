// Stand-in for Minecraft 1.21.3's class_7923 (Registries): the item registry, holding the vanilla items a run
// uses (the mod's presets among them), air its default.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_1792::new, "minecraft:air");

    static {
        // Only these ids exist, so others look up as air; Minecraft registers every item.
        for (String id : new String[] {"diamond", "diamond_sword", "netherite_sword", "netherite_pickaxe",
                "netherite_helmet", "netherite_chestplate", "netherite_boots", "leather_chestplate", "player_head",
                "elytra", "ender_pearl", "golden_apple", "enchanted_golden_apple", "cobweb", "blue_dye", "red_dye",
                "totem_of_undying", "golden_axe", "fishing_rod", "blaze_rod", "golden_hoe", "iron_axe", "stick",
                "lime_candle", "red_bundle", "crossbow", "fire_charge", "tripwire_hook", "enchanted_book"}) {
            field_41178.register("minecraft:" + id);
        }
    }
}
