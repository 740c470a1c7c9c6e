package com.taltetia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AutoSellConfig {
    public static final class AutoSellEntry {
        public String itemName;
        public String label;
        public int minPrice;
        public int maxPrice;

        public AutoSellEntry(String itemName, String label, int minPrice, int maxPrice) {
            this.itemName = itemName;
            this.label = label;
            this.minPrice = minPrice;
            this.maxPrice = maxPrice;
        }
    }

    private static final File autoSellFile = new File(BuyConfig.configDir, "autosell.json");
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private List<AutoSellEntry> entries = new ArrayList<>();

    public final void load() {
        if (!BuyConfig.configDir.exists()) {
            BuyConfig.configDir.mkdirs();
        }
        if (autoSellFile.exists()) {
            try (FileReader reader = new FileReader(autoSellFile)) {
                AutoSellConfig loaded = gson.fromJson(reader, AutoSellConfig.class);
                if (loaded != null && loaded.entries != null) {
                    for (AutoSellEntry entry : loaded.entries) {
                        if (entry != null) {
                            if (entry.label == null) {
                                entry.label = "";
                            }
                            if (entry.itemName == null) {
                                entry.itemName = "";
                            }
                        }
                    }
                    this.entries = loaded.entries;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            save();
        }
    }

    public final void save() {
        try (FileWriter writer = new FileWriter(autoSellFile)) {
            gson.toJson(this, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final List<AutoSellEntry> getEntries() {
        return this.entries;
    }

    private AutoSellEntry findEntry(String itemName) {
        for (AutoSellEntry entry : this.entries) {
            if (entry.itemName.equalsIgnoreCase(itemName)) {
                return entry;
            }
        }
        return null;
    }
}
