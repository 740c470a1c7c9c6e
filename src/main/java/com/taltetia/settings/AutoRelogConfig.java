package com.taltetia.settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.fabricmc.loader.api.FabricLoader;

public class AutoRelogConfig {
    private static final File file = FabricLoader.getInstance().getConfigDir().resolve("autorelog.json").toFile();
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    public boolean enabled = false;
    public String message = "";

    private void save() {
        try (FileWriter writer = new FileWriter(file)) {
            gson.toJson(this, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AutoRelogConfig load() {
        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                AutoRelogConfig config = gson.fromJson(reader, AutoRelogConfig.class);
                if (config != null) return config;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new AutoRelogConfig();
        }
        AutoRelogConfig config = new AutoRelogConfig();
        config.save();
        return config;
    }
}
