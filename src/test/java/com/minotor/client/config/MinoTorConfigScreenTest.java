/*
 * Opens the config screen the way the mod list does, through the first "modmenu" entrypoint's
 * factory with a parent screen. It checks the four categories, the 23 entries and their starting
 * values. It then edits entries and shows that an out-of-range value makes saveAll fail without
 * touching minotor.json. A valid save writes the edited values, with the panel X clamped. Closing
 * the screen returns to the parent.
 */
package com.minotor.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minotor.Game;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class MinoTorConfigScreenTest {
    /**
     * Entries are keyed by their label, so labels must be unique across categories or a later
     * entry replaces an earlier one.
     */
    private final Map<String, AbstractConfigListEntry<?>> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private <T extends Comparable<T>> void set(String field, T value) {
        ((AbstractConfigListEntry<T>) entries.get(field)).setValue(value);
    }

    @Test
    void modMenuOpensTheScreenAndSavingWritesTheFile() throws IOException {
        class_310 client = Game.start();
        class_437 parent = new class_437(class_2561.method_43470("Mods"));
        client.method_1507(parent);
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        ClothConfigScreen screen = (ClothConfigScreen) api.getModConfigScreenFactory().create(parent);
        client.method_1507(screen);

        assertEquals(List.of("General", "Visual", "HUD", "Presets"),
                screen.getCategories().stream().map(category -> category.getTitle().getString()).toList());
        for (ConfigCategory category : screen.getCategories()) {
            category.getEntries().forEach(entry -> entries.put(entry.getFieldName().getString(), entry));
        }
        assertEquals(23, entries.size());
        // Every entry starts at its default because this JVM's client has not changed the config
        // before.
        entries.values().forEach(entry -> assertEquals(entry.getDefaultValue(), entry.getValue()));
        assertEquals(List.of("Funtime", "Как у игрока", "Custom"),
                entries.get("Opponent cooldown preset").getChoiceLabels());
        // 15 and 60 are the FunTime lengths that TrackedItem gives as defaults.
        assertEquals(15, entries.get("Ender Pearl").getValue());
        assertEquals(60, entries.get("Enchanted Golden Apple").getValue());

        set("Text scale", 1.5);
        set("Shadow", true);
        set("Opponent cooldown preset", EnemyCooldownPreset.CUSTOM);
        set("Your panel X", 20000);
        set("Golden Apple", 4000);
        String before = Game.readConfig();
        // saveAll returns false and the file is identical afterwards, so none of the other edited
        // values were written either.
        assertFalse(screen.saveAll(), "4000 s is past the field's max");
        assertEquals(before, Game.readConfig());

        set("Golden Apple", 25);
        assertTrue(screen.saveAll());
        JsonObject saved = JsonParser.parseString(Game.readConfig()).getAsJsonObject();
        assertEquals(1.5, saved.get("textScale").getAsDouble());
        assertTrue(saved.get("drawShadow").getAsBoolean());
        assertEquals("CUSTOM", saved.get("enemyPreset").getAsString());
        // 20000 was entered for "Your panel X" but 10000 is saved: saving clamps the position to
        // 10000.
        assertEquals(10000, saved.get("myHudX").getAsInt());
        assertEquals(25, saved.getAsJsonObject("customCooldowns").get("golden_apple").getAsInt());

        screen.method_25419();
        // method_25419 closes the screen, and the client's current screen becomes the parent given
        // to the factory.
        assertSame(parent, client.field_1755);
    }
}
