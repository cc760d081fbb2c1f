/*
 * Clears every cooldown the tracker holds once the hooked packet handler has finished, so tracked
 * state from before that packet does not carry over.
 */
package com.minotor.client.mixin;

import com.minotor.client.tracker.FixedCooldownTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2678;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {

	/**
	 * TAIL means the reset runs only after the original handler returns normally.
	 */
	@Inject(method = "method_11120", at = @At("TAIL"))
	private void minotor$resetCooldownTarget(class_2678 packet, CallbackInfo ci) {
		FixedCooldownTracker.resetAll();
	}
}
