// Stand-in for Minecraft 1.21.3's class_5348 (StringVisitable): a text visited segment by segment.
package net.minecraft;

import java.util.Optional;

public interface class_5348 {
    <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 style);

    default String getString() {
        StringBuilder sb = new StringBuilder();
        method_27658((style, asString) -> {
            sb.append(asString);
            return Optional.empty();
        }, class_2583.field_24360);
        return sb.toString();
    }

    @FunctionalInterface
    interface class_5246<T> {
        Optional<T> accept(class_2583 style, String asString);
    }
}
