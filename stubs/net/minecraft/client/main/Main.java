// The stand-in host: does for the mod what Fabric Loader and Minecraft do, and no more. It starts each "client"
// entrypoint of fabric.mod.json, opens the title screen and ticks 20 times a second: the tasks handed to execute,
// then END_CLIENT_TICK. It reads commands from standard input, one a line (click X Y, type TEXT, key CODE,
// scroll X Y AMOUNT) and prints the current screen's class and the texts it draws (the HUD's when no screen is
// open) after each, and whenever the screen changes. The player's name is its first argument; it runs in the
// folder it is started in, the game folder. When standard input ends, it stops a second later.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_9779;

public final class Main {
    private static final class_310 client = class_310.method_1551();
    private static class_437 shown;

    public static void main(String[] args) throws Exception {
        // The player's name is the first plain argument here, where Minecraft's Main reads a
        // --username option.
        start(args.length > 0 ? args[0] : "Player");
        print();
        ScheduledExecutorService clientThread = Executors.newSingleThreadScheduledExecutor();
        // Ticks only run queued tasks and END_CLIENT_TICK, with no world or physics update; the
        // catch keeps one failing tick from cancelling all later ones.
        clientThread.scheduleAtFixedRate(() -> {
            try {
                tick();
                if (client.field_1755 != shown) print();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String command = line;
            clientThread.submit(() -> {
                command(command);
                print();
            }).get();
        }
        Thread.sleep(1000);
        System.exit(0);
    }

    public static void start(String username) throws Exception {
        client.setSession(new class_320(username));
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                // Entries are taken as class names only; Fabric Loader also accepts method or
                // field references such as Class::method.
                Class<?> type = Class.forName(entrypoint.getAsString());
                ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
        client.method_1507(new class_442());
    }

    public static void tick() {
        client.runTasks();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    public static void command(String line) {
        String[] words = line.trim().split(" ");
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "click":
                if (screen != null) screen.method_25402(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
                break;
            case "type":
                String text = line.trim().substring(4).trim();
                for (char chr : text.toCharArray()) {
                    if (screen != null) screen.method_25400(chr, 0);
                }
                break;
            case "key":
                int code = Integer.parseInt(words[1]);
                class_304 binding = KeyBindingHelper.REGISTERED.stream().filter(k -> k.getCode() == code).findFirst().orElse(null);
                if (binding != null) binding.press();
                else if (screen != null) screen.method_25404(code, 0, 0);
                break;
            case "scroll":
                if (screen != null) screen.method_25401(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0, Double.parseDouble(words[3]));
                break;
            default:
                System.out.println("unknown command: " + line);
        }
    }

    // What the current screen draws, or the HUD when no screen is open.
    public static List<String> render() {
        class_332 context = new class_332();
        // Unlike Minecraft, which draws the HUD under an open screen, only one of the two is drawn
        // here.
        if (client.field_1755 != null) client.field_1755.method_25394(context, -1, -1, 0);
        else HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
        return context.drawn;
    }

    private static void print() {
        shown = client.field_1755;
        StringBuilder out = new StringBuilder("== " + (shown == null ? "HUD" : shown.getClass().getName()));
        for (String text : render()) {
            if (!text.isEmpty()) out.append("\n   ").append(text);
        }
        System.out.println(out);
    }
}
