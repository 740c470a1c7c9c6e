package com.taltetia.auth;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.taltetia.crypto.SecretStore;
import com.google.gson.JsonObject;
import net.minecraft.class_310;

public final class AuthSystem {
    public static String licenseKey = "unverified";
    public static boolean authorized = false;
    public static boolean pending = false;
    public static boolean checked = false;

    private static String hwid;
    private static ArrayList unusedList;
    private static String clientVersion = "1.0.3";

    public static String updateUrl = "http://updates.example/update";

    public static String serverSignature = "";
    public static String localSignature = "INIT";
    private static final String hashSalt = SecretStore.decrypt("");

    private static String computeHwid() {
        try {
            String rawData = System.getProperty("os.name") + System.getProperty("os.name") + 
                             System.getProperty("os.arch") + System.getProperty("os.version") + 
                             Runtime.getRuntime().availableProcessors() + System.getenv("PROCESSOR_IDENTIFIER");
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashBytes = digest.digest(rawData.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();
            for (byte b : hashBytes) {
                hexString.append(String.format("", b));
            }
            return hexString.toString();
        } catch (Exception ex) {
            return "UNKNOWN-HWID";
        }
    }

    private static String sha256Hex(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashBytes = digest.digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder(2 * hashBytes.length);
            for (byte b : hashBytes) {
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception ex) {
            return "";
        }
    }

    public static boolean verifyKey(String key) {
        try {
            URL url = new URL(SecretStore.decrypt(""));
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setConnectTimeout(4000);
            connection.setReadTimeout(4000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; utf-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setDoOutput(true);

            String currentHwid = computeHwid();
            String mcUsername = "Unknown";
            try {
                if (class_310.method_1551().method_1548() != null) {
                    mcUsername = class_310.method_1551().method_1548().method_1676();
                }
            } catch (Exception e) {}

            JsonObject payload = new JsonObject();
            payload.addProperty("key", key);
            payload.addProperty("hwid", currentHwid);
            payload.addProperty("minecraft_nick", mcUsername);
            String jsonPayload = payload.toString();

            try (OutputStream os = connection.getOutputStream()) {
                byte[] input = jsonPayload.getBytes(StandardCharsets.UTF_8);
                os.write(input, 0, input.length);
            }

            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                String responseLine = br.lines().collect(Collectors.joining(""));

                if (responseLine.contains("\"success\":true") || responseLine.contains("\"success\": true")) {
                    String signature = "";
                    if (responseLine.contains("\"signature\"")) {
                        int sigSearchIdx = responseLine.indexOf("\"signature\"");
                        int keyStart = responseLine.indexOf("\"", sigSearchIdx + 11);
                        int keyEnd = responseLine.indexOf("\"", keyStart + 1);
                        if (keyStart != -1 && keyEnd != -1) {
                            signature = responseLine.substring(keyStart + 1, keyEnd);
                        }
                    }
                    
                    // The server's signature must equal a hash of key, hwid and the salt
                    String expectedSignature = sha256Hex(key + currentHwid + "SUCCESS" + hashSalt);
                    
                    serverSignature = signature;
                    localSignature = expectedSignature;

                    if (!expectedSignature.isEmpty() && expectedSignature.equalsIgnoreCase(signature)) {
                        licenseKey = key;
                        authorized = true;
                        pending = false;
                        return true;
                    } else {
                        authorized = false;
                        return false; 
                    }
                }
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    public static String fetchLatestVersion() {
        try {
            URL url = new URL(SecretStore.decrypt("").replace("verify", "version"));
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept", "application/json");

            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                String responseLine = br.lines().collect(Collectors.joining(""));
                br.close();
                
                if (responseLine.contains("\"version\"")) {
                    int versionIdx = responseLine.indexOf("\"version\"");
                    int start = responseLine.indexOf("\"", versionIdx + 9);
                    int end = responseLine.indexOf("\"", start + 1);
                    if (start != -1 && end != -1) {
                        String v = responseLine.substring(start + 1, end);
                        if (responseLine.contains("\"update_url\"")) {
                            int urlIdx = responseLine.indexOf("\"update_url\"");
                            int urlStart = responseLine.indexOf("\"", urlIdx + 12);
                            int urlEnd = responseLine.indexOf("\"", urlStart + 1);
                            if (urlStart != -1 && urlEnd != -1) {
                                updateUrl = responseLine.substring(urlStart + 1, urlEnd);
                            }
                        }
                        return v;
                    }
                }
            }
        } catch (Exception e) {}
        return "1.0.3";
    }

    private static void resetState() {}
    public static void clearSession() {}
    public static void logoutQuietly() {}

    public static void checkSignature() {
        if (serverSignature == null || localSignature == null || !serverSignature.equals(localSignature)) {
            authorized = false;
        }
    }

    static class VerifyReq {
        String key;
        String hwid;
        VerifyReq(String key, String hwid) {
            this.key = key;
            this.hwid = hwid;
        }
    }

    static class SyncReq {
        String key;
        List<ConfigItem> config;
        SyncReq(String key, List<ConfigItem> config) {
            this.key = key;
            this.config = config;
        }
    }

    static class LogReq {
        String key;
        String message;
        boolean ping;
        String ign;
        String balance;
        LogReq(String key, String message, boolean ping, String ign, String balance) {
            this.key = key;
            this.message = message;
            this.ping = ping;
            this.ign = ign;
            this.balance = balance;
        }
    }

    static class VerifyRes {
        boolean success;
        String message;
        boolean force_stop;
        String mode;
        List<ConfigItem> config;
    }

    static class LogRes {
        String status;
        boolean stop;
    }

    public static class ConfigItem {
        public String id;
        public String name;
        public int maxPrice;
        public String enchants;
        public int min_pct;
        
        public ConfigItem(String id, String name, int maxPrice, String enchants, int min_pct) {
            this.id = id;
            this.name = name;
            this.maxPrice = maxPrice;
            this.enchants = enchants;
            this.min_pct = min_pct;
        }
    }
}
