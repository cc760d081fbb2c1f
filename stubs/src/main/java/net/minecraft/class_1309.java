// Stand-in for Minecraft's LivingEntity: the stacks in its hands, the item it is using and its
// hand swing (6 ticks long).
package net.minecraft;

public class class_1309 extends class_1297 {
    private static final int SWING_TICKS = 6;

    public boolean field_6252;
    public class_1268 field_6266;
    private int swingTicks;
    private final class_1799[] hands = {class_1799.field_8037, class_1799.field_8037};
    private class_1799 activeItem = class_1799.field_8037;
    private class_1268 activeHand = class_1268.field_5808;

    public class_1309(class_1937 world, String name) {
        super(world, name);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6252 && ++swingTicks >= SWING_TICKS) {
            field_6252 = false;
            swingTicks = 0;
        }
    }

    /**
     * Always restarts and ignores fromServer; the game keeps a swing under half done.
     */
    public void method_23667(class_1268 hand, boolean fromServer) {
        field_6252 = true;
        field_6266 = hand;
        swingTicks = 0;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands[hand.ordinal()];
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        hands[hand.ordinal()] = stack;
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public class_1799 method_6079() {
        return method_5998(class_1268.field_5810);
    }

    /** Starts using (eating, drinking, ...) the stack in the hand. */
    public void startUsing(class_1268 hand) {
        // Using lasts until stopUsing; the game ends it when the item's use time runs out.
        activeHand = hand;
        activeItem = method_5998(hand);
    }

    public void stopUsing() {
        activeItem = class_1799.field_8037;
    }

    public boolean method_6115() {
        return !activeItem.method_7960();
    }

    public class_1799 method_6030() {
        return activeItem;
    }

    public class_1268 method_6058() {
        return activeHand;
    }
}
