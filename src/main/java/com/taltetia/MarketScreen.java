/*
 * Edits two lists, buy entries in BuyConfig and autosell entries in AutoSellConfig, through one
 * shared form. editingSellConfig picks which list the left sidebar shows, which list handleAdd
 * writes and which list the remove button deletes from. Clicking a sidebar row copies that entry
 * into the form and sets selectedIndex, so the next save overwrites the entry instead of
 * appending. Clicking a right-column preset fills id, name and enchants and drops any selection.
 * The panel geometry is computed in method_25426 and again in method_25394 and the mouse handlers,
 * so these numbers must change together.
 */
package com.taltetia;

import com.taltetia.auth.AuthSystem;
import com.taltetia.auth.UpdateRequiredScreen;
import com.taltetia.bot.WebPanel;
import com.taltetia.render.OverlayRenderer;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9304;

/**
 * The screen keeps the screen it was opened from and reads both configs from TalteTiaMod.INSTANCE,
 * so every edit here changes the mod's shared config objects directly.
 */
public class MarketScreen extends class_437 {

    private final class_437 parent;
    private class_342 idField, nameField, priceField;
    private class_342 enchantsField, minPctField, minDurationField;
    private class_4185 actionButton, removeButton, modeButton, folderButton, webButton, hudButton, presetButton;

    private final BuyConfig      config;
    private final AutoSellConfig autoSellConfig;
    /**
     * Index into whichever list the current mode shows, or -1 for none. It is only meaningful for
     * that list, so each mode switch resets it.
     */
    private int selectedIndex = -1;

    // false = BUY mode, true = AUTOSELL mode
    private boolean editingSellConfig = false;
    /**
     * Both flags are recomputed from the id and name text in updateVisibility and are then applied
     * to minPctField and minDurationField by updateEditableFields.
     */
    private boolean showMinPct = false;
    private boolean showMinDuration = false;

    private boolean showBooksPresets = false;
    
    /**
     * Pixel offsets for the sidebar list and the preset list. method_25401 clamps each one to
     * between 0 and the overflow height of its list.
     */
    private int scrollOffset = 0;
    private int presetScrollOffset = 0;

    /**
     * Text copied into the form when method_25426 builds the fields. prefillEnchants is only
     * filled by the constructor that takes a stack.
     */
    private String prefillId = "";
    private String prefillName = "";
    private String prefillEnchants = "";

    /**
     * Widest the central panel may be. It shrinks on narrow screens to the space left between the
     * 180px sidebar and the 220px right column, minus 40.
     */
    private static final int PANEL_WIDTH = 320; 
    private static final int ITEM_HEIGHT = 20;
    private static final int SIDEBAR_W = 180;   

    /**
     * Presets are shared by every instance, and list order is row order. Names use & colour codes,
     * which become § when drawn.
     */
    private static final List<Preset> USEFUL_PRESETS = new ArrayList<>();
    private static final List<Preset> BOOK_PRESETS = new ArrayList<>();

    static {
        // Player Heads
        USEFUL_PRESETS.add(new Preset("minecraft:player_head", "&7Pet", "")); 
        
        // A preset with an empty name is drawn under its item id in grey and fills an empty name
        // field.
        USEFUL_PRESETS.add(new Preset("minecraft:leather_chestplate", "&7Kostium", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:netherite_sword", "&e&lExcalibur", ""));

        // Anarchy Items
        USEFUL_PRESETS.add(new Preset("minecraft:netherite_sword", "&4Anarchiczny miecz", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:netherite_pickaxe", "&4Anarchiczny kilof", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:netherite_helmet", "&4Anarchiczny hełm", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:netherite_chestplate", "&4Anarchiczna klata", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:netherite_boots", "&4Anarchiczne buty", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:elytra", "", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:ender_pearl", "", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:golden_apple", "", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:cobweb", "", "")); 
        
        // Magic Items
        USEFUL_PRESETS.add(new Preset("minecraft:enchanted_golden_apple", "", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:blue_dye", "&3&lZaczarowanie przedmiotu", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:red_dye", "&4&lDodatkowe serce", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:totem_of_undying", "&5&lTotem ułaskawienia", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:golden_axe", "&2Siekiera Grincha", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:fishing_rod", "&5&lWędka nielota", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:blaze_rod", "&3&lWyrzutnia Hydro Klatki", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:golden_hoe", "&5&lRóżdzka iluzjonisty", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:iron_axe", "&b&lBoski topór", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:stick", "&8Rózga", ""));
        
        // Other Items
        USEFUL_PRESETS.add(new Preset("minecraft:lime_candle", "&a&lZatruty ołówek", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:red_bundle", "&c&lPlecak Drakuli", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:crossbow", "&6&lMarchewkowa kusza", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:player_head", "&e&lKostka rubika", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:fire_charge", "&5&lBombarda maxima", ""));

        // Keys
        USEFUL_PRESETS.add(new Preset("minecraft:tripwire_hook", "&4Klucz do anarchicznej skrzynki!", ""));
        USEFUL_PRESETS.add(new Preset("minecraft:tripwire_hook", "&5Klucz do epickiej skrzynki!", ""));

        // BOOKS PRESETS
        String bookItem = "minecraft:enchanted_book";
        String bookName = "&eZaklęta książka";
        
        BOOK_PRESETS.add(new Preset(bookItem, bookName, "Unik 1"));
        BOOK_PRESETS.add(new Preset(bookItem, bookName, "Wampiryzm 1")); 
        BOOK_PRESETS.add(new Preset(bookItem, bookName, "Otrucie przeciwnika 1")); 
        BOOK_PRESETS.add(new Preset(bookItem, bookName, "Niepodpalenie 1"));     
        BOOK_PRESETS.add(new Preset(bookItem, bookName, "Pośpiech 1"));      
        BOOK_PRESETS.add(new Preset(bookItem, bookName, "Regeneracji 1"));   
        BOOK_PRESETS.add(new Preset(bookItem, bookName, "Szybkości 1"));     
        BOOK_PRESETS.add(new Preset(bookItem, bookName, "Spowolnienia 1"));  
        BOOK_PRESETS.add(new Preset(bookItem, bookName, "Obrażenia krytyczne 1")); 
        BOOK_PRESETS.add(new Preset(bookItem, bookName, "Ułaskawienie 1"));
        BOOK_PRESETS.add(new Preset(bookItem, bookName, "Wytrzymałości 1"));
    }

    /**
     * One fixed row of the right column. A click copies its three strings into the id, name and
     * enchant fields.
     */
    static final class Preset { 
        String itemId, displayName, enchants; 
        Preset(String itemId, String displayName, String enchants) { 
            this.itemId = itemId; 
            this.displayName = displayName; 
            this.enchants = enchants; 
        } 
    }

    /**
     * Opens an empty form.
     */
    public MarketScreen(class_437 parent) {
        this(parent, "", "");
    }

    /**
     * Fields are not built here. The prefill strings are stored now and copied into the fields
     * when method_25426 runs.
     */
    public MarketScreen(class_437 parent, String prefillId, String prefillName) {
        super(class_2561.method_30163("Konfiguracja TalteTia"));
        this.parent      = parent;
        this.config      = TalteTiaMod.INSTANCE.buyConfig;
        this.autoSellConfig = TalteTiaMod.INSTANCE.autoSellConfig;

        this.prefillId = prefillId;
        this.prefillName = prefillName;

        // Gwarancja, że config został załadowany
        if (config.getName() == null || config.getName().isEmpty()) {
            config.load();
        }
    }

    /**
     * An empty or null stack leaves all three prefills empty, which gives a blank form.
     */
    public MarketScreen(class_437 parent, class_1799 stack) {
        this(parent, "", "");
        if (stack != null && !stack.method_7960()) {
            // Id text of the stack's item as returned by the class_7923.field_41178 lookup, with
            // its namespace kept.
            this.prefillId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
            this.prefillName = getFormattedName(stack);
            this.prefillEnchants = getEnchantsString(stack);
        }
    }
    
    /**
     * Used when the mode flips. The old index points into the other list, so it must be dropped
     * before any save or remove runs.
     */
    private void resetState() {
        this.selectedIndex = -1;
        this.clearFields();
        this.updateEditableFields();
    }

    /**
     * Builds comma-separated key:level pairs with the namespace cut off. For example, keys
     * minecraft:sharpness at 5 and minecraft:unbreaking at 3 give "sharpness:5,unbreaking:3". A
     * stack with no entries gives "".
     */
    private String getEnchantsString(class_1799 stack) {
        class_9304 ench = stack.method_58657();
        if (ench.method_57539().isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (Object2IntMap.Entry<? extends class_6880<?>> entry : ench.method_57539()) {
            if (sb.length() > 0) sb.append(",");
            String key = entry.getKey().method_55840();
            // split(":")[1] keeps only the text between the first and second colon.
            if (key.contains(":")) key = key.split(":")[1];
            sb.append(key).append(":").append(entry.getIntValue());
        }
        return sb.toString();
    }

    /**
     * Rebuilds the display name as &-coded text, one styled segment at a time. For a red bold
     * segment "Miecz" it appends "&c", then "&l", then the text, giving "&c&lMiecz".
     */
    private String getFormattedName(class_1799 stack) {
        StringBuilder sb = new StringBuilder();
        stack.method_7964().method_27658((style, content) -> {
            if (style.method_10973() != null) {
                // A colour with no named formatting gives null here and is dropped, so such names
                // come back without a colour code.
                class_124 formatting = class_124.method_533(style.method_10973().method_27721());
                if (formatting != null) {
                    sb.append("&").append(formatting.method_36145());
                }
            }
            if (style.method_10984()) {
                sb.append("&l");
            }
            if (style.method_10966()) {
                sb.append("&o");
            }
            sb.append(content);
            // Returning an empty Optional lets the walk go on to the next segment, so every
            // segment is appended.
            return Optional.empty();
        }, class_2583.field_24360);
        return (sb.length() == 0) ? "" : sb.toString();
    }

    /**
     * Solid button used for the preset toggle and the save and remove buttons. It swaps its
     * background and text colour on hover.
     */
    private final class FlatButton extends class_4185 {
        public FlatButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
            super(x, y, width, 20, message, onPress, class_4185.field_40754);
        }
        @Override protected final void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
            boolean hovered = method_49606();
            int bg = hovered ? 0xFF00A8FF : 0xFF2A2A35; 
            int text = hovered ? 0xFFFFFF : 0xDDDDDD;
            ctx.method_25294(method_46426(), method_46427(), method_46426() + method_25368(), method_46427() + method_25364(), bg);
            // The text is centred by subtracting the 8px font height. A 20px button puts the text
            // 6px below its top.
            ctx.method_27534(MarketScreen.this.field_22793, method_25369(), method_46426() + method_25368() / 2, method_46427() + (method_25364() - 8) / 2, text);
        }
    }

    /**
     * Sidebar button drawn as a translucent box with an outline. A second, inner outline appears
     * only while hovered.
     */
    private final class BorderedButton extends class_4185 {
        public BorderedButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
            super(15, y, 150, 20, message, onPress, class_4185.field_40754);
        }
        @Override protected final void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
            boolean hovered = method_49606();
            int bgColor = hovered ? 0x4400E5FF : 0x22111115; 
            ctx.method_25294(method_46426(), method_46427(), method_46426() + method_25368(), method_46427() + method_25364(), bgColor);
            
            int border = hovered ? 0xFF00E5FF : 0x6600A8FF;
            ctx.method_49601(method_46426(), method_46427(), method_25368(), method_25364(), border);
            if (hovered) ctx.method_49601(method_46426() + 1, method_46427() + 1, method_25368() - 2, method_25364() - 2, 0x8800E5FF);

            int text = hovered ? 0xFFFFFF : 0x00E5FF;
            ctx.method_27534(MarketScreen.this.field_22793, method_25369(), method_46426() + method_25368() / 2, method_46427() + (method_25364() - 8) / 2, text);
        }
    }

    @Override
    protected void method_25426() {
        method_37067();

        // Screen width minus the sidebar and the right column. At width 854: contentW is 454,
        // panelW is min(320, 414) = 320, fields are 280 wide and panelX = 180 + (454 - 280) / 2 =
        // 267. At height 480, panelY = (480 - 225) / 2 = 127.
        int contentW = this.field_22789 - SIDEBAR_W - 220; 
        int rightStart = this.field_22789 - 220; 

        int bx = 15; // Przesunięcie przycisków w lewo
        folderButton = method_37063(new BorderedButton(bx, 60, 150, 20, class_2561.method_30163("📁 Otwórz Folder"), b -> {
            // Any exception from opening the folder is swallowed, so the button simply does
            // nothing on failure.
            try { class_156.method_668().method_672(BuyConfig.configDir); } catch (Exception e) {}
        }));

        webButton = method_37063(new BorderedButton(bx, 85, 150, 20, class_2561.method_30163("🌐 Panel WWW"), b -> {
            WebPanel.openInBrowser();
        }));
        
        // The version fetch runs on a new thread so the screen keeps drawing while it waits. Every
        // label change and screen switch is handed back through execute, so widgets are only
        // touched there.
        BorderedButton updateButton = method_37063(new BorderedButton(bx, 110, 150, 20, class_2561.method_30163("⟳ Sprawdź Wersję"), b -> {
            new Thread(() -> {
                class_310.method_1551().execute(() -> b.method_25355(class_2561.method_30163("Sprawdzanie...")));
                String remote = AuthSystem.fetchLatestVersion();
                // Any non-null answer that differs from the version string in this code marks
                // AuthSystem.checked and opens UpdateRequiredScreen. A null answer takes the else
                // branch and shows the up-to-date label.
                if (remote != null && !remote.equals("1.0.3")) {
                    AuthSystem.checked = true;
                    class_310.method_1551().execute(() ->
                        class_310.method_1551().method_1507(new UpdateRequiredScreen()));
                } else {
                    class_310.method_1551().execute(() ->
                        b.method_25355(class_2561.method_30163("✔ Aktualne (1.0.3)")));
                }
            }).start();
        }));

        // Flips the static OverlayRenderer.renderEnabled flag. The label is built from that flag,
        // so it shows the current state whenever the screen is rebuilt.
        hudButton = method_37063(new BorderedButton(bx, 135, 150, 20, 
            class_2561.method_30163("HUD: " + (OverlayRenderer.renderEnabled ? "ON" : "OFF")), b -> {
                OverlayRenderer.renderEnabled = !OverlayRenderer.renderEnabled;
                b.method_25355(class_2561.method_30163("HUD: " + (OverlayRenderer.renderEnabled ? "ON" : "OFF")));
            }));

        modeButton = method_37063(new BorderedButton(bx, 170, 150, 20, 
            class_2561.method_30163("Tryb: " + (editingSellConfig ? "Sprzedaj" : "Kup")), b -> {
                editingSellConfig = !editingSellConfig;
                b.method_25355(class_2561.method_30163("Tryb: " + (editingSellConfig ? "Sprzedaj" : "Kup")));
                resetState();
            }));

        // Switching lists resets presetScrollOffset. The 29-row list can scroll up to 145px at
        // height 480, while the 11-row book list does not scroll there, so a kept offset would
        // hide book rows.
        this.presetButton = method_37063(new FlatButton(rightStart + 15, 15, 190, ITEM_HEIGHT, 
            class_2561.method_30163(showBooksPresets ? "Księgi Enchant" : "Przydatne Itemy"), b -> {
                showBooksPresets = !showBooksPresets;
                presetScrollOffset = 0;
                b.method_25355(class_2561.method_30163(showBooksPresets ? "Księgi Enchant" : "Przydatne Itemy"));
            }));

        int panelW = Math.min(PANEL_WIDTH, contentW - 40);
        int panelX = SIDEBAR_W + (contentW - (panelW - 40)) / 2;
        int panelY = (this.field_22790 - 225) / 2;
        
        this.idField = new class_342(this.field_22793, panelX, panelY, panelW - 40, 20, class_2561.method_30163("ID Itemu"));
        this.idField.method_1880(256);
        this.idField.method_47404(class_2561.method_30163("ID (np. minecraft:diamond)"));
        this.idField.method_1852(prefillId); 
        // Typing in the id or the name re-runs updateVisibility, so the min % and min days fields
        // appear or vanish while the user types.
        this.idField.method_1863(s -> updateVisibility());
        this.idField.method_1858(false);
        this.method_37063(this.idField);
        
        this.nameField = new class_342(this.field_22793, panelX, panelY + 30, panelW - 40, 20, class_2561.method_30163("Nazwa"));
        this.nameField.method_1880(256);
        this.nameField.method_47404(class_2561.method_30163("Nazwa (&4Kolor...)")); 
        if (!prefillName.isEmpty()) {
            // Stored names may carry § codes, and these become & so they can be edited as plain
            // text. The render turns & back into § for display.
            this.nameField.method_1852(prefillName.replace("§", "&"));
        }
        this.nameField.method_1863(s -> updateVisibility());
        this.nameField.method_1858(false);
        this.method_37063(this.nameField);
        
        this.priceField = new class_342(this.field_22793, panelX, panelY + 60, panelW - 40, 20, class_2561.method_30163("Max Cena"));
        // Twenty characters allow numbers past the int range. Those fail Integer.parseInt, and
        // handleAdd then saves nothing.
        this.priceField.method_1880(20);
        this.priceField.method_47404(class_2561.method_30163("Cena"));
        this.priceField.method_1858(false);
        this.method_37063(this.priceField);

        this.enchantsField = new class_342(this.field_22793, panelX, panelY + 90, panelW - 40, 20, class_2561.method_30163("Enchanty"));
        this.enchantsField.method_1880(256);
        this.enchantsField.method_47404(class_2561.method_30163("Enchanty"));
        if (!prefillEnchants.isEmpty()) this.enchantsField.method_1852(prefillEnchants);
        this.enchantsField.method_1858(false);
        this.method_37063(this.enchantsField);

        // Half of the field width minus 5 on each side leaves a 10px gap. With 280px fields each
        // half is 135, and 135 + 10 + 135 = 280.
        int halfW = (panelW - 40) / 2 - 5;
        this.minPctField = new class_342(this.field_22793, panelX, panelY + 120, halfW, 20, class_2561.method_30163("Min %"));
        // Three characters cap these two numbers at 999.
        this.minPctField.method_1880(3);
        this.minPctField.method_47404(class_2561.method_30163("Min % (np. 35)"));
        this.minPctField.method_1858(false);
        this.method_37063(this.minPctField);
        
        this.minDurationField = new class_342(this.field_22793, panelX + halfW + 10, panelY + 120, halfW, 20, class_2561.method_30163("Min Dni"));
        this.minDurationField.method_1880(3);
        this.minDurationField.method_47404(class_2561.method_30163("Min Dni (np. 15)"));
        this.minDurationField.method_1858(false);
        this.method_37063(this.minDurationField);

        int btnY = panelY + 155;
        this.actionButton = method_37063(new FlatButton(panelX, btnY, halfW, 20, class_2561.method_30163("Zapisz / Dodaj"), b -> handleAdd()));
        // The index is checked against the current list's size before removing. Removal shifts
        // every later entry down by one, so the selection and the form are cleared afterwards
        // rather than left pointing at a different entry.
        this.removeButton = method_37063(new FlatButton(panelX + halfW + 10, btnY, halfW, 20, class_2561.method_30163("Usuń"), b -> {
            if (selectedIndex != -1) {
                if (!editingSellConfig) {
                    if (selectedIndex < config.getEntries().size()) {
                        config.getEntries().remove(selectedIndex);
                        config.save();
                    }
                } else {
                    if (selectedIndex < autoSellConfig.getEntries().size()) {
                        autoSellConfig.getEntries().remove(selectedIndex);
                        autoSellConfig.save();
                    }
                }
            }
            selectedIndex = -1;
            clearFields();
            updateVisibility();
        }));
        
        // Sets the optional fields and the action label for the prefilled text before the first
        // frame.
        updateVisibility();
        updateEditableFields();
    }

    /**
     * Saves the form as a new entry, or as changes to the selected one. An empty id does nothing.
     * A price that does not parse saves nothing and leaves the form as it was typed.
     */
    private void handleAdd() {
        String id = idField.method_1882();
        String name = nameField.method_1882();
        if (id.isEmpty()) return;

        // In buy mode, min % and min days are read only while their fields are shown. A hidden
        // field saves 0 even if it holds a value loaded from an entry, for example after the id is
        // changed away from a sword.
        if (!editingSellConfig) {
            try {
                int price = Integer.parseInt(priceField.method_1882());
                int minPct = (showMinPct && !minPctField.method_1882().isEmpty()) ? Integer.parseInt(minPctField.method_1882()) : 0;
                int minDur = (showMinDuration && !minDurationField.method_1882().isEmpty()) ? Integer.parseInt(minDurationField.method_1882()) : 0;

                // If the index is past the end of the list, the branch is skipped and the form is
                // appended as a new entry.
                if (selectedIndex != -1 && selectedIndex < config.getEntries().size()) {
                    BuyConfig.BuyEntry active = config.getEntries().get(selectedIndex);
                    active.itemId = id;
                    active.displayName = name;
                    active.price = price;
                    active.enchants = enchantsField.method_1882();
                    active.minPct = minPct;
                    active.minDuration = minDur;
                    selectedIndex = -1; 
                } else {
                    BuyConfig.BuyEntry newEntry = new BuyConfig.BuyEntry(id, name, price, enchantsField.method_1882(), minPct, minDur);
                    config.getEntries().add(newEntry);
                }
                config.save();
            } catch (NumberFormatException ignored) {
                return;
            }
        } else {
            try {
                int minPrice = Integer.parseInt(priceField.method_1882());
                // In sell mode the enchants field holds the quantity, which is stored as maxPrice.
                // Text that is not a number, or 0, or a negative value becomes 1: "abc" gives 1,
                // "0" gives 1, "5" gives 5.
                int maxPrice = 1; 
                try {
                    maxPrice = Integer.parseInt(enchantsField.method_1882());
                } catch (Exception ignored) {}
                if (maxPrice <= 0) maxPrice = 1;

                if (selectedIndex != -1 && selectedIndex < autoSellConfig.getEntries().size()) {
                    AutoSellConfig.AutoSellEntry active = autoSellConfig.getEntries().get(selectedIndex);
                    active.itemName = id;
                    active.label = name;
                    active.minPrice = minPrice;
                    active.maxPrice = maxPrice;
                    selectedIndex = -1;
                } else {
                    AutoSellConfig.AutoSellEntry newEntry = new AutoSellConfig.AutoSellEntry(id, name, minPrice, maxPrice);
                    autoSellConfig.getEntries().add(newEntry);
                }
                autoSellConfig.save();
            } catch (NumberFormatException ignored) {
                return;
            }
        }
        clearFields();
        updateVisibility();
        updateEditableFields();
    }

    /**
     * Re-runs method_25426, which rebuilds the widgets and refills them from the prefill strings
     * rather than from the current text.
     */
    private void clearAndRefresh() {
        this.method_25426();
    }

    /**
     * The order matters here. Visibility is first set from the old flags, the flags are then
     * recomputed from the text, and updateEditableFields applies the new ones.
     */
    private void updateVisibility() {
        idField.method_1862(true); 
        nameField.method_1862(true);
        priceField.method_1862(true);
        enchantsField.method_1862(true);
        minPctField.method_1862(showMinPct);
        minDurationField.method_1862(showMinDuration);
        
        String id = idField.method_1882().toLowerCase().trim();
        String name = nameField.method_1882().toLowerCase();
        
        // The name check is a substring test on lower-case text, so "&7Pet" matches "pet" and
        // shows the min days field.
        boolean isPet = id.equals("minecraft:player_head") && name.contains("pet");
        boolean isKostium = id.equals("minecraft:leather_chestplate") && name.contains("kostium");
        showMinDuration = isPet || isKostium;
        
        showMinPct = id.equals("minecraft:netherite_sword") || id.equals("minecraft:diamond_sword");
        
        // Autosell entries have neither value, so both fields are always hidden in sell mode.
        if (editingSellConfig) {
            showMinPct = false;
            showMinDuration = false;
        }
        updateEditableFields();
    }

    private void updateEditableFields() {
        // The same two fields mean different things per mode. The price field is the buy limit or
        // the sell price, and the enchants field becomes the quantity in sell mode.
        priceField.method_47404(class_2561.method_30163(editingSellConfig ? "Cena Sprzedaży" : "Max Cena Skupu"));
        enchantsField.method_47404(class_2561.method_30163(editingSellConfig ? "Ilość" : "Enchanty"));
        minPctField.method_1862(showMinPct);
        minPctField.method_1888(showMinPct);
        
        minDurationField.method_1862(showMinDuration);
        minDurationField.method_1888(showMinDuration);
        
        // The label follows selectedIndex, so any code that changes the selection must call this
        // again to keep the label correct.
        if (selectedIndex != -1) {
            actionButton.method_25355(class_2561.method_30163(class_124.field_1054 + "[ZAPISZ ZMIANY]"));
        } else {
            actionButton.method_25355(class_2561.method_30163(class_124.field_1060 + "DODAJ NOWY"));
        }
    }

    /**
     * Ends with updateVisibility, and with an empty id both optional flags fall back to false.
     */
    private void clearFields() {
        idField.method_1852("");
        nameField.method_1852("");
        priceField.method_1852("");
        enchantsField.method_1852("");
        minPctField.method_1852("");
        minDurationField.method_1852("");
        updateVisibility();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Widgets get the click first, so a click on a field or button never also selects a row
        // underneath it.
        if (super.method_25402(mouseX, mouseY, button)) return true;

        int rightStart = this.field_22789 - 220;
        int startYLeft = 200;

        if (mouseX <= SIDEBAR_W) {
            // The casts below depend on this choice. The sidebar list type must match
            // editingSellConfig.
            List<?> entries = editingSellConfig ? autoSellConfig.getEntries() : config.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                // Sidebar rows are 20px tall and drawn from 6px above y 200, shifted up by the scroll
                // offset. With scroll 0, row 2 covers y 234 to 253. Rows scrolled above y 200 cannot
                // be clicked.
                int ay = startYLeft + (i * ITEM_HEIGHT) - scrollOffset;
                if (ay < startYLeft || ay >= this.field_22790) continue;

                if (mouseY >= ay - 6 && mouseY < ay + 14) {
                    this.selectedIndex = i;
                    // Clears first so a field the entry does not fill, such as min % in sell mode,
                    // does not keep text from an earlier edit.
                    this.clearFields();
                    
                    if (!editingSellConfig) {
                        BuyConfig.BuyEntry e = (BuyConfig.BuyEntry) entries.get(i);
                        idField.method_1852(e.itemId != null ? e.itemId : "");
                        nameField.method_1852(e.displayName != null ? e.displayName : "");
                        priceField.method_1852(String.valueOf(e.price));
                        enchantsField.method_1852(e.enchants != null ? e.enchants : "");
                        // Zero values are written as "0". updateVisibility then decides whether
                        // these fields are shown for this id.
                        minPctField.method_1852(String.valueOf(e.minPct));
                        minDurationField.method_1852(String.valueOf(e.minDuration));
                    } else {
                        AutoSellConfig.AutoSellEntry e = (AutoSellConfig.AutoSellEntry) entries.get(i);
                        idField.method_1852(e.itemName != null ? e.itemName : "");
                        nameField.method_1852(e.label != null ? e.label : "");
                        priceField.method_1852(String.valueOf(e.minPrice));
                        // maxPrice goes back into the enchants field, the same field handleAdd
                        // reads it from.
                        enchantsField.method_1852(String.valueOf(e.maxPrice));
                    }
                    updateVisibility();
                    return true;
                }
            }
        }

        // Preset rows are 20px tall from y 45, shifted by presetScrollOffset. With offset 0, row 3
        // covers y 105 to 124. Clicks between the sidebar and this column fall through to false.
        if (mouseX >= rightStart) {
            List<Preset> activeList = showBooksPresets ? BOOK_PRESETS : USEFUL_PRESETS;
            for (int i = 0; i < activeList.size(); i++) {
                int ay = 45 + (i * ITEM_HEIGHT) - presetScrollOffset;
                if (ay < 45 || ay >= this.field_22790) continue;

                if (mouseY >= ay && mouseY < ay + ITEM_HEIGHT) {
                    Preset p = activeList.get(i);
                    
                    idField.method_1852(p.itemId != null ? p.itemId : "");
                    // Only id, name and enchants are filled. Price and the min fields keep
                    // whatever they held.
                    nameField.method_1852(p.displayName != null ? p.displayName.replace("§", "&") : "");
                    enchantsField.method_1852(p.enchants != null ? p.enchants : "");
                    
                    updateVisibility();
                    // updateVisibility already relabelled the button using the old index, so the
                    // second updateEditableFields call is needed to show the add label.
                    selectedIndex = -1;
                    updateEditableFields();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int rightStart = this.field_22789 - 220;
        int startYLeft = 200;

        // The whole screen is painted first, and the panel box is then drawn 20px wider than the
        // fields on every side.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF121215); 

        int panelW = Math.min(PANEL_WIDTH, (this.field_22789 - SIDEBAR_W - 220) - 40);
        int panelH = 225;
        int contentW = this.field_22789 - SIDEBAR_W - 220;
        int panelX = SIDEBAR_W + (contentW - (panelW - 40)) / 2;
        int panelY = (this.field_22790 - panelH) / 2;
        int cyan = 0xFF00A8FF;
        
        context.method_25294(panelX - 20, panelY - 20, panelX + (panelW - 40) + 20, panelY + panelH + 20, 0xFF1E1E24);

        class_342[] fields = {idField, nameField, priceField, enchantsField, minPctField, minDurationField};
        for (class_342 f : fields) {
            if (f != null && f.method_1885()) {
                int x = f.method_46426() - 4, y = f.method_46427() - 2, w = f.method_25368() + 8, h = f.method_25364() + 4;
                context.method_25294(x, y, x + w, y + h, 0xFF15151A); 
                context.method_25294(x, y + h - 1, x + w, y + h, f.method_25370() ? cyan : 0x55FFFFFF); 
            }
        }

        if (field_22787 != null && field_22787.method_1548() != null) {
            String playerName = field_22787.method_1548().method_1676();
            context.method_25303(field_22793, "§7Witaj, §b" + playerName, 200, 16, 0xFFFFFF);
        }
        
        // The tag shows the buy config's name in upper case with ".JSON" added, and is replaced by
        // a plain heading in sell mode.
        String shortName = config.getName().toUpperCase() + ".JSON";
        String modeTag = editingSellConfig ? "§8Lista AutoSell:" : ("§8PLIK: " + class_124.field_1065 + shortName);
        context.method_25303(field_22793, modeTag, 200, 30, 0xFFFFFF);

        context.method_25294(0, 0, SIDEBAR_W, this.field_22790, 0xFF18181D);
        context.method_25294(SIDEBAR_W, 0, SIDEBAR_W + 1, this.field_22790, 0xFF2A2A35);
        
        // Sidebar rows are drawn only inside the rectangle given to method_44379, from y 194 down,
        // which matches the area the click handler accepts. method_44380 closes it after the loop.
        context.method_44379(0, startYLeft - 6, SIDEBAR_W, this.field_22790);
        List<?> entries = editingSellConfig ? autoSellConfig.getEntries() : config.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            int ay = startYLeft + (i * ITEM_HEIGHT) - scrollOffset;
            // One row above y 200 is still drawn so it can show partly, cut off at the top edge.
            if (ay < startYLeft - ITEM_HEIGHT || ay > this.field_22790) continue;

            if (i == selectedIndex) {
                context.method_25294(5, ay - 6, 175, ay + 14, 0x3300A8FF);
                context.method_25294(5, ay - 6, 7, ay + 14, cyan);
            }

            Object e = entries.get(i);
            String mainName = "";
            String sub = "";
            class_1799 icon = class_1799.field_8037;
            if (e instanceof BuyConfig.BuyEntry) {
                BuyConfig.BuyEntry be = (BuyConfig.BuyEntry) e;
                String dn = be.displayName != null ? be.displayName : "";
                String itemId = be.itemId != null ? be.itemId : "";
                mainName = (dn.isEmpty()) ? itemId : dn.replace("&", "§");
                
                // Tags appear only when their value is above 0. Price 5000 with min % 35 and min
                // days 0 shows "$5000 [35%]".
                String pctText = be.minPct > 0 ? " [" + be.minPct + "%]" : "";
                String durText = be.minDuration > 0 ? " [" + be.minDuration + "d]" : "";
                sub = class_124.field_1060 + "$" + be.price + pctText + durText;
                icon = getItemStackFromId(itemId);
            } else if (e instanceof AutoSellConfig.AutoSellEntry) {
                AutoSellConfig.AutoSellEntry ae = (AutoSellConfig.AutoSellEntry) e;
                String label = ae.label != null ? ae.label : "";
                String itemName = ae.itemName != null ? ae.itemName : "";
                mainName = (label.isEmpty()) ? itemName : label.replace("&", "§");
                // For autosell rows the figure in brackets is maxPrice, which holds the quantity
                // typed into the enchants field.
                sub = class_124.field_1061 + "$" + ae.minPrice + " (x" + ae.maxPrice + ")";
                icon = getItemStackFromId(itemName);
            }

            context.method_51427(icon, 10, ay - 4);
            
            // Names wider than 140px, the sidebar width minus 40, are cut to that width and then
            // get "..." appended.
            if (field_22793.method_1727(mainName) > SIDEBAR_W - 40) mainName = field_22793.method_27523(mainName, SIDEBAR_W - 40) + "...";
            
            int tColor = (i == selectedIndex) ? 0xFFFFFF : 0xAAAAAA;
            
            context.method_25303(field_22793, mainName, 30, ay - 4, tColor);
            context.method_25303(field_22793, sub, 30, ay + 6, 0xFFFFFF); 
        }
        context.method_44380();

        context.method_25294(rightStart, 0, this.field_22789, this.field_22790, 0xFF18181D);
        context.method_25294(rightStart - 1, 0, rightStart, this.field_22790, 0xFF2A2A35);

        // The widgets are drawn after the opaque fills, so the fills do not cover them.
        super.method_25394(context, mouseX, mouseY, delta);

        context.method_44379(rightStart, 39, this.field_22789, this.field_22790);
        List<Preset> activeList = showBooksPresets ? BOOK_PRESETS : USEFUL_PRESETS;
        for (int i = 0; i < activeList.size(); i++) {
            int ay = 45 + (i * ITEM_HEIGHT) - presetScrollOffset;
            // Rows above y 25 are skipped, and the rectangle from y 39 cuts off rows that scroll
            // above the list's top.
            if (ay < 25 || ay > this.field_22790) continue;

            Preset p = activeList.get(i);
            
            // Ustalanie nazwy do wyświetlenia (obsługa enchantów w książkach)
            String pName;
            if (showBooksPresets) {
                pName = p.enchants != null ? p.enchants : "";
            } else {
                String dn = p.displayName != null ? p.displayName : "";
                String itemId = p.itemId != null ? p.itemId : "";
                pName = (dn.isEmpty()) ? itemId : dn.replace("&", "§");
            }

            class_1799 icon = getItemStackFromId(p.itemId != null ? p.itemId : "");
            context.method_51427(icon, rightStart + 10, ay - 4);

            if (field_22793.method_1727(pName) > 185) pName = field_22793.method_27523(pName, 185) + "...";
            
            // Jeśli to książka, wyświetlamy zawsze na biało
            int nameColor = (showBooksPresets || (p.displayName != null && !p.displayName.isEmpty())) ? 0xFFFFFF : 0xAAAAAA;
            
            context.method_25303(field_22793, pName, rightStart + 30, ay, nameColor);
        }
        context.method_44380();
    }

    // Puste lub nieznane ID daje ikonę bariery
    private class_1799 getItemStackFromId(String itemId) {
        // The icon comes from the text before the first space, so "minecraft:diamond_sword x"
        // gives the sword icon.
        if (itemId == null || itemId.isEmpty()) return new class_1799(class_1802.field_8077);
        try {
            String cleanId = itemId.split(" ")[0];
            class_2960 id = class_2960.method_12829(cleanId);
            if (id != null) {
                class_1792 item = class_7923.field_41178.method_63535(id);
                // A lookup result equal to class_1802.field_8162 falls through to the fallback
                // icon, the same as an id that fails to parse.
                if (item != class_1802.field_8162) return new class_1799(item);
            }
        } catch (Exception ignored) {}
        return new class_1799(class_1802.field_8077);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double hAmount, double vAmount) {
        int rightStart = this.field_22789 - 220;
        
        if (mouseX >= rightStart) {
            List<Preset> activeList = showBooksPresets ? BOOK_PRESETS : USEFUL_PRESETS;
            // Visible preset height is the screen height minus the 45px top. At height 480 the 29
            // presets need 580px, so the offset may range from 0 to 145.
            int totalHeight = activeList.size() * ITEM_HEIGHT;
            int visibleHeight = this.field_22790 - 45;
            if (totalHeight > visibleHeight) {
                int maxScroll = totalHeight - visibleHeight;
                presetScrollOffset -= (int) (vAmount * 20);
                if (presetScrollOffset < 0) presetScrollOffset = 0;
                if (presetScrollOffset > maxScroll) presetScrollOffset = maxScroll;
                return true;
            }
        } 
        else if (mouseX <= SIDEBAR_W) {
            List<?> entries = editingSellConfig ? autoSellConfig.getEntries() : config.getEntries();
            // The sidebar list starts at y 200. At height 480, 20 entries need 400px against 280
            // visible, which allows offsets from 0 to 120.
            int totalHeight = entries.size() * ITEM_HEIGHT;
            int visibleHeight = this.field_22790 - 200;
            if (totalHeight > visibleHeight) {
                int maxScroll = totalHeight - visibleHeight;
                scrollOffset -= (int) (vAmount * 20);
                if (scrollOffset < 0) scrollOffset = 0;
                if (scrollOffset > maxScroll) scrollOffset = maxScroll;
                return true;
            }
        }
        return super.method_25401(mouseX, mouseY, hAmount, vAmount);
    }
}
