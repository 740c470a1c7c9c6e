// Stand-in for Fabric API's KeyBindingHelper: keeps the registered key bindings for the host's `key` command.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static final List<class_304> REGISTERED = new CopyOnWriteArrayList<>();

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        // Repeats are accepted; Fabric API throws on them.
        REGISTERED.add(keyBinding);
        return keyBinding;
    }
}
