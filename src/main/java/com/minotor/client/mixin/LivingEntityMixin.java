/*
 * Watches the player that FixedCooldownTracker targets and reports item uses to it, since the
 * client only sees that player's animations and held items. Each living entity carries its own
 * copy of these fields, but only the target's copy is updated. Every tick, three checks run in a
 * fixed order: use start and end, hand swing start, then changes in held stacks. The first two can
 * mark a quick use, which opens a short window in which the third check treats a swapped item as
 * used. A separate hook reports instant uses directly.
 */
package com.minotor.client.mixin;

import com.minotor.client.tracker.FixedCooldownTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

	/**
	 * Ticks after a detected quick use during which a different item appearing in hand still
	 * triggers a cooldown.
	 */
	private static final int QUICK_USE_CHANGE_WINDOW_TICKS = 8;
	private boolean minotor$wasUsing;
	private boolean minotor$wasSwinging;
	private class_1799 minotor$trackedStack = class_1799.field_8037;
	private class_1799 minotor$lastMainHandStack = class_1799.field_8037;
	private class_1799 minotor$lastOffHandStack = class_1799.field_8037;
	private int minotor$usingTicks;
	/**
	 * Starts one past the window, so a hand change before any quick use has been seen is not
	 * mistaken for one.
	 */
	private int minotor$ticksSinceQuickUse = QUICK_USE_CHANGE_WINDOW_TICKS + 1;

	@Inject(method = "method_5773", at = @At("TAIL"))
	private void minotor$trackTargetItemUse(CallbackInfo ci) {
		class_1309 entity = (class_1309) (Object) this;
		// Non-players and entities failing the method_73183 checks are ignored.
		if (entity.method_73183() == null || !entity.method_73183().method_8608() || !(entity instanceof class_1657 player)) {
			return;
		}

		if (FixedCooldownTracker.getTargetUuid() == null || !player.method_5667().equals(FixedCooldownTracker.getTargetUuid())) {
			return;
		}

		// Incremented before the checks, so a quick use marked this tick gives 0 to the stack
		// check in the same tick, and ticks 1 to 8 after it still fall in the window.
		minotor$ticksSinceQuickUse++;
		minotor$trackActiveItemUse(player);
		minotor$trackHandSwing(player);
		minotor$trackHeldStackChange(player);
	}

	private void minotor$trackActiveItemUse(class_1657 player) {
		boolean nowUsing = player.method_6115();
		if (!this.minotor$wasUsing && nowUsing) {
			// If method_6030 gives an empty stack, the stack in the hand from method_6058 is
			// tracked instead.
			this.minotor$trackedStack = player.method_6030().method_7972();
			if (this.minotor$trackedStack.method_7960()) {
				this.minotor$trackedStack = player.method_5998(player.method_6058()).method_7972();
			}
			this.minotor$usingTicks = 0;
			this.minotor$markQuickUse(FixedCooldownTracker.detectUseStart(this.minotor$trackedStack));
		}
		if (nowUsing) {
			// Counts every tick of use, including the tick it started; a use lasting 32 ticks
			// passes the check below.
			this.minotor$usingTicks++;
		}
		if (this.minotor$wasUsing && !nowUsing) {
			// A use that lasted long enough counts as the item being consumed
			if (this.minotor$usingTicks > 31 && !this.minotor$trackedStack.method_7960()) {
				FixedCooldownTracker.detectConsumed(this.minotor$trackedStack);
			}
			this.minotor$trackedStack = class_1799.field_8037;
			this.minotor$usingTicks = 0;
		}
		this.minotor$wasUsing = nowUsing;
	}

	private void minotor$trackHandSwing(class_1657 player) {
		boolean nowSwinging = player.field_6252;
		if (nowSwinging && !this.minotor$wasSwinging) {
			// A null hand falls back to field_5808.
			class_1268 hand = player.field_6266 == null ? class_1268.field_5808 : player.field_6266;
			this.minotor$markQuickUse(FixedCooldownTracker.detectQuickUse(player.method_5998(hand)));
		}
		this.minotor$wasSwinging = nowSwinging;
	}

	/**
	 * Each hand's previous-tick stack is compared with its current one, then replaced, so the
	 * comparison is always against the last tick.
	 */
	private void minotor$trackHeldStackChange(class_1657 player) {
		class_1799 mainHand = player.method_6047().method_7972();
		class_1799 offHand = player.method_6079().method_7972();
		this.minotor$detectQuickStackChange(this.minotor$lastMainHandStack, mainHand);
		this.minotor$detectQuickStackChange(this.minotor$lastOffHandStack, offHand);
		this.minotor$lastMainHandStack = mainHand;
		this.minotor$lastOffHandStack = offHand;
	}

	private void minotor$detectQuickStackChange(class_1799 previous, class_1799 current) {
		// Only stacks that FixedCooldownTracker.TrackedItem recognises as quick-use items can
		// trigger; anything else returns early.
		if (previous.method_7960()) {
			return;
		}
		FixedCooldownTracker.TrackedItem quickItem = FixedCooldownTracker.TrackedItem.fromQuickUseStack(previous);
		if (quickItem == null) {
			return;
		}
		boolean sameItem = class_1799.method_7984(previous, current);
		// For example, a stack of 16 becoming 15 of the same item counts as a use; a different
		// item counts only inside the window.
		boolean countDropped = sameItem && current.method_7947() < previous.method_7947();
		boolean changedAfterUseAnimation = !sameItem && this.minotor$ticksSinceQuickUse <= QUICK_USE_CHANGE_WINDOW_TICKS;
		if (countDropped || changedAfterUseAnimation) {
			FixedCooldownTracker.triggerCooldown(quickItem);
		}
	}

	private void minotor$markQuickUse(boolean detected) {
		if (detected) {
			this.minotor$ticksSinceQuickUse = 0;
		}
	}

	/**
	 * Reports a quick use on the given hand for the target player, with the same filters as the
	 * tick hook.
	 */
	@Inject(method = "method_23667", at = @At("HEAD"))
	private void minotor$trackTargetInstantUse(class_1268 hand, boolean fromServerPlayer, CallbackInfo ci) {
		class_1309 entity = (class_1309) (Object) this;
		if (entity.method_73183() == null || !entity.method_73183().method_8608() || !(entity instanceof class_1657 player)) {
			return;
		}
		if (FixedCooldownTracker.getTargetUuid() == null || !player.method_5667().equals(FixedCooldownTracker.getTargetUuid())) {
			return;
		}
		this.minotor$markQuickUse(FixedCooldownTracker.detectQuickUse(player.method_5998(hand)));
	}
}
