/*
 * Writes a web settings file with three values before start, then checks that they reach the
 * static fields while a value absent from the file, burstSize, keeps its default of 3. An
 * unlicensed start is enough, because the settings load before any tick.
 */
package com.taltetia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Job 6: the web settings file is read at the start. */
class SettingsFileTest {
    @Test
    void settingsAreReadAtTheStart() throws Exception {
        Game.start(false, () -> Game.write("config/autorynek_web_settings.json",
                "{\"speedLevel\": 7, \"delayClick\": 40, \"sellCommand\": \"sprzedaj {amount}\"}"));

        assertEquals(7, TalteTiaMod.speedLevel);
        assertEquals(40, TalteTiaMod.delayClick);
        assertEquals("sprzedaj {amount}", TalteTiaMod.sellCommand);
        assertEquals(3, TalteTiaMod.burstSize);
    }
}
