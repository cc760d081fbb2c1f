// Stand-in for Minecraft's Window: a real GLFW window (no graphics API), 854x480 pixels at GUI
// scale 2. It needs an X display.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;

/**
 * Size and GUI scale are fixed here, and no graphics context is made; in the game the window
 * resizes and the scale follows the options.
 */
public class class_1041 {
    private static final int WIDTH = 854;
    private static final int HEIGHT = 480;
    private static final double SCALE = 2;

    private final long handle;

    public class_1041() {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW cannot start: no X display?");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(WIDTH, HEIGHT, "Minecraft", 0, 0);
        if (handle == 0) {
            throw new IllegalStateException("GLFW cannot open a window");
        }
    }

    public long method_4490() {
        return handle;
    }

    public double method_4495() {
        return SCALE;
    }

    public int method_4486() {
        return (int) Math.ceil(WIDTH / SCALE);
    }

    public int method_4502() {
        return (int) Math.ceil(HEIGHT / SCALE);
    }
}
