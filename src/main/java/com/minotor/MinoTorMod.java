package com.minotor;

import net.fabricmc.api.ModInitializer;

/**
 * Common entrypoint that does nothing, so the mod only acts on the client.
 */
public final class MinoTorMod implements ModInitializer {

    public static final String MOD_ID = "minotor";

    @Override
    public void onInitialize() {
        // Common-side initialization intentionally empty.
        // All HUD / tick / command logic lives in MinoTorClient (client entrypoint).
    }
}
