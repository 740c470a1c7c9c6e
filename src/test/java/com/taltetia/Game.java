/*
 * Test harness. It wipes the config folder and the licence file, copies standard output into a
 * buffer, runs the test's setup, sets the licence flag and starts the game through the test host's
 * Main. Tests then drive the game with commands, ticks and renders and read what was printed or
 * drawn. waitFor and tickUntil poll up to 500 times at 10 ms, about five seconds. The web panel's
 * port is taken from its printed start message, and http and body talk to that port on localhost.
 */
package com.taltetia;

import static org.junit.jupiter.api.Assertions.fail;

import com.taltetia.auth.AuthSystem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

/**
 * The mod as the stand-in host starts it, in a clean game folder: the tests' working directory, under target/.
 * Each test class runs in a JVM of its own, so each starts the mod once.
 */
final class Game {
    /**
     * One client shared by every test in the JVM.
     */
    static final class_310 client = class_310.method_1551();
    /**
     * Everything written to standard output since start; guarded by its own lock because other
     * threads may print while a test reads.
     */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    static int port;

    interface Setup {
        void run() throws Exception;
    }

    /** Starts the mod after setup has laid out the game folder. Licensed, the run begins behind the licence check. */
    static void start(boolean licensed, Setup setup) throws Exception {
        if (Files.exists(Path.of("config"))) {
            try (Stream<Path> files = Files.walk(Path.of("config"))) {
                // Reverse order deletes files before the folders that hold them.
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Files.deleteIfExists(Path.of("license.key"));
        PrintStream console = System.out;
        // Each byte goes both to the real console and to the buffer, so printed text stays visible
        // in the test log.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true, StandardCharsets.UTF_8));
        // Setup runs after the wipe and before the mod starts, so the files it writes are the ones
        // the mod reads at start.
        setup.run();
        // Set before start, so the first tick already sees the chosen licence state.
        AuthSystem.authorized = licensed;
        Main.start("Tester");
        // Blocks until the panel prints its port, then takes the digits after "porcie: ".
        Matcher webPanel = waitFor(Pattern.compile("porcie: (\\d+)"));
        port = Integer.parseInt(webPanel.group(1));
    }

    static String printed() {
        synchronized (printed) {
            return printed.toString(StandardCharsets.UTF_8);
        }
    }

    static Matcher waitFor(Pattern pattern) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Matcher m = pattern.matcher(printed());
            if (m.find()) return m;
            Thread.sleep(10);
        }
        // fail always throws, so this return is never reached with a value.
        return fail("not printed: " + pattern);
    }

    static void write(String path, String text) throws IOException {
        // Creates missing parent folders first, for example config before config/autorelog.json.
        Files.createDirectories(Path.of(path).toAbsolutePath().getParent());
        Files.writeString(Path.of(path), text);
    }

    static String read(String path) throws IOException {
        return Files.readString(Path.of(path));
    }

    /** What the current screen draws (the HUD's texts when none is open), one text a line. */
    static String shown() {
        return String.join("\n", Main.render());
    }

    static void run(String... commands) {
        for (String command : commands) Main.command(command);
    }

    /** Ticks the client until the screen shows the text. */
    static void tickUntil(String text) throws InterruptedException {
        // Up to 500 ticks 10 ms apart; the final check fails with the whole screen text in the
        // message.
        for (int i = 0; i < 500 && !shown().contains(text); i++) {
            Main.tick();
            Thread.sleep(10);
        }
        if (!shown().contains(text)) fail("not shown: " + text + "\n" + shown());
    }

    static HttpURLConnection http(String method, String path, String body) throws IOException {
        // The returned connection has sent only a body, if any; callers read the status code or
        // the stream from it.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
        connection.setRequestMethod(method);
        connection.setReadTimeout(5000);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }

    static String body(String method, String path, String body) throws IOException {
        // getInputStream throws on an error status, so body suits only requests that succeed.
        try (InputStream in = http(method, path, body).getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
