// Stand-in for Minecraft's PlayerEntity: its inventory holds its hands, and its cooldowns tick
// with it.
package net.minecraft;

public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final class_1796 cooldowns = new class_1796();

    public class_1657(class_1937 world, String name) {
        super(world, name);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        cooldowns.update();
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(slot(hand));
    }

    @Override
    public void setStackInHand(class_1268 hand, class_1799 stack) {
        inventory.setStack(slot(hand), stack);
    }

    private int slot(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.selectedSlot : class_1661.OFF_HAND_SLOT;
    }
}
