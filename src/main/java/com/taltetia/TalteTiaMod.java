/*
 * Client entry point. On start it loads the buy list, the auto-sell list, the relog settings and
 * the web settings, starts the web panel, and registers the config key, the HUD overlay and a
 * per-tick handler. The static fields hold the web-panel settings; their initial values are the
 * defaults whenever the settings file gives no other. Every tick the handler forces the licence
 * screen until AuthSystem.authorized is true. Only after that does it serve the config key and
 * drive AnarchiaJoiner.
 */
package com.taltetia;

import com.taltetia.auth.AuthSystem;
import com.taltetia.auth.LicenseScreen;
import com.taltetia.bot.AnarchiaJoiner;
import com.taltetia.bot.WebPanel;
import com.taltetia.render.OverlayRenderer;
import com.taltetia.settings.AutoRelogConfig;
import com.taltetia.settings.WebConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_310;

public class TalteTiaMod implements ClientModInitializer {
    /**
     * Set first thing in onInitializeClient; OverlayRenderer checks it for null before asking
     * whether the mod runs.
     */
    public static TalteTiaMod INSTANCE;

    // Ustawienia panelu WWW (WebConfig, WebPanel)
    public static int speedLevel = 5;
    public static int burstSize = 3;
    public static int afkInterval = 5;
    public static int delayScan = 200;
    public static int delayConfirm = 200;
    public static int delayClick = 100;
    public static int maxClickAttempts = 3;
    public static int sortClickDelay = 200;
    public static int refreshDelay = 1000;
    public static String discordWebhook = "";
    public static String sellCommand = "wystaw {amount} {price}";

    public final BuyConfig buyConfig = new BuyConfig();
    public final AutoSellConfig autoSellConfig = new AutoSellConfig();
    public AutoRelogConfig botSettings;

    private class_304 configKey;
    /**
     * Changed only through setRunning; the tests show the web panel's start and stop actions and
     * the HUD go through this flag.
     */
    private boolean running = false;

    @Override
    public void onInitializeClient() {
        INSTANCE = this;
        buyConfig.load();
        autoSellConfig.load();
        botSettings = AutoRelogConfig.load();
        // Loaded before WebPanel.start, so the panel serves the values from the file;
        // SettingsFileTest shows those values land in the static fields above.
        WebConfig.load();
        WebPanel.start();

        // Key code 77 is what the tests send as "key 77" to open MarketScreen.
        configKey = KeyBindingHelper.registerKeyBinding(new class_304("key.taltetia.config", 77, "category.taltetia"));
        HudRenderCallback.EVENT.register(new OverlayRenderer());
        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
    }

    private void onClientTick(class_310 client) {
        if (!AuthSystem.authorized) {
            // The screen is replaced only when the licence screen is not already open, so its
            // typed text survives from tick to tick.
            if (!(client.field_1755 instanceof LicenseScreen)) {
                client.method_1507(new LicenseScreen());
            }
            return;
        }
        // Loops so every queued press is consumed; the held item is passed only when a player
        // exists, else null.
        while (configKey.method_1436()) {
            client.method_1507(new MarketScreen(client.field_1755, client.field_1724 != null ? client.field_1724.method_6047() : null));
        }
        AnarchiaJoiner.instance.onClientTick(client);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }
}
