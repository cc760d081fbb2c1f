/*
 * Draws the cooldown countdown for an item stack after the hooked drawing method returns, so the
 * number lands on top at the same x and y.
 */
package com.minotor.client.mixin;

import com.minotor.client.render.CooldownTextRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_332.class)
public abstract class DrawContextMixin {

	@Inject(method = "method_64861", at = @At("TAIL"))
	private void minotor$drawCooldownText(class_1799 stack, int x, int y, CallbackInfo ci) {
		// The cast through Object is needed because the mixin class is not declared as a subtype
		// of the target class.
		CooldownTextRenderer.render((class_332) (Object) this, stack, x, y);
	}
}
