/*
 * Renders frames over a hotbar where slot 0 holds ender pearls with a running cooldown and slot 1
 * a golden apple with none. It finds the drawn seconds by their text "2" and checks where, how
 * large and in what colour the number is drawn, with its outline and background. It also checks
 * which switches and open screens show or hide it.
 */
package com.minotor.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.minotor.Game;
import com.minotor.client.config.MinoTorConfig;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332.Draw;
import net.minecraft.class_408;
import net.minecraft.class_465;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CooldownTextRendererTest {
    private static class_310 client;

    /** An ender pearl cooldown of 60 ticks, started 20 ticks ago; a golden apple with none. */
    @BeforeAll
    static void start() {
        client = Game.start();
        class_1799 pearl = new class_1799(class_1802.field_8634, 16);
        client.field_1724.method_31548().setStack(0, pearl);
        client.field_1724.method_31548().setStack(1, new class_1799(class_1802.field_8463));
        client.field_1724.method_7357().set(client.field_1724.method_7357().method_62836(pearl), 60);
        // 60 - 20 = 40 ticks remain; at 50 ms a tick that is 2 seconds, hence the text "2".
        Game.ticks(20);
    }

    private static List<Draw> numbers() {
        // Only the pearl has a cooldown, so every draw of "2" belongs to its number.
        return Game.frame().stream().filter(draw -> "2".equals(draw.text())).toList();
    }

    @Test
    void theSlotShowsTheSecondsLeftAsTheSettingsAsk() {
        MinoTorConfig config = MinoTorConfig.get();
        config.textScale = 1.5;
        config.drawShadow = true;
        List<Draw> frame = Game.frame();
        List<Draw> numbers = numbers();
        assertEquals(5, numbers.size(), "four outline copies and the number, in the pearl's slot only");
        // Slot 0 of the hotbar is at (125, 221); the text at the slot plus the offsets (1, 1).
        // A third of the cooldown has run: a third of the way from maxColor to minColor.
        assertEquals(new Draw("shadowed text", 126, 222, 1.5f, 0xFFC37041, "2"), numbers.get(4));
        numbers.subList(0, 4).forEach(outline -> assertEquals(0xFF000000, outline.color()));
        // Exactly one background fill lies behind the number, 1.5 left of and above the text at
        // scale 1.5.
        assertEquals(1, frame.stream().filter(new Draw("fill", 124.5f, 220.5f, 1.5f, 0x82000000, "8x11")::equals).count());
        // Both tests in the class share one config, so the settings go back to their defaults.
        config.textScale = 1.0;
        config.drawShadow = false;
    }

    @Test
    void theScreenAndTheSwitchesDecideWhereItShows() {
        MinoTorConfig config = MinoTorConfig.get();
        config.enabled = false;
        assertEquals(0, numbers().size(), "off");
        config.enabled = true;
        config.showInHotbar = false;
        assertEquals(0, numbers().size(), "not in the hotbar");
        config.showInHotbar = true;

        client.method_1507(new class_465(class_2561.method_43470("Inventory")));
        // With an inventory screen open, the pearl's slot is drawn twice, five draws in the hotbar
        // and five in the inventory.
        assertEquals(10, numbers().size(), "the hotbar and the inventory slot");
        config.showInInventory = false;
        assertEquals(0, numbers().size(), "not in inventories");
        config.showInInventory = true;

        client.method_1507(new class_408("", false));
        // An open chat hides the number even in the hotbar.
        assertEquals(0, numbers().size(), "chat open");
        client.method_1507(null);
        assertEquals(5, numbers().size());
    }
}
