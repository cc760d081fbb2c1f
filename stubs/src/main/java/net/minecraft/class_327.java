// Stand-in for Minecraft's TextRenderer: a fixed 6 px advance per character, 9 px line height.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    /**
     * Every character counts 6 px; Minecraft measures each glyph's own width.
     */
    public int method_27525(class_2561 text) {
        return text.getString().length() * 6;
    }
}
