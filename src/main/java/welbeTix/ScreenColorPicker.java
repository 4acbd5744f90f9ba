/*
 * Reads screen pixel colours and cursor positions, sends simulated clicks and key events for
 * colour picking, and parses colour-state messages of the form "$command=…$detail=…" whose detail
 * is JSON. Pixel reads use Win32 GetPixel under a temporarily switched thread DPI context, or a
 * native reader with a Robot fallback. Incoming messages pass through extractCommand, then
 * extractDetail, then parseColor and the index helpers. The results go into the
 * ColorPickSocketClient and ColorState singletons and into the object returned by
 * O0o003131C2E1.o0o003131C03B(). Flags on O0o003131B794 choose the platform branches, and the
 * class holds no mutable state of its own.
 */
package welbeTix;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinUser;
import com.tourbox.model.csp.ColorInfo;
import com.tourbox.model.jna.GDI32Lib;
import com.tourbox.model.jna.GuideUser32;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.HashMap;
import java.util.Map;

import javafx.event.ActionEvent;
import javafx.stage.Stage;

import o0o003130F57A.O0o003130F57B;

import o0o003131E260.O0o0031317CA6;

import o0o003131E297.EmptyMarker;

import garvaTec.O0o003131C975;
import garvaTec.ColorPickSocketClient;
import garvaTec.ColorState;

import o0o003131E2B3.O0o0031316A20;
import o0o003131E2B3.O0o0031319213;
import o0o003131E2B3.O0o00313192D5;
import o0o003131E2B3.O0o003131A4D3;

import o0o003131E2B9.O0o003131ACEB;

import brisaRia.O0o003131AE35;

import zalreDor.BuiltinIds;

import evveFen.O0o0031319C52;
import evveFen.CSPColorPickConfig;
import evveFen.O0o003131B794;

import o0o003131E2D0.O0o003131DF9C;

import taldaBex.O0o00313157A1;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.internal.DPIUtil;
import org.eclipse.swt.internal.cocoa.NSArray;
import org.eclipse.swt.internal.cocoa.NSEvent;
import org.eclipse.swt.internal.cocoa.NSPoint;
import org.eclipse.swt.internal.cocoa.NSRect;
import org.eclipse.swt.internal.cocoa.NSScreen;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.POINT;

/**
 * 屏幕拾色
 */
public final class ScreenColorPicker {

	/**
	 * Returned when p is null, and when the native read fails and no Robot is available.
	 */
	public static final String DEFAULT_COLOR_HEX = "#ff0000";

	private static final Logger LOGGER = LogManager.getLogger(ScreenColorPicker.class);

	/**
	 * Set as the thread DPI awareness context only for the duration of the GetPixel read; the
	 * previous context is restored afterwards.
	 */
	private static final long DPI_AWARENESS_CONTEXT = -4L;

	/**
	 * 拾取色号
	 */
	public static String pickColorHex(Point p, boolean force32BitRGB) {
		if (p == null) {
			return DEFAULT_COLOR_HEX;
		}
		// In this branch p is only checked for null; the pixel is read at the current cursor
		// position from GetCursorPos.
		if (force32BitRGB) {
			int osType = User32.INSTANCE.GetSystemMetrics(WinUser.SM_CMONITORS);
			// 临时切换线程 DPI 感知
			long old = 0;
			// The restore step uses this same test, so the context is restored only when it was
			// switched; otherwise old stays 0 and is never used.
			if (O0o003130F57B.o0o003130F599(osType, 1)) {
				old = GuideUser32.INSTANCE.GetThreadDpiAwarenessContext();
				long set = GuideUser32.INSTANCE.SetThreadDpiAwarenessContext(DPI_AWARENESS_CONTEXT);
				LOGGER.debug("SetThreadDpiAwarenessContext " + set);
			}

			WinDef.POINT point = new WinDef.POINT();
			// 获取鼠标在屏幕上的坐标
			User32.INSTANCE.GetCursorPos(point);

			// The screen DC is taken with handle 0 and released immediately after the single pixel
			// read, before the DPI context is restored.
			long screenDC = GuideUser32.INSTANCE.GetDC(0L);
			int color = GDI32Lib.INSTANCE.GetPixel(screenDC, point.x, point.y);
			GuideUser32.INSTANCE.ReleaseDC(0L, screenDC);

			// 恢复线程 DPI 感知
			if (O0o003130F57B.o0o003130F599(osType, 1)) {
				GuideUser32.INSTANCE.SetThreadDpiAwarenessContext(old);
			}

			// GetPixel returns a COLORREF laid out as 0x00BBGGRR, so red is the low byte, the
			// reverse of the native branch below.
			int r = color & 0xff;
			int g = color >> 8 & 0xff;
			int b = color >> 16 & 0xff;
			java.awt.Color color3 = new java.awt.Color(r, g, b);
			return String.format("#%02x%02x%02x", color3.getRed(), color3.getGreen(), color3.getBlue());
		} else {
			try {
				// The packed value from the native reader is split with red in bits 16–23 and blue
				// in the low byte.
				int rgb = O0o003131A0CA.o0o003131A0C8(p.x, p.y);
				int r = rgb >> 16 & 0xff;
				int g = rgb >> 8 & 0xff;
				int b = rgb & 0xff;
				return String.format("#%02x%02x%02x", r, g, b);
			} catch (Throwable e) {
				// Catching Throwable also covers native link errors, not only exceptions.
				LOGGER.error("原生取色失败，回退到 Robot", e);
				Robot rb = O0o0031319213.o0o00313188A4();
				if (rb != null) {
					// The Robot samples 3 pixels left of and above p, not p itself.
					java.awt.Color co = rb.getPixelColor(p.x - 3, p.y - 3);
					return String.format("#%02x%02x%02x", co.getRed(), co.getGreen(), co.getBlue());
				} else {
					return DEFAULT_COLOR_HEX;
				}
			}
		}
	}

	/**
	 * 获取鼠标当前位置
	 *
	 * @return 鼠标当前位置，逻辑坐标
	 */
	public static Point getCursorPosition() {
		Point point = new Point(0, 0);
		if (O0o003131B794.o0o003131AC9E) {
			POINT point1 = new POINT();
			OS.GetCursorPos(point1);
			point.x = point1.x;
			point.y = point1.y;
			// The Win32 cursor position is in device pixels, so it is scaled to logical
			// coordinates.
			point = toLogicalPoint(point);
		} else {
			NSPoint nsPoint = NSEvent.mouseLocation();
			NSArray allScreens = NSScreen.screens();
			// 按照[屏幕设置中带菜单栏的屏幕]就是坐标原点的规则,菜单栏的屏幕即allScreens中的第1个屏幕
			NSScreen mainScreen = new NSScreen(allScreens.objectAtIndex(0));
			// Cocoa y grows upward from the bottom of the main screen; with a main frame height of
			// 900 and a mouse y of 100, the top-left based y is 800.
			NSRect mainFrame = mainScreen.frame();
			point.x = (int) nsPoint.x;
			// 按照[屏幕设置中带菜单栏的屏幕]就是坐标原点的规则,已转换为左上角为坐标原点的规则
			point.y = (int) (mainFrame.height - nsPoint.y);
		}
		return point;
	}

	/**
	 * Divides device coordinates by the zoom factor, e.g. zoom 150 gives a factor of 1.5, so (300,
	 * 600) becomes (200, 400) after O0o003130F57B.o0o003130F5D1.
	 */
	private static Point toLogicalPoint(Point point) {
		Point logicalPoint = new Point(0, 0);
		int deviceZoom = DPIUtil.getDeviceZoom();
		// A null point is returned as null, and at 100% zoom the same object is returned rather
		// than a copy.
		if (deviceZoom == 100 || point == null) {
			return point;
		}
		float scaleFactor;
		// Under Cairo auto-scale the factor is 1, so the coordinates pass through
		// O0o003130F57B.o0o003130F5D1 unscaled.
		if (DPIUtil.useCairoAutoScale()) {
			scaleFactor = 1;
		} else {
			scaleFactor = deviceZoom / 100f;
		}
		logicalPoint.x = O0o003130F57B.o0o003130F5D1(point.x / scaleFactor);
		logicalPoint.y = O0o003130F57B.o0o003130F5D1(point.y / scaleFactor);
		return logicalPoint;
	}

	public static boolean isColorPickingActive() {
		try {
			if (O0o003131B794.o0o003131AC9E) {
				// Only Exception is caught below, so a thrown Error propagates to the caller.
				return O0o0031319FD8.o0o0031319FD7();
			} else {
				return O0o003131A0CA.o0o003131A0C1();
			}
		} catch (Exception e) {
			LOGGER.error("isCSPColorPick check error", e);
			return false;
		}
	}

	public static void simulateClick(int xHit, int yHit, int timesNum) {
		// Defaults to pausing after each click.
		simulateClick(xHit, yHit, timesNum, true);
	}

	public static void simulateClick(int xHit, int yHit, int timesNum, boolean interval) {
		// A timesNum of zero or less sends no clicks.
		for (int i = 0; i < timesNum; i++) {
			if (O0o003131B794.o0o003131AC9D) {
				// Both calls get the same arguments; the flag O0o003131B794.o0o003131AC9D selects
				// which one is used.
				O0o0031316A20.o0o00313166FB(xHit, yHit, 1, 0xFFFF);
			} else {
				O0o0031316A20.o0o00313166ED(xHit, yHit, 1, 0xFFFF);
			}
			if (interval) {
				// The pause also follows the last click, so the method returns only after it.
				O0o003131DF9C.o0o003131DF91(2);
			}
		}
	}

	/**
	 * 触发当前标准软件的屏幕拾色快捷键，触发方式为模拟键盘按下
	 */
	public static void triggerAppShortcut() {
		// The key is read from the same object that applyShortcut writes to, so a shortcut
		// reported by listenForShortcut changes what is sent here.
		String screenShort = O0o003131C2E1.o0o003131C03B().getColorKey();
		sendAppShortcut(screenShort);
	}

	private static void sendAppShortcut(String shortcut) {
		Map<String, String> shortcutMap = new HashMap<>();
		// The shortcut is wrapped in a one-entry map under the key "en", which is the form
		// O0o0031317CA6 is constructed from.
		shortcutMap.put("en", shortcut);
		O0o0031317CA6 shortcutTriggler = new O0o0031317CA6(shortcutMap);
		// The two calls differ only in the second flag, false and then true, and are made in that
		// order.
		shortcutTriggler.o0o00313148CF(-1, false, false, false, false);
		shortcutTriggler.o0o00313148CF(-1, true, false, false, false);
		LOGGER.info("[屏幕拾色]应用内快捷键[" + shortcut + "]已按下");
	}

	public static void simulateMouseClick() {
		LOGGER.info("[屏幕拾色]模拟鼠标点击");
		// This call is made before the button goes down.
		O0o00313192D5.o0o00313192D4(0);
		// 模拟左键按下，间隔后抬起
		O0o0031316A20.o0o00313166E4(InputEvent.BUTTON1_DOWN_MASK);
		// The pause between button down and button up uses the same helper and value as
		// simulateClick.
		O0o003131DF9C.o0o003131DF91(2);
		O0o0031316A20.o0o0031316827(InputEvent.BUTTON1_DOWN_MASK);
		LOGGER.info("[屏幕拾色]模拟鼠标结束");
	}

	public static void shrinkStage(Stage stage) {
		// The handler shrinks the stage to 0.1 by 0.1; the last argument is 80 when
		// O0o003131B794.o0o003131AC9E is set and 100 otherwise.
		O0o00313157A1.o0o00313154B0(stage, (ActionEvent e) -> {
			stage.setWidth(0.1);
			stage.setHeight(0.1);
		}, O0o003131B794.o0o003131AC9E ? 80 : 100);
	}

	/**
	 * 发送KEY UP命令
	 */
	public static void sendKeyUp() {
		LOGGER.debug("=======sendKeyUP");
		int keyCode = getModifierKeyCode();
		// The key code is 0 when getModifierKeyCode skips its F19 branch.
		O0o0031319213.o0o0031318E2F(0, (byte) 4, keyCode);
		ColorPickController ao = O0o003131C2E1.o0o003131C048();
		// garvaTec.ScreenColorPicker is a different class from this one, so it is written with its
		// full name; only that controller type also receives F20.
		if (ao != null && ao instanceof garvaTec.ScreenColorPicker) {
			keyCode = O0o003131A4D3.o0o003131A468("F20");
			O0o0031319213.o0o0031318E2F(0, (byte) 4, keyCode);
		}
	}

	/**
	 * 发送KEY DOWN命令
	 */
	public static void sendKeyDown() {
		LOGGER.debug("=======sendKeyDown");
		int keyCode = getModifierKeyCode();
		O0o0031319213.o0o0031318A7E(0, (byte) 4, keyCode, false);
		ColorPickController ao = O0o003131C2E1.o0o003131C048();
		if (ao != null) {
			// ballVisible is set for any non-null controller, and sendKeyUp does not clear it.
			ao.ballVisible = true;
			if (ao instanceof garvaTec.ScreenColorPicker) {
				keyCode = O0o003131A4D3.o0o003131A468("F20");
				O0o0031319213.o0o0031318A7E(0, (byte) 4, keyCode, false);
			}
		}
	}

	/**
	 * 获取要发送的键码，仅 Windows 下为 F19，否则为 0
	 */
	private static int getModifierKeyCode() {
		int ret = 0;
		if (O0o003131B794.o0o003131AC9E) {
			ret = O0o003131A4D3.o0o003131A468("F19");
		}
		return ret;
	}

	/**
	 * 监听当前标准软件快捷键
	 */
	public static void listenForShortcut(boolean sendReportForFirstHit) {
		O0o003131C975.o0o003131C96F((key) -> {
			LOGGER.info("[屏幕拾色] 获取到当前快捷键：" + key);
			// The callback only schedules the work; applyShortcut and the report run later through
			// asyncExec.
			O0o0031319C52.o0o003131916D.o0o003131B470().asyncExec(() -> {
				applyShortcut(key);
				// The report is sent even when applyShortcut did not store the key.
				O0o003131AE35.o0o003131AB43().o0o003131AB64(key,
						sendReportForFirstHit);
			});
		});
	}

	public static void applyShortcut(String shortcutStr) {
		if (CSPColorPickConfig.isCspAvailable()) {
			O0o003131C2E1.o0o003131C03B().setColorKey(shortcutStr);
		}
	}

	/**
	 * Each device's bounds are tested after dividing the point by that device's own scale, e.g. px
	 * 3000 at scale 2 is tested as 1500; if no device matches, the default device's scale is
	 * returned.
	 */
	public static double getScaleAt(double px, double py) {
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gs = env.getScreenDevices();
		for (GraphicsDevice device : gs) {
			GraphicsConfiguration configuration = device.getDefaultConfiguration();
			Rectangle bounds = configuration.getBounds();
			if (bounds.contains(px / getScale(configuration), py / getScale(configuration))) {
				return getScale(configuration);
			}
		}
		return getScale(env.getDefaultScreenDevice().getDefaultConfiguration());
	}

	private static double getScale(GraphicsConfiguration configuration) {
		// Only the X scale of the default transform is read.
		return configuration.getDefaultTransform().getScaleX();
	}

	public static double getDefaultScale() {
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsConfiguration configuration = env.getDefaultScreenDevice().getDefaultConfiguration();
		return configuration.getDefaultTransform().getScaleX();
	}

	public static String extractCommand(String message, String expectedCommand) {
		if (message == null) {
			return null;
		}
		// When the check passes, the string returned is the one from O0o003130F57B.o0o003130F589,
		// not the original message.
		String msg = O0o003130F57B.o0o003130F589(message);
		if (O0o003130F57B.o0o003130F58D(msg, "$command=" + expectedCommand)) {
			return msg;
		}
		return null;
	}

	public static ColorInfo parseSyncColorCircle(String message) {
		message = extractCommand(message, "SyncColorCircleUIState");
		if (message == null) {
			return null;
		}
		try {
			// The command name must match the one given to extractCommand above, or extractDetail
			// finds nothing and the method returns null.
			String detail = extractDetail(message, "SyncColorCircleUIState");
			if (detail == null) {
				return null;
			}
			// 解析JSON
			JsonObject json = JsonParser.parseString(detail).getAsJsonObject();

			// 获取颜色选择模型
			if (O0o003130F57B.o0o003130F69C(json.has("ColorSelectionModel"))) {
				return null;
			}
			String colorModel = json.get("ColorSelectionModel").getAsString();
			// The colour model is stored before Main is parsed, so it stays stored even when the
			// method then returns null for a missing Main colour.
			if (colorModel == null) {
				return null;
			}
			// 存储颜色模型
			ColorPickSocketClient.getInstance().setColorMode(colorModel);

			// 解析颜色值
			ColorInfo mainColorInfo = parseColor(json, colorModel, "Main");

			if (mainColorInfo == null) {
				return null;
			}

			// Unlike Main, a null Sub colour does not stop parsing and is passed to ColorState as
			// null.
			ColorInfo subColorInfo = parseColor(json, colorModel, "Sub");

			// 获取当前颜色索引
			int currentColorIndex = getCurrentColorIndex(json);
			// A missing previous index defaults to 0, while a missing current index defaults to
			// -1.
			int prevColorIndex = getPrevColorIndex(json);

			// 设置颜色信息
			ColorState.getInstance()
					.update(mainColorInfo, subColorInfo, currentColorIndex,
							prevColorIndex, colorModel);

			// 同步当前颜色索引
			O0o003131C2E1.o0o003131C03B().syncCurrentTarget(currentColorIndex);
			// ColorState and the current target have been updated before this return.
			return mainColorInfo;

		} catch (Exception e) {
			// Any parse or field-type error is logged together with the whole message, and the
			// method returns null.
			LOGGER.error("parseSyncColorCircleUIState" + "Result[" + message + "] error:", e);
		}
		return null;
	}

	private static String extractDetail(String message, String expectedType) {
		int commandIndex = O0o003130F57B.o0o003130F58E(message, "$command=" + expectedType);
		if (O0o003130F57B.o0o003130F59A(commandIndex, 0)) {
			return null;
		}
		// The search starts at the command position, so a "$detail=" that appears earlier in the
		// message is not used.
		int detailIndex = message.indexOf("$detail=", commandIndex);
		if (O0o003130F57B.o0o003130F59A(detailIndex, 0)) {
			return null;
		}
		// The marker's own length is skipped, so the detail starts at the first character after
		// "=".
		detailIndex += O0o003130F57B.o0o003130F587("$detail=");
		// 详情以记录分隔符 0x1E 结束
		int endIndex = message.indexOf(30, detailIndex);
		// If no terminator follows, the detail runs to the end of the message.
		String detail = O0o003130F57B
				.o0o003130F589(endIndex < 0
						? message.substring(detailIndex)
						: message.substring(detailIndex, endIndex));
		return O0o003130F57B.o0o003130F5B3(detail) ? null : detail;
	}

	/**
	 * Unlike parseSyncColorCircle, this method does not call extractCommand first and relies on
	 * extractDetail alone to find the command.
	 */
	public static boolean parseSyncColorMix(String message) {
		try {
			String detail = extractDetail(message, "SyncColorMixUIState");
			if (detail == null) {
				return false;
			}
			JsonObject json = JsonParser.parseString(detail).getAsJsonObject();

			// 检查必要字段
			if (O0o003130F57B.o0o003130F69C(json.has("CurrentColorRed"))
					|| json.get("CurrentColorRed").isJsonNull()) {
				return false;
			}
			if (json.has("IsCurrentColorTransparent")
					&& O0o003130F57B.o0o003130F69C(
					json.get("IsCurrentColorTransparent").isJsonNull())
					&& json.get("IsCurrentColorTransparent").getAsBoolean()) {
				return false;
			}

			// 取得RGB值
			final float UINT32_MAX = 4294967295f;
			// Each channel arrives as a 32-bit unsigned fraction; 4294967295 maps to 255 and
			// 2147483648 to about 127.5 before O0o003130F57B.o0o003130F5D1 turns it into an int.
			int red = O0o003130F57B
					.o0o003130F5D1((json.get("CurrentColorRed").getAsLong() / UINT32_MAX) * 255);
			int green = O0o003130F57B
					.o0o003130F5D1((json.get("CurrentColorGreen").getAsLong() / UINT32_MAX) * 255);
			int blue = O0o003130F57B
					.o0o003130F5D1((json.get("CurrentColorBlue").getAsLong() / UINT32_MAX) * 255);

			// 应用颜色
			if (ColorState.getInstance().setActiveRgb(red, green, blue)) {
				LOGGER.info(
						"[屏幕拾色]" + "SyncColorMixUIState 回填活动槽 RGB: (" + red + "," + green + "," + blue + ")");
			}

			// Returns true once the RGB values are parsed, even when setActiveRgb reports no
			// change and nothing is logged.
			return true;
		} catch (Exception e) {
			LOGGER.error("parseSyncColorMixUIState" + "Result[" + message + "] error:", e);
			return false;
		}
	}

	private static ColorInfo parseColor(JsonObject json, String model, String colorType) {
		// For example, model "HSV" and type "Main" give keys such as "HSVColorMainH".
		String prefix = model + "Color" + colorType;
		if (O0o003130F57B.o0o003130F69C(json.has(prefix + "H")) || json.get(prefix + "H").isJsonNull()) {
			return null;
		}
		final float UINT32_MAX = 4294967295f;
		// H is scaled to 0–360 and S, V and L to 0–100; the division is done in float, so
		// precision is limited to float.
		double h = (json.get(prefix + "H").getAsLong() / UINT32_MAX) * 360;
		double s = (json.get(prefix + "S").getAsLong() / UINT32_MAX) * 100;
		// Any model other than exactly "HSV" is read as HSL and uses the L key.
		if ("HSV".equals(model)) {
			double v = (json.get(prefix + "V").getAsLong() / UINT32_MAX) * 100;
			return ColorInfo.fromHSV(h, s, v);
		} else {
			double l = (json.get(prefix + "L").getAsLong() / UINT32_MAX) * 100;
			return ColorInfo.fromHSL(h, s, l);
		}
	}

	private static int getCurrentColorIndex(JsonObject json) {
		if (json.has("IsCurrentColorTransparent")
				&& O0o003130F57B.o0o003130F69C(
				json.get("IsCurrentColorTransparent").isJsonNull())
				&& json.get("IsCurrentColorTransparent").getAsBoolean()) {
			// A present and true transparency flag gives -1 even when CurrentColorIndex is
			// present.
			return -1;
		}
		if (json.has("CurrentColorIndex")
				&& O0o003130F57B.o0o003130F69C(json.get("CurrentColorIndex").isJsonNull())) {
			return json.get("CurrentColorIndex").getAsInt();
		}
		return -1;
	}

	private static int getPrevColorIndex(JsonObject json) {
		if (json.has("PrevColorIndex")
				&& O0o003130F57B.o0o003130F69C(json.get("PrevColorIndex").isJsonNull())) {
			return json.get("PrevColorIndex").getAsInt();
		}
		// Defaults to 0 rather than -1 when the field is missing.
		return 0;
	}

	/**
	 * RGB完全相同 判断两个颜色是否相同
	 */
	public static boolean isSameRgb(ColorInfo color1, ColorInfo color2) {
		// Two null colours compare as not the same.
		if (color1 == null || color2 == null) {
			return false;
		}
		ColorInfo.RGBColor rgb1 = color1.getRgbValue();
		ColorInfo.RGBColor rgb2 = color2.getRgbValue();
		if (rgb1 == null || rgb2 == null) {
			return false;
		}
		return rgb1.getR() == rgb2.getR()
				&& rgb1.getG() == rgb2.getG()
				&& rgb1.getB() == rgb2.getB();
	}

	public static Image loadImage(String iconName, String appPrefix) {
		return O0o003131ACEB
				.o0o003131A587(null, EmptyMarker.class,
						buildImagePath(iconName, appPrefix));
	}

	public static javafx.scene.image.Image loadFxImage(String iconName, String appPrefix) {
		return O0o00313157A1
				.o0o0031314E72(buildImagePath(iconName, appPrefix));
	}

	public static String buildImagePath(String iconName, String appPrefix) {
		// For example, iconName "pick", prefix "ps" and short language code "en" give
		// "fx/ps/post/pick/pick_en.png".
		return "fx/" + appPrefix + "/post/" + iconName + "/" + iconName + "_"
				+ CSPColorPickConfig.getShortLanguageCode()
				+ ".png";
	}

	public static String getAppPrefix(int currentPathBrictType) {
		// Any type not accepted by BuiltinIds.isPsColorPicker falls to the second value;
		// getAppName uses the same test, so the prefix and the name always match.
		if (BuiltinIds.isPsColorPicker(currentPathBrictType)) {
			return "ps";
		}
		return "csp";
	}

	public static String getAppName(int currentPathBrictType) {
		if (BuiltinIds.isPsColorPicker(currentPathBrictType)) {
			return "photoshop";
		}
		return "clip-studio-paint";
	}
}
