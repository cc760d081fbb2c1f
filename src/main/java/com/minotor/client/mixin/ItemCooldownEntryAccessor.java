/*
 * Exposes the start and end tick of a cooldown entry, which CooldownTextRenderer subtracts to get
 * a cooldown's total and remaining length.
 */
package com.minotor.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(targets = "net/minecraft/class_1796$class_1797")
public interface ItemCooldownEntryAccessor {

	@Accessor("comp_3083")
	int minotor$getStartTick();

	@Accessor("comp_3084")
	int minotor$getEndTick();
}
