/*
 * Keeps the buy list in memory and mirrors it to a pretty-printed JSON array in the autorynek
 * config folder. load must run first. It creates the folder if needed and fixes the name to
 * "default". It then either reads the file or writes the empty list, so the file always exists
 * after start. Callers change the list that getEntries returns in place and then call save, which
 * rewrites the whole file from that same list.
 */
package com.taltetia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The buy list, kept as a JSON list in config/autorynek/NAME.json.
 */
public class BuyConfig {
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class loads; file() joins it with the current name.
     */
    public static final File configDir = FabricLoader.getInstance().getConfigDir().resolve("autorynek").toFile();

    public static class BuyEntry {
        public String itemId;
        public String displayName;
        public int price;
        public String enchants;
        public int minPct;
        public int minDuration;

        public BuyEntry(String itemId, String displayName, int price, String enchants, int minPct, int minDuration) {
            this.itemId = itemId;
            this.displayName = displayName;
            this.price = price;
            this.enchants = enchants;
            this.minPct = minPct;
            this.minDuration = minDuration;
        }
    }

    private String name;
    /**
     * Starts empty, so a missing file is written as "[]" by the save in load.
     */
    private List<BuyEntry> entries = new ArrayList<>();

    public String getName() {
        return this.name;
    }

    private File file() {
        return new File(configDir, this.name + ".json");
    }

    public void load() {
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        // Must be set before file() is first used; until load runs the name is null and file()
        // would point at "null.json".
        this.name = "default";
        if (file().exists()) {
            try (FileReader reader = new FileReader(file())) {
                List<BuyEntry> loaded = gson.fromJson(reader, new TypeToken<List<BuyEntry>>() {}.getType());
                // Gson gives null for an empty file, and the old list is kept then.
                if (loaded != null) {
                    this.entries = loaded;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            save();
        }
    }

    public void save() {
        try (FileWriter writer = new FileWriter(file())) {
            gson.toJson(this.entries, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<BuyEntry> getEntries() {
        return this.entries;
    }
}
