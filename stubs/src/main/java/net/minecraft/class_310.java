// Stand-in for Minecraft's MinecraftClient: the window (mouse clicks and scrolls go to the open
// screen), the world with the local player, the chat HUD, client ticks and rendered frames.
// Creating it starts the mods, as the game does.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.glfw.GLFW;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public class_1937 world;
    public final class_634 networkHandler = new class_634(this);
    public final class_636 interactionManager = new class_636();
    public final List<String> chatHud = new ArrayList<>();
    private final class_1041 window = new class_1041();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310() {
        instance = this;
        long handle = window.method_4490();
        GLFW.glfwSetMouseButtonCallback(handle, (win, button, action, mods) -> {
            if (action == GLFW.GLFW_PRESS && field_1755 != null) {
                double[] at = cursor();
                field_1755.method_25402(new class_11909(at[0], at[1], button), false);
            }
        });
        GLFW.glfwSetScrollCallback(handle, (win, horizontal, vertical) -> {
            if (field_1755 != null) {
                double[] at = cursor();
                field_1755.method_25401(at[0], at[1], horizontal, vertical);
            }
        });
        FabricLoader.getInstance().startClient();
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /**
     * This only assigns the screen; Minecraft also calls removed() on the old screen and init on
     * the new one, and with no world it opens the title screen in place of null.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
    }

    /** Queues a task for the client thread; it runs at the next tick. */
    public void method_63588(Runnable task) {
        tasks.add(task);
    }

    /** One client tick: window events, queued tasks, the world's entities, then the tick event. */
    public void tick() {
        GLFW.glfwPollEvents();
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
        if (world != null) {
            List.copyOf(world.entities).forEach(class_1297::method_5773);
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: the hotbar (unless the HUD is hidden), the HUD callbacks, then the open screen. */
    public class_332 render() {
        class_332 context = new class_332();
        if (field_1724 != null && !field_1690.field_1842) {
            for (int slot = 0; slot < 9; slot++) {
                context.drawSlot(field_1724.method_31548().method_5438(slot),
                        window.method_4486() / 2 - 88 + slot * 20, window.method_4502() - 19);
            }
        }
        HudRenderCallback.EVENT.invoker().onHudRender(context, null);
        if (field_1755 != null) {
            field_1755.method_25394(context, 0, 0, 0);
        }
        return context;
    }

    private double[] cursor() {
        double[] x = new double[1];
        double[] y = new double[1];
        GLFW.glfwGetCursorPos(window.method_4490(), x, y);
        return new double[] {x[0] / window.method_4495(), y[0] / window.method_4495()};
    }
}
