/*
 * Points FixedCooldownTracker at a player whenever the hooked method receives that player as its
 * target argument, before the original method runs.
 */
package com.minotor.client.mixin;

import com.minotor.client.tracker.FixedCooldownTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public abstract class ClientPlayerInteractionManagerMixin {

	@Inject(method = "method_2918", at = @At("HEAD"))
	private void minotor$setCooldownTarget(class_1657 attacker, class_1297 target, CallbackInfo ci) {
		// A non-player target leaves the current tracker target unchanged, so the tracked player
		// is kept.
		if (target instanceof class_1657 player) {
			FixedCooldownTracker.setTarget(player);
		}
	}
}
