/*
 * Checks how MinoTorConfig reads and writes minotor.json in the loader's config directory. The
 * first start writes all 23 defaults. Loading clamps out-of-range numbers, replaces null or blank
 * values and keeps defaults for missing fields. An empty or unparsable file leaves the current
 * config object in place. Saving writes the in-memory values after repairing them.
 */
package com.minotor.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minotor.Game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MinoTorConfigTest {
    /**
     * Parsed once, right after the client starts and before any test rewrites the file, so it
     * holds what the first start wrote whatever order the tests run in.
     */
    private static JsonObject firstStart;

    @BeforeAll
    static void start() throws IOException {
        Game.start();
        firstStart = JsonParser.parseString(Game.readConfig()).getAsJsonObject();
    }

    private static JsonObject saved() throws IOException {
        return JsonParser.parseString(Game.readConfig()).getAsJsonObject();
    }

    @Test
    void theFirstStartWritesEveryDefault() {
        assertEquals(23, firstStart.size());
        assertEquals(1.0, firstStart.get("textScale").getAsDouble());
        assertEquals(48, firstStart.get("myHudY").getAsInt());
        assertEquals(0xFFFF3B30, firstStart.get("maxColor").getAsInt());
        assertEquals("FUNTIME", firstStart.get("enemyPreset").getAsString());
        // The exact string also fixes the key order: ender pearl, golden apple, enchanted golden
        // apple, the order of TrackedItem.
        assertEquals("{\"ender_pearl\":15,\"golden_apple\":10,\"enchanted_golden_apple\":60}",
                firstStart.get("customCooldowns").toString());
    }

    @Test
    void loadingRepairsOutOfRangeAndMissingValues() throws IOException {
        // Expected repairs: textScale 9 becomes the maximum 2.0, offsetX -20 becomes -8,
        // backgroundOpacity 300 becomes 255, myHudScale 0.1 becomes 0.5, a null preset becomes
        // FUNTIME and a blank name becomes "Custom". In the cooldowns, 0 is raised to 1, 5000 is
        // lowered to 3600, the unknown key "other" keeps 7, and the missing ender_pearl gets 15.
        Files.writeString(Game.configFile(), "{\"textScale\": 9, \"offsetX\": -20, \"backgroundOpacity\": 300,"
                + " \"enemyPreset\": null, \"customPresetName\": \" \", \"myHudScale\": 0.1,"
                + " \"customCooldowns\": {\"golden_apple\": 0, \"enchanted_golden_apple\": 5000, \"other\": 7}}");
        MinoTorConfig.load();
        MinoTorConfig config = MinoTorConfig.get();
        assertEquals(2.0, config.textScale);
        assertEquals(-8, config.offsetX);
        assertEquals(255, config.backgroundOpacity);
        assertEquals(0.5, config.myHudScale);
        assertEquals(EnemyCooldownPreset.FUNTIME, config.enemyPreset);
        assertEquals("Custom", config.customPresetName);
        assertEquals(48, config.myHudY, "a missing field keeps its default");
        assertEquals(Map.of("ender_pearl", 15, "golden_apple", 1, "enchanted_golden_apple", 3600, "other", 7),
                config.customCooldowns);
    }

    @Test
    void anEmptyOrBrokenFileKeepsTheSettings() throws IOException {
        MinoTorConfig config = MinoTorConfig.get();
        Files.writeString(Game.configFile(), "");
        MinoTorConfig.load();
        // The same instance is returned afterwards, so loading an empty file does not replace the
        // config object.
        assertSame(config, MinoTorConfig.get());

        // Standard error is swapped for a buffer to capture the load failure message, and restored
        // in finally so later output is not lost if load throws.
        PrintStream stderr = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        System.setErr(new PrintStream(errors, true));
        try {
            Files.writeString(Game.configFile(), "{\"textScale\": [");
            MinoTorConfig.load();
        } finally {
            System.setErr(stderr);
        }
        assertSame(config, MinoTorConfig.get());
        assertTrue(errors.toString().contains("[minotor] Failed to load config"), errors.toString());
    }

    @Test
    void savingWritesTheChangesRepaired() throws IOException {
        MinoTorConfig config = MinoTorConfig.get();
        config.showInHotbar = false;
        // Only the file is checked: opponentHudScale 7 is saved as the maximum 3.0, and X -20000
        // as -10000.
        config.opponentHudScale = 7;
        config.opponentHudX = -20000;
        MinoTorConfig.save();
        JsonObject saved = saved();
        assertEquals(false, saved.get("showInHotbar").getAsBoolean());
        assertEquals(3.0, saved.get("opponentHudScale").getAsDouble());
        assertEquals(-10000, saved.get("opponentHudX").getAsInt());
    }
}
