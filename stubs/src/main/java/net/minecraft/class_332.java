// Stand-in for Minecraft's DrawContext. Nothing reaches a screen: each call is recorded (what,
// where after the matrix stack, scale, colour, text), so a frame can be read back.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    public final List<Draw> draws = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public record Draw(String what, float x, float y, float scale, int color, String text) {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "%-13s (%6.1f, %6.1f) x%.2f #%08X %s", what, x, y, scale, color,
                    text == null ? "" : text);
        }
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /**
     * The corners are recorded as given; Minecraft swaps them so that x1 <= x2 and y1 <= y2.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, color, (x2 - x1) + "x" + (y2 - y1));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        record("gradient", x1, y1, colorTop, (x2 - x1) + "x" + (y2 - y1));
    }

    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        record(shadow ? "shadowed text" : "text", x, y, color, text.getString());
    }

    /**
     * Only the position and texture are recorded; Minecraft draws the region from u, v at the
     * given size.
     */
    public void method_25290(String pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        record("texture", x, y, 0xFFFFFFFF, texture.toString());
    }

    public void method_51427(class_1799 stack, int x, int y) {
        record("item", x, y, 0xFFFFFFFF, stack.toString());
    }

    /** The white overlay over a slot whose item is cooling down. */
    public void method_64861(class_1799 stack, int x, int y) {
        class_746 player = class_310.method_1551().field_1724;
        float progress = player == null ? 0 : player.method_7357().getCooldownProgress(stack);
        if (progress > 0) {
            method_25294(x, y + Math.round(16 * (1 - progress)), x + 16, y + 16, 0x7FFFFFFF);
        }
    }

    /** A slot as the game draws it: the item, then its cooldown overlay. */
    public void drawSlot(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) {
            method_51427(stack, x, y);
            method_64861(stack, x, y);
        }
    }

    private void record(String what, int x, int y, int color, String text) {
        Vector2f at = matrices.transformPosition(new Vector2f(x, y));
        draws.add(new Draw(what, at.x, at.y, matrices.m00(), color, text));
    }
}
