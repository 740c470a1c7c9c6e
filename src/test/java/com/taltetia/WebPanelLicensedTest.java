/*
 * Starts licensed, with a player and a world in place, then drives the web panel over HTTP and
 * checks the HUD directly. Status gives the settings, the running flag, the player name, the
 * balance from the sidebar and time-stamped logs. Update sets and saves settings and starts or
 * stops the mod, while a request whose Origin is another site gets 403. The HUD test checks the
 * exact text drawn for each running state and that nothing is drawn when it is off.
 */
package com.taltetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltetia.bot.WebPanel;
import com.taltetia.render.OverlayRenderer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;

import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_8646;
import net.minecraft.class_9011;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 3, 4, 5, 13 and 15, begun behind the licence check. */
class WebPanelLicensedTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start(true, () -> { });
        Game.client.field_1724 = new class_746("Tester");
        // A world is needed for the balance lookup to reach a scoreboard.
        Game.client.field_1687 = new class_638();
    }

    private static JsonObject status() throws Exception {
        return JsonParser.parseString(Game.body("GET", "/api/status", null)).getAsJsonObject();
    }

    @Test
    void controlPanelStatusGivesSettingsRunningStateAndLogs() throws Exception {
        assertTrue(Game.body("GET", "/", null).contains("Panel Sterowania"));
        // The only log entry here; status gives it back with a [hh:mm:ss] stamp in front.
        WebPanel.addLog("KUPIONO: \"Diament\" za $500");

        JsonObject status = status();
        assertEquals(5, status.get("speedLevel").getAsInt());
        assertEquals("wystaw {amount} {price}", status.get("sellCommand").getAsString());
        assertFalse(status.get("isRunning").getAsBoolean());
        assertEquals("Tester", status.get("ign").getAsString());
        String log = status.getAsJsonArray("logs").get(0).getAsString();
        assertTrue(log.matches("\\[\\d\\d:\\d\\d:\\d\\d\\] KUPIONO: \"Diament\" za \\$500"), log);
    }

    @Test
    void balanceComesFromTheSidebarLineWithDollar() throws Exception {
        class_269 scoreboard = Game.client.field_1687.method_8428();
        // With no sidebar yet the balance is "---".
        assertEquals("---", status().get("balance").getAsString());

        class_266 sidebar = new class_266();
        scoreboard.method_1158(class_8646.field_45157, sidebar);
        scoreboard.addEntry(sidebar, new class_9011("online", 3, class_2561.method_30163("\u00a77Online: \u00a7a120")));
        // A sidebar line without '$' still gives "---".
        assertEquals("---", status().get("balance").getAsString());

        // The line as the player sees it: the team's prefix and suffix around the holder's name
        class_268 team = new class_268();
        // The prefix holds the '$' and the suffix holds the amount, so the dollar appears only
        // once prefix, holder and suffix are joined; the "§1" holder disappears when § codes are
        // removed.
        team.method_1138(class_2561.method_30163("\u00a76Portfel: \u00a7e$"));
        team.method_1139(class_2561.method_30163("12 500 "));
        scoreboard.addToTeam("\u00a71", team);
        scoreboard.addEntry(sidebar, new class_9011("\u00a71", 2, null));
        // "Bank: $99" also holds a dollar, but it is not the line returned.
        scoreboard.addEntry(sidebar, new class_9011("other", 1, class_2561.method_30163("Bank: $99")));
        assertEquals("$12 500", status().get("balance").getAsString());
    }

    @Test
    void updateSetsAndSavesSettingsAndStartsAndStops() throws Exception {
        // Form-encoded: + is a space and %7B and %7D are braces, decoded before the values are
        // stored and saved.
        assertEquals("{\"status\":\"ok\"}", Game.body("POST", "/api/update",
                "burstSize=8&refreshDelay=2500&sellCommand=sprzedaj+%7Bamount%7D&discordWebhook=https%3A%2F%2Fhook"));
        assertEquals(8, TalteTiaMod.burstSize);
        String saved = Game.read("config/autorynek_web_settings.json");
        // The saved file already holds the new values when the request returns.
        assertTrue(saved.contains("\"burstSize\": 8") && saved.contains("\"refreshDelay\": 2500"), saved);
        assertTrue(saved.contains("\"sellCommand\": \"sprzedaj {amount}\"") && saved.contains("\"discordWebhook\": \"https://hook\""), saved);

        // The start and stop actions switch the running flag that status reports.
        Game.body("POST", "/api/update", "action=start");
        assertTrue(status().get("isRunning").getAsBoolean());
        Game.body("POST", "/api/update", "action=stop");
        assertFalse(TalteTiaMod.INSTANCE.isRunning());

        // A page of another site that the browser has open posts to the panel
        HttpClient browser = HttpClient.newHttpClient();
        HttpRequest.Builder post = HttpRequest.newBuilder(URI.create("http://localhost:" + Game.port + "/api/update"))
                .POST(HttpRequest.BodyPublishers.ofString("burstSize=1&action=start"));
        // A cross-site Origin gets 403 and nothing changes: burst size stays 8 and the mod does
        // not start.
        assertEquals(403, browser.send(post.header("Origin", "http://other.example").build(), BodyHandlers.discarding()).statusCode());
        assertEquals(8, TalteTiaMod.burstSize);
        assertFalse(TalteTiaMod.INSTANCE.isRunning());
        post.setHeader("Origin", "http://localhost:" + Game.port);
        // An Origin naming the panel itself is accepted, and the change applies.
        assertEquals(200, browser.send(post.build(), BodyHandlers.discarding()).statusCode());
        assertEquals(1, TalteTiaMod.burstSize);
    }

    @Test
    void hudDrawsTheRunningStateWhileOn() {
        Main.tick();
        // With no screen open, shown returns the HUD's text.
        Game.client.method_1507(null);
        TalteTiaMod.INSTANCE.setRunning(false);
        assertEquals("\u00a7cAutoRynek: ZATRZYMANY", Game.shown());
        TalteTiaMod.INSTANCE.setRunning(true);
        assertEquals("\u00a7aAutoRynek: W TRAKCIE PRACY", Game.shown());

        OverlayRenderer.renderEnabled = false;
        // With renderEnabled off nothing is drawn.
        assertEquals("", Game.shown());
        OverlayRenderer.renderEnabled = true;
        // Restores the defaults, because the fields are static and shared with the other tests.
        TalteTiaMod.INSTANCE.setRunning(false);
    }
}
