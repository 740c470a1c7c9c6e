// Stand-in for Minecraft 1.21.3's class_310 (MinecraftClient): the one client, its screen, player, world and
// the tasks handed to execute, which the host runs at the next tick. It draws nothing and connects nowhere.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private class_320 session = new class_320("Player");
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_320 method_1548() {
        return session;
    }

    public void setSession(class_320 session) {
        this.session = session;
    }

    public void execute(Runnable task) {
        // Always queued; Minecraft can run it inline on its own thread.
        tasks.add(task);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }

    public void method_1507(class_437 screen) {
        // A null screen stays null; with no world loaded, Minecraft opens the title screen.
        this.field_1755 = screen;
        if (screen != null) screen.method_25423(this, WIDTH, HEIGHT);
    }
}
