package com.minotor;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_2678;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;

/** The game's part for the tests: one client a JVM (surefire forks one per test class). */
public final class Game {
    /**
     * Shared by every test in the JVM. start builds it only once.
     */
    private static class_310 client;

    private Game() {
    }

    /** Starts the client in a new game directory (the loader starts the mod) and joins a world. */
    public static class_310 start() {
        // Later calls return the same client, so state set by an earlier test in the class carries
        // over.
        if (client == null) {
            try {
                // This must come before the client is built, so that the game directory, and the
                // config under it, is a new temporary one for each JVM.
                System.setProperty("fabric.gameDir", Files.createTempDirectory("minotor-game").toString());
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
            client = new class_310();
            client.networkHandler.method_11120(new class_2678());
        }
        return client;
    }

    public static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("minotor.json");
    }

    public static String readConfig() throws IOException {
        return Files.readString(configFile());
    }

    public static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            client.tick();
        }
    }

    /** Opens chat, types the line and presses Enter. */
    public static void type(String line) {
        // A fresh chat screen on every call; sendMessage stands for the Enter press.
        class_408 chat = new class_408("", false);
        client.method_1507(chat);
        chat.sendMessage(line);
    }

    public static class_1657 player(String name) {
        return new class_1657(client.world, name);
    }

    public static List<class_332.Draw> frame() {
        return client.render().draws;
    }

    /** The texts of a frame's draws of this kind. */
    public static List<String> texts(List<class_332.Draw> draws, String what) {
        // The filter is on the draw's kind, for example "text", so icons and fills are left out.
        return draws.stream().filter(draw -> draw.what().equals(what)).map(class_332.Draw::text).toList();
    }
}
