// Stand-in for Minecraft 1.21.3's class_7922 (DefaultedRegistry): ids to entries, the default for an unknown id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Makes an entry the first time an id is registered; an unknown id gives the default id's entry.
 */
public class class_7922<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();
    private final Supplier<T> factory;
    private final class_2960 defaultId;

    class_7922(Supplier<T> factory, String defaultId) {
        this.factory = factory;
        this.defaultId = class_2960.method_12829(defaultId);
    }

    synchronized T register(String id) {
        class_2960 key = class_2960.method_12829(id);
        return byId.computeIfAbsent(key, k -> {
            T entry = factory.get();
            ids.put(entry, k);
            return entry;
        });
    }

    public synchronized class_2960 method_10221(T entry) {
        return ids.getOrDefault(entry, defaultId);
    }

    public synchronized T method_63535(class_2960 id) {
        T entry = byId.get(id);
        return entry != null ? entry : register(defaultId.toString());
    }
}
