/*
 * Drives one shared client through three behaviours. Expired tracked cooldowns stay in the
 * tracker's map until a purge that comes on every 1200th tick. Joining a world again clears the
 * opponent target the panel shows. A tick with no player still completes.
 */
package com.minotor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.minotor.Game;
import com.minotor.client.config.EnemyCooldownPreset;
import com.minotor.client.config.MinoTorConfig;
import com.minotor.client.tracker.FixedCooldownTracker;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2678;
import net.minecraft.class_310;
import net.minecraft.class_408;

import org.junit.jupiter.api.Test;

class MinoTorClientTest {
    @Test
    void cleanupEveryMinuteJoiningResetsAndTicksWithoutAPlayer() throws Exception {
        class_310 client = Game.start();
        MinoTorConfig config = MinoTorConfig.get();
        config.enemyPreset = EnemyCooldownPreset.CUSTOM;
        config.customCooldowns.put(FixedCooldownTracker.TrackedItem.ENDER_PEARL.key(), 1);
        // COOLDOWN_ENDS is private, so reflection reads the live map; its size is the only way to
        // tell an ended entry from a purged one, since getRemaining gives 0 for both.
        Field field = FixedCooldownTracker.class.getDeclaredField("COOLDOWN_ENDS");
        field.setAccessible(true);
        Map<?, ?> cooldowns = (Map<?, ?>) field.get(null);
        for (int round = 0; round < 2; round++) {
            FixedCooldownTracker.triggerCooldown(FixedCooldownTracker.TrackedItem.ENDER_PEARL);
            // The custom pearl length is 1 second, so after 1050 ms the entry has ended by the
            // wall clock before any tick runs; anything left in the map is only waiting for the
            // purge.
            Thread.sleep(1050);
            Game.ticks(1199);
            assertEquals(1, cooldowns.size(), "ended, not yet purged");
            Game.ticks(1);
            assertEquals(0, cooldowns.size(), "purged on tick 1200 of the round");
        }

        config.opponentHudEnabled = true;
        client.interactionManager.method_2918(client.field_1724, Game.player("Steve"));
        client.method_1507(new class_408("", false));
        assertEquals(List.of("Steve"), Game.texts(Game.frame(), "text"));
        // A second join packet acts as rejoining; "No target" afterwards shows the join dropped
        // the target set by the hit.
        client.networkHandler.method_11120(new class_2678());
        assertEquals(List.of("No target"), Game.texts(Game.frame(), "text"));

        // With the player field null, this tick must run without throwing.
        client.field_1724 = null;
        Game.ticks(1);
    }
}
