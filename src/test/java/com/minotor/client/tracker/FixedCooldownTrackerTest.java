/*
 * Tests FixedCooldownTracker against one game started for the whole class: which entity becomes
 * the target, how eating, pearl throws and the enemy presets set an item's remaining value, and
 * that a new target starts with nothing. Before each test the tracker is reset, the preset goes
 * back to FUNTIME and Steve is made the target again, so each test begins from the same state
 * whatever the last one changed. Time moves only through Game.ticks, so each assertion reads the
 * tracker after exactly the ticks the test ran.
 */
package com.minotor.client.tracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.minotor.Game;
import com.minotor.client.config.EnemyCooldownPreset;
import com.minotor.client.config.MinoTorConfig;
import com.minotor.client.tracker.FixedCooldownTracker.TrackedItem;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FixedCooldownTrackerTest {
    /**
     * Created once in start and shared by every test; between tests only the tracker and the enemy
     * preset are reset.
     */
    private static class_310 client;
    private static class_1657 steve;

    @BeforeAll
    static void start() {
        client = Game.start();
        steve = Game.player("Steve");
    }

    @BeforeEach
    void hitSteve() {
        FixedCooldownTracker.resetAll();
        MinoTorConfig.get().enemyPreset = EnemyCooldownPreset.FUNTIME;
        // Hitting Steve is what makes him the target, as onlyAHitPlayerBecomesTheTarget checks, so
        // the other tests can read his cooldowns.
        client.interactionManager.method_2918(client.field_1724, steve);
    }

    private static void hold(class_1657 player, class_1268 hand, class_1799 stack) {
        player.setStackInHand(hand, stack);
        // The tick after the change means the new stack has been through one tick before the
        // caller goes on.
        Game.ticks(1);
    }

    @Test
    void onlyAHitPlayerBecomesTheTarget() {
        // Clears the target set in hitSteve, so the check below shows that hitting this class_1309
        // made as "Zombie" sets none.
        FixedCooldownTracker.resetAll();
        client.interactionManager.method_2918(client.field_1724, new class_1309(client.world, "Zombie"));
        assertFalse(FixedCooldownTracker.hasTarget());
        client.interactionManager.method_2918(client.field_1724, steve);
        assertEquals(steve.method_5667(), FixedCooldownTracker.getTargetUuid());
        assertEquals("Steve", FixedCooldownTracker.getTargetName());
    }

    @Test
    void eatingCountsFromThirtyTwoTicks() {
        hold(steve, class_1268.field_5808, new class_1799(class_1802.field_8463, 4));
        // Eating for 20 ticks leaves 0, while eating for 32 leaves 10 after the stop and one more
        // tick.
        for (int ticks : new int[] {20, 32}) {
            steve.startUsing(class_1268.field_5808);
            Game.ticks(ticks);
            steve.stopUsing();
            Game.ticks(1);
            assertEquals(ticks == 32 ? 10 : 0, FixedCooldownTracker.getRemaining(TrackedItem.GOLDEN_APPLE));
        }
    }

    @Test
    void aPearlThrowIsACountDropOrASwitchRightAfterASwing() {
        hold(steve, class_1268.field_5810, new class_1799(class_1802.field_8634, 3));
        // Taking one from the offhand stack of 3 counts as a throw: after one tick the pearl shows
        // 15, the FUNTIME length.
        steve.method_6079().decrement(1);
        Game.ticks(1);
        assertEquals(15, FixedCooldownTracker.getRemaining(TrackedItem.ENDER_PEARL));

        FixedCooldownTracker.resetAll();
        client.interactionManager.method_2918(client.field_1724, steve);
        // The hit sets the target again, then ten ticks pass, so the switch below has no swing
        // just before it and must leave 0.
        Game.ticks(10);
        hold(steve, class_1268.field_5810, new class_1799(class_1802.field_8288));
        assertEquals(0, FixedCooldownTracker.getRemaining(TrackedItem.ENDER_PEARL), "a switch with no swing");

        hold(steve, class_1268.field_5808, new class_1799(class_1802.field_8634));
        // A main-hand swing three ticks before switching away from the single pearl makes that
        // switch count as the throw, giving 15.
        steve.method_23667(class_1268.field_5808, false);
        Game.ticks(3);
        hold(steve, class_1268.field_5808, new class_1799(class_1802.field_8288));
        assertEquals(15, FixedCooldownTracker.getRemaining(TrackedItem.ENDER_PEARL), "the last pearl thrown");
    }

    @Test
    void eachPresetGivesItsLength() {
        MinoTorConfig config = MinoTorConfig.get();
        config.customCooldowns.put(TrackedItem.ENDER_PEARL.key(), 42);
        // The presets in order: FUNTIME gives 15, and LIKE_PLAYER gives 15 before the local player
        // has a pearl cooldown. LIKE_PLAYER then gives 20 once the 400 set below is learned, and
        // CUSTOM gives the 42 put above.
        int[] expected = {15, 15, 20, 42};
        EnemyCooldownPreset[] presets = {EnemyCooldownPreset.FUNTIME, EnemyCooldownPreset.LIKE_PLAYER,
                EnemyCooldownPreset.LIKE_PLAYER, EnemyCooldownPreset.CUSTOM};
        for (int i = 0; i < presets.length; i++) {
            if (i == 2) {
                // The local player's own pearl cooldown of 400 ticks is learned on the next tick.
                client.field_1724.method_7357().set(client.field_1724.method_7357().method_62836(TrackedItem.ENDER_PEARL.iconStack()), 400);
                Game.ticks(1);
            }
            config.enemyPreset = presets[i];
            FixedCooldownTracker.triggerCooldown(TrackedItem.ENDER_PEARL);
            assertEquals(expected[i], FixedCooldownTracker.getRemaining(TrackedItem.ENDER_PEARL), presets[i].name());
        }
    }

    @Test
    void hittingAnotherPlayerStartsFresh() {
        FixedCooldownTracker.triggerCooldown(TrackedItem.ENDER_PEARL);
        client.interactionManager.method_2918(client.field_1724, steve);
        // Hitting the same target again keeps the running 15.
        assertEquals(15, FixedCooldownTracker.getRemaining(TrackedItem.ENDER_PEARL));
        client.interactionManager.method_2918(client.field_1724, Game.player("Alex"));
        assertEquals("Alex", FixedCooldownTracker.getTargetName());
        // A new target starts with nothing, so Alex shows 0 even though Steve's pearl was running.
        assertEquals(0, FixedCooldownTracker.getRemaining(TrackedItem.ENDER_PEARL));
    }
}
