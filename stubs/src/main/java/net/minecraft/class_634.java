// Stand-in for Minecraft's ClientPlayNetworkHandler. Joining a world makes the world and the
// local player and builds the client command dispatcher; commands typed in chat run there, and
// their answers go to the chat HUD.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

public class class_634 {
    private final class_310 client;
    private CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();

    public class_634(class_310 client) {
        this.client = client;
    }

    public void method_11120(class_2678 packet) {
        client.world = new class_1937(true);
        client.field_1724 = new class_746(client.world, "Player");
        dispatcher = new CommandDispatcher<>();
        // Fabric hands a CommandRegistryAccess to the callback; this passes null.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
    }

    public void sendChatCommand(String command) {
        FabricClientCommandSource source = new FabricClientCommandSource() {
            @Override
            public void sendFeedback(class_2561 message) {
                client.chatHud.add(message.getString());
            }

            @Override
            public void sendError(class_2561 message) {
                client.chatHud.add("[error] " + message.getString());
            }
        };
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException exception) {
            source.sendError(class_2561.method_43470(exception.getMessage()));
        }
    }
}
