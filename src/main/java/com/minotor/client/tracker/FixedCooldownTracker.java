package com.minotor.client.tracker;

import com.minotor.client.config.MinoTorConfig;
import com.minotor.client.mixin.ItemCooldownEntryAccessor;
import com.minotor.client.mixin.ItemCooldownManagerAccessor;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1796;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;

/**
 * Tracks the cooldowns of the last player the local player hit. The server does not send another
 * player's cooldowns, so each one is started here when the target is seen using an item, with a
 * length taken from the enemy preset.
 */
@Environment(EnvType.CLIENT)
public final class FixedCooldownTracker {
    /** End time of each running cooldown, in System.currentTimeMillis() terms. */
    private static final Map<TrackedItem, Long> COOLDOWN_ENDS = new EnumMap<>(TrackedItem.class);
    /** Full length in ticks of the local player's own last cooldown on each item. */
    private static final Map<TrackedItem, Integer> LEARNED_TICKS = new EnumMap<>(TrackedItem.class);
    /**
     * Null until the first hit and again after resetAll; hasTarget tests only this field.
     */
    private static UUID targetUuid;
    private static String targetName;

    private FixedCooldownTracker() {
    }

    @Environment(EnvType.CLIENT)
    public enum TrackedItem {
        // Consumed items are eaten for 32+ ticks; quick-use items are thrown or used at once.
        ENDER_PEARL("ender_pearl", class_1802.field_8634, 15, true),
        GOLDEN_APPLE("golden_apple", class_1802.field_8463, 10, false),
        ENCHANTED_GOLDEN_APPLE("enchanted_golden_apple", class_1802.field_8367, 60, false);

        private final String key;
        private final class_1792 item;
        private final int defaultDurationSec;
        private final boolean quickUse;

        TrackedItem(String key, class_1792 item, int defaultDurationSec, boolean quickUse) {
            this.key = key;
            this.item = item;
            this.defaultDurationSec = defaultDurationSec;
            this.quickUse = quickUse;
        }

        /** The key of this item in the customCooldowns map of minotor.json. */
        public String key() {
            return key;
        }

        /** Length of the cooldown on the FunTime preset. */
        public int defaultDurationSec() {
            return defaultDurationSec;
        }

        /**
         * For ENDER_PEARL this gives "minotor.item.ender_pearl".
         */
        public String translationKey() {
            return "minotor.item." + key;
        }

        public class_1799 iconStack() {
            return new class_1799(item);
        }

        /** The quick-use item the stack is, or null. */
        public static TrackedItem fromQuickUseStack(class_1799 stack) {
            // Consumed items give null here, so a quick-use check never matches an apple.
            TrackedItem tracked = fromStack(stack);
            return tracked != null && tracked.quickUse ? tracked : null;
        }

        /**
         * The first match in declaration order wins; null when the stack is none of the three.
         */
        private static TrackedItem fromStack(class_1799 stack) {
            for (TrackedItem tracked : values()) {
                if (stack.method_31574(tracked.item)) {
                    return tracked;
                }
            }
            return null;
        }
    }

    /** A hit player becomes the target; another player than before starts with no cooldowns. */
    public static void setTarget(class_1657 player) {
        // The new id's equals is used, so a null targetUuid (no target yet) also counts as a
        // change and clears the map.
        if (!player.method_5667().equals(targetUuid)) {
            COOLDOWN_ENDS.clear();
        }
        targetUuid = player.method_5667();
        targetName = player.method_5477().getString();
    }

    public static UUID getTargetUuid() {
        return targetUuid;
    }

    public static boolean hasTarget() {
        return targetUuid != null;
    }

    public static String getTargetName() {
        return targetName;
    }

    /** Forgets the target and its cooldowns, as on joining a world. */
    public static void resetAll() {
        targetUuid = null;
        targetName = null;
        // LEARNED_TICKS is kept because it holds the local player's own lengths, not the target's.
        COOLDOWN_ENDS.clear();
    }

    /** Whether a use that starts with this stack is a quick use. */
    public static boolean detectUseStart(class_1799 stack) {
        return detectQuickUse(stack);
    }

    public static boolean detectQuickUse(class_1799 stack) {
        return TrackedItem.fromQuickUseStack(stack) != null;
    }

    /** A use long enough to eat the stack: starts the cooldown of the consumed item it is. */
    public static void detectConsumed(class_1799 stack) {
        TrackedItem tracked = TrackedItem.fromStack(stack);
        if (tracked != null && !tracked.quickUse) {
            triggerCooldown(tracked);
        }
    }

    public static void triggerCooldown(TrackedItem item) {
        // The length is read from the preset at trigger time, so changing the preset later leaves
        // a running cooldown as it is. A second use restarts it from now.
        COOLDOWN_ENDS.put(item, System.currentTimeMillis() + durationMillis(item));
    }

    /** Whole seconds left, rounded up; 0 when none. */
    public static int getRemaining(TrackedItem item) {
        Long end = COOLDOWN_ENDS.get(item);
        long left = end == null ? 0 : end - System.currentTimeMillis();
        // Example: 14001 ms left gives 15 and exactly 14000 gives 14.
        return left <= 0 ? 0 : (int) ((left + 999) / 1000);
    }

    public static void cleanupExpiredCooldowns() {
        long now = System.currentTimeMillis();
        // Only ended entries go. getRemaining already reports 0 for them, so this just keeps the
        // map from growing.
        COOLDOWN_ENDS.values().removeIf(end -> end <= now);
    }

    /** Learns the length of the local player's own running cooldown on each tracked item. */
    public static void learnPlayerCooldowns(class_1657 player) {
        class_1796 manager = player.method_7357();
        Map<class_2960, Object> entries = ((ItemCooldownManagerAccessor) manager).minotor$getEntries();
        for (TrackedItem item : TrackedItem.values()) {
            // The lookup uses the same group key the manager computes for the item's stack.
            Object raw = entries.get(manager.method_62836(item.iconStack()));
            if (raw != null) {
                ItemCooldownEntryAccessor entry = (ItemCooldownEntryAccessor) raw;
                // End minus start is the full length rather than the time left, so the result is
                // the same whenever during the cooldown this runs.
                int ticks = entry.minotor$getEndTick() - entry.minotor$getStartTick();
                // A zero or negative span is ignored and the last learned length stays.
                if (ticks > 0) {
                    LEARNED_TICKS.put(item, ticks);
                }
            }
        }
    }

    private static long durationMillis(TrackedItem item) {
        MinoTorConfig config = MinoTorConfig.get();
        // A switch expression on the enum has no default, so a new preset value fails to compile
        // until it gets a case here.
        return switch (config.enemyPreset) {
            // Example: 15 s gives 15000 ms. The 1000L keeps the product in long.
            case FUNTIME -> item.defaultDurationSec() * 1000L;
            // A tick is 50 ms; until the player's own cooldown was seen, the default applies.
            case LIKE_PLAYER -> LEARNED_TICKS.containsKey(item) ? LEARNED_TICKS.get(item) * 50L : item.defaultDurationSec() * 1000L;
            // A key absent from customCooldowns falls back to the default, so a missing
            // ender_pearl entry still gives 15 s.
            case CUSTOM -> config.customCooldowns.getOrDefault(item.key(), item.defaultDurationSec()) * 1000L;
        };
    }
}
