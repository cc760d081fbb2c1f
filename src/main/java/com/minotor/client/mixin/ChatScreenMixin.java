/*
 * Sends the hooked screen's mouse click and scroll events to DraggableCooldownHud before the
 * screen handles them. When the HUD reports that it used an event, the handler returns true at
 * once and the screen's own logic is skipped; otherwise the original method runs as usual.
 */
package com.minotor.client.mixin;

import com.minotor.client.render.DraggableCooldownHud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_408.class)
public abstract class ChatScreenMixin {

	@Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
	private void minotor$startHudDrag(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
		if (DraggableCooldownHud.onMouseClick(click.comp_4798(), click.comp_4799(), click.method_74245())) {
			cir.setReturnValue(true);
		}
	}

	@Inject(method = "method_25401", at = @At("HEAD"), cancellable = true)
	private void minotor$scaleHud(double mouseX, double mouseY, double horizontalAmount, double verticalAmount,
			CallbackInfoReturnable<Boolean> cir) {
		// Only the vertical scroll amount reaches the HUD, so horizontal scrolling never resizes
		// it.
		if (DraggableCooldownHud.onMouseScroll(mouseX, mouseY, verticalAmount)) {
			cir.setReturnValue(true);
		}
	}
}
