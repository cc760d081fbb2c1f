// Stand-in for Minecraft's HandledScreen (the inventory): draws the player's 36 main slots.
package net.minecraft;

public class class_465 extends class_437 {
    public class_465(class_2561 title) {
        super(title);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_1661 inventory = class_310.method_1551().field_1724.method_31548();
        for (int slot = 0; slot < 36; slot++) {
            context.drawSlot(inventory.method_5438(slot), 8 + slot % 9 * 18, 84 + slot / 9 * 18);
        }
    }
}
