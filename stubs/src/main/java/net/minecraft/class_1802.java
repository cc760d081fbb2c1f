// Stand-in for Minecraft's Items: the ones the mod and the example use.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8634 = item("ender_pearl");
    public static final class_1792 field_8463 = item("golden_apple");
    public static final class_1792 field_8367 = item("enchanted_golden_apple");
    public static final class_1792 field_8288 = item("totem_of_undying");

    private class_1802() {
    }

    private static class_1792 item(String path) {
        return new class_1792(class_2960.method_60655("minecraft", path));
    }
}
