// Stand-in for Minecraft 1.21.3's class_5250 (MutableText): a literal with a style and appended texts,
// each of which takes the style of its parent where it sets none.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_5250 implements class_2561 {
    private final String content;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    public class_5250(String content) {
        this.content = content;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public <T> Optional<T> method_27658(class_5348.class_5246<T> visitor, class_2583 parentStyle) {
        class_2583 own = style.withParent(parentStyle);
        Optional<T> result = visitor.accept(own, content);
        for (class_2561 sibling : siblings) {
            if (result.isPresent()) return result;
            result = sibling.method_27658(visitor, own);
        }
        return result;
    }

    @Override
    public String toString() {
        // Gives the plain text; Minecraft's toString describes the content, style and siblings.
        return getString();
    }
}
