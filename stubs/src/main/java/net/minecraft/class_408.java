// Stand-in for Minecraft's ChatScreen: the chat input line. A click lands in the chat (it is
// kept), a scroll scrolls the chat history, and Enter sends the line and closes the screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_408 extends class_437 {
    public final List<class_11909> clicks = new ArrayList<>();
    public double scroll;

    public class_408(String text, boolean draft) {
        super(class_2561.method_43470(text));
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        clicks.add(click);
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        scroll += verticalAmount;
        return true;
    }

    /** Enter: a line starting with "/" runs as a command; the chat closes. */
    public void sendMessage(String line) {
        class_310 client = class_310.method_1551();
        // A line without "/" is dropped; Minecraft sends it as a chat message.
        if (line.startsWith("/")) {
            client.networkHandler.sendChatCommand(line.substring(1));
        }
        client.method_1507(null);
    }
}
