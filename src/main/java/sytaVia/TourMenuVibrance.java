/*
 * Builds a map from input id to O0o003131A307 settings and passes it to O0o0031316241 in two
 * steps: a call to o0o0031315B1F, then o0o0031315C62 with the map. applyPage fills the map from
 * the TourMenuLrSetup or TourMenuBox fields that belong to one page. applyInputs covers a fixed
 * list of five named inputs and takes each one's values from vibranceFor. Both read vibrance and
 * speed from two three-element byte tables, so every stored vibrance or speed index must be 0, 1
 * or 2. lookupVibrance supplies the vibrance for inputs that the box's adjust setting does not
 * cover.
 */
package sytaVia;

import com.tourbox.model.TourMenuBox;
import com.tourbox.model.TourMenuLrSetup;

import java.util.HashMap;
import java.util.Map;

import o0o003130F57A.O0o003130F57B;

import o0o003131E291.O0o003131A307;

import evveFen.Flags;
import evveFen.O0o0031318A76;
import evveFen.O0o003131CB86;
import evveFen.O0o0031319C52;
import evveFen.O0o003131718B;
import evveFen.O0o0031315B2B;

import o0o003131E2D0.O0o003131DF9C;
import o0o003131E2D0.O0o0031316241;

/**
 * Applies menu vibrance settings.
 */
public class TourMenuVibrance {

	/**
	 * Apply page settings.
	 */
	public static void applyPage(TourMenuBox box, int index) {
		// Same as the three-argument form with no overrides.
		applyPage(box, index, null);
	}

	/**
	 * Apply page settings with overrides.
	 */
	public static void applyPage(TourMenuBox box, int index, Map<Integer, O0o003131A307> override) {
		TourMenuLrSetup lr = box.lrSetup;
		Map<Integer, O0o003131A307> map = new HashMap<>();
		// The stored fields index these tables; any index outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		byte[] vibrance = new byte[] {
			O0o0031316241.o0o00313158A5,
			O0o0031316241.o0o00313158A6,
			O0o0031316241.o0o00313158A7
		};
		byte[] speed = new byte[] {
			O0o0031316241.o0o00313158A1,
			O0o0031316241.o0o00313158A2,
			O0o0031316241.o0o00313158A3
		};

		// Page 1 maps the two hue fields, page 2 the four crop fields and page 3 the two colour
		// fields; any other index, including 0, maps the box's select and adjust settings.
		if (index == 1) {
			O0o003131CB86 entry;
			// A null result skips that field. Keys come from the returned entry, so if two fields
			// resolve to the same key, only the later one is kept.
			entry = O0o003131DF9C.o0o003131DF7B(lr.hueAdjustY, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.o0o003131CB7B), new O0o003131A307(
					entry.o0o003131CB7B,
					vibrance[lr.hueAdjustYVibrance],
					speed[lr.hueAdjustYSpeed]));
			}
			entry = O0o003131DF9C.o0o003131DF7B(lr.hueAdjustX, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.o0o003131CB7B), new O0o003131A307(
					entry.o0o003131CB7B,
					vibrance[lr.hueAdjustXVibrance],
					speed[lr.hueAdjustXSpeed]));
			}
		} else if (index == 2) {
			O0o003131CB86 entry;
			entry = O0o003131DF9C.o0o003131DF7B(lr.cropAngle, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.o0o003131CB7B), new O0o003131A307(
					entry.o0o003131CB7B,
					vibrance[lr.cropAngleVibrance],
					speed[lr.cropAngleSpeed]));
			}
			entry = O0o003131DF9C.o0o003131DF7B(lr.cropTranslationV, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.o0o003131CB7B), new O0o003131A307(
					entry.o0o003131CB7B,
					vibrance[lr.cropTranslationVVibrance],
					speed[lr.cropTranslationVSpeed]));
			}
			entry = O0o003131DF9C.o0o003131DF7B(lr.cropTranslationH, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.o0o003131CB7B), new O0o003131A307(
					entry.o0o003131CB7B,
					vibrance[lr.cropTranslationHVibrance],
					speed[lr.cropTranslationHSpeed]));
			}
			entry = O0o003131DF9C.o0o003131DF7B(lr.cropZoom, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.o0o003131CB7B), new O0o003131A307(
					entry.o0o003131CB7B,
					vibrance[lr.cropZoomVibrance],
					speed[lr.cropZoomSpeed]));
			}
		} else if (index == 3) {
			O0o003131CB86 entry;
			entry = O0o003131DF9C.o0o003131DF7B(lr.colorSaturation, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.o0o003131CB7B), new O0o003131A307(
					entry.o0o003131CB7B,
					vibrance[lr.colorSaturationVibrance],
					speed[lr.colorSaturationSpeed]));
			}
			entry = O0o003131DF9C.o0o003131DF7B(lr.colorHue, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.o0o003131CB7B), new O0o003131A307(
					entry.o0o003131CB7B,
					vibrance[lr.colorHueVibrance],
					speed[lr.colorHueSpeed]));
			}
		} else {
			O0o003131CB86 entry;
			entry = O0o003131DF9C.o0o003131DF7B(box.select, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.o0o003131CB7B), new O0o003131A307(
					entry.o0o003131CB7B,
					vibrance[box.selectVibrance],
					speed[box.selectSpeed]));
			}
			entry = O0o003131DF9C.o0o003131DF7B(box.adjust, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.o0o003131CB7B), new O0o003131A307(
					entry.o0o003131CB7B,
					vibrance[box.adjustVibrance],
					speed[box.adjustSpeed]));
			}
		}
		// Override entries are merged last, so they replace computed entries with the same key and
		// can add keys that the page did not set.
		if (override != null && O0o003130F57B.o0o003130F69C(override.isEmpty())) {
			map.putAll(override);
		}
		O0o0031316241.o0o0031315B1F();
		// Page settings pass no state map as the second argument.
		O0o0031316241.o0o0031315C62(map, null);
	}

	/**
	 * Apply input settings.
	 */
	public static void applyInputs(TourMenuBox box, boolean useBoxAdjust) {
		applyInputs(box, useBoxAdjust, null);
	}

	/**
	 * Apply input settings with overrides.
	 */
	public static void applyInputs(TourMenuBox box, boolean useBoxAdjust, Map<Integer, O0o003131A307> override) {
		// names and ids are parallel: names[i] is matched against the box settings, and ids[i] is
		// the map key.
		String[] names = new String[] { "KNOB", "SCROLL", "WHEEL", "BALLX", "BALLY" };
		int[] ids = new int[] {
			O0o0031318A76.o0o0031317969,
			O0o0031318A76.o0o003131796A,
			O0o0031318A76.o0o003131796C,
			O0o0031318A76.BALLX,
			O0o0031318A76.BALLY
		};
		Map<Integer, O0o003131A307> map = new HashMap<>();

		for (int i = 0; i < names.length; i++) {
			// An override for one of these ids replaces the computed value for that input.
			// Override entries for any other id are ignored, unlike applyPage, which merges all of
			// them.
			O0o003131A307 setting = override == null ? null : override.get(Integer.valueOf(ids[i]));
			if (setting == null) {
				byte[] values = vibranceFor(box, names[i], useBoxAdjust);
				setting = new O0o003131A307(ids[i], values[0], values[1]);
			}
			map.put(Integer.valueOf(ids[i]), setting);
		}

		Map<Integer, Boolean> state = null;
		// When the flag is off, the second argument stays null, as in applyPage.
		if (Flags.inputs) {
			state = new HashMap<>();
			state.put(Integer.valueOf(O0o0031318A76.INPUT_EXTRA), Boolean.valueOf(false));
		}

		O0o0031316241.o0o0031315B1F();
		O0o0031316241.o0o0031315C62(map, state);
	}

	/**
	 * Get vibrance and speed for an input.
	 */
	private static byte[] vibranceFor(TourMenuBox box, String option, boolean useBoxAdjust) {
		byte[] vibrance = new byte[] {
			O0o0031316241.o0o00313158A5,
			O0o0031316241.o0o00313158A6,
			O0o0031316241.o0o00313158A7
		};
		byte[] speed = new byte[] {
			O0o0031316241.o0o00313158A1,
			O0o0031316241.o0o00313158A2,
			O0o0031316241.o0o00313158A3
		};

		// Select is checked first, so an input named by both select and adjust uses select's
		// values. For example, with select KNOB, adjust WHEEL and useBoxAdjust false, WHEEL yields
		// lookupVibrance("WHEEL") and speed[box.adjustSpeed].
		if (option.equals(box.select)) {
			return new byte[] { vibrance[box.selectVibrance], speed[box.selectSpeed] };
		}
		if (option.equals(box.adjust)) {
			return new byte[] {
				useBoxAdjust ? vibrance[box.adjustVibrance] : lookupVibrance(option),
				speed[box.adjustSpeed]
			};
		}
		// Inputs bound to neither setting get the looked-up vibrance and the first speed value.
		return new byte[] { lookupVibrance(option), speed[0] };
	}

	/**
	 * Look up vibrance from registry.
	 */
	private static byte lookupVibrance(String name) {
		// With no data, and also when no entry matches, the result is the first vibrance value.
		O0o0031315B2B data = O0o003131718B.o0o0031316EFD();
		if (data == null) {
			return O0o0031316241.o0o00313158A5;
		}
		// O0o0031319C52.o0o00313191A5 and data.o0o0031315AE3 are read by the same index. Element 1 of each entry is
		// returned, and the first entry with a matching name wins.
		for (int i = 0; O0o003130F57B.o0o003130F59A(i, O0o0031319C52.o0o00313191A5.size()); i++) {
			O0o003131CB86 entry = O0o0031319C52.o0o00313191A5.get(i);
			if (entry != null && O0o003130F57B.o0o003130F58A(entry.o0o003131CB7D, name)) {
				byte[] values = data.o0o0031315AE3.get(i);
				return values[1];
			}
		}
		return O0o0031316241.o0o00313158A5;
	}
}
