/*
 * Follows the opponent panel through a fight. With no target it is hidden unless chat is open, and
 * hitting a non-player sets no target. Hitting a player shows their name. That player's golden
 * apple and ender pearl then start cooldowns of the FunTime lengths, which count down by the wall
 * clock.
 */
package com.minotor.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.minotor.Game;
import com.minotor.client.config.MinoTorConfig;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_408;

import org.junit.jupiter.api.Test;

class OpponentHudTest {
    private static List<String> panel() {
        return Game.texts(Game.frame(), "text");
    }

    @Test
    void thePanelFollowsTheLastHitPlayersItemUse() throws InterruptedException {
        class_310 client = Game.start();
        MinoTorConfig.get().opponentHudEnabled = true;
        class_1657 steve = Game.player("Steve");
        assertEquals(List.of(), panel());
        client.method_1507(new class_408("", false));
        assertEquals(List.of("No target"), panel(), "shown while chat is open");
        client.method_1507(null);

        client.interactionManager.method_2918(client.field_1724, new class_1309(client.world, "Zombie"));
        // Hitting an entity that is not a player leaves the panel empty, so only players become
        // targets.
        assertEquals(List.of(), panel());
        client.interactionManager.method_2918(client.field_1724, steve);
        assertEquals(List.of("Steve"), panel());

        steve.setStackInHand(class_1268.field_5808, new class_1799(class_1802.field_8463, 3));
        steve.startUsing(class_1268.field_5808);
        // 32 ticks of use are long enough to eat the apple, so stopping starts its 10 s cooldown.
        Game.ticks(32);
        steve.stopUsing();
        Game.ticks(1);
        steve.setStackInHand(class_1268.field_5808, new class_1799(class_1802.field_8634));
        // A tick after each change of stack gives the client a chance to see the new item in hand.
        Game.ticks(1);
        steve.method_23667(class_1268.field_5808, false);
        Game.ticks(2);
        // Switching to another item afterwards clears neither cooldown.
        steve.setStackInHand(class_1268.field_5808, new class_1799(class_1802.field_8288));
        Game.ticks(1);
        assertEquals(List.of("Steve", "Ender Pearl", "15", "Golden Apple", "10"), panel());

        Thread.sleep(1100);
        // Seconds are rounded up: 15 - 1.1 = 13.9 gives 14, and 10 - 1.1 = 8.9 gives 9.
        assertEquals(List.of("Steve", "Ender Pearl", "14", "Golden Apple", "9"), panel(), "counting down");
    }
}
