/*
 * Draws one status line at the HUD's top-left corner each frame: green while the mod runs and red
 * while it is stopped. Nothing is drawn while renderEnabled is off.
 */
package com.taltetia.render;

import com.taltetia.TalteTiaMod;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_124;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public class OverlayRenderer implements HudRenderCallback {
    // Przełączane przyciskiem HUD na ekranie konfiguracji
    public static boolean renderEnabled = true;

    @Override
    public void onHudRender(class_332 drawContext, class_9779 tickCounter) {
        if (!renderEnabled) return;
        // A missing instance counts as stopped, so the HUD can draw before the mod has started.
        boolean running = TalteTiaMod.INSTANCE != null && TalteTiaMod.INSTANCE.isRunning();
        String status = running ? class_124.field_1060 + "AutoRynek: W TRAKCIE PRACY" : class_124.field_1061 + "AutoRynek: ZATRZYMANY";
        // Drawn at x 5, y 5; the colour code at the start of the text sets the visible colour over
        // the white base.
        drawContext.method_25303(class_310.method_1551().field_1772, status, 5, 5, 0xFFFFFF);
    }
}
