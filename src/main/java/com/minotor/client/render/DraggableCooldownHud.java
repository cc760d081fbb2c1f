/*
 * Draws two cooldown panels: one from FixedCooldownTracker's tracked items and one from the local
 * player's item cooldown entries. Each panel can be moved and rescaled with the mouse while a
 * class_408 screen is open. Each render pass measures a panel's unscaled size, stores it in the
 * last* fields and clamps the saved position, so hit tests, resizing and clamping all use the
 * latest measurement. onMouseClick picks a panel and a mode, tickDrag applies movement or scaling
 * each frame while the button is held, and cancelDrag ends the drag and saves MinoTorConfig.
 * Position and scale live in MinoTorConfig fields, read and written through per-kind helpers.
 */
package com.minotor.client.render;

import com.minotor.MinoTorMod;
import com.minotor.client.config.MinoTorConfig;
import com.minotor.client.mixin.ItemCooldownEntryAccessor;
import com.minotor.client.mixin.ItemCooldownManagerAccessor;
import com.minotor.client.tracker.FixedCooldownTracker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_11719;
import net.minecraft.class_1661;
import net.minecraft.class_1796;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_408;
import net.minecraft.class_5250;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;

/**
 * Клиентская отрисовка двух скрываемых HUD-панелей и их перетаскивание мышью.
 *
 * <p>Ключевой принцип координат: панель рисуется в локальных координатах вокруг своего
 * левого верхнего угла (0,0), а затем переносится/масштабируется через матричный стек
 * {@code context.method_51448()}.
 */
@Environment(EnvType.CLIENT)
public final class DraggableCooldownHud {
	/**
	 * Шрифт, принудительно используемый всеми элементами HUD.
	 *
	 * <p>Весь текст HUD идёт через {@link #hudText(String)}.
	 */
	private static final class_2960 HUD_FONT = class_2960.method_60655(MinoTorMod.MOD_ID, "hud");
	/** Иконка заголовка из нашей GUI-текстуры. */
	private static final class_2960 HEADER_ICON = class_2960.method_60655(
			MinoTorMod.MOD_ID,
			"textures/gui/container_cooldowns.png"
	);

	/**
	 * Layout sizes are in the panel's local, unscaled pixels; the matrix scale applied in render
	 * turns them into screen pixels.
	 */
	private static final int PADDING = 5;
	private static final int ICON_SIZE = 8;
	private static final int ROW_HEIGHT = 14;
	private static final int HEADER_HEIGHT = 17;
	private static final int HEADER_ICON_SIZE = 8;
	private static final int TEXT_GAP = 8;
	private static final int TIME_GAP = 12;
	private static final int MIN_WIDTH = 92;
	/**
	 * Equals 28, and serves as the starting height and as the lower bound for the cursor distance
	 * in resizeHud.
	 */
	private static final int EMPTY_HEIGHT = HEADER_HEIGHT + 11;
	private static final int HANDLE_SIZE = 7;

	private static final int OUTLINE_COLOR = 0xCC4A4D55;
	private static final int INNER_OUTLINE_COLOR = 0x662F333B;
	private static final int HEADER_TOP = 0xE1252730;
	private static final int HEADER_BOTTOM = 0xE11E2410;
	private static final int BODY_TOP = 0xD723252D;
	private static final int BODY_BOTTOM = 0xD7191B22;
	private static final int ROW_BACKGROUND = 0x10000000;
	private static final int SEPARATOR_COLOR = 0x38FFFFFF;
	private static final int CHAT_BORDER_COLOR = 0xAAFFFFFF;
	private static final int HANDLE_COLOR = 0xCCFFFFFF;
	private static final int WHITE = 0xFFFFFFFF;
	private static final int WARNING_ORANGE = 0xFFFFAA00;
	private static final int DANGER_RED = 0xFFFF5555;

	/**
	 * Drag state shared by onMouseClick (starts it), tickDrag (applies it) and cancelDrag (clears
	 * it); NONE means no drag is in progress.
	 */
	private static HudKind dragHud = HudKind.NONE;
	private static boolean resizing;
	/**
	 * Cursor offset from the panel's top-left corner at click time, so the panel keeps its grip
	 * point instead of jumping its corner to the cursor.
	 */
	private static double dragOffsetX;
	private static double dragOffsetY;
	/**
	 * Unscaled sizes from the last render of each panel. A panel hidden by an early return keeps
	 * its previous size, and before any render the sizes are MIN_WIDTH by EMPTY_HEIGHT.
	 */
	private static int lastEnemyWidth = MIN_WIDTH;
	private static int lastEnemyHeight = EMPTY_HEIGHT;
	private static int lastMyWidth = MIN_WIDTH;
	private static int lastMyHeight = EMPTY_HEIGHT;

	private DraggableCooldownHud() {
	}

	/** Рисует обе HUD-панели, если они включены и мир реально доступен. */
	public static void render(class_332 context) {
		class_310 client = class_310.method_1551();
		// Nothing is drawn when field_1724 is null or field_1690.field_1842 is set;
		// collectMyCooldowns relies on field_1724 being non-null.
		if (client.field_1724 == null || client.field_1690.field_1842) {
			return;
		}

		MinoTorConfig config = MinoTorConfig.get();
		// With a class_408 screen open, empty panels stay visible and get the outer border and
		// resize handle, so they can still be grabbed.
		boolean chatOpen = client.field_1755 instanceof class_408;
		if (config.opponentHudEnabled) {
			renderEnemyHud(context, client, config, chatOpen);
		}
		if (config.myHudEnabled) {
			renderMyHud(context, client, config, chatOpen);
		}
	}

	/** Тикает перетаскивание, пока кнопка удерживается. */
	public static void tickDrag(double mouseX, double mouseY, boolean leftMouseDown) {
		MinoTorConfig config = MinoTorConfig.get();
		// With both panels disabled, any drag in progress is dropped (and saved) instead of
		// editing a hidden panel.
		if (!config.opponentHudEnabled && !config.myHudEnabled) {
			cancelDrag();
			return;
		}

		if (leftMouseDown && dragHud != HudKind.NONE) {
			if (resizing) {
				resizeHud(config, mouseX, mouseY);
			} else {
				// The stored offset is subtracted before rounding: cursor 120.4 with offset 20.0
				// gives x = 100.
				setHudPosition(config, dragHud, (int) Math.round(mouseX - dragOffsetX), (int) Math.round(mouseY - dragOffsetY));
			}
			// Clamping after every step keeps the panel fully on screen even when the cursor
			// leaves it or a resize makes it larger.
			clampToScreen(class_310.method_1551(), config, dragHud);
			return;
		}

		// The button was released, so the drag ends here and cancelDrag writes the config once,
		// not on every tick.
		if (dragHud != HudKind.NONE) {
			cancelDrag();
		}
	}

	/**
	 * Saves only when a drag was active, so repeated calls without a drag do no file writes.
	 */
	public static void cancelDrag() {
		if (dragHud != HudKind.NONE) {
			dragHud = HudKind.NONE;
			resizing = false;
			MinoTorConfig.save();
		}
	}

	/**
	 * Обрабатывает ЛКМ в чате: правый нижний угол HUD меняет размер, тело перемещает панель.
	 *
	 * @return true, если клик попал в одну из наших панелей.
	 */
	public static boolean onMouseClick(double mouseX, double mouseY, int button) {
		class_310 client = class_310.method_1551();
		// Non-left buttons and clicks without a class_408 screen return false so the caller can
		// handle them normally.
		if (button != GLFW.GLFW_MOUSE_BUTTON_LEFT || !(client.field_1755 instanceof class_408)) {
			return false;
		}

		MinoTorConfig config = MinoTorConfig.get();
		// The handle test runs first because the handle lies inside the panel body; the other
		// order would turn every handle click into a move.
		HudKind target = pickHud(mouseX, mouseY, config, true);
		if (target != HudKind.NONE) {
			dragHud = target;
			resizing = true;
			return true;
		}

		target = pickHud(mouseX, mouseY, config, false);
		if (target != HudKind.NONE) {
			dragHud = target;
			resizing = false;
			// Offsets are taken in screen coordinates, matching how tickDrag subtracts them from
			// the raw mouse position.
			dragOffsetX = mouseX - hudX(config, target);
			dragOffsetY = mouseY - hudY(config, target);
			return true;
		}

		return false;
	}

	/** Колёсико в чате меняет масштаб панели под курсором. */
	public static boolean onMouseScroll(double mouseX, double mouseY, double verticalAmount) {
		class_310 client = class_310.method_1551();
		if (!(client.field_1755 instanceof class_408) || verticalAmount == 0) {
			return false;
		}

		MinoTorConfig config = MinoTorConfig.get();
		HudKind target = pickHud(mouseX, mouseY, config, false);
		if (target == HudKind.NONE) {
			return false;
		}

		// Only the sign of the vertical amount is used; a scroll without one is left to the chat.
		// Each notch changes the scale by exactly 0.10, within the range 0.5 to 3.0.
		double direction = verticalAmount > 0 ? 1.0 : -1.0;
		// Example: scale 1.0 and one notch up gives 1.1, one notch down gives 0.9; at the upper
		// bound further notches leave it unchanged.
		setHudScale(config, target, class_3532.method_15350(hudScale(config, target) + direction * 0.10, MinoTorConfig.MIN_OPPONENT_HUD_SCALE, MinoTorConfig.MAX_OPPONENT_HUD_SCALE));
		// A larger scale can push the panel past the screen edge, so the position is clamped again
		// with the new scale.
		clampToScreen(client, config, target);
		// Scrolling has no release event like a drag, so the change is saved at once.
		MinoTorConfig.save();
		return true;
	}

	private static void renderEnemyHud(class_332 context, class_310 client, MinoTorConfig config, boolean chatOpen) {
		List<EnemyEntry> active = new ArrayList<>();
		// Collects each tracked item whose remaining value is above zero, then sorts by lowercase
		// display name so the row order stays stable.
		for (FixedCooldownTracker.TrackedItem item : FixedCooldownTracker.TrackedItem.values()) {
			int remaining = FixedCooldownTracker.getRemaining(item);
			if (remaining > 0) {
				active.add(new EnemyEntry(item, remaining));
			}
		}
		active.sort(Comparator.comparing(entry -> entry.name().toLowerCase(Locale.ROOT)));

		// With a target present, the panel stays visible with only its header even when no item is
		// cooling down.
		if (active.isEmpty() && !chatOpen && !FixedCooldownTracker.hasTarget()) {
			return;
		}

		String title = headerText();
		Measurement measurement = measure(client.field_1772, title, active);
		lastEnemyWidth = measurement.width();
		lastEnemyHeight = measurement.height();
		// Measurement is stored before clamping so clampToScreen uses this frame's size.
		clampToScreen(client, config, HudKind.ENEMY);

		Matrix3x2fStack matrices = context.method_51448();
		matrices.pushMatrix();
		// Translating before scaling puts local (0,0) at the saved screen position and scales the
		// panel around its top-left corner.
		matrices.translate(config.opponentHudX, config.opponentHudY);
		matrices.scale((float) config.opponentHudScale, (float) config.opponentHudScale);
		drawPanel(context, client.field_1772, title, active, chatOpen, measurement);
		matrices.popMatrix();
	}

	private static void renderMyHud(class_332 context, class_310 client, MinoTorConfig config, boolean chatOpen) {
		List<MyEntry> active = collectMyCooldowns(client);
		// Hidden when nothing is cooling down unless a class_408 screen is open.
		if (active.isEmpty() && !chatOpen) {
			return;
		}

		String title = class_2561.method_43471("minotor.hud.my").getString();
		Measurement measurement = measure(client.field_1772, title, active);
		lastMyWidth = measurement.width();
		lastMyHeight = measurement.height();
		clampToScreen(client, config, HudKind.MY);

		Matrix3x2fStack matrices = context.method_51448();
		matrices.pushMatrix();
		matrices.translate(config.myHudX, config.myHudY);
		matrices.scale((float) config.myHudScale, (float) config.myHudScale);
		drawPanel(context, client.field_1772, title, active, chatOpen, measurement);
		matrices.popMatrix();
	}

	private static List<MyEntry> collectMyCooldowns(class_310 client) {
		class_1796 cooldownManager = client.field_1724.method_7357();
		// Raw cooldown entries and the current tick come through the mixin accessors; each entry's
		// end tick minus that tick is its remaining time.
		Map<class_2960, Object> rawEntries = ((ItemCooldownManagerAccessor) cooldownManager).minotor$getEntries();
		int currentTick = ((ItemCooldownManagerAccessor) cooldownManager).minotor$getTick();
		Map<class_2960, MyEntry> active = new LinkedHashMap<>();

		for (Map.Entry<class_2960, Object> raw : rawEntries.entrySet()) {
			ItemCooldownEntryAccessor entry = (ItemCooldownEntryAccessor) raw.getValue();
			int remainingTicks = entry.minotor$getEndTick() - currentTick;
			if (remainingTicks <= 0) {
				continue;
			}

			class_1799 stack = findStackForGroup(client, cooldownManager, raw.getKey());
			// When the found stack reports method_7960, the label comes from the group id through
			// friendlyGroupName.
			String name = stack.method_7960() ? friendlyGroupName(raw.getKey()) : stack.method_7964().getString();
			// Rounded up and never below 1: 25 remaining gives ceil(1.25) = 2, and 1 gives 1.
			int remaining = Math.max(1, (int) Math.ceil(remainingTicks / 20.0));
			active.put(raw.getKey(), new MyEntry(stack.method_7972(), name, remaining));
		}

		List<MyEntry> result = new ArrayList<>(active.values());
		result.sort(Comparator.comparing(entry -> entry.name().toLowerCase(Locale.ROOT)));
		return result;
	}

	/**
	 * Looks for a stack whose cooldown group equals the given one: inventory slots in order, then
	 * the main hand, then the off hand. The first match wins, and field_8037 is returned when none
	 * matches.
	 */
	private static class_1799 findStackForGroup(class_310 client, class_1796 cooldownManager, class_2960 group) {
		class_1661 inventory = client.field_1724.method_31548();
		for (int slot = 0; slot < inventory.method_5439(); slot++) {
			class_1799 stack = inventory.method_5438(slot);
			if (!stack.method_7960() && cooldownManager.method_62836(stack).equals(group)) {
				return stack;
			}
		}

		class_1799 mainHand = client.field_1724.method_6047();
		if (!mainHand.method_7960() && cooldownManager.method_62836(mainHand).equals(group)) {
			return mainHand;
		}

		class_1799 offHand = client.field_1724.method_6079();
		if (!offHand.method_7960() && cooldownManager.method_62836(offHand).equals(group)) {
			return offHand;
		}

		return class_1799.field_8037;
	}

	private static Measurement measure(class_327 textRenderer, String title, List<? extends HudEntry> active) {
		// Header width is the padding, the icon size and the title width; width later adds 10 to
		// this.
		int headerWidth = PADDING + ICON_SIZE + textRenderer.method_27525(hudText(title));
		int maxNameWidth = 0;
		int maxTimeWidth = 0;
		for (HudEntry entry : active) {
			maxNameWidth = Math.max(maxNameWidth, textRenderer.method_27525(hudText(entry.name())));
			maxTimeWidth = Math.max(maxTimeWidth, textRenderer.method_27525(hudText(entry.time())));
		}

		// Row width is the left padding, the icon, a 9-pixel text offset, padding, the widest
		// name, TIME_GAP and the widest time. Example: name 40 and time 10 give 5+8+9+5+40+12+10 =
		// 89, which MIN_WIDTH raises to 92.
		int rowWidth = PADDING + ICON_SIZE + 9 + PADDING + maxNameWidth + TIME_GAP + maxTimeWidth;
		int width = Math.max(MIN_WIDTH, Math.max(headerWidth + 10, rowWidth));
		// Header, top and bottom padding and one ROW_HEIGHT per entry: two entries give 17+5+28+5
		// = 55, none gives 27.
		int height = HEADER_HEIGHT + PADDING + active.size() * ROW_HEIGHT + PADDING;
		return new Measurement(width, height);
	}

	private static void drawPanel(
			class_332 context,
			class_327 textRenderer,
			String title,
			List<? extends HudEntry> active,
			boolean chatOpen,
			Measurement measurement
	) {
		int width = measurement.width();
		int height = measurement.height();
		if (chatOpen) {
			// The border is drawn one pixel outside the panel on each side, which is why its size
			// is width + 2 by height + 2.
			drawBorder(context, -1, -1, width + 2, height + 2, CHAT_BORDER_COLOR);
		}

		drawPanelBackground(context, width, height);
		drawHeader(context, textRenderer, width, title);

		if (!active.isEmpty()) {
			// The separator under the header is drawn only when there are rows below it.
			context.method_25294(PADDING, HEADER_HEIGHT, width - PADDING, HEADER_HEIGHT + 1, SEPARATOR_COLOR);
		}

		int y = HEADER_HEIGHT + PADDING;
		for (HudEntry entry : active) {
			// Row background is inset by one pixel at top and bottom, leaving a gap between
			// consecutive rows.
			context.method_25294(PADDING, y + 1, width - PADDING, y + ROW_HEIGHT - 1, ROW_BACKGROUND);
			drawScaledItem(context, entry.iconStack(), PADDING, y + 3);
			// A one-pixel vertical divider sits between the icon column and the name text.
			context.method_25294(PADDING + ICON_SIZE + 4, y + 2, PADDING + ICON_SIZE + 5, y + ROW_HEIGHT - 2, SEPARATOR_COLOR);

			int textY = y + 2;
			context.method_51439(textRenderer, hudText(entry.name()), PADDING + ICON_SIZE + 9, textY, WHITE, false);

			class_2561 time = hudText(entry.time());
			// Times are right-aligned against the inner padding, so differing widths such as "5"
			// and "1:05" end at the same edge.
			int timeX = width - PADDING - textRenderer.method_27525(time);
			context.method_51439(textRenderer, time, timeX, textY, timerColor(entry.remaining()), false);
			y += ROW_HEIGHT;
		}

		if (chatOpen) {
			// The handle is an L of two one-pixel lines in the bottom-right corner, each
			// HANDLE_SIZE pixels long, drawn only with the chat border.
			int left = width - HANDLE_SIZE - 3;
			int top = height - HANDLE_SIZE - 3;
			context.method_25294(left, height - 4, width - 3, height - 3, HANDLE_COLOR);
			context.method_25294(width - 4, top, width - 3, height - 3, HANDLE_COLOR);
		}
	}

	private static void drawPanelBackground(class_332 context, int width, int height) {
		// The outline fill covers the whole panel, and the later fills start one pixel inside it,
		// so a one-pixel outline stays visible.
		context.method_25294(0, 0, width, height, OUTLINE_COLOR);
		// The header fill runs from y = 1 to HEADER_HEIGHT and the body fill from HEADER_HEIGHT to
		// height - 1, so they meet without overlap.
		context.method_25296(1, 1, width - 1, HEADER_HEIGHT, HEADER_TOP, HEADER_BOTTOM);
		context.method_25296(1, HEADER_HEIGHT, width - 1, height - 1, BODY_TOP, BODY_BOTTOM);
		drawBorder(context, 1, 1, width - 2, height - 2, INNER_OUTLINE_COLOR);
	}

	private static void drawHeader(class_332 context, class_327 textRenderer, int width, String title) {
		class_2561 titleText = hudText(title);
		// Integer division centers both in the header: (17 - 8) / 2 = 4 for the icon and (17 - 6)
		// / 2 = 5 for the text.
		int iconY = (HEADER_HEIGHT - HEADER_ICON_SIZE) / 2;
		int textY = (HEADER_HEIGHT - 6) / 2;
		context.method_51439(textRenderer, titleText, PADDING, textY, WHITE, false);
		// The header icon is right-aligned, drawn at its full texture size of 8 by 8.
		context.method_25290(class_10799.field_56883, HEADER_ICON, width - PADDING - HEADER_ICON_SIZE, iconY, 0.0F,
				0.0F, HEADER_ICON_SIZE, HEADER_ICON_SIZE, HEADER_ICON_SIZE, HEADER_ICON_SIZE);
	}

	/**
	 * Draws the item at half size with its corner at (x, y); empty stacks are skipped.
	 */
	private static void drawScaledItem(class_332 context, class_1799 stack, int x, int y) {
		if (stack.method_7960()) {
			return;
		}

		Matrix3x2fStack matrices = context.method_51448();
		matrices.pushMatrix();
		matrices.translate(x, y);
		matrices.scale(0.5f, 0.5f);
		context.method_51427(stack, 0, 0);
		matrices.popMatrix();
	}

	private static String headerText() {
		// Without a target the header shows the translated minotor.hud.no_target text instead of a
		// name.
		if (!FixedCooldownTracker.hasTarget()) {
			return class_2561.method_43471("minotor.hud.no_target").getString();
		}
		return FixedCooldownTracker.getTargetName();
	}

	private static int timerColor(int remaining) {
		// Above 60 is white, 15 through 60 is orange, below 15 is red: 61 is white, 60 and 15 are
		// orange, 14 is red.
		if (remaining > 60) {
			return WHITE;
		}
		if (remaining >= 15) {
			return WARNING_ORANGE;
		}
		return DANGER_RED;
	}

	/**
	 * MY is tested before ENEMY, so where both panels overlap the MY panel takes the click or
	 * scroll. A disabled panel is never picked.
	 */
	private static HudKind pickHud(double mouseX, double mouseY, MinoTorConfig config, boolean handleOnly) {
		if (config.myHudEnabled && (handleOnly ? isOverResizeHandle(mouseX, mouseY, config, HudKind.MY) : isInsideHud(mouseX, mouseY, config, HudKind.MY))) {
			return HudKind.MY;
		}
		if (config.opponentHudEnabled && (handleOnly ? isOverResizeHandle(mouseX, mouseY, config, HudKind.ENEMY) : isInsideHud(mouseX, mouseY, config, HudKind.ENEMY))) {
			return HudKind.ENEMY;
		}
		return HudKind.NONE;
	}

	private static boolean isInsideHud(double mouseX, double mouseY, MinoTorConfig config, HudKind kind) {
		// Hit tests use the last measured size times the current scale, in screen pixels, with
		// inclusive edges.
		double width = baseWidth(kind) * hudScale(config, kind);
		double height = baseHeight(kind) * hudScale(config, kind);
		return mouseX >= hudX(config, kind)
				&& mouseX <= hudX(config, kind) + width
				&& mouseY >= hudY(config, kind)
				&& mouseY <= hudY(config, kind) + height;
	}

	private static boolean isOverResizeHandle(double mouseX, double mouseY, MinoTorConfig config, HudKind kind) {
		double width = baseWidth(kind) * hudScale(config, kind);
		double height = baseHeight(kind) * hudScale(config, kind);
		// The hit area never shrinks below HANDLE_SIZE screen pixels: at scale 0.5 it stays 7, and
		// at scale 2.0 it grows to 14.
		double handleSize = Math.max(HANDLE_SIZE, HANDLE_SIZE * hudScale(config, kind));
		return mouseX >= hudX(config, kind) + width - handleSize
				&& mouseX <= hudX(config, kind) + width
				&& mouseY >= hudY(config, kind) + height - handleSize
				&& mouseY <= hudY(config, kind) + height;
	}

	private static void resizeHud(MinoTorConfig config, double mouseX, double mouseY) {
		// The new scale is the cursor distance from the panel corner over the unscaled size, with
		// each distance floored at MIN_WIDTH or EMPTY_HEIGHT. Example: width 100, height 56,
		// cursor 150 right and 20 down gives max(1.5, 28/56 = 0.5) = 1.5.
		double widthScale = Math.max(MIN_WIDTH, mouseX - hudX(config, dragHud)) / Math.max(1.0, baseWidth(dragHud));
		double heightScale = Math.max(EMPTY_HEIGHT, mouseY - hudY(config, dragHud)) / Math.max(1.0, baseHeight(dragHud));
		setHudScale(config, dragHud, class_3532.method_15350(Math.max(widthScale, heightScale), MinoTorConfig.MIN_OPPONENT_HUD_SCALE, MinoTorConfig.MAX_OPPONENT_HUD_SCALE));
	}

	private static void clampToScreen(class_310 client, MinoTorConfig config, HudKind kind) {
		// Skipped when method_22683() returns null or the kind is NONE.
		if (client.method_22683() == null || kind == HudKind.NONE) {
			return;
		}
		// Example: a width of 400 from method_4486, base width 100 and scale 1.5 give maxX = 250.
		// When the panel is wider than the screen, maxX is 0 and the panel is pinned to the left
		// edge.
		int maxX = (int) Math.max(0, client.method_22683().method_4486() - baseWidth(kind) * hudScale(config, kind));
		int maxY = (int) Math.max(0, client.method_22683().method_4502() - baseHeight(kind) * hudScale(config, kind));
		setHudPosition(config, kind, class_3532.method_15340(hudX(config, kind), 0, maxX), class_3532.method_15340(hudY(config, kind), 0, maxY));
	}

	private static int hudX(MinoTorConfig config, HudKind kind) {
		return kind == HudKind.MY ? config.myHudX : config.opponentHudX;
	}

	private static int hudY(MinoTorConfig config, HudKind kind) {
		return kind == HudKind.MY ? config.myHudY : config.opponentHudY;
	}

	private static double hudScale(MinoTorConfig config, HudKind kind) {
		return kind == HudKind.MY ? config.myHudScale : config.opponentHudScale;
	}

	private static int baseWidth(HudKind kind) {
		return kind == HudKind.MY ? lastMyWidth : lastEnemyWidth;
	}

	private static int baseHeight(HudKind kind) {
		return kind == HudKind.MY ? lastMyHeight : lastEnemyHeight;
	}

	private static void setHudPosition(MinoTorConfig config, HudKind kind, int x, int y) {
		if (kind == HudKind.MY) {
			config.myHudX = x;
			config.myHudY = y;
		} else if (kind == HudKind.ENEMY) {
			config.opponentHudX = x;
			config.opponentHudY = y;
		}
	}

	private static void setHudScale(MinoTorConfig config, HudKind kind, double scale) {
		if (kind == HudKind.MY) {
			config.myHudScale = scale;
		} else if (kind == HudKind.ENEMY) {
			config.opponentHudScale = scale;
		}
	}

	private static String formatTime(int remaining) {
		int minutes = remaining / 60;
		int seconds = remaining % 60;
		// Below one minute only seconds are shown: 45 gives "45", 125 gives "2:05".
		return minutes > 0 ? String.format(Locale.ROOT, "%d:%02d", minutes, seconds) : Integer.toString(seconds);
	}

	/**
	 * Builds a label from the id path: underscores become spaces and the first character is
	 * uppercased, so "ender_pearl" gives "Ender pearl". An empty path falls back to the full id
	 * string.
	 */
	private static String friendlyGroupName(class_2960 group) {
		String path = group.method_12832().replace('_', ' ');
		if (path.isEmpty()) {
			return group.toString();
		}
		return path.substring(0, 1).toUpperCase(Locale.ROOT) + path.substring(1);
	}

	/** Строит текст HUD (имена items, заголовки, таймеры) с принудительным мод-шрифтом. */
	private static class_5250 hudText(String text) {
		return class_2561.method_43470(text).method_27694(style -> style.method_27704(new class_11719.class_11721(HUD_FONT)));
	}

	/**
	 * Draws four one-pixel edges inside the box of the given outer size; the side edges skip the
	 * corner pixels already covered by the top and bottom edges.
	 */
	private static void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
		context.method_25294(x, y, x + width, y + 1, color);
		context.method_25294(x, y + height - 1, x + width, y + height, color);
		context.method_25294(x, y + 1, x + 1, y + height - 1, color);
		context.method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
	}

	@Environment(EnvType.CLIENT)
	private enum HudKind {NONE, MY, ENEMY}

	@Environment(EnvType.CLIENT)
	private interface HudEntry {
		String name();

		String time();

		int remaining();

		class_1799 iconStack();
	}

	@Environment(EnvType.CLIENT)
	private record EnemyEntry(FixedCooldownTracker.TrackedItem item, int remaining) implements HudEntry {
		@Override
		public String name() {
			return class_2561.method_43471(item.translationKey()).getString();
		}

		@Override
		public String time() {
			return formatTime(remaining);
		}

		@Override
		public class_1799 iconStack() {
			return item.iconStack();
		}
	}

	@Environment(EnvType.CLIENT)
	private record MyEntry(class_1799 iconStack, String name, int remaining) implements HudEntry {
		@Override
		public String time() {
			return formatTime(remaining);
		}
	}

	@Environment(EnvType.CLIENT)
	private record Measurement(int width, int height) {
	}
}
