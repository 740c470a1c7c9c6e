/*
 * Checks the auto-join with relog enabled in the config. The first tick must open the connect
 * screen and print one connect line, and later ticks must not connect again. In the world the bot
 * stays still while the player is high up and during the first seconds. It then walks by holding
 * the forward key, yaws toward each waypoint, releases the key on reaching one and stops at the
 * last. The steps share one game and run in a fixed order.
 */
package com.taltetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_304;
import net.minecraft.class_412;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Job 14, the auto-join, begun behind the licence check. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AutoJoinTest {
    /**
     * The forward key binding; whether it is pressed shows whether the bot is walking.
     */
    private static final class_304 forward = Game.client.field_1690.field_1894;

    @BeforeAll
    static void start() throws Exception {
        Game.start(true, () -> Game.write("config/autorelog.json", "{\"enabled\": true}"));
        // Clears any screen so the first tick starts with none open.
        Game.client.method_1507(null);
    }

    private static int connects() {
        // Counts matches in everything printed; split with limit -1 keeps trailing empty pieces,
        // so n matches give n + 1 pieces.
        return Game.printed().split("connect to anarchia.gg:25565", -1).length - 1;
    }

    @Test
    @Order(1)
    void disabledDoesNothing() {
        // Disabled, a tick must open no screen; the flag is turned back on because the next test
        // needs it.
        TalteTiaMod.INSTANCE.botSettings.enabled = false;
        Main.tick();
        assertNull(Game.client.field_1755);
        TalteTiaMod.INSTANCE.botSettings.enabled = true;
    }

    @Test
    @Order(2)
    void connectsOnceThenWalksToSpawnThenToTheHole() throws Exception {
        Main.tick();
        assertInstanceOf(class_412.class, Game.client.field_1755);
        assertEquals(1, connects());
        Main.tick();
        // A second tick must not connect again.
        assertEquals(1, connects());

        // In the world, in the limbo high above the map: nothing moves, nor for the first 3 s
        class_746 player = new class_746("Tester");
        player.method_5814(50, 200, 220);
        Game.client.field_1724 = player;
        Game.client.method_1507(null);
        Main.tick();
        assertFalse(forward.method_1434());
        // Waits past the 3 s start delay, but the player is still at y 200, so nothing moves.
        Thread.sleep(3100);
        Main.tick();
        assertFalse(forward.method_1434());

        player.method_5814(50, 130, 220);
        Main.tick();
        assertTrue(forward.method_1434());
        // Walking starts once the player is lower, facing the first waypoint at a yaw near -49.6.
        assertEquals(-49.6, player.method_36454(), 0.1);

        player.method_5814(63.4, 130, 231.4);
        Main.tick();
        // On reaching the waypoint the key is released for one tick before the bot turns toward
        // the next.
        assertFalse(forward.method_1434());
        Main.tick();
        assertTrue(forward.method_1434());
        assertEquals(-68.0, player.method_36454(), 0.1);

        player.method_5814(78.5, 130, 237.5);
        Main.tick();
        // At the last point the bot stops, and still no new connect is printed.
        assertFalse(forward.method_1434());
        assertEquals(1, connects());
    }
}
