// Stand-in for Minecraft's Text: literal or translatable text.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    /** Translatable text, resolved from the game's and the mods' en_us.json. */
    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    /** Literal text. */
    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }
}
