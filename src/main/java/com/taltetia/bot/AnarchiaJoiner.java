package com.taltetia.bot;

import com.taltetia.TalteTiaMod;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_412;
import net.minecraft.class_442;
import net.minecraft.class_639;
import net.minecraft.class_642;

public final class AnarchiaJoiner {
    public static final AnarchiaJoiner instance = new AnarchiaJoiner();
    private boolean joined = false;
    private long lastActionTime = 0;
    private int retryCount = 0;
    private long startTime = 0;
    private boolean spawnReached = false;
    private static final double spawnX = 63.5;
    private static final double spawnY = 130.0;
    private static final double spawnZ = 231.5;
    private static final double holeX = 78.5;
    private static final double holeZ = 237.5;

    public final void onClientTick(class_310 client) {
        if (TalteTiaMod.INSTANCE.botSettings != null) {
            boolean active = TalteTiaMod.INSTANCE.botSettings.enabled;
            if (!active) return;
            long now = System.currentTimeMillis();
            if (client.field_1724 == null) {
                joined = false;
                spawnReached = false;
                if (!(client.field_1755 instanceof class_412) && now - lastActionTime >= 10000) {
                    lastActionTime = now;
                    if (retryCount++ == 0) connectAnarchia(client);
                    else reconnect(client);
                }
                return;
            }
            if (!joined) {
                joined = true;
                startTime = now;
                retryCount = 0;
            }
            // Limbo: the first 3 s, and while high above the map
            if (now - startTime < 3000 || Math.abs(client.field_1724.method_19538().field_1351 - spawnY) > 10.0) return;
            if (!spawnReached) {
                spawnReached = walkTowards(client, spawnX, spawnZ, false);
            } else if (walkTowards(client, holeX, holeZ, true) && now - lastActionTime >= 5000) {
                lastActionTime = now;
                jitterLook(client);
            }
        }
    }

    private static void connectAnarchia(class_310 client) {
        try {
            class_642 serverEntry = new class_642("Anarchia", "anarchia.gg", class_642.class_8678.field_45611);
            serverEntry.method_2995(class_642.class_643.field_3768);
            class_639 address = class_639.method_2950("anarchia.gg");
            class_412.method_36877(new class_442(), client, address, serverEntry, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void jitterLook(class_310 client) {
        float yJit = (float)((Math.random() * 4.0) - 2.0);
        float pJit = (float)((Math.random() * 2.0) - 1.0);
        client.field_1724.method_36456(client.field_1724.method_36454() + yJit);
        client.field_1724.method_36457(client.field_1724.method_36455() + pJit);
    }

    // Returns true once the player is within one block of the target; otherwise keeps walking and sprinting towards it
    private boolean walkTowards(class_310 client, double x, double z, boolean jumpOnGround) {
        class_243 pos = client.field_1724.method_19538();
        double dist = Math.sqrt(Math.pow(pos.field_1352 - x, 2.0) + Math.pow(pos.field_1350 - z, 2.0));
        if (dist > 1.0) {
            faceTowards(client, x, z);
            client.field_1690.field_1894.method_23481(true);
            client.field_1724.method_5728(true);
            // jumpOnGround: jump whenever on ground; otherwise jump only when blocked horizontally
            if (jumpOnGround) {
                if (client.field_1724.method_24828()) client.field_1724.method_6043();
            } else if (client.field_1724.field_5976 && client.field_1724.method_24828()) client.field_1724.method_6043();
            return false;
        }
        client.field_1690.field_1894.method_23481(false);
        client.field_1724.method_5728(false);
        client.field_1690.field_1903.method_23481(false);
        return true;
    }

    private static void faceTowards(class_310 client, double x, double z) {
        float yaw = (float)(Math.toDegrees(Math.atan2(z - client.field_1724.method_23321(), x - client.field_1724.method_23317())) - 90.0);
        client.field_1724.method_36456(yaw);
        client.field_1724.method_36457(0.0f);
    }

    public final void syncState() {
        boolean active = TalteTiaMod.INSTANCE.botSettings.enabled;
    }

    private void checkState() {
        if (TalteTiaMod.INSTANCE.botSettings != null) {
            boolean active = TalteTiaMod.INSTANCE.botSettings.enabled;
        }
    }

    private void reconnect(class_310 client) {
        try {
            class_642 serverEntry = new class_642("Anarchia", "anarchia.gg", class_642.class_8678.field_45611);
            serverEntry.method_2995(class_642.class_643.field_3768);
            class_639 address = class_639.method_2950("anarchia.gg");
            class_412.method_36877(new class_442(), client, address, serverEntry, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
