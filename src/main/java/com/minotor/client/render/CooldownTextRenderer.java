/*
 * Draws an item's remaining cooldown in whole seconds over its slot, tinted from one configured
 * color to another as the cooldown runs out. render reads the entry for the stack's cooldown group
 * through the accessor mixins, skips the draw when nothing is cooling down, and hands the text to
 * drawReadableText. drawReadableText is public and draws any string with the configured scale,
 * background, outline and shadow.
 */
package com.minotor.client.render;

import com.minotor.MinoTorMod;
import com.minotor.client.config.MinoTorConfig;
import com.minotor.client.mixin.ItemCooldownEntryAccessor;
import com.minotor.client.mixin.ItemCooldownManagerAccessor;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11719;
import net.minecraft.class_1796;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_465;
import net.minecraft.class_5250;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public final class CooldownTextRenderer {
	/**
	 * Every string drawn here uses the mod's own "hud" font.
	 */
	private static final class_2960 HUD_FONT = class_2960.method_60655(MinoTorMod.MOD_ID, "hud");
	private static final int OUTLINE_COLOR = 0xFF000000;

	private CooldownTextRenderer() {
	}

	public static void render(class_332 context, class_1799 stack, int x, int y) {
		MinoTorConfig config = MinoTorConfig.get();
		if (!config.enabled || stack.method_7960()) {
			return;
		}

		class_310 client = class_310.method_1551();
		// Text is skipped when there is no player or text renderer, or when the current screen is
		// not one the config allows.
		if (client.field_1724 == null || client.field_1772 == null || !isShownOnCurrentScreen(client, config)) {
			return;
		}

		class_1796 cooldownManager = client.field_1724.method_7357();
		// Cooldowns are keyed by the stack's group id, so items sharing a group show the same
		// number.
		class_2960 groupId = cooldownManager.method_62836(stack);
		ItemCooldownManagerAccessor cooldowns = (ItemCooldownManagerAccessor) cooldownManager;
		Map<class_2960, Object> entries = cooldowns.minotor$getEntries();
		Object rawEntry = entries.get(groupId);
		if (rawEntry == null) {
			return;
		}

		ItemCooldownEntryAccessor entry = (ItemCooldownEntryAccessor) rawEntry;
		int startTick = entry.minotor$getStartTick();
		int endTick = entry.minotor$getEndTick();
		int currentTick = cooldowns.minotor$getTick();
		int totalTicks = endTick - startTick;
		int remainingTicks = endTick - currentTick;
		// For example, start 100, end 200 and current tick 150 give a total of 100 and 50
		// remaining; an entry that has ended or has no length draws nothing.
		if (totalTicks <= 0 || remainingTicks <= 0) {
			return;
		}

		// Ticks are divided by 20 and rounded, so 30 remaining ticks show as 2 and 9 show as 0.
		int seconds = Math.max(0, Math.round(remainingTicks / 20.0F));
		float remainingRatio = class_3532.method_15363((float) remainingTicks / totalTicks, 0.0F, 1.0F);
		// With 25 of 100 ticks left, the completed ratio is 0.75, so the color is three quarters
		// of the way from maxColor to minColor.
		int textColor = getCooldownColor(1.0F - remainingRatio);
		drawReadableText(context, client.field_1772, Integer.toString(seconds), x + config.offsetX, y + config.offsetY, textColor, config);
	}

	/**
	 * With no screen open the hotbar setting decides; with a screen open, only class_465 screens
	 * can show text, and only if showInInventory is set.
	 */
	private static boolean isShownOnCurrentScreen(class_310 client, MinoTorConfig config) {
		if (client.field_1755 == null) {
			return config.showInHotbar;
		}
		return client.field_1755 instanceof class_465 && config.showInInventory;
	}

	public static void drawReadableText(class_332 context, class_327 textRenderer, String text, int x, int y, int color, MinoTorConfig config) {
		Matrix3x2fStack matrices = context.method_51448();
		float scale = (float) config.textScale;
		class_2561 renderText = hudText(text);

		matrices.pushMatrix();
		// Translating before scaling keeps x and y in unscaled screen space while the text,
		// background and outline below all scale around that point.
		matrices.translate(x, y);
		matrices.scale(scale, scale);

		int textWidth = textRenderer.method_27525(renderText);
		int textHeight = textRenderer.field_2000;
		if (config.drawBackground) {
			int alpha = class_3532.method_15340(config.backgroundOpacity, 0, 255);
			// The RGB bits stay zero, so the background is black with the configured alpha; a
			// value of 300 is clamped to 255.
			int backgroundColor = alpha << 24;
			// The box reaches one pixel past the text on each side, matching the one-pixel outline
			// offsets.
			context.method_25294(-1, -1, textWidth + 1, textHeight + 1, backgroundColor);
		}

		if (config.drawOutline) {
			// Four black copies offset one pixel left, right, up and down form the outline before
			// the colored text is drawn on top.
			context.method_51439(textRenderer, renderText, -1, 0, OUTLINE_COLOR, false);
			context.method_51439(textRenderer, renderText, 1, 0, OUTLINE_COLOR, false);
			context.method_51439(textRenderer, renderText, 0, -1, OUTLINE_COLOR, false);
			context.method_51439(textRenderer, renderText, 0, 1, OUTLINE_COLOR, false);
		}

		context.method_51439(textRenderer, renderText, 0, 0, color, config.drawShadow);
		// Popping restores the matrix pushed above, so the translate and scale do not leak into
		// later drawing.
		matrices.popMatrix();
	}

	public static int getCooldownColor(float completedRatio) {
		MinoTorConfig config = MinoTorConfig.get();
		return lerpColor(config.maxColor, config.minColor, completedRatio);
	}

	/**
	 * Blends two ARGB colors one channel at a time; t is clamped to 0..1, so 0 returns from and 1
	 * returns to.
	 */
	private static int lerpColor(int from, int to, float t) {
		float clampedT = class_3532.method_15363(t, 0.0f, 1.0f);
		// Unsigned shifts keep alpha values of 0x80 and above from carrying the sign bit into the
		// channel.
		int fromA = from >>> 24 & 0xFF;
		int fromR = from >>> 16 & 0xFF;
		int fromG = from >>> 8 & 0xFF;
		int fromB = from & 0xFF;
		int toA = to >>> 24 & 0xFF;
		int toR = to >>> 16 & 0xFF;
		int toG = to >>> 8 & 0xFF;
		int toB = to & 0xFF;
		int a = Math.round(class_3532.method_48781(clampedT, fromA, toA));
		int r = Math.round(class_3532.method_48781(clampedT, fromR, toR));
		int g = Math.round(class_3532.method_48781(clampedT, fromG, toG));
		int b = Math.round(class_3532.method_48781(clampedT, fromB, toB));
		return a << 24 | r << 16 | g << 8 | b;
	}

	private static class_5250 hudText(String text) {
		return class_2561.method_43470(text)
				.method_27694(style -> style.method_27704(new class_11719.class_11721(HUD_FONT)));
	}
}
