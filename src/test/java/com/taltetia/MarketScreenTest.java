/*
 * Drives the config screen as a user would, with clicks at screen coordinates, typed text and key
 * codes. It then checks the in-memory lists, the JSON files and the drawn text. The buy and
 * auto-sell lists are the mod's own list objects, taken once and cleared before each test, so rows
 * added here show up on the screen. Coordinates assume an 854 x 480 screen: the form rows are at
 * the y values below, save is at x 300 and remove at x 450 on y 290, list rows sit at y 205 plus
 * 20 per row, sidebar buttons are at x 90 and presets at x 700.
 */
package com.taltetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltetia.auth.UpdateRequiredScreen;
import com.taltetia.render.OverlayRenderer;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 7 to 12: the config screen, the update screen, begun behind the licence check. */
class MarketScreenTest {
    // The form's rows at 854 x 480: id, name, price, enchants (quantity), then min % and min days side by side
    private static final int ID = 132, NAME = 162, PRICE = 192, ENCHANTS = 222, EXTRA = 252;
    /**
     * A player is needed so the screen can read the item held in the main hand.
     */
    private static final class_746 player = new class_746("Tester");
    private static List<BuyConfig.BuyEntry> buyList;
    private static List<AutoSellConfig.AutoSellEntry> sellList;

    @BeforeAll
    static void start() throws Exception {
        Game.start(true, () -> { });
        Game.client.field_1724 = player;
        // The same list objects the mod holds, so clearing them here empties the mod's lists too.
        buyList = TalteTiaMod.INSTANCE.buyConfig.getEntries();
        sellList = TalteTiaMod.INSTANCE.autoSellConfig.getEntries();
    }

    @BeforeEach
    void emptyLists() {
        buyList.clear();
        sellList.clear();
    }

    /** Opens the screen with the config key, the stack in the player's hand. */
    private static void open(class_1799 held) {
        player.setMainHandStack(held);
        // Key 77 is the config key bound at start; the tick lets the mod open the screen.
        Game.run("key 77");
        Main.tick();
        assertInstanceOf(MarketScreen.class, Game.client.field_1755);
    }

    private static void fill(int y, String text) {
        // Clicks into the field at x 300 on the given row, then types into it.
        Game.run("click 300 " + y, "type " + text);
    }

    private static void erase(int y, int count) {
        Game.run("click 300 " + y);
        // Key 259 is sent once per character to remove, so count must cover what the field holds.
        for (int i = 0; i < count; i++) Game.run("key 259");
    }

    private static void save() {
        Game.run("click 300 290");
    }

    private static void selectRow(int row) {
        // Rows start at y 205 and are 20 pixels apart, so row 1 is at y 225.
        Game.run("click 50 " + (205 + 20 * row));
    }

    private static class_1799 stack(String id) {
        // Looks the item up by its id in the registry.
        return new class_1799(class_7923.field_41178.method_63535(class_2960.method_12829(id)));
    }

    @Test
    void buyListAddSelectChangeRemove() throws Exception {
        open(class_1799.field_8037);
        fill(ID, "minecraft:diamond");
        fill(NAME, "&bDiament");
        fill(PRICE, "500");
        save();
        assertEquals(1, buyList.size());
        assertTrue(Game.read("config/autorynek/default.json").contains("\"itemId\": \"minecraft:diamond\""));
        // In the list the name's & codes become § codes, and the price is drawn green with a
        // dollar sign.
        assertTrue(Game.shown().contains("\u00a7bDiament\n\u00a7a$500"), Game.shown());

        selectRow(0);
        // Selecting a row copies it back into the form with its raw & codes, and the button turns
        // into save changes.
        assertTrue(Game.shown().contains("&bDiament") && Game.shown().contains("\u00a7e[ZAPISZ ZMIANY]"));
        // Three presses clear "500" before the new price is typed.
        erase(PRICE, 3);
        fill(PRICE, "450");
        save();
        // Still one entry: saving while a row is selected replaces that row instead of adding one.
        assertEquals(1, buyList.size());
        assertEquals(450, buyList.get(0).price);
        assertTrue(Game.read("config/autorynek/default.json").contains("\"price\": 450"));

        selectRow(0);
        // Remove deletes the selected row, and the saved file becomes "[]".
        Game.run("click 450 290");
        assertTrue(buyList.isEmpty());
        assertEquals("[]", Game.read("config/autorynek/default.json"));
    }

    @Test
    void buyFormRulesEmptyIdBadPriceAndExtraFields() throws Exception {
        open(class_1799.field_8037);
        fill(PRICE, "100");
        save();
        // Saving with no id leaves the list unchanged.
        assertTrue(buyList.isEmpty(), "an empty id does nothing");

        fill(ID, "minecraft:stick");
        fill(PRICE, "x");
        save();
        assertTrue(buyList.isEmpty(), "a price that is no number saves nothing");
        // After a bad price the form keeps what was typed, so the user can correct it.
        assertTrue(Main.render().contains("minecraft:stick"), "the form keeps what was typed");
        // 15 presses clear "minecraft:stick" exactly, and 4 clear the "x".
        erase(ID, 15);
        erase(PRICE, 4);

        fill(ID, "minecraft:netherite_sword");
        // A sword id brings the min % field but not min days.
        assertTrue(Game.shown().contains("Min % (np. 35)") && !Game.shown().contains("Min Dni"));
        fill(PRICE, "900");
        fill(EXTRA, "35");
        save();
        assertEquals(35, buyList.get(0).minPct);

        fill(ID, "minecraft:player_head");
        // The head id alone does not bring the days field; the "&7Pet" name does, and the % field
        // then goes.
        assertFalse(Game.shown().contains("Min Dni"));
        fill(NAME, "&7Pet");
        assertTrue(Game.shown().contains("Min Dni (np. 15)") && !Game.shown().contains("Min %"));
        fill(PRICE, "50");
        // Min days sits at x 450 on the extra row, beside min %.
        Game.run("click 450 " + EXTRA, "type 15");
        save();
        assertEquals(15, buyList.get(1).minDuration);
        // Extra values follow the price: the percent in brackets with %, the days with d.
        assertTrue(Game.shown().contains("\u00a7a$900 [35%]") && Game.shown().contains("\u00a7a$50 [15d]"));

        fill(ID, "minecraft:leather_chestplate");
        fill(NAME, "&7Kostium");
        // Another id with the "&7Kostium" name also brings the days field.
        assertTrue(Game.shown().contains("Min Dni (np. 15)"));
    }

    @Test
    void autosellListAddChangeRemoveWithQuantityRule() throws Exception {
        open(class_1799.field_8037);
        // Switches the form to sell mode, and the list header changes with it.
        Game.run("click 90 180");
        assertTrue(Game.shown().contains("Tryb: Sprzedaj") && Game.shown().contains("\u00a78Lista AutoSell:"));
        fill(ID, "minecraft:diamond");
        fill(PRICE, "100");
        save();
        // In sell mode the quantity field is stored in maxPrice, and an empty quantity becomes 1.
        assertEquals(1, sellList.get(0).maxPrice, "an empty quantity is 1");
        // The sell list is saved to autosell.json, with the id under itemName.
        assertTrue(Game.read("config/autorynek/autosell.json").contains("\"itemName\": \"minecraft:diamond\""));

        selectRow(0);
        // Clears the "1" that selecting the row put back before "16" is typed.
        erase(ENCHANTS, 1);
        fill(ENCHANTS, "16");
        erase(PRICE, 3);
        fill(PRICE, "120");
        save();
        assertEquals(1, sellList.size());
        // Sell rows show the price in red, followed by the quantity after an x.
        assertTrue(Game.shown().contains("\u00a7c$120 (x16)"), Game.shown());

        selectRow(0);
        erase(ENCHANTS, 2);
        fill(ENCHANTS, "0");
        save();
        // A quantity of 0 is stored as 1.
        assertEquals(1, sellList.get(0).maxPrice, "a quantity not above 0 is 1");
        assertTrue(Game.read("config/autorynek/autosell.json").contains("\"maxPrice\": 1"));

        selectRow(0);
        Game.run("click 450 290");
        assertTrue(sellList.isEmpty());
    }

    @Test
    void presetsFillTheFormSwitchAndScroll() {
        open(class_1799.field_8037);
        // The preset at y 50 fills the form with the head and "&7Pet", and the days field appears.
        Game.run("click 700 50");
        assertTrue(Game.shown().contains("minecraft:player_head\n&7Pet") && Game.shown().contains("Min Dni (np. 15)"));

        // The click at y 20 changes the preset group and the one at y 70 picks from it; the book
        // group and its entries then show.
        Game.run("click 700 20", "click 700 70");
        assertTrue(Game.shown().contains("Ksi\u0119gi Enchant"));
        assertTrue(Game.shown().contains("minecraft:enchanted_book\n&eZakl\u0119ta ksi\u0105\u017cka"), Game.shown());
        assertTrue(Game.shown().contains("Wampiryzm 1"));

        // Scrolling the preset list moves the Pet entry out of view, so the entry at y 50 becomes
        // the chestplate.
        Game.run("click 700 20", "scroll 700 100 -1");
        assertFalse(Game.shown().contains("\u00a77Pet"));
        Game.run("click 700 50");
        assertTrue(Game.shown().contains("minecraft:leather_chestplate"));

        // Sixteen rows are more than the list shows, so the list can scroll.
        for (int i = 0; i < 16; i++) buyList.add(new BuyConfig.BuyEntry("minecraft:stick", "&7Kij " + i, 10, "", 0, 0));
        assertTrue(Game.shown().contains("\u00a77Kij 0"));
        // One scroll step drops row 0 from view, and selectRow(0) then picks the first visible
        // row, Kij 1.
        Game.run("scroll 50 300 -1");
        assertFalse(Game.shown().contains("\u00a77Kij 0"));
        selectRow(0);
        assertTrue(Game.shown().contains("&7Kij 1"));
    }

    @Test
    void prefillFromTheHeldItem() {
        class_1799 sword = stack("minecraft:netherite_sword");
        // The name is built from styled parts: a red bold "Miecz" and a gold italic " Króla".
        sword.method_7977(new class_5250("")
                .method_10852(new class_5250("Miecz").method_10862(class_2583.field_24360.method_10977(class_124.field_1061).method_10982(true)))
                .method_10852(new class_5250(" Kr\u00f3la").method_10862(class_2583.field_24360.method_10977(class_124.field_1065).method_10978(true))));
        sword.method_7978(new class_6880<>("minecraft:sharpness"), 5);
        sword.method_7978(new class_6880<>("minecraft:unbreaking"), 3);
        open(sword);

        String shown = Game.shown();
        // The styles come back as & codes, each part's colour code first and then its format code.
        assertTrue(shown.contains("minecraft:netherite_sword\n&c&lMiecz&6&o Kr\u00f3la\n"), shown);
        // Enchantments are listed as name:level without the namespace and joined by commas; a
        // sword also brings the min % field.
        assertTrue(shown.contains("sharpness:5,unbreaking:3\nMin % (np. 35)"), shown);
    }

    @Test
    void unknownItemIdsAreDrawnAsBarrier() {
        open(class_1799.field_8037);
        buyList.add(new BuyConfig.BuyEntry("minecraft:not_an_item", "", 1, "", 0, 0));
        buyList.add(new BuyConfig.BuyEntry("Not An Id!", "", 1, "", 0, 0));
        buyList.add(new BuyConfig.BuyEntry("minecraft:diamond 64", "", 1, "", 0, 0));

        List<String> drawn = Main.render();
        // Each row's icon is drawn just before its id; an unknown or malformed id draws a barrier.
        assertEquals("[minecraft:barrier]", drawn.get(drawn.indexOf("minecraft:not_an_item") - 1));
        assertEquals("[minecraft:barrier]", drawn.get(drawn.indexOf("Not An Id!") - 1));
        // Text after a space is ignored, so the id before it still finds the diamond.
        assertEquals("[minecraft:diamond]", drawn.get(drawn.indexOf("minecraft:diamond 64") - 1));
    }

    @Test
    void sidebarOpensFolderAndPanelChecksVersionAndTogglesHud() throws Exception {
        open(class_1799.field_8037);
        // The sidebar buttons at y 70 and 95 open the config folder and the panel address; the
        // host prints what would be opened.
        Game.run("click 90 70", "click 90 95");
        assertTrue(Game.printed().contains("[Util] open " + BuyConfig.configDir + "\n"));
        assertTrue(Game.printed().contains("[Util] open http://localhost:" + Game.port + "\n"));

        Game.run("click 90 120");
        // The version check at y 120 finishes in the background, so the test ticks until the
        // result shows.
        Game.tickUntil("\u2714 Aktualne (1.0.3)");

        // The button at y 145 flips renderEnabled and its label, and a second click turns it back
        // on.
        Game.run("click 90 145");
        assertFalse(OverlayRenderer.renderEnabled);
        assertTrue(Game.shown().contains("HUD: OFF"));
        Game.run("click 90 145");
        assertTrue(OverlayRenderer.renderEnabled);
    }

    @Test
    void updateScreenOpensTheLinkAndStaysOnEscape() {
        Game.client.method_1507(new UpdateRequiredScreen());
        class_437 screen = Game.client.field_1755;
        assertTrue(Game.shown().contains("\u00a7c\u00a7lWYMAGANA AKTUALIZACJA"));
        Game.run("click 427 250");
        // The update button opens the update address, and a restart hint appears.
        assertTrue(Game.printed().contains("[Util] open http://updates.example/update\n"));
        assertTrue(Game.shown().contains("Zrestartuj gr\u0119 po pobraniu!"));
        Game.run("key 256");
        Main.tick();
        // Escape leaves the same update screen open.
        assertSame(screen, Game.client.field_1755);
    }
}
