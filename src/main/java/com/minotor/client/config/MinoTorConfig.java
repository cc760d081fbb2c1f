package com.minotor.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.minotor.client.tracker.FixedCooldownTracker;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Single shared settings object. Gson writes its public fields to minotor.json in the Fabric
 * config directory.
 */
@Environment(EnvType.CLIENT)
public final class MinoTorConfig {

    public static final boolean DEFAULT_ENABLED = true;
    public static final boolean DEFAULT_SHOW_IN_HOTBAR = true;
    public static final boolean DEFAULT_SHOW_IN_INVENTORY = true;
    public static final double DEFAULT_TEXT_SCALE = 1.0;
    public static final int DEFAULT_OFFSET_X = 1;
    public static final int DEFAULT_OFFSET_Y = 1;
    public static final boolean DEFAULT_DRAW_BACKGROUND = true;
    public static final int DEFAULT_BACKGROUND_OPACITY = 130;
    public static final boolean DEFAULT_DRAW_SHADOW = false;
    public static final boolean DEFAULT_DRAW_OUTLINE = true;
    /**
     * Colours are stored as full ARGB ints.
     */
    public static final int DEFAULT_MAX_COLOR = 0xFFFF3B30;
    public static final int DEFAULT_MIN_COLOR = 0xFF4CD964;

    public static final boolean DEFAULT_OPPONENT_HUD_ENABLED = false;
    public static final boolean DEFAULT_MY_HUD_ENABLED = false;
    public static final double DEFAULT_OPPONENT_HUD_SCALE = 1.0;
    public static final double DEFAULT_MY_HUD_SCALE = 1.0;
    public static final double MIN_OPPONENT_HUD_SCALE = 0.5;
    public static final double MAX_OPPONENT_HUD_SCALE = 3.0;
    public static final int DEFAULT_OPPONENT_HUD_X = 10;
    public static final int DEFAULT_OPPONENT_HUD_Y = 10;
    public static final int DEFAULT_MY_HUD_X = 10;
    public static final int DEFAULT_MY_HUD_Y = 48;

    public static final EnemyCooldownPreset DEFAULT_ENEMY_PRESET = EnemyCooldownPreset.FUNTIME;
    public static final String DEFAULT_CUSTOM_PRESET_NAME = "Custom";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("minotor.json");

    /**
     * load() replaces this reference rather than mutating it. Objects obtained from get() before a
     * successful load keep the old values.
     */
    private static MinoTorConfig instance = new MinoTorConfig();

    public boolean enabled = DEFAULT_ENABLED;
    public boolean showInHotbar = DEFAULT_SHOW_IN_HOTBAR;
    public boolean showInInventory = DEFAULT_SHOW_IN_INVENTORY;
    public double textScale = DEFAULT_TEXT_SCALE;
    public int offsetX = DEFAULT_OFFSET_X;
    public int offsetY = DEFAULT_OFFSET_Y;
    public boolean drawBackground = DEFAULT_DRAW_BACKGROUND;
    public int backgroundOpacity = DEFAULT_BACKGROUND_OPACITY;
    public boolean drawShadow = DEFAULT_DRAW_SHADOW;
    public boolean drawOutline = DEFAULT_DRAW_OUTLINE;
    public int maxColor = DEFAULT_MAX_COLOR;
    public int minColor = DEFAULT_MIN_COLOR;
    public boolean opponentHudEnabled = DEFAULT_OPPONENT_HUD_ENABLED;
    public boolean myHudEnabled = DEFAULT_MY_HUD_ENABLED;
    public double opponentHudScale = DEFAULT_OPPONENT_HUD_SCALE;
    public double myHudScale = DEFAULT_MY_HUD_SCALE;
    public int opponentHudX = DEFAULT_OPPONENT_HUD_X;
    public int opponentHudY = DEFAULT_OPPONENT_HUD_Y;
    public int myHudX = DEFAULT_MY_HUD_X;
    public int myHudY = DEFAULT_MY_HUD_Y;
    public EnemyCooldownPreset enemyPreset = DEFAULT_ENEMY_PRESET;
    public String customPresetName = DEFAULT_CUSTOM_PRESET_NAME;
    /**
     * Keyed by TrackedItem.key(). clamp() fills in missing items and keeps every tracked value
     * within 1..3600.
     */
    public Map<String, Integer> customCooldowns = defaultCustomCooldowns();

    private MinoTorConfig() {
    }

    public static MinoTorConfig get() {
        return instance;
    }

    public static void load() {
        // On first launch, write the defaults so a file exists to edit.
        if (Files.notExists(CONFIG_PATH)) {
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            // Gson returns null for an empty file, which leaves the current instance in place.
            // Fields absent from the JSON keep their initializer values.
            MinoTorConfig loaded = GSON.fromJson(reader, MinoTorConfig.class);
            if (loaded != null) {
                loaded.clamp();
                instance = loaded;
            }
        } catch (Exception exception) {
            // Any read or parse failure is only logged, and the current instance stays active.
            System.err.println("[minotor] Failed to load config: " + exception.getMessage());
        }
    }

    public static void save() {
        // Clamp before writing, so the file never holds out-of-range values set by a command, the
        // screen or a hand edit.
        instance.clamp();
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException exception) {
            System.err.println("[minotor] Failed to save config: " + exception.getMessage());
        }
    }

    /**
     * Repairs nulls and out-of-range values after loading and before saving. Map keys that match
     * no TrackedItem are kept untouched.
     */
    private void clamp() {
        if (enemyPreset == null) {
            enemyPreset = DEFAULT_ENEMY_PRESET;
        }

        if (customPresetName == null || customPresetName.isBlank()) {
            customPresetName = DEFAULT_CUSTOM_PRESET_NAME;
        }

        if (customCooldowns == null) {
            customCooldowns = defaultCustomCooldowns();
        }

        for (FixedCooldownTracker.TrackedItem item : FixedCooldownTracker.TrackedItem.values()) {
            // A tracked item missing from the map gets its defaultDurationSec(), then is clamped
            // like any stored value, e.g. 0 becomes 1 and 5000 becomes 3600.
            int current = customCooldowns.getOrDefault(item.key(), item.defaultDurationSec());
            customCooldowns.put(item.key(), clampInt(current, 1, 3600));
        }

        textScale = clampDouble(textScale, 0.5, 2.0);
        opponentHudScale = clampDouble(opponentHudScale, MIN_OPPONENT_HUD_SCALE, MAX_OPPONENT_HUD_SCALE);
        // The personal HUD reuses the opponent scale bounds, 0.5 to 3.0.
        myHudScale = clampDouble(myHudScale, MIN_OPPONENT_HUD_SCALE, MAX_OPPONENT_HUD_SCALE);
        offsetX = clampInt(offsetX, -8, 16);
        offsetY = clampInt(offsetY, -8, 16);
        backgroundOpacity = clampInt(backgroundOpacity, 0, 255);
        // Positions are bounded only here, because the screen's x/y fields set no limits.
        // Out-of-range input is pulled back on save.
        opponentHudX = clampInt(opponentHudX, -10000, 10000);
        opponentHudY = clampInt(opponentHudY, -10000, 10000);
        myHudX = clampInt(myHudX, -10000, 10000);
        myHudY = clampInt(myHudY, -10000, 10000);
    }

    private static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static double clampDouble(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private static Map<String, Integer> defaultCustomCooldowns() {
        // LinkedHashMap keeps TrackedItem declaration order in the written JSON.
        Map<String, Integer> cooldowns = new LinkedHashMap<>();
        for (FixedCooldownTracker.TrackedItem item : FixedCooldownTracker.TrackedItem.values()) {
            cooldowns.put(item.key(), item.defaultDurationSec());
        }
        return cooldowns;
    }
}
