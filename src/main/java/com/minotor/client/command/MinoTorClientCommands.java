package com.minotor.client.command;

import com.minotor.client.config.MinoTorConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_408;

/**
 * Client-side commands:
 * <ul>
 *     <li>{@code /hudculd} (help)</li>
 *     <li>{@code /hudculd my} — toggle the "my cooldowns" HUD</li>
 *     <li>{@code /hudculd enem} — toggle the opponent HUD</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public final class MinoTorClientCommands {

    private MinoTorClientCommands() {
    }

    /**
     * Registers /hudculd through Fabric's client command callback. Every branch returns 1, the
     * success count Brigadier expects.
     */
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommandManager.literal("hudculd")
                        .executes(context -> {
                            context.getSource().sendFeedback(
                                    class_2561.method_43471("minotor.command.hudculd.usage")
                            );
                            return 1;
                        })
                        .then(
                                ClientCommandManager.literal("my")
                                        .executes(context -> {
                                            MinoTorConfig config = MinoTorConfig.get();
                                            // Toggle and save before choosing the feedback key, so
                                            // the message matches what was written. save() also
                                            // clamps every other field.
                                            config.myHudEnabled = !config.myHudEnabled;
                                            MinoTorConfig.save();
                                            String key = config.myHudEnabled
                                                    ? "minotor.command.hudculd.my.enabled"
                                                    : "minotor.command.hudculd.my.disabled";
                                            context.getSource().sendFeedback(class_2561.method_43471(key));
                                            // Open the chat screen so the HUD can be dragged into place.
                                            openChatIfEnabled(config.myHudEnabled);
                                            return 1;
                                        })
                        )
                        .then(
                                ClientCommandManager.literal("enem")
                                        .executes(context -> {
                                            MinoTorConfig config = MinoTorConfig.get();
                                            // Same flow as the "my" branch, applied to the
                                            // opponent HUD flag.
                                            config.opponentHudEnabled = !config.opponentHudEnabled;
                                            MinoTorConfig.save();
                                            String key = config.opponentHudEnabled
                                                    ? "minotor.command.hudculd.enem.enabled"
                                                    : "minotor.command.hudculd.enem.disabled";
                                            context.getSource().sendFeedback(class_2561.method_43471(key));
                                            openChatIfEnabled(config.opponentHudEnabled);
                                            return 1;
                                        })
                        )
        ));
    }

    /**
     * Schedules opening {@link class_408} (chat screen) on the client. Used after toggling
     * {@code /hudculd my|enem} so the user can immediately see and move the HUD.
     */
    private static void openChatIfEnabled(boolean enabled) {
        // Turning a HUD off leaves the current screen alone. Only enabling one opens a new
        // class_408.
        if (!enabled) {
            return;
        }
        class_310 client = class_310.method_1551();
        client.method_63588(() -> client.method_1507(new class_408("", false)));
    }
}
