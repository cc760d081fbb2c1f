// Stand-in for Minecraft's MutableText. Translations come from assets/<namespace>/lang/en_us.json
// of the game and of each loaded mod; a missing key shows the key itself, as the game does.
package net.minecraft;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.fabricmc.loader.api.FabricLoader;

public final class class_5250 implements class_2561 {
    private static Map<String, String> translations;

    private final String content;
    private final boolean translatable;
    private class_2583 style = class_2583.field_24360;

    class_5250(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    @Override
    public String getString() {
        return translatable ? language().getOrDefault(content, content) : content;
    }

    @Override
    public String toString() {
        return getString();
    }

    /**
     * Loads only en_us, once, from the classpath; the game uses the selected language over en_us
     * and reloads it with the resources.
     */
    private static synchronized Map<String, String> language() {
        if (translations == null) {
            translations = new HashMap<>();
            List<String> namespaces = new ArrayList<>(List.of("minecraft"));
            namespaces.addAll(FabricLoader.getInstance().getModIds());
            for (String namespace : namespaces) {
                try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
                    if (in != null) {
                        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                            translations.putAll(new Gson().<Map<String, String>>fromJson(reader, Map.class));
                        }
                    }
                } catch (IOException exception) {
                    throw new UncheckedIOException(exception);
                }
            }
        }
        return translations;
    }
}
