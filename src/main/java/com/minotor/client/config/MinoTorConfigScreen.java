package com.minotor.client.config;

import com.minotor.client.tracker.FixedCooldownTracker;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class MinoTorConfigScreen {

    private MinoTorConfigScreen() {
    }

    /**
     * Builds a ClothConfig screen that edits the live config object. Save consumers write into it,
     * then MinoTorConfig.save() clamps and writes it to disk.
     */
    public static class_437 create(class_437 parent) {
        // Captured once when the screen is built. All save consumers write into this object.
        MinoTorConfig config = MinoTorConfig.get();
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43471("minotor.config.title"));

        // Write the config to disk when the screen saves
        builder.setSavingRunnable(MinoTorConfig::save);

        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        // Tabs appear in creation order: general, visual, HUD, presets.
        ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43471("minotor.config.category.general"));
        ConfigCategory visuals = builder.getOrCreateCategory(class_2561.method_43471("minotor.config.category.visual"));
        ConfigCategory hud = builder.getOrCreateCategory(class_2561.method_43471("minotor.config.category.hud"));
        ConfigCategory presets = builder.getOrCreateCategory(class_2561.method_43471("minotor.config.category.presets"));

        // Each entry starts at the current value and resets to its DEFAULT_ constant. It writes
        // back only when the screen is saved.
        general.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("minotor.config.enabled"),
                config.enabled
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_ENABLED)
                .setSaveConsumer(value -> config.enabled = value)
                .build());

        general.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("minotor.config.show_in_hotbar"),
                config.showInHotbar
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_SHOW_IN_HOTBAR)
                .setSaveConsumer(value -> config.showInHotbar = value)
                .build());

        general.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("minotor.config.show_in_inventory"),
                config.showInInventory
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_SHOW_IN_INVENTORY)
                .setSaveConsumer(value -> config.showInInventory = value)
                .build());

        // These bounds mirror clamp() in MinoTorConfig. Change both together, or save() will
        // silently override the screen's limits.
        visuals.addEntry(entryBuilder.startDoubleField(
                class_2561.method_43471("minotor.config.text_scale"),
                config.textScale
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_TEXT_SCALE)
                .setMin(0.5)
                .setMax(2.0)
                .setSaveConsumer(value -> config.textScale = value)
                .build());

        // -8..16 is the same range clamp() applies to offsetX and offsetY.
        visuals.addEntry(entryBuilder.startIntField(
                class_2561.method_43471("minotor.config.offset_x"),
                config.offsetX
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_OFFSET_X)
                .setMin(-8)
                .setMax(16)
                .setSaveConsumer(value -> config.offsetX = value)
                .build());

        visuals.addEntry(entryBuilder.startIntField(
                class_2561.method_43471("minotor.config.offset_y"),
                config.offsetY
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_OFFSET_Y)
                .setMin(-8)
                .setMax(16)
                .setSaveConsumer(value -> config.offsetY = value)
                .build());

        visuals.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("minotor.config.draw_background"),
                config.drawBackground
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_DRAW_BACKGROUND)
                .setSaveConsumer(value -> config.drawBackground = value)
                .build());

        // 0..255 matches the backgroundOpacity range enforced by clamp().
        visuals.addEntry(entryBuilder.startIntField(
                class_2561.method_43471("minotor.config.background_opacity"),
                config.backgroundOpacity
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_BACKGROUND_OPACITY)
                .setMin(0)
                .setMax(255)
                .setSaveConsumer(value -> config.backgroundOpacity = value)
                .build());

        visuals.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("minotor.config.draw_shadow"),
                config.drawShadow
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_DRAW_SHADOW)
                .setSaveConsumer(value -> config.drawShadow = value)
                .build());

        visuals.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("minotor.config.draw_outline"),
                config.drawOutline
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_DRAW_OUTLINE)
                .setSaveConsumer(value -> config.drawOutline = value)
                .build());

        hud.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("minotor.config.opponent_hud_enabled"),
                config.opponentHudEnabled
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_OPPONENT_HUD_ENABLED)
                .setSaveConsumer(value -> config.opponentHudEnabled = value)
                .build());

        hud.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("minotor.config.my_hud_enabled"),
                config.myHudEnabled
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_MY_HUD_ENABLED)
                .setSaveConsumer(value -> config.myHudEnabled = value)
                .build());

        hud.addEntry(entryBuilder.startDoubleField(
                class_2561.method_43471("minotor.config.opponent_hud_scale"),
                config.opponentHudScale
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_OPPONENT_HUD_SCALE)
                .setMin(MinoTorConfig.MIN_OPPONENT_HUD_SCALE)
                .setMax(MinoTorConfig.MAX_OPPONENT_HUD_SCALE)
                .setSaveConsumer(value -> config.opponentHudScale = value)
                .build());

        // No bounds on this field. save() clamps positions to -10000..10000.
        hud.addEntry(entryBuilder.startIntField(
                class_2561.method_43471("minotor.config.opponent_hud_x"),
                config.opponentHudX
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_OPPONENT_HUD_X)
                .setSaveConsumer(value -> config.opponentHudX = value)
                .build());

        hud.addEntry(entryBuilder.startIntField(
                class_2561.method_43471("minotor.config.opponent_hud_y"),
                config.opponentHudY
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_OPPONENT_HUD_Y)
                .setSaveConsumer(value -> config.opponentHudY = value)
                .build());

        // Uses the opponent scale limits, the same pair clamp() applies to myHudScale.
        hud.addEntry(entryBuilder.startDoubleField(
                class_2561.method_43471("minotor.config.my_hud_scale"),
                config.myHudScale
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_MY_HUD_SCALE)
                .setMin(MinoTorConfig.MIN_OPPONENT_HUD_SCALE)
                .setMax(MinoTorConfig.MAX_OPPONENT_HUD_SCALE)
                .setSaveConsumer(value -> config.myHudScale = value)
                .build());

        hud.addEntry(entryBuilder.startIntField(
                class_2561.method_43471("minotor.config.my_hud_x"),
                config.myHudX
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_MY_HUD_X)
                .setSaveConsumer(value -> config.myHudX = value)
                .build());

        hud.addEntry(entryBuilder.startIntField(
                class_2561.method_43471("minotor.config.my_hud_y"),
                config.myHudY
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_MY_HUD_Y)
                .setSaveConsumer(value -> config.myHudY = value)
                .build());

        // Labels come from EnemyCooldownPreset.toString(), so CUSTOM shows the currently stored
        // customPresetName, not the text being edited below.
        presets.addEntry(entryBuilder.startEnumSelector(
                class_2561.method_43471("minotor.config.enemy_preset"),
                EnemyCooldownPreset.class,
                config.enemyPreset
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_ENEMY_PRESET)
                .setSaveConsumer(value -> config.enemyPreset = value)
                .build());

        // A blank name is accepted here but replaced with the default by clamp() on save.
        presets.addEntry(entryBuilder.startStrField(
                class_2561.method_43471("minotor.config.custom_preset_name"),
                config.customPresetName
        )
                .setDefaultValue(MinoTorConfig.DEFAULT_CUSTOM_PRESET_NAME)
                .setSaveConsumer(value -> config.customPresetName = value)
                .build());

        // One field per TrackedItem, in enum order. A missing map entry shows the item's default
        // duration, and the 1..3600 limits match clamp().
        for (FixedCooldownTracker.TrackedItem item : FixedCooldownTracker.TrackedItem.values()) {
            presets.addEntry(entryBuilder.startIntField(
                    class_2561.method_43471(item.translationKey()),
                    config.customCooldowns.getOrDefault(item.key(), item.defaultDurationSec())
            )
                    .setDefaultValue(item.defaultDurationSec())
                    .setMin(1)
                    .setMax(3600)
                    .setSaveConsumer(value -> config.customCooldowns.put(item.key(), value))
                    .build());
        }

        return builder.build();
    }
}
