// Stand-in for Minecraft's Screen.
package net.minecraft;

public class class_437 {
    /** The title is not drawn here. */
    public class_437(class_2561 title) {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** Closes the screen. */
    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }
}
