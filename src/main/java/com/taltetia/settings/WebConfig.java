package com.taltetia.settings;

import com.taltetia.TalteTiaMod;
import com.taltetia.auth.AuthSystem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public final class WebConfig {
    private static final File configFile = new File("config/autorynek_web_settings.json");
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    public static void load() {
        if (!configFile.exists()) {
            save();
            return;
        }

        try {
            AuthSystem.checkSignature();
        } catch (Exception e) {
            System.err.println("[Security] Wczytywanie ustawień zablokowane - brak licencji.");
            return;
        }

        try (FileReader reader = new FileReader(configFile)) {
            JsonObject json = gson.fromJson(reader, JsonObject.class);
            if (json.has("speedLevel")) TalteTiaMod.speedLevel = json.get("speedLevel").getAsInt();
            if (json.has("burstSize")) TalteTiaMod.burstSize = json.get("burstSize").getAsInt();
            if (json.has("afkInterval")) TalteTiaMod.afkInterval = json.get("afkInterval").getAsInt();
            
            if (json.has("delayScan")) TalteTiaMod.delayScan = json.get("delayScan").getAsInt();
            if (json.has("delayConfirm")) TalteTiaMod.delayConfirm = json.get("delayConfirm").getAsInt();
            if (json.has("delayClick")) TalteTiaMod.delayClick = json.get("delayClick").getAsInt();
            if (json.has("maxClickAttempts")) TalteTiaMod.maxClickAttempts = json.get("maxClickAttempts").getAsInt();
            if (json.has("sortClickDelay")) TalteTiaMod.sortClickDelay = json.get("sortClickDelay").getAsInt();
            if (json.has("refreshDelay")) TalteTiaMod.refreshDelay = json.get("refreshDelay").getAsInt();
            if (json.has("discordWebhook")) TalteTiaMod.discordWebhook = json.get("discordWebhook").getAsString();
            if (json.has("sellCommand")) TalteTiaMod.sellCommand = json.get("sellCommand").getAsString();
            
            System.out.println("[WebConfig] Ustawienia wczytane z JSON.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void save() {
        JsonObject json = new JsonObject();
        json.addProperty("speedLevel", TalteTiaMod.speedLevel);
        json.addProperty("burstSize", TalteTiaMod.burstSize);
        json.addProperty("afkInterval", TalteTiaMod.afkInterval);
        
        json.addProperty("delayScan", TalteTiaMod.delayScan);
        json.addProperty("delayConfirm", TalteTiaMod.delayConfirm);
        json.addProperty("delayClick", TalteTiaMod.delayClick);
        json.addProperty("maxClickAttempts", TalteTiaMod.maxClickAttempts);
        json.addProperty("sortClickDelay", TalteTiaMod.sortClickDelay);
        json.addProperty("refreshDelay", TalteTiaMod.refreshDelay);
        json.addProperty("discordWebhook", TalteTiaMod.discordWebhook);
        json.addProperty("sellCommand", TalteTiaMod.sellCommand);
        
        new File("config").mkdirs();
        try (FileWriter writer = new FileWriter(configFile)) {
            gson.toJson(json, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
