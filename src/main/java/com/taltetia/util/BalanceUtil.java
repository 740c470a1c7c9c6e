/*
 * Finds the player's money in the sidebar scoreboard, and gives a fixed placeholder whenever there
 * is no world, no sidebar or no line with a dollar sign.
 */
package com.taltetia.util;

import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_8646;
import net.minecraft.class_9011;

public final class BalanceUtil {
    /**
     * Reads the balance from the sidebar: the first line, as the player sees it (team prefix and suffix
     * included, § codes removed), that holds '$', from the '$' on. "---" when there is no such line.
     */
    public static String getBalance(class_310 client) {
        // Without a world there is no scoreboard to read.
        if (client.field_1687 == null) return "---";
        class_269 scoreboard = client.field_1687.method_8428();
        class_266 sidebar = scoreboard.method_1189(class_8646.field_45157);
        if (sidebar == null) return "---";
        for (class_9011 entry : scoreboard.method_1184(sidebar)) {
            class_268 team = scoreboard.method_1164(entry.comp_2127());
            // The regex drops each § and the one character after it, so "§6Portfel: §e$12 500 "
            // becomes "Portfel: $12 500 ".
            String line = class_268.method_1142(team, entry.method_55387()).getString().replaceAll("\u00a7.", "");
            int dollar = line.indexOf('$');
            // Cuts from the '$' on and trims, giving "$12 500" for the line above; lines are
            // visited in the order method_1184 returns them, and the first match wins.
            if (dollar != -1) return line.substring(dollar).trim();
        }
        return "---";
    }
}
