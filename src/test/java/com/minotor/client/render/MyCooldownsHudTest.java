/*
 * Checks the "my cooldowns" panel. With no cooldowns it is hidden unless chat is open. It is drawn
 * at the configured position and scale, and lists each of the local player's cooldowns with its
 * name, time left, a colour by time left and an item icon. Nothing is drawn while the HUD is
 * hidden or there is no player.
 */
package com.minotor.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minotor.Game;
import com.minotor.client.config.MinoTorConfig;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.class_1796;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332.Draw;
import net.minecraft.class_408;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

class MyCooldownsHudTest {
    @Test
    void myPanelListsMyCooldowns() {
        class_310 client = Game.start();
        MinoTorConfig config = MinoTorConfig.get();
        // Turning off the slot numbers leaves only the panel's texts in the frame.
        config.enabled = false;
        config.myHudEnabled = true;
        config.myHudX = 30;
        config.myHudY = 60;
        config.myHudScale = 1.5;
        assertEquals(List.of(), Game.texts(Game.frame(), "text"), "no cooldowns: hidden");
        client.method_1507(new class_408("", false));
        assertEquals(List.of("My cooldowns"), Game.texts(Game.frame(), "text"), "shown while chat is open");
        client.method_1507(null);

        class_746 player = client.field_1724;
        class_1796 cooldowns = player.method_7357();
        player.method_31548().setStack(3, new class_1799(class_1802.field_8463));
        player.method_31548().setStack(7, new class_1799(class_1802.field_8634));
        // Lengths are in ticks: 1500 ticks is 75 s, shown as "1:15", and 300 ticks is 15 s, shown
        // as "15".
        cooldowns.set(cooldowns.method_62836(player.method_31548().method_5438(3)), 1500);
        cooldowns.set(cooldowns.method_62836(player.method_31548().method_5438(7)), 300);
        // A group with no item: 100 ticks is 5 s, shown as "5" under the name "My group".
        cooldowns.set(class_2960.method_60655("minecraft", "my_group"), 100);

        List<Draw> frame = Game.frame();
        Draw panel = frame.stream().filter(draw -> draw.color() == 0xCC4A4D55).findFirst().orElseThrow();
        assertEquals(List.of(30f, 60f, 1.5f), List.of(panel.x(), panel.y(), panel.scale()));
        List<Draw> texts = frame.stream().filter(draw -> draw.what().equals("text")).toList();
        // The order matches neither the slot order (apple in 3, pearl in 7) nor the order the
        // cooldowns were set.
        assertEquals(List.of("My cooldowns", "Ender Pearl", "15", "Golden Apple", "1:15", "My group", "5"),
                texts.stream().map(Draw::text).toList());
        Map<String, Integer> colors = texts.stream().collect(Collectors.toMap(Draw::text, Draw::color));
        // Three samples of the colour by time left: 15 s is orange, 75 s is white, 5 s is red.
        assertEquals(List.of(0xFFFFAA00, 0xFFFFFFFF, 0xFFFF5555), List.of(colors.get("15"), colors.get("1:15"), colors.get("5")));
        assertEquals(List.of("1 minecraft:ender_pearl", "1 minecraft:golden_apple"),
                frame.stream().filter(draw -> draw.what().equals("item") && draw.scale() == 0.75f).map(Draw::text).toList());

        client.field_1690.field_1842 = true;
        assertTrue(Game.frame().isEmpty(), "HUD hidden");
        client.field_1690.field_1842 = false;
        client.field_1724 = null;
        assertTrue(Game.frame().isEmpty(), "no player");
    }
}
