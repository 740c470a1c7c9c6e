package com.taltetia.bot;

import com.taltetia.TalteTiaMod;
import com.taltetia.auth.AuthSystem;
import com.taltetia.settings.WebConfig;
import com.taltetia.util.BalanceUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import net.minecraft.class_156;
import net.minecraft.class_310;

public class WebPanel {
    private static HttpServer server;
    private static int port = 8888;
    private static final LinkedList<String> logs = new LinkedList<>();
    private static boolean authorized = false;

    public static void start() {
        if (AuthSystem.authorized) authorized = true;
        new Thread(() -> {
            // Szukanie wolnego portu
            for (int i = 8888; i < 8900; i++) {
                try {
                    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), i), 0);
                    port = i;
                    break;
                } catch (IOException ignored) {}
            }

            if (server == null) return;

            server.createContext("/", exchange -> {
                String html = authorized ? panelPageHtml() : authPageHtml();
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                exchange.sendResponseHeaders(200, html.getBytes(StandardCharsets.UTF_8).length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(html.getBytes(StandardCharsets.UTF_8));
                }
            });

            server.createContext("/api/verify", exchange -> {
                if ("POST".equals(exchange.getRequestMethod())) {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    String key = "";
                    for (String pair : body.split("&")) {
                        String[] kv = pair.split("=");
                        if (kv.length == 2 && kv[0].equals("key")) {
                            key = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                        }
                    }
                    boolean ok = AuthSystem.verifyKey(key.trim());
                    if (ok) authorized = true;
                    String res = "{\"status\":\"" + (ok ? "ok" : "fail") + "\"}";
                    exchange.sendResponseHeaders(200, res.length());
                    try (OutputStream os = exchange.getResponseBody()) { os.write(res.getBytes()); }
                } else exchange.sendResponseHeaders(405, -1);
            });

            server.createContext("/api/status", exchange -> {
                if (!authorized) {
                    exchange.sendResponseHeaders(403, -1);
                    return;
                }
                String json = buildStatusJson();
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, json.getBytes(StandardCharsets.UTF_8).length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(json.getBytes(StandardCharsets.UTF_8));
                }
            });

            server.createContext("/api/update", exchange -> {
                // A browser names the page that sends the request; only the panel's own page may change the settings.
                String origin = exchange.getRequestHeaders().getFirst("Origin");
                boolean otherSite = origin != null && !origin.equals("http://" + exchange.getRequestHeaders().getFirst("Host"));
                if (!authorized || otherSite) { exchange.sendResponseHeaders(403, -1); return; }
                if ("POST".equals(exchange.getRequestMethod())) {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    boolean changed = false;
                    for (String pair : body.split("&")) {
                        String[] kv = pair.split("=", 2);
                        if (kv.length == 2) {
                            String key = kv[0];
                            String val = kv[1];
                            try {
                                if (key.equals("discordWebhook")) {
                                    TalteTiaMod.discordWebhook = URLDecoder.decode(val, "UTF-8");
                                    changed = true;
                                } else if (key.equals("sellCommand")) {
                                    TalteTiaMod.sellCommand = URLDecoder.decode(val, "UTF-8");
                                    changed = true;
                                } else if (key.equals("action")) {
                                    if (val.equals("start")) TalteTiaMod.INSTANCE.setRunning(true);
                                    if (val.equals("stop")) TalteTiaMod.INSTANCE.setRunning(false);
                                } else {
                                    int intVal = Integer.parseInt(val);
                                    switch(key) {
                                        case "speedLevel": TalteTiaMod.speedLevel = intVal; break;
                                        case "burstSize": TalteTiaMod.burstSize = intVal; break;
                                        case "afkInterval": TalteTiaMod.afkInterval = intVal; break;
                                        case "delayScan": TalteTiaMod.delayScan = intVal; break;
                                        case "delayConfirm": TalteTiaMod.delayConfirm = intVal; break;
                                        case "delayClick": TalteTiaMod.delayClick = intVal; break;
                                        case "maxClickAttempts": TalteTiaMod.maxClickAttempts = intVal; break;
                                        case "sortClickDelay": TalteTiaMod.sortClickDelay = intVal; break;
                                        case "refreshDelay": TalteTiaMod.refreshDelay = intVal; break;
                                    }
                                    changed = true;
                                }
                            } catch (Exception ignored) {}
                        }
                    }
                    if (changed) WebConfig.save();
                    String res = "{\"status\":\"ok\"}";
                    exchange.sendResponseHeaders(200, res.length());
                    try (OutputStream os = exchange.getResponseBody()) { os.write(res.getBytes()); }
                } else exchange.sendResponseHeaders(405, -1);
            });

            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
            System.out.println("[WebPanel] Serwer działa w tle na porcie: " + port);
        }).start();
    }

    public static void openInBrowser() {
        try { class_156.method_668().method_670("http://localhost:" + port); } catch (Exception ignored) {}
    }

    @SuppressWarnings("unused") private static void stop() { if (server != null) server.stop(0); }

    public static synchronized void addLog(String message) {
        String time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        logs.add("[" + time + "] " + message);
        if (logs.size() > 60) logs.remove(0);
    }

    private static String buildStatusJson() {
        StringBuilder sb = new StringBuilder("[");
        synchronized (WebPanel.class) {
            sb.append(logs.stream()
                    .map(l -> "\"" + escape(l) + "\"")
                    .collect(Collectors.joining(",")));
            sb.append("]");
            boolean running = TalteTiaMod.INSTANCE != null && TalteTiaMod.INSTANCE.isRunning();

            String bal = "---";
            String ign = "---";
            try {
                if (class_310.method_1551().field_1724 != null) {
                    bal = BalanceUtil.getBalance(class_310.method_1551());
                    ign = class_310.method_1551().field_1724.method_5477().getString();
                }
            } catch (Exception ignored) {}

            return String.format(
                    "{\"isRunning\":%b,\"speedLevel\":%d,\"burstSize\":%d,\"afkInterval\":%d," +
                            "\"delayScan\":%d,\"delayConfirm\":%d,\"delayClick\":%d,\"maxClickAttempts\":%d,\"sortClickDelay\":%d,\"refreshDelay\":%d," +
                            "\"balance\":\"%s\",\"ign\":\"%s\",\"discordWebhook\":\"%s\",\"sellCommand\":\"%s\",\"logs\":%s}",
                    running, TalteTiaMod.speedLevel, TalteTiaMod.burstSize, TalteTiaMod.afkInterval,
                    TalteTiaMod.delayScan, TalteTiaMod.delayConfirm, TalteTiaMod.delayClick, TalteTiaMod.maxClickAttempts, TalteTiaMod.sortClickDelay, TalteTiaMod.refreshDelay,
                    escape(bal), escape(ign), escape(TalteTiaMod.discordWebhook), escape(TalteTiaMod.sellCommand),
                    sb.toString()
            );
        }
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @SuppressWarnings("unused")
    private static void applyConfig(String body) {
        boolean changed = false;
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                String key = kv[0];
                String val = kv[1];
                try {
                    if (key.equals("discordWebhook")) {
                        TalteTiaMod.discordWebhook = URLDecoder.decode(val, "UTF-8");
                        changed = true;
                    } else if (key.equals("sellCommand")) {
                        TalteTiaMod.sellCommand = URLDecoder.decode(val, "UTF-8");
                        changed = true;
                    } else if (key.equals("action")) {
                        if (val.equals("start")) TalteTiaMod.INSTANCE.setRunning(true);
                        if (val.equals("stop")) TalteTiaMod.INSTANCE.setRunning(false);
                    } else {
                        int intVal = Integer.parseInt(val);
                        switch (key) {
                            case "speedLevel": TalteTiaMod.speedLevel = intVal; break;
                            case "burstSize": TalteTiaMod.burstSize = intVal; break;
                            case "afkInterval": TalteTiaMod.afkInterval = intVal; break;
                            case "delayScan": TalteTiaMod.delayScan = intVal; break;
                            case "delayConfirm": TalteTiaMod.delayConfirm = intVal; break;
                            case "delayClick": TalteTiaMod.delayClick = intVal; break;
                            case "maxClickAttempts": TalteTiaMod.maxClickAttempts = intVal; break;
                            case "sortClickDelay": TalteTiaMod.sortClickDelay = intVal; break;
                            case "refreshDelay": TalteTiaMod.refreshDelay = intVal; break;
                        }
                        changed = true;
                    }
                } catch (Exception ignored) {}
            }
        }
        if (changed) WebConfig.save();
    }

    private static String authPageHtml() {
        return """
        <!DOCTYPE html>
        <html lang="pl">
        <head>
            <meta charset="UTF-8">
            <meta name="viewport" content="width=device-width, initial-scale=1.0">
            <title>AutoRynek - Weryfikacja</title>
            <link href="https://fonts.googleapis.com/css2?family=Inter:wght@400;500;600;700;800&display=swap" rel="stylesheet">
            <style>
                * { box-sizing: border-box; }
                body { margin: 0; overflow: hidden; background: #111111; font-family: 'Inter', sans-serif; color: #f3f4f6; display: flex; justify-content: center; align-items: center; height: 100vh; }
                .bg-pattern { position: absolute; top: 0; left: 0; right: 0; bottom: 0; opacity: 0.03; background-image: radial-gradient(#22c55e 1px, transparent 1px); background-size: 32px 32px; z-index: 0; }
                .auth-card {
                    position: relative; z-index: 10;
                    background: #1C1C1E;
                    border: 1px solid #2C2C2E;
                    border-radius: 16px;
                    padding: 48px 40px;
                    text-align: center;
                    width: 400px;
                    box-shadow: 0 20px 40px rgba(0,0,0,0.4);
                }
                .icon-wrapper { width: 64px; height: 64px; background: rgba(34, 197, 94, 0.1); border-radius: 16px; display: flex; align-items: center; justify-content: center; margin: 0 auto 24px auto; }
                .icon-wrapper svg { width: 32px; height: 32px; color: #22c55e; }
                h1 { font-weight: 800; font-size: 24px; margin: 0 0 8px 0; color: #ffffff; letter-spacing: -0.5px; }
                p { color: #9ca3af; font-size: 14px; margin-bottom: 32px; }
                .input-box { position: relative; margin-bottom: 20px; }
                input {
                    width: 100%; background: #000000; border: 1px solid #3f3f46;
                    color: #ffffff; padding: 16px; border-radius: 12px; font-size: 16px; font-family: monospace;
                    outline: none; transition: all 0.2s; text-align: center; letter-spacing: 1px;
                }
                input:focus { border-color: #22c55e; box-shadow: 0 0 0 3px rgba(34, 197, 94, 0.2); }
                button {
                    width: 100%; padding: 16px; border: none; border-radius: 12px;
                    background: #22c55e;
                    color: #000; font-size: 16px; font-weight: 700; cursor: pointer;
                    transition: all 0.2s; box-shadow: 0 4px 12px rgba(34, 197, 94, 0.3);
                }
                button:hover { background: #16a34a; transform: translateY(-1px); }
                button:active { transform: translateY(1px); box-shadow: none; }
            </style>
        </head>
        <body>
            <div class="bg-pattern"></div>
            <div class="auth-card">
                <div class="icon-wrapper">
                    <svg xmlns="http://www.w3.org/2000/svg" viewBox="0 0 24 24" fill="none" stroke="currentColor" stroke-width="2" stroke-linecap="round" stroke-linejoin="round"><path d="M21 16V8a2 2 0 0 0-1-1.73l-7-4a2 2 0 0 0-2 0l-7 4A2 2 0 0 0 3 8v8a2 2 0 0 0 1 1.73l7 4a2 2 0 0 0 2 0l7-4A2 2 0 0 0 21 16z"></path><polyline points="3.27 6.96 12 12.01 20.73 6.96"></polyline><line x1="12" y1="22.08" x2="12" y2="12"></line></svg>
                </div>
                <h1>Autoryzacja Wymagana</h1>
                <p>Wprowadź swój unikalny klucz z panelu licencji, aby kontynuować używanie moda AutoRynek.</p>
                <div class="input-box">
                    <input type="text" id="licenseKey" placeholder="KLUCZ-LICENCYJNY" autocomplete="off">
                </div>
                <button onclick="verify()">Zatwierdź klucz</button>
            </div>
            <script>
                function verify() {
                    const k = document.getElementById('licenseKey').value;
                    if (!k) return;
                    const btn = document.querySelector('button');
                    btn.innerText = 'Łączenie z serwerem...'; btn.style.opacity = '0.8'; btn.disabled = true;
                    fetch('/api/verify', { method: 'POST', body: 'key=' + encodeURIComponent(k) })
                    .then(r => r.json()).then(d => {
                        if(d.status === 'ok') { btn.innerText = 'Zalogowano pomyślnie!'; btn.style.background = '#10b981'; setTimeout(() => location.reload(), 800); }
                        else { btn.innerText = 'Zatwierdź klucz'; btn.style.opacity = '1'; btn.disabled = false; alert('Nieprawidłowy klucz lub błąd serwera!'); }
                    }).catch(() => { btn.innerText = 'Zatwierdź klucz'; btn.style.opacity = '1'; btn.disabled = false; });
                }
                document.getElementById('licenseKey').addEventListener('keypress', function(e) { if(e.key === 'Enter') verify(); });
            </script>
        </body>
        </html>
        """;
    }

    private static String panelPageHtml() {
        return """
        <!DOCTYPE html>
        <html lang="pl">
        <head>
            <meta charset="UTF-8">
            <meta name="viewport" content="width=device-width, initial-scale=1.0">
            <title>AutoRynek - Panel Sterowania</title>
            <link href="https://fonts.googleapis.com/css2?family=Inter:wght@400;500;600;700;800&family=JetBrains+Mono:wght@400;500&display=swap" rel="stylesheet">
            <style>
                * { box-sizing: border-box; }
                :root { --bg: #0A0A0B; --surface: #141415; --surface-elevated: #1C1C1E; --border: #2C2C2E; --text: #F3F4F6; --text-muted: #9CA3AF; --brand: #22C55E; --brand-hover: #16A34A; --danger: #EF4444; --danger-hover: #DC2626; }
                body { margin: 0; padding: 0; background: var(--bg); color: var(--text); font-family: 'Inter', sans-serif; overflow: hidden; height: 100vh; }

                /* Layout */
                .app-container { display: flex; flex-direction: column; height: 100vh; max-width: 1400px; margin: 0 auto; padding: 24px; gap: 24px; }

                /* Header */
                header { display: flex; justify-content: space-between; align-items: center; padding: 16px 24px; background: var(--surface); border: 1px solid var(--border); border-radius: 16px; box-shadow: 0 4px 20px rgba(0,0,0,0.2); }
                .logo { font-size: 20px; font-weight: 800; color: #fff; display: flex; align-items: center; gap: 12px; letter-spacing: -0.5px; }
                .logo svg { width: 24px; height: 24px; color: var(--brand); }
                .logo span { font-size: 11px; font-weight: 600; background: rgba(34, 197, 94, 0.1); padding: 4px 8px; border-radius: 6px; color: var(--brand); letter-spacing: 0.5px; text-transform: uppercase; }
                .user-info { display: flex; align-items: center; gap: 16px; }
                .ign-badge { background: #000; padding: 8px 16px; border-radius: 8px; font-weight: 600; font-size: 14px; border: 1px solid var(--border); color: #fff; display: flex; align-items: center; gap: 8px; }
                .ign-badge::before { content: ''; display: block; width: 8px; height: 8px; background: var(--brand); border-radius: 50%; }

                /* Main Content */
                .main-content { display: grid; grid-template-columns: 360px 1fr; gap: 24px; height: calc(100vh - 100px); }

                /* Sidebar / Controls */
                .sidebar { display: flex; flex-direction: column; gap: 24px; overflow-y: auto; padding-right: 8px; }
                .sidebar::-webkit-scrollbar { width: 6px; }
                .sidebar::-webkit-scrollbar-thumb { background: var(--border); border-radius: 10px; }

                .card { background: var(--surface); border: 1px solid var(--border); border-radius: 16px; padding: 24px; display: flex; flex-direction: column; gap: 16px; }
                .card-title { font-size: 13px; text-transform: uppercase; letter-spacing: 1px; color: var(--text-muted); font-weight: 600; margin: 0; display: flex; align-items: center; gap: 8px; }

                /* Status Card */
                .status-box { text-align: center; padding: 24px; background: var(--surface-elevated); border-radius: 12px; border: 1px solid var(--border); }
                .status-indicator { font-size: 18px; font-weight: 800; letter-spacing: 1px; transition: color 0.2s; }
                .status-indicator.active { color: var(--brand); }
                .status-indicator.stopped { color: var(--danger); }
                .balance-display { font-family: 'JetBrains Mono', monospace; font-size: 28px; font-weight: 700; color: #fbbf24; margin-top: 12px; }

                .btn-group { display: flex; gap: 12px; }
                .btn { flex: 1; padding: 14px; border: none; border-radius: 10px; font-weight: 600; font-size: 14px; text-transform: uppercase; cursor: pointer; transition: all 0.2s; font-family: 'Inter', sans-serif; }
                .btn-start { background: var(--brand); color: #000; }
                .btn-start:hover { background: var(--brand-hover); transform: translateY(-1px); }
                .btn-stop { background: var(--surface-elevated); color: var(--danger); border: 1px solid var(--border); }
                .btn-stop:hover { background: rgba(239, 68, 68, 0.1); border-color: rgba(239, 68, 68, 0.3); transform: translateY(-1px); }
                .btn-primary { background: #3b82f6; color: #fff; }
                .btn-primary:hover { background: #2563eb; transform: translateY(-1px); }

                /* Settings Inputs */
                .setting-row { display: flex; justify-content: space-between; align-items: center; padding: 10px 0; border-bottom: 1px solid var(--border); }
                .setting-row:last-child { border-bottom: none; padding-bottom: 0; }
                .setting-label { font-size: 14px; color: var(--text-muted); font-weight: 500; }
                .setting-input { width: 90px; background: #000; border: 1px solid var(--border); color: #fff; padding: 8px 12px; border-radius: 8px; font-family: 'JetBrains Mono', monospace; font-size: 13px; text-align: center; outline: none; transition: border-color 0.2s; }
                .setting-input:focus { border-color: var(--brand); }

                /* Console */
                .console-card { display: flex; flex-direction: column; height: 100%; overflow: hidden; padding: 0; }
                .console-header { padding: 16px 24px; border-bottom: 1px solid var(--border); background: var(--surface); display: flex; justify-content: space-between; align-items: center; }
                .console-body { flex: 1; padding: 20px 24px; overflow-y: auto; font-family: 'JetBrains Mono', monospace; font-size: 13px; line-height: 1.6; background: #0A0A0B; }
                .console-body::-webkit-scrollbar { width: 8px; }
                .console-body::-webkit-scrollbar-thumb { background: var(--border); border-radius: 4px; }

                .log-line { border-bottom: 1px solid rgba(255,255,255,0.02); padding: 6px 0; color: #d1d5db; display: flex; gap: 12px; }
                .log-line:hover { background: rgba(255,255,255,0.01); }
                .log-time { color: #6b7280; min-width: 85px; font-size: 12px; }
                .log-content { word-break: break-all; }

                .log-line[data-type*="SYSTEM"] .log-content { color: #60a5fa; }
                .log-line[data-type*="BŁĄD"] .log-content { color: var(--danger); }
                .log-line[data-type*="KUPIONO"] .log-content { color: var(--brand); font-weight: 500; }
                .log-line[data-type*="SPRZEDANO"] .log-content { color: #fbbf24; font-weight: 500; }
                .log-line[data-type*="PRZERWA"] .log-content { color: #8b5cf6; font-style: italic; }
            </style>
        </head>
        <body>
            <div class="app-container">
                <header>
                    <div class="logo">
                        <svg xmlns="http://www.w3.org/2000/svg" viewBox="0 0 24 24" fill="none" stroke="currentColor" stroke-width="2" stroke-linecap="round" stroke-linejoin="round"><path d="M21 16V8a2 2 0 0 0-1-1.73l-7-4a2 2 0 0 0-2 0l-7 4A2 2 0 0 0 3 8v8a2 2 0 0 0 1 1.73l7 4a2 2 0 0 0 2 0l7-4A2 2 0 0 0 21 16z"></path><polyline points="3.27 6.96 12 12.01 20.73 6.96"></polyline><line x1="12" y1="22.08" x2="12" y2="12"></line></svg>
                        AutoRynek <span>Mod</span>
                    </div>
                    <div class="user-info">
                        <div class="ign-badge" id="ignDisp">Ładowanie...</div>
                    </div>
                </header>

                <div class="main-content">
                    <div class="sidebar">

                        <div class="card">
                            <h2 class="card-title">ModuĹ‚ Automatyzacji</h2>
                            <div class="status-box">
                                <div id="statusIndicator" class="status-indicator stopped">ZATRZYMANY</div>
                                <div class="balance-display" id="balanceDisp">$0</div>
                                <div style="font-size:12px; color:var(--text-muted); margin-top:8px; font-weight: 500;">PORTFEL GRACZA</div>
                            </div>
                            <div class="btn-group">
                                <button class="btn btn-start" onclick="sendAction('start')">Uruchom</button>
                                <button class="btn btn-stop" onclick="sendAction('stop')">Zatrzymaj</button>
                            </div>
                        </div>

                        <div class="card">
                            <h2 class="card-title">Ustawienia Główne</h2>
                            <div class="setting-row"><span class="setting-label">Szybkość pracy</span><input type="number" id="speedLevel" class="setting-input" onchange="updateConfig()"></div>
                            <div class="setting-row"><span class="setting-label">Limit paczek (Burst)</span><input type="number" id="burstSize" class="setting-input" onchange="updateConfig()"></div>
                            <div class="setting-row"><span class="setting-label">Czas Anti-AFK (m)</span><input type="number" id="afkInterval" class="setting-input" onchange="updateConfig()"></div>
                            <div class="setting-row"><span class="setting-label">Komenda Sell</span><input type="text" id="sellCommand" class="setting-input" style="width: 140px; font-size: 11px;" placeholder="wystaw {amount} {price}" onchange="updateConfig()"></div>
                            <div class="setting-row"><span class="setting-label">Discord Webhook</span><input type="text" id="discordWebhook" class="setting-input" style="width: 140px; font-size: 11px;" placeholder="https://..." onchange="updateConfig()"></div>
                        </div>

                        <div class="card">
                            <h2 class="card-title">Czasy Opóźnień (ms)</h2>
                            <div class="setting-row"><span class="setting-label">Skanowanie okna</span><input type="number" id="delayScan" class="setting-input" onchange="updateConfig()"></div>
                            <div class="setting-row"><span class="setting-label">Potwierdzenie zakupu</span><input type="number" id="delayConfirm" class="setting-input" onchange="updateConfig()"></div>
                            <div class="setting-row"><span class="setting-label">Odstęp kliknięcia</span><input type="number" id="delayClick" class="setting-input" onchange="updateConfig()"></div>
                            <div class="setting-row"><span class="setting-label">Opóźnienie sort.</span><input type="number" id="sortClickDelay" class="setting-input" onchange="updateConfig()"></div>
                            <div class="setting-row"><span class="setting-label">Czas odświeżania</span><input type="number" id="refreshDelay" class="setting-input" onchange="updateConfig()"></div>
                            <div class="setting-row"><span class="setting-label">Maks. prób zakupu</span><input type="number" id="maxClickAttempts" class="setting-input" onchange="updateConfig()"></div>
                        </div>
                    </div>

                    <div class="card console-card">
                        <div class="console-header">
                            <h2 class="card-title">Konsola Zdarzeń</h2>
                            <span style="font-size: 11px; color: var(--text-muted);">AKTUALIZACJE W CZASIE RZECZYWISTYM</span>
                        </div>
                        <div class="console-body" id="console">
                            <div class="log-line"><span class="log-time">[SYSTEM]</span><span class="log-content">Oczekiwanie na sygnał z gry...</span></div>
                        </div>
                    </div>
                </div>
            </div>

            <script>
                let lastLogs = "";

                function formatLogLine(rawLog) {
                    const match = rawLog.match(/^\\[(.*?)\\]\\s+(.*)$/);
                    if(match) {
                        return `<div class="log-line" data-type="${match[2]}"><span class="log-time">[${match[1]}]</span><span class="log-content">${match[2]}</span></div>`;
                    }
                    return `<div class="log-line"><span class="log-content">${rawLog}</span></div>`;
                }

                function fetchStatus() {
                    fetch('/api/status').then(r=>{
                        if(r.status===403) location.reload();
                        return r.json();
                    }).then(d=>{
                        document.getElementById('ignDisp').innerText = d.ign || 'Nieznany';
                        document.getElementById('balanceDisp').innerText = d.balance || '$0';

                        const st = document.getElementById('statusIndicator');
                        st.innerText = d.isRunning ? "W TRAKCIE PRACY" : "ZATRZYMANY";
                        st.className = d.isRunning ? "status-indicator active" : "status-indicator stopped";

                        if(document.activeElement.tagName !== 'INPUT'){
                            document.getElementById('speedLevel').value = d.speedLevel;
                            document.getElementById('burstSize').value = d.burstSize;
                            document.getElementById('afkInterval').value = d.afkInterval;
                            document.getElementById('delayScan').value = d.delayScan;
                            document.getElementById('delayConfirm').value = d.delayConfirm;
                            document.getElementById('delayClick').value = d.delayClick;
                            document.getElementById('maxClickAttempts').value = d.maxClickAttempts;
                            document.getElementById('sortClickDelay').value = d.sortClickDelay;
                            document.getElementById('refreshDelay').value = d.refreshDelay;
                            document.getElementById('sellCommand').value = d.sellCommand || 'wystaw {amount} {price}';
                            document.getElementById('discordWebhook').value = d.discordWebhook || '';
                        }

                        const c = document.getElementById('console');
                        const newLogsStr = d.logs.join("");
                        if(newLogsStr !== lastLogs){
                            c.innerHTML = d.logs.map(l => formatLogLine(l)).join("");
                            c.scrollTop = c.scrollHeight;
                            lastLogs = newLogsStr;
                        }
                    }).catch(e => console.error(e));
                }

                function updateConfig() {
                    const params = [
                        'speedLevel=' + document.getElementById('speedLevel').value,
                        'burstSize=' + document.getElementById('burstSize').value,
                        'afkInterval=' + document.getElementById('afkInterval').value,
                        'delayScan=' + document.getElementById('delayScan').value,
                        'delayConfirm=' + document.getElementById('delayConfirm').value,
                        'delayClick=' + document.getElementById('delayClick').value,
                        'maxClickAttempts=' + document.getElementById('maxClickAttempts').value,
                        'sortClickDelay=' + document.getElementById('sortClickDelay').value,
                        'refreshDelay=' + document.getElementById('refreshDelay').value,
                        'sellCommand=' + encodeURIComponent(document.getElementById('sellCommand').value),
                        'discordWebhook=' + encodeURIComponent(document.getElementById('discordWebhook').value)
                    ].join('&');
                    fetch('/api/update', { method: 'POST', body: params });
                }

                function sendAction(a) { fetch('/api/update', { method: 'POST', body: 'action='+a }); }

                setInterval(fetchStatus, 500);
            </script>
        </body>
        </html>
        """;
    }
}
