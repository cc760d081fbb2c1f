// Stand-in for Minecraft's ClientPlayerInteractionManager. An attack only goes to the server,
// which is not here, so it has no effect of its own.
package net.minecraft;

public class class_636 {
    public void method_2918(class_1657 player, class_1297 target) {
    }
}
