package com.taltetia.bot;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;

public final class NodeBotLauncher {
    private static ArrayList<Process> processes = new ArrayList<>();
    private static final String scriptName = "silent_bot.js";

    private static void startBot(String login, String password) {
        new Thread(() -> {
            try {
                WebPanel.addLog("SYSTEM: Start bota " + login);
                File scriptFile = new File(scriptName);
                if (scriptFile.exists()) scriptFile.delete();
                writeScript(scriptFile);

                File modulesDir = new File("node_modules");
                if (!modulesDir.exists()) {
                    WebPanel.addLog("SYSTEM: Instalacja bibliotek...");
                    runCommand("npm install mineflayer@latest mineflayer-pathfinder@latest minecraft-data@latest prismarine-registry@latest");
                }

                WebPanel.addLog("SYSTEM: Odpalanie (FIX LIMBO)...");
                // Credentials are passed as separate arguments so no shell interprets them
                ProcessBuilder pb = new ProcessBuilder("node", "--no-warnings", scriptName, String.valueOf(login), String.valueOf(password));
                pb.redirectErrorStream(true);
                Process p = pb.start();
                processes.add(p);

                try (Scanner s = new Scanner(p.getInputStream())) {
                    while (s.hasNextLine()) {
                        String line = s.nextLine();
                        System.out.println("[NODE] " + line);
                        WebPanel.addLog("[BOT] " + line);
                    }
                }

                int exitCode = p.waitFor();
                WebPanel.addLog("SYSTEM: Bot padł (Kod: " + exitCode + ")");
                processes.remove(p);

            } catch (Exception e) {
                e.printStackTrace();
                WebPanel.addLog("CRASH: " + e.getMessage());
            }
        }).start();
    }

    // Runs a shell command, discarding its output, waits for it to finish and throws if it failed
    private static void runCommand(String cmd) throws Exception {
        ProcessBuilder pb = new ProcessBuilder("cmd.exe", "/c", cmd);
        pb.redirectErrorStream(true);
        Process p = pb.start();
        try (Scanner s = new Scanner(p.getInputStream())) {
            while (s.hasNextLine()) {
                s.nextLine();
            }
        }
        int exitCode = p.waitFor();
        if (exitCode != 0) throw new Exception("Komenda nieudana (Kod: " + exitCode + "): " + cmd);
    }

    private static void stopAllBots() {
        Iterator<Process> iterator = processes.iterator();

        while(iterator.hasNext()) {
            Process p = iterator.next();
            if (p.isAlive()) p.destroyForcibly();
        }

        // Also kills every node.exe process on the machine
        try {
            Runtime.getRuntime().exec("taskkill /F /IM node.exe");
        } catch (IOException ignored) {
        }

        processes.clear();
    }

    private static void writeScript(File f) throws Exception {
        String script = "    const mineflayer = require('mineflayer');\n" +
                "    const { pathfinder, Movements, goals } = require('mineflayer-pathfinder');\n" +
                "\n" +
                "    const args = process.argv.slice(2);\n" +
                "    const USER = args[0];\n" +
                "    const PASS = args[1];\n" +
                "\n" +
                "    // Wersja 1.21.1 jest stabilna i obsługuje nowe paczki zasobów lepiej niż 1.20\n" +
                "    const VERSION = \"1.21.1\";\n" +
                "\n" +
                "    console.log(`[INIT] Łączę ${USER} (v${VERSION})...`);\n" +
                "\n" +
                "    const bot = mineflayer.createBot({\n" +
                "      host: 'anarchia.gg',\n" +
                "      username: USER,\n" +
                "      version: VERSION,\n" +
                "      auth: 'offline',\n" +
                "      hideErrors: false,\n" +
                "      disableChatSigning: true,\n" +
                "      checkTimeoutInterval: 180000\n" +
                "    });\n" +
                "\n" +
                "    bot.loadPlugin(pathfinder);\n" +
                "\n" +
                "    // --- KLUCZ DO SUKCESU: AKCEPTACJA PACZKI ---\n" +
                "    bot.on('resource_pack_send', () => {\n" +
                "        console.log(\"[PACK] Serwer żąda paczki. AKCEPTUJĘ NATYCHMIAST.\");\n" +
                "        bot.acceptResourcePack();\n" +
                "    });\n" +
                "\n" +
                "    // --- FILTR SPAMU ---\n" +
                "    bot.on('messagestr', (msg) => {\n" +
                "        // Ignorujemy spam o braku lobby i zasobach, bo to tylko zaciemnia obraz\n" +
                "        if (msg.includes('Brak aktywnego lobby') || msg.includes('serwerowe zasoby')) {\n" +
                "            return;\n" +
                "        }\n" +
                "\n" +
                "        console.log(\"[CZAT] \" + msg);\n" +
                "\n" +
                "        // Automatyczna reakcja na komendę logowania\n" +
                "        if (msg.toLowerCase().includes('/login') || msg.toLowerCase().includes('zaloguj')) {\n" +
                "            console.log(\"[AUTO] Wykryto żądanie hasła. Wpisuję...\");\n" +
                "            bot.chat(`/login ${PASS}`);\n" +
                "        }\n" +
                "\n" +
                "        if (msg.toLowerCase().includes('sukces') || msg.toLowerCase().includes('zalogowano')) {\n" +
                "            console.log(\"[SUKCES] Zalogowano! Czekam na świat...\");\n" +
                "            startRoutine();\n" +
                "        }\n" +
                "    });\n" +
                "\n" +
                "    // --- DIAGNOSTYKA LIMBO ---\n" +
                "    const limboTimer = setInterval(() => {\n" +
                "        if (!bot.entity) return;\n" +
                "\n" +
                "        // Jeśli jesteśmy na Y=400 (Limbo)\n" +
                "        if (Math.abs(bot.entity.position.y - 400) < 50) {\n" +
                "             // Próbuj wymusić odświeżenie wysyłając byle co\n" +
                "             if (Math.random() > 0.8) {\n" +
                "                console.log(\"[LIMBO] Utknąłem na Y=400. Próbuję /lobby...\");\n" +
                "                bot.chat('/lobby');\n" +
                "                bot.acceptResourcePack(); // Ponawiamy akceptację\n" +
                "             }\n" +
                "        } else {\n" +
                "             // Jeśli Y jest inny (np. 130 lub 60), to znaczy że jesteśmy w grze\n" +
                "             // Tylko wtedy logujemy pozycję\n" +
                "             if (Math.random() > 0.9) {\n" +
                "                const players = Object.keys(bot.players).length;\n" +
                "                console.log(`[GRA] Jestem na mapie! Y=${bot.entity.position.y.toFixed(0)} | Gracze: ${players}`);\n" +
                "             }\n" +
                "        }\n" +
                "    }, 2000);\n" +
                "\n" +
                "    let routineStarted = false;\n" +
                "    let afkTimer = null;\n" +
                "    function startRoutine() {\n" +
                "        if (routineStarted) return;\n" +
                "        routineStarted = true;\n" +
                "\n" +
                "        console.log(\"[LOGIC] Czekam 3 sekundy na załadowanie terenu...\");\n" +
                "        setTimeout(() => {\n" +
                "            console.log(\"[LOGIC] Start chodzenia.\");\n" +
                "            bot.physicsEnabled = true;\n" +
                "\n" +
                "            const moves = new Movements(bot);\n" +
                "            moves.allowParkour = true;\n" +
                "            moves.canDig = false;\n" +
                "            bot.pathfinder.setMovements(moves);\n" +
                "\n" +
                "            gotoP1();\n" +
                "        }, 3000);\n" +
                "    }\n" +
                "\n" +
                "    async function gotoP1() {\n" +
                "        console.log(\">> IDĘ DO P1: 62, 130, 237\");\n" +
                "        try {\n" +
                "            await bot.pathfinder.goto(new goals.GoalNear(62, 130, 237, 1));\n" +
                "            console.log(\"[P1] Dotarłem. Czekam 2s...\");\n" +
                "            setTimeout(gotoHole, 2000);\n" +
                "        } catch(e) {\n" +
                "            console.log(\"[ERR] \" + e.message);\n" +
                "            gotoHole();\n" +
                "        }\n" +
                "    }\n" +
                "\n" +
                "    async function gotoHole() {\n" +
                "        console.log(\">> IDĘ DO DZIURY: 77.7, 130.9, 236.9\");\n" +
                "        try {\n" +
                "            await bot.pathfinder.goto(new goals.GoalNear(77.724, 130.9216, 236.884, 0.5));\n" +
                "            console.log(\"[META] Dziura. AFK.\");\n" +
                "            startAfk();\n" +
                "        } catch(e) {\n" +
                "            // Force\n" +
                "            bot.lookAt({x: 77.7, y: 130.9, z: 236.9});\n" +
                "            bot.setControlState('forward', true);\n" +
                "            bot.setControlState('sprint', true);\n" +
                "            setTimeout(() => { bot.clearControlStates(); startAfk(); }, 3000);\n" +
                "        }\n" +
                "    }\n" +
                "\n" +
                "    function startAfk() {\n" +
                "        afkTimer = setInterval(() => {\n" +
                "            if (bot.entity) {\n" +
                "                bot.swingArm();\n" +
                "                bot.look(Math.random(), Math.random());\n" +
                "            }\n" +
                "        }, 5000);\n" +
                "    }\n" +
                "\n" +
                "    bot.on('kicked', (r) => console.log(\"[KICK] \" + JSON.stringify(r)));\n" +
                "    bot.on('end', () => { clearInterval(limboTimer); clearInterval(afkTimer); });\n" +
                "    bot.on('error', (e) => console.log(\"[ERR] \" + e.message));\n";

        try (FileWriter writer = new FileWriter(f)) {
            writer.write(script);
        }
    }
}
