// Stand-in for Minecraft's Item: an id, and the name key "item.<namespace>.<path>".
package net.minecraft;

public class class_1792 implements class_1935 {
    private final class_2960 id;

    public class_1792(class_2960 id) {
        this.id = id;
    }

    public class_2960 getId() {
        return id;
    }

    public String getTranslationKey() {
        return "item." + id.namespace() + "." + id.path();
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
