// Stand-in for Fabric Loader's FabricLoader: the game directory and the mods' entrypoints, read
// from every fabric.mod.json on the class path. The game directory is the system property
// fabric.gameDir, else the working directory.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Path gameDir = Path.of(System.getProperty("fabric.gameDir", "")).toAbsolutePath();
    private final List<JsonObject> mods = readMods();
    private final Map<String, Object> entrypoints = new HashMap<>();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        if (instance == null) {
            instance = new FabricLoader();
        }
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** The ids of the loaded mods. */
    public List<String> getModIds() {
        List<String> ids = new ArrayList<>();
        mods.forEach(mod -> ids.add(mod.get("id").getAsString()));
        return ids;
    }

    /** Each mod's entrypoints under the key, created once. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) {
                continue;
            }
            for (JsonElement name : all.getAsJsonArray(key)) {
                // Only a class name with a public no-argument constructor works here; Fabric
                // Loader also accepts object entries and Class::member references.
                result.add(type.cast(entrypoints.computeIfAbsent(name.getAsString(), FabricLoader::create)));
            }
        }
        return result;
    }

    /** Called by the game as the client starts: every main entrypoint, then every client one. */
    public void startClient() {
        getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot create entrypoint " + className, exception);
        }
    }

    /** Every fabric.mod.json on the class path. */
    public static List<JsonObject> readMods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return mods;
    }
}
