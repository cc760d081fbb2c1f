/*
 * Sends the /hudculd client command through the chat screen and checks three things each time: the
 * reply against the en_us text, the saved minotor.json, and which screen is open. "my" and "enem"
 * toggle the two panels, and enabling "my" reopens chat on the next tick so the panel can be
 * dragged. An unknown argument adds exactly one error line and leaves the file as it was.
 */
package com.minotor.client.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minotor.Game;

import java.io.IOException;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_408;

import org.junit.jupiter.api.Test;

class MinoTorClientCommandsTest {
    /**
     * A key with no translation comes back as the key itself, so the assertion catches a missing
     * en_us line instead of comparing a key with itself.
     */
    private static String text(String key) {
        String text = class_2561.method_43471(key).getString();
        assertTrue(!text.equals(key), "no en_us text for " + key);
        return text;
    }

    private static String lastLine(List<String> chat) {
        return chat.get(chat.size() - 1);
    }

    @Test
    void hudculdTogglesThePanelsSavesAndOpensChat() throws IOException {
        class_310 client = Game.start();
        Game.type("/hudculd");
        assertEquals(text("minotor.command.hudculd.usage"), lastLine(client.chatHud));

        Game.type("/hudculd my");
        assertEquals(text("minotor.command.hudculd.my.enabled"), lastLine(client.chatHud));
        assertTrue(Game.readConfig().contains("\"myHudEnabled\": true"));
        // Enter closes the chat, so no screen is open yet; the reopening happens only on the
        // following tick.
        assertNull(client.field_1755, "Enter closed the chat");
        Game.ticks(1);
        assertInstanceOf(class_408.class, client.field_1755, "then the chat opened for dragging");

        Game.type("/hudculd my");
        // Disabling leaves no screen open even after a tick, so chat reopens only when the panel
        // is switched on.
        Game.ticks(1);
        assertEquals(text("minotor.command.hudculd.my.disabled"), lastLine(client.chatHud));
        assertTrue(Game.readConfig().contains("\"myHudEnabled\": false"));
        assertNull(client.field_1755);

        Game.type("/hudculd enem");
        assertEquals(text("minotor.command.hudculd.enem.enabled"), lastLine(client.chatHud));
        assertTrue(Game.readConfig().contains("\"opponentHudEnabled\": true"));

        String before = Game.readConfig();
        int lines = client.chatHud.size();
        Game.type("/hudculd foo");
        // One new line and an unchanged file show that a bad argument is rejected before anything
        // is saved.
        assertEquals(lines + 1, client.chatHud.size());
        assertTrue(lastLine(client.chatHud).startsWith("[error]"), lastLine(client.chatHud));
        assertEquals(before, Game.readConfig());
    }
}
