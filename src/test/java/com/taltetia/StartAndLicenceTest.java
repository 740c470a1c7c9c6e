/*
 * Starts the mod unlicensed with a saved key and checks what start leaves behind: empty buy and
 * sell files, default web settings, relog off, and a web panel answering on localhost. Without a
 * licence every tick keeps the licence screen open and the config key opens nothing. Every
 * submitted key is refused, and the web panel refuses both status and updates. The tests share one
 * started game and don't rely on each other's order.
 */
package com.taltetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taltetia.auth.LicenseScreen;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Optional;

import net.minecraft.client.main.Main;
import net.minecraft.class_437;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 1, 2, 3 and 6, unlicensed: every key is refused here. */
class StartAndLicenceTest {
    @BeforeAll
    static void start() throws Exception {
        // The key file is written before start, so the licence screen can show it filled in.
        Game.start(false, () -> Game.write("license.key", "ABCD-1234\n"));
    }

    @Test
    void startWritesConfigOpensWebPanelAndLicenceScreen() throws Exception {
        assertEquals("[]", Game.read("config/autorynek/default.json"));
        assertTrue(Game.read("config/autorynek/autosell.json").contains("\"entries\": []"));
        String settings = Game.read("config/autorynek_web_settings.json");
        assertTrue(settings.contains("\"sellCommand\": \"wystaw {amount} {price}\""), settings);
        // The relog file is written with enabled false when none exists.
        assertTrue(Game.read("config/autorelog.json").contains("\"enabled\": false"));
        assertEquals(200, Game.http("GET", "/", null).getResponseCode());

        Main.tick();
        // The first tick puts up the licence screen.
        assertInstanceOf(LicenseScreen.class, Game.client.field_1755);
        // Unlicensed, the config key opens nothing
        Game.run("key 77");
        Main.tick();
        assertInstanceOf(LicenseScreen.class, Game.client.field_1755);
    }

    @Test
    void licenceScreenRefusesTheKeyAndStaysOpen() throws Exception {
        Main.tick();
        class_437 screen = Game.client.field_1755;
        assertTrue(Game.shown().contains("ABCD-1234"), "the saved key is filled in");

        // Run twice to show the submit button works again after a refusal.
        submitAndCatchConnectingText();
        // The button works again after a refusal
        submitAndCatchConnectingText();

        // Neither escape nor a direct close call replaces the screen, and the key text stays.
        Game.run("key 256");
        screen.method_25419();
        Main.tick();
        assertSame(screen, Game.client.field_1755);
        assertTrue(Game.shown().contains("ABCD-1234"));
    }

    /** Submits until the connecting text is seen before the refusal replaces it; each refusal must show. */
    private static void submitAndCatchConnectingText() throws InterruptedException {
        boolean connecting = false;
        // Up to 50 tries, because the refusal can replace the connecting text before the screen is
        // read.
        for (int i = 0; i < 50 && !connecting; i++) {
            Main.tick();
            // The submit button is at 427, 260.
            Game.run("click 427 260");
            connecting = Game.shown().contains("\u00a7e\u0141\u0105czenie z API...");
            Game.tickUntil("\u00a7cB\u0142\u0105d: Nieprawid\u0142owy klucz lub HWID!");
        }
        assertTrue(connecting);
    }

    @Test
    void webPanelSignInRefusesKeyStatusAndUpdate() throws Exception {
        assertTrue(Game.body("GET", "/", null).contains("Autoryzacja Wymagana"));
        // The panel's sign-in endpoint refuses the saved key.
        assertEquals("{\"status\":\"fail\"}", Game.body("POST", "/api/verify", "key=ABCD-1234"));

        assertEquals(403, Game.http("GET", "/api/status", null).getResponseCode());
        // A refused update changes nothing: speed stays 5 and the mod is not running.
        assertEquals(403, Game.http("POST", "/api/update", "speedLevel=9&action=start").getResponseCode());
        assertEquals(5, TalteTiaMod.speedLevel);
        assertTrue(!TalteTiaMod.INSTANCE.isRunning());
    }

    @Test
    void webPanelAnswersOnlyOnThisMachine() throws Exception {
        // Looks for an address that is neither loopback nor link-local; the test is skipped when
        // there is none.
        Optional<InetAddress> network = NetworkInterface.networkInterfaces().flatMap(NetworkInterface::inetAddresses)
                .filter(a -> !a.isLoopbackAddress() && !a.isLinkLocalAddress()).findFirst();
        Assumptions.assumeTrue(network.isPresent(), "this machine has no network address");
        // Connecting to the panel's port on that address must fail, because the panel listens only
        // locally.
        assertThrows(ConnectException.class, () -> new Socket(network.get(), Game.port).close());
    }
}
