/*
 * Moves the "my cooldowns" panel with real pointer events: xdotool moves and clicks the X server's
 * pointer over the game window, and the client is ticked until GLFW has delivered the events. A
 * left drag moves the panel, keeps it on screen and saves only on release. The lower-right corner
 * resizes, and wheel-up over the panel raises its scale. Right clicks, and clicks or scrolls
 * outside the panel, still reach the chat. Closing chat ends a drag in progress.
 */
package com.minotor.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minotor.Game;
import com.minotor.client.config.MinoTorConfig;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import net.minecraft.class_310;
import net.minecraft.class_408;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Mouse input goes through the real window: xdotool drives the X server's pointer. */
class DraggableCooldownHudTest {
    private static class_310 client;

    private static void xdotool(String... arguments) throws IOException, InterruptedException {
        String[] command = new String[arguments.length + 1];
        command[0] = "xdotool";
        System.arraycopy(arguments, 0, command, 1, arguments.length);
        // waitFor blocks until xdotool exits, and a nonzero status fails the test at once instead
        // of letting tickUntil wait in vain.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    /** Moves the pointer to GUI coordinates (window pixels are twice as many). */
    private static void pointTo(int x, int y) throws IOException, InterruptedException {
        int[] left = new int[1];
        int[] top = new int[1];
        GLFW.glfwGetWindowPos(client.method_22683().method_4490(), left, top);
        // --sync returns only once the pointer has arrived; GUI point (20, 55) with the window at
        // (left, top) goes to pixel (left + 40, top + 110).
        xdotool("mousemove", "--sync", String.valueOf(left[0] + x * 2), String.valueOf(top[0] + y * 2));
    }

    /** Ticks the client until the window's events have done what is awaited. */
    private static void tickUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 10 ms sleep plus one tick, about a second, before the final
        // assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            client.tick();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean leftDown() {
        return GLFW.glfwGetMouseButton(client.method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
    }

    private static JsonObject saved() throws IOException {
        return JsonParser.parseString(Game.readConfig()).getAsJsonObject();
    }

    @Test
    void inChatAPanelIsDraggedResizedAndScaled() throws Exception {
        client = Game.start();
        MinoTorConfig config = MinoTorConfig.get();
        config.myHudEnabled = true;
        class_408 chat = new class_408("", false);
        client.method_1507(chat);
        Game.frame();
        // The empty panel at (10, 48) is 95 x 27.

        pointTo(20, 55);
        xdotool("mousedown", "1");
        // Waiting until GLFW reports the button down makes the next move count as a drag rather
        // than a hover.
        tickUntil(DraggableCooldownHudTest::leftDown);
        pointTo(60, 85);
        // The pointer moved by (40, 30), so the panel moves from (10, 48) to (50, 78).
        tickUntil(() -> config.myHudX == 50 && config.myHudY == 78);
        assertEquals(10, saved().get("myHudX").getAsInt(), "saved when the drag ends");
        pointTo(420, 85);
        // Far to the right, X stops at 427 - 95 = 332, which keeps the 95-wide panel's right edge
        // at 427.
        tickUntil(() -> config.myHudX == 427 - 95);
        pointTo(60, 85);
        tickUntil(() -> config.myHudX == 50);
        xdotool("mouseup", "1");
        tickUntil(() -> !leftDown());
        assertEquals(50, saved().get("myHudX").getAsInt());
        assertEquals(78, saved().get("myHudY").getAsInt());
        assertTrue(chat.clicks.isEmpty(), "the chat did not take the click");

        // The panel at (50, 78) ends at (145, 105), so (143, 103) is just inside its lower-right
        // corner.
        pointTo(143, 103);
        xdotool("mousedown", "1");
        tickUntil(DraggableCooldownHudTest::leftDown);
        pointTo(240, 132);
        // Dragging the corner to (240, 132) gives (240 - 50) / 95 = 2.0 across and (132 - 78) / 27
        // = 2.0 down.
        tickUntil(() -> config.myHudScale == 2.0);
        xdotool("mouseup", "1");
        tickUntil(() -> !leftDown());
        assertEquals(2.0, saved().get("myHudScale").getAsDouble(), 1e-9, "resized by the corner");

        pointTo(100, 100);
        xdotool("click", "4");
        // The panel now spans to (240, 132), so (100, 100) is inside; one wheel-up step (X button
        // 4) raises the scale by 0.1, to 2.1.
        tickUntil(() -> config.myHudScale > 2.05);
        assertEquals(2.1, saved().get("myHudScale").getAsDouble(), 1e-9);
        xdotool("click", "3");
        // A right click (X button 3) over the panel still goes to the chat.
        tickUntil(() -> chat.clicks.size() == 1);
        pointTo(300, 200);
        // At (300, 200), outside the panel, the wheel-down (X button 5) scrolls the chat and the
        // left click reaches it too.
        xdotool("click", "5");
        tickUntil(() -> chat.scroll == -1);
        xdotool("click", "1");
        tickUntil(() -> chat.clicks.size() == 2);
        assertEquals(2.1, config.myHudScale, 1e-9, "outside the panel");

        pointTo(60, 85);
        xdotool("mousedown", "1");
        tickUntil(DraggableCooldownHudTest::leftDown);
        pointTo(70, 95);
        // The new drag starts at (60, 85), inside the panel at (50, 78), and a move of 10 brings X
        // to 60.
        tickUntil(() -> config.myHudX == 60);
        client.method_1507(null);
        client.tick();
        xdotool("mouseup", "1");
        assertEquals(60, saved().get("myHudX").getAsInt(), "closing chat ended the drag");
    }
}
