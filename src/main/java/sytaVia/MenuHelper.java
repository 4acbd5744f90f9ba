/*
 * Holds shared static lookup tables and helpers for a menu UI. The tables map fixed control names
 * and parameter keys to string ids, and ids to icon paths. Helpers build image paths, create and
 * dispose SWT icon widgets, and wrap text to a pixel width. The maps are public statics, and most
 * of them are non-final, so every caller shares one copy. The static block that fills
 * NON_ROTARY_NAMES depends on BUTTON_NAMES and ROTARY_NAMES being declared above it. Both wrap
 * methods measure text with a font built from the font height and return the text and a height as
 * a WrappedText.
 */
package sytaVia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o0o003130F57A.O0o003130F57B;

import o0o003131E25D.O0o0031313C3C;

import o0o003131E289.O0o0031313C5B;

import o0o003131E2B9.O0o003131ACEB;

import vallaLio.O0o003131D6B5;

import evveFen.O0o00313155FE;
import evveFen.O0o003131B794;
import evveFen.O0o0031319C52;
import evveFen.O0o003131CAB3;

import o0o003131E2D0.O0o003131DE83;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class MenuHelper {

	public static Map<String, String> nameCache = new HashMap<>();
	public static Map<String, String> pathCache = new HashMap<>();

	/**
	 * Builds "menu/" + file + width, then "_" + hint unless O0o003131DE83.o0o003131DE78 holds for
	 * hint, then ".png". For example, file "x", width 24 and hint "dark" give "menu/x24_dark.png".
	 * When that same check holds for file, the result is "".
	 */
	public static String menuPath(String file, int width, String hint) {
		if (O0o003131DE83.o0o003131DE78(file))
			return "";
		return "menu/" + file + width + (O0o003131DE83.o0o003131DE78(hint) ? "" : "_" + hint) + ".png";
	}

	public static final String ELLIPSIS = "...";

	/**
	 * NON_ROTARY_NAMES is sized as this length minus 3. The static block below fits that array
	 * only if exactly three of these names pass isRotaryName.
	 */
	public static final String[] BUTTON_NAMES = new String[] { //
			"SCROLL", "SCROLL CLICK", "WHEEL", "WHEEL CLICK", "KNOB", //
			"KNOB CLICK", "A", "B", "C1", "C2", //
			"TOP_BAR", "SIDE", "SWITCH", "UP", "DOWN", //
			"LEFT", "RIGHT" //
	};

	/**
	 * Double-brace initialisation makes an anonymous HashMap subclass, and because HashMap is
	 * Serializable it declares its own serialVersionUID. Each click variant shares one id with the
	 * other click variants.
	 */
	public static Map<String, String> ROTARY_CLICK_IDS = new HashMap<String, String>() {
		private static final long serialVersionUID = 6235864018250642317L;
		{
			put("SCROLL", "id3180");
			put("SCROLL CLICK", "id3127");
			put("WHEEL", "id3181");
			put("WHEEL CLICK", "id3127");
			put("KNOB", "id3181");
			put("KNOB CLICK", "id3127");
		}
	};

	/**
	 * Has a key for every BUTTON_NAMES entry plus NOSET. Each rotary name and its click variant
	 * map to the same id.
	 */
	public static Map<String, String> CONTROL_IDS = new HashMap<String, String>() {
		private static final long serialVersionUID = -2094460719646449995L;
		{
			put("SCROLL", "id1702");
			put("SCROLL CLICK", "id1702");
			put("WHEEL", "id1704");
			put("WHEEL CLICK", "id1704");
			put("KNOB", "id1701");
			put("KNOB CLICK", "id1701");
			put("A", "id1707");
			put("B", "id1708");
			put("C1", "id1715");
			put("C2", "id1716");
			put("TOP_BAR", "id1706");
			put("SIDE", "id1705");
			put("SWITCH", "id1710");
			put("UP", "id1711");
			put("DOWN", "id1712");
			put("LEFT", "id1713");
			put("RIGHT", "id1714");
			put("NOSET", "id820");
		}
	};

	/**
	 * The reference is final, but the map contents can still be changed. The value for id2152 is
	 * chosen once, at class initialisation, from O0o003131B794.o0o003131AC9D. One key comes from
	 * O0o0031313C3C.o0o00313139A6 instead of a literal.
	 */
	public static final Map<String, String> ICON_PATHS = new HashMap<String, String>() {
		private static final long serialVersionUID = -2194460719646449999L;
		{
			put("id1400", "menu/photoshop.png");
			put("id1420", "menu/photoshop.png");
			put("id2345", "menu/photoshop.png");
			put("id4128", "menu/lightroom.png");
			put("id1421", "menu/lrw.png");
			put("id1900", "menu/pr.png");
			put("id2152", O0o003131B794.o0o003131AC9D ? "menu/apple.png"
					: "menu/microsoft.png");
			put("id3296", "menu/cameraraw.png");
			put("id2154", "menu/maxmsp.png");
			put("id2055", "menu/clipstudiopaint.png");
			put("id2798", "menu/captureone.png");
			put("id2815", "menu/generic.png");

			put("id3365", "menu/sai1.png");
			put("id3384", "menu/sai2.png");
			put("id3866", "menu/ai.png");
			put("id3376", "menu/fcp.png");
			put("id3378", "menu/dr.png");
			put(O0o0031313C3C.o0o00313139A6, "menu/ugnx.ico");
			put("Live2D Cubism", "menu/live2d.ico");
		}
	};

	public static Map<String, String> PARAM_LABEL_IDS = new HashMap<String, String>() {
		private static final long serialVersionUID = -2094460719646442235L;
		{
			put("vibrate", "id3257");
			put("speed", "id3261");
			put("reverse", "自然方向转动");
		}
	};

	/**
	 * The option counts are 4 for vibrate, 3 for speed and 2 for reverse. PARAM_OPTION_IDS_ALT has
	 * the same keys and array lengths, so an option index that is valid in one map is valid in the
	 * other.
	 */
	public static Map<String, String[]> PARAM_OPTION_IDS = new HashMap<String, String[]>() {
		private static final long serialVersionUID = -2094460719646442235L;
		{
			put("vibrate", new String[] { "id3408", "id3259", "id3260", "id3410" });
			put("speed", new String[] { "id3262", "id3263", "id3264" });
			put("reverse", new String[] { "id3861", "id3862" });
		}
	};
	public static Map<String, String[]> PARAM_OPTION_IDS_ALT = new HashMap<String, String[]>() {
		private static final long serialVersionUID = -2094460719646442343L;
		{
			put("vibrate", new String[] { "id3409", "id3252", "id3253", "id3050" });
			put("speed", new String[] { "id3254", "id3255", "id3256" });
			put("reverse", new String[] { "id3861", "id3862" });
		}
	};

	public static final String[] LIST_IDS = new String[] { "id3182", "id3185", "id3183", "id3184", "id3186" };
	public static final String[] ROTARY_NAMES = new String[] { "SCROLL", "WHEEL", "KNOB" };
	public static final String NOSET = "NOSET";
	// 非滚轮类的按键名称
	public static final String[] NON_ROTARY_NAMES = new String[BUTTON_NAMES.length - 3];
	static {
		// Runs after BUTTON_NAMES and ROTARY_NAMES are set, in textual order. It copies the names
		// that fail isRotaryName into the array in their original order.
		int index = 0;
		for (String name : BUTTON_NAMES)
			if (!isRotaryName(name))
				NON_ROTARY_NAMES[index++] = name;
	}

	/**
	 * Searches only NON_ROTARY_NAMES, using the same O0o003130F57B.o0o003130F58A comparison as
	 * isRotaryName. It returns false when nothing matches.
	 */
	public static boolean isButtonName(String name) {
		for (String buttonName : NON_ROTARY_NAMES)
			if (O0o003130F57B.o0o003130F58A(buttonName, name))
				return true;
		return false;
	}

	public static boolean isRotaryName(String name) {
		for (String rotaryName : ROTARY_NAMES)
			if (O0o003130F57B.o0o003130F58A(rotaryName, name))
				return true;
		return false;
	}

	/**
	 * Produces "key/", then optionally "lite/", then the name, "_", the suffix and ".png". The
	 * lite segment appears only when O0o00313155FE.o0o0031315584 holds,
	 * O0o0031313C5B.o0o0031312D25 accepts key, and O0o003130F69C holds for whether key equals
	 * NOSET ignoring case. The name is lowercased with " x2" removed, so "UP x2" and "UP" feed the
	 * same name part. key must not be null.
	 */
	public static String keyPath(String key, String suffix) {
		return "key/"
				+ (O0o00313155FE.o0o0031315584 && O0o0031313C5B.o0o0031312D25(key)
						&& O0o003130F57B.o0o003130F69C(NOSET.equalsIgnoreCase(key)) ? "lite/" : "")
				+ O0o003130F57B.o0o003130F593(key.toLowerCase().replace(" x2", ""), " ", "_") + "_" + suffix + ".png";
	}

	public static String grayKeyPath(String key) {
		return keyPath(key, "gray");
	}

	/**
	 * 使用默认尺寸创建图标对象
	 *
	 * @param parent 父组件
	 * @param name   图标名称
	 * @param path   图标路径
	 * @param text   显示文本
	 * @return 图标对象
	 */
	public static O0o003131D6B5 createIcon(Composite parent, String name, String path, String text) {
		// One scaled value of 24 serves as both the drawn icon size and the layout cell size, and
		// tip is null.
		int size = O0o003131ACEB.o0o003131AA10(24);
		return createIcon(parent, name, path, text, null, size, size);
	}

	/**
	 * 根据图标信息创建图标对象
	 *
	 * @param parent   父组件
	 * @param name     图标名称
	 * @param path     图标路径
	 * @param text     显示文本
	 * @param tip      未使用
	 * @param iconSize 图标尺寸
	 * @param size     布局尺寸
	 * @return 图标对象
	 */
	public static O0o003131D6B5 createIcon(Composite parent, String name, String path, String text, String tip,
			int iconSize, int size) {
		O0o003131D6B5.O0o003131D6B7 options = new O0o003131D6B5.O0o003131D6B7();
		options.o0o003131B654 = true;
		options.o0o003131B64E = O0o003131ACEB.o0o003131AA10(8);
		options.o0o003131B636 = O0o003131CAB3.o0o003131CA7A;
		options.o0o003131B639 = O0o003131CAB3.o0o003131CA8C;
		options.o0o003131B640 = O0o003131CAB3.o0o003131CA8C;
		// These fields are copied from each other, so B63D stays equal to B640 and B649 stays
		// equal to B648.
		options.o0o003131B63D = options.o0o003131B640;
		options.o0o003131B648 = 76;
		options.o0o003131B649 = options.o0o003131B648;
		options.o0o003131B647 = 51;
		options.o0o003131B64A = 0;
		options.o0o003131B652 = text;

		// Uses a single image entry with iconSize as both of its dimensions. It is added before
		// the widget is built because the constructor reads options.
		O0o003131D6B5.O0o003131D6B8 container = new O0o003131D6B5.O0o003131D6B8();
		container.o0o003131B65D = name;
		container.o0o003131B65E = path;
		container.o0o003131B65A = iconSize;
		container.o0o003131B65B = iconSize;
		options.o0o003131B658.add(container);

		O0o003131D6B5 icon = new O0o003131D6B5(parent, options, 0);
		// The layout cell uses size rather than iconSize, so the cell can be larger than the image
		// drawn inside it.
		icon.setLayoutData(new GridData(size, size));
		icon.setCursor(O0o0031319C52.o0o0031319181);
		return icon;
	}

	public static void disposeAll(List<O0o003131D6B5> icons) {
		// Passing -1 for both indices and retain false means no element is kept.
		disposeItems(icons, -1, -1, false);
	}

	/**
	 * Skips null elements and elements for which O0o003130F69C(isDisposed()) fails. With retain,
	 * every element accepted by O0o003131AB42 is left alive, but only the last one found gets
	 * o0o003131D6B4(1, 1). All other elements get o0o003131D59B. The list itself is not modified.
	 */
	public static void disposeItems(List<O0o003131D6B5> icons, int selIndex, int curIndex, boolean retain) {
		var icon = (O0o003131D6B5) null;
		for (var elem : icons) {
			if (elem == null || !O0o003130F57B.o0o003130F69C(elem.isDisposed()))
				continue;
			if (retain && O0o003131ACEB.o0o003131AB42(elem, selIndex, curIndex)) {
				icon = elem;
				continue;
			}
			elem.o0o003131D59B();
		}
		if (icon != null)
			icon.o0o003131D6B4(1, 1);
	}

	public static class WrappedText {

		public String text;

		public int height;

		/**
		 * The height -1 matches what wrapByChars returns when no wrapping is needed.
		 */
		public WrappedText() {
			this(null, -1);
		}

		public WrappedText(String text, int height) {
			this.text = text;
			this.height = height;
		}

	}

	/**
	 * 按单词自动换行
	 *
	 * @param text       待换行文本
	 * @param width      最大允许的像素宽度
	 * @param fontHeight 字体的像素高度
	 * @return 自动换的新文本和对应的高度
	 */
	public static WrappedText wrapText(String text, int width, int fontHeight) {
		Font font = O0o003131ACEB.o0o003131A6CC(fontHeight);
		int textWidth = O0o003131DE83.o0o003131DE7C(text, font);

		// When O0o003130F59C holds for the measured width and the limit, the text comes back
		// unchanged with the height of one line.
		if (O0o003130F57B.o0o003130F59C(textWidth, width)) { // 宽度足够，直接返回原始文本
			return new WrappedText(text, fontHeight);
		}
		String[] words = text.split(" "); // 开始处理文本换行
		List<String> lines = new ArrayList<>(); // 换行后的文本内容
		StringBuilder sb = new StringBuilder(words[0]); // 当前行的文本
		int wordCount = 1; // 当前词数
		// Each pass measures the current line before appending words[i]. The extra pass at i ==
		// words.length flushes the last line. For example, with words a, b, c and room for two: "a
		// b c" overflows, "a b" is committed and "c" starts and ends the last line, giving "a
		// b\nc".
		for (int i = 1; i <= words.length; i++) {
			textWidth = O0o003131DE83.o0o003131DE7C(sb.toString(), font);
			// Setting wordCount to 0 makes the next word start without a leading space.
			if (textWidth == width || textWidth > width && wordCount == 1) { // 恰好达到边界或单个单词已超宽
				lines.add(sb.toString());
				wordCount = 0;
				sb.setLength(0);
			} else if (textWidth > width) { // 超出宽度，去掉最后一个单词
				// Cuts the line at its last space and restarts it with the dropped word. That word
				// is only measured on the next pass.
				lines.add(sb.substring(0, sb.lastIndexOf(" ")));
				wordCount = 1;
				sb.setLength(0);
				sb.append(words[i - 1]); // 添加单词到行
			}
			if (i == words.length) {
				if (wordCount > 0)
					lines.add(sb.toString());
			} else {
				if (wordCount > 0)
					sb.append(" "); // 添加空格分隔符
				sb.append(words[i]); // 添加单词到行
				wordCount++; // 词数自增
			}
		}
		// At least one line always exists here, because the final pass adds the line whenever
		// wordCount > 0. The height is fontHeight times the line count.
		sb.setLength(0);
		sb.append(lines.get(0));
		int count = lines.size();
		for (int i = 1; i < count; i++) {
			sb.append("\n").append(lines.get(i));
		}
		return new WrappedText(sb.toString(), fontHeight * count);
	}

	/**
	 * 按字符自动换行，超过最大行数时在末行截断并加省略号
	 *
	 * @param text       待换行文本
	 * @param width      最大允许的像素宽度
	 * @param fontHeight 字体的像素高度，为0时使用13
	 * @param maxLines   最大行数
	 * @return 换行后的文本和对应的高度，无需换行时高度为-1
	 */
	public static WrappedText wrapByChars(String text, int width, int fontHeight, int maxLines) {
		// 计算文本宽度，检查是否需要拆行
		if (O0o003130F57B.o0o003130F59C(fontHeight, 0))
			fontHeight = 13;
		Font font = O0o003131ACEB.o0o003131A6CC(fontHeight);
		int textWidth = O0o003131DE83.o0o003131DE7C(text, font);
		// A ratio of measured width to limit. For example, 250 px against 100 px gives 2.5, and
		// this ratio is used both for the line count and for the characters per line.
		float splitFactor = textWidth * 1f / width; // 计算描述字符串是否需要分行
		int newlineCount = (int) O0o003130F57B.o0o003130F5CF(splitFactor);
		// When O0o003130F59A holds for the line count and 2, the text is returned unwrapped with
		// height -1.
		if (O0o003130F57B.o0o003130F59A(newlineCount, 2)) {
			return new WrappedText(text, -1);
		}
		int textSize = O0o003130F57B.o0o003130F5C2(text, 0, text.length());
		// Estimates how many code points fit on one line. For example, 50 code points at a ratio
		// of 2.5 gives about 20.
		int eachCharSize = (int) O0o003130F57B.o0o003130F5CE(textSize / splitFactor);
		newlineCount = O0o003130F57B.o0o003130F5C7(newlineCount, maxLines); // 限制最大行数
		// Gives each line fontHeight, adds 2 px between lines and 6 px overall. For example, 3
		// lines at 13 px give 39 + 4 + 6 = 49.
		int newlineHeight = fontHeight * newlineCount + 2 * (newlineCount - 1) + 6;
		StringBuilder sb = new StringBuilder();
		int start = 0;
		int end = 0;
		for (int i = 0; i < newlineCount; i++) {
			end += eachCharSize;
			// Only the last line is tested with "..." included, and only when text remains after
			// it; the ellipsis is appended only in that case.
			boolean last = i == newlineCount - 1;
			// Clamping to textSize keeps offsetByCodePoints inside the text on the last line.
			if (last)
				end = Math.min(end, textSize);
			int endIndex = text.offsetByCodePoints(0, end);
			String line = text.substring(start, endIndex);
			// 逐字符回退，直到当前行（末行含省略号）不超过宽度
			while (O0o003131DE83.o0o003131DE7C(!last || endIndex == text.length() ? line : line + "...", font) > width) {
				end--;
				endIndex = text.offsetByCodePoints(0, end);
				line = text.substring(start, endIndex);
			}
			sb.append(line);
			sb.append(last ? (endIndex < text.length() ? "..." : "") : "\n");
			// The next line starts where this one ended after shrinking, so characters trimmed
			// from one line move to the next line.
			start = endIndex;
		}
		return new WrappedText(sb.toString(), newlineHeight);
	}

}
