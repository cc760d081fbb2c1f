package com.minotor.client.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum EnemyCooldownPreset {
    FUNTIME,
    LIKE_PLAYER,
    CUSTOM;

    /**
     * Display label, used by ClothConfig's enum selector. {@link #CUSTOM} shows the
     * configured custom preset name.
     */
    @Override
    public String toString() {
        return switch (this) {
            case FUNTIME -> "Funtime";
            case LIKE_PLAYER -> "Как у игрока";
            case CUSTOM -> {
                // Read on every call, so the label follows later changes to customPresetName.
                String name = MinoTorConfig.get().customPresetName;
                // A null or blank name falls back to "Custom", so the selector never shows an
                // empty label.
                yield (name == null || name.isBlank()) ? "Custom" : name;
            }
        };
    }
}
