// Stand-in for Minecraft's ItemCooldownManager: cooldowns per group id (the item's id), counted
// in the owner's ticks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_2960, class_1797> field_8024 = new HashMap<>();
    private int field_8025;

    /**
     * This is always the item's id; Minecraft takes the stack's use-cooldown group first and falls
     * back to the item's id.
     */
    public class_2960 method_62836(class_1799 stack) {
        return stack.method_7909().getId();
    }

    /** Starts a cooldown of the given ticks on a group. */
    public void set(class_2960 group, int ticks) {
        field_8024.put(group, new class_1797(field_8025, field_8025 + ticks));
    }

    /** One tick: ended cooldowns are dropped. */
    public void update() {
        field_8025++;
        field_8024.values().removeIf(entry -> entry.comp_3084() <= field_8025);
    }

    /** Share of the stack's cooldown still to run, 0 when none. */
    public float getCooldownProgress(class_1799 stack) {
        class_1797 entry = field_8024.get(method_62836(stack));
        return entry == null ? 0 : (float) (entry.comp_3084() - field_8025) / (entry.comp_3084() - entry.comp_3083());
    }

    public record class_1797(int comp_3083, int comp_3084) {
    }
}
