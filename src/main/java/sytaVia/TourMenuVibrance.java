package sytaVia;

import com.tourbox.model.TourMenuBox;
import com.tourbox.model.TourMenuLrSetup;

import java.util.HashMap;
import java.util.Map;

import o0o003130F57A.Checks;

import o0o003131E291.VibranceSetting;

import evveFen.Flags;
import evveFen.InputIds;
import evveFen.MenuEntry;
import evveFen.Resources;
import evveFen.TourMenuRegistry;
import evveFen.VibranceData;

import o0o003131E2D0.MenuLookup;
import o0o003131E2D0.TourMenuApplier;

/**
 * Applies menu vibrance settings.
 */
public class TourMenuVibrance {

	/**
	 * Apply page settings.
	 */
	public static void applyPage(TourMenuBox box, int index) {
		// A null override applies only the values stored in the box.
		applyPage(box, index, null);
	}

	/**
	 * Apply page settings with overrides.
	 */
	public static void applyPage(TourMenuBox box, int index, Map<Integer, VibranceSetting> override) {
		TourMenuLrSetup lr = box.lrSetup;
		Map<Integer, VibranceSetting> map = new HashMap<>();
		// Stored levels 0 to 2 index these arrays. Any other level throws
		// ArrayIndexOutOfBoundsException.
		byte[] vibrance = new byte[] {
			TourMenuApplier.VIBRANCE_LOW,
			TourMenuApplier.VIBRANCE_MEDIUM,
			TourMenuApplier.VIBRANCE_HIGH
		};
		byte[] speed = new byte[] {
			TourMenuApplier.SPEED_SLOW,
			TourMenuApplier.SPEED_MEDIUM,
			TourMenuApplier.SPEED_FAST
		};

		// Page 1 covers hue, 2 covers crop and 3 covers colour. Any other index, 0 included, uses
		// the box select and adjust controls.
		if (index == 1) {
			MenuEntry entry;
			// Controls with no matching entry are left out of the map. If two controls resolve to
			// the same entry id, the later put wins.
			entry = MenuLookup.findEntry(lr.hueAdjustY, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.id), new VibranceSetting(
					entry.id,
					vibrance[lr.hueAdjustYVibrance],
					speed[lr.hueAdjustYSpeed]));
			}
			entry = MenuLookup.findEntry(lr.hueAdjustX, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.id), new VibranceSetting(
					entry.id,
					vibrance[lr.hueAdjustXVibrance],
					speed[lr.hueAdjustXSpeed]));
			}
		} else if (index == 2) {
			MenuEntry entry;
			entry = MenuLookup.findEntry(lr.cropAngle, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.id), new VibranceSetting(
					entry.id,
					vibrance[lr.cropAngleVibrance],
					speed[lr.cropAngleSpeed]));
			}
			entry = MenuLookup.findEntry(lr.cropTranslationV, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.id), new VibranceSetting(
					entry.id,
					vibrance[lr.cropTranslationVVibrance],
					speed[lr.cropTranslationVSpeed]));
			}
			entry = MenuLookup.findEntry(lr.cropTranslationH, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.id), new VibranceSetting(
					entry.id,
					vibrance[lr.cropTranslationHVibrance],
					speed[lr.cropTranslationHSpeed]));
			}
			entry = MenuLookup.findEntry(lr.cropZoom, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.id), new VibranceSetting(
					entry.id,
					vibrance[lr.cropZoomVibrance],
					speed[lr.cropZoomSpeed]));
			}
		} else if (index == 3) {
			MenuEntry entry;
			entry = MenuLookup.findEntry(lr.colorSaturation, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.id), new VibranceSetting(
					entry.id,
					vibrance[lr.colorSaturationVibrance],
					speed[lr.colorSaturationSpeed]));
			}
			entry = MenuLookup.findEntry(lr.colorHue, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.id), new VibranceSetting(
					entry.id,
					vibrance[lr.colorHueVibrance],
					speed[lr.colorHueSpeed]));
			}
		} else {
			MenuEntry entry;
			entry = MenuLookup.findEntry(box.select, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.id), new VibranceSetting(
					entry.id,
					vibrance[box.selectVibrance],
					speed[box.selectSpeed]));
			}
			entry = MenuLookup.findEntry(box.adjust, 2);
			if (entry != null) {
				map.put(Integer.valueOf(entry.id), new VibranceSetting(
					entry.id,
					vibrance[box.adjustVibrance],
					speed[box.adjustSpeed]));
			}
		}
		// Overrides go in last, so they replace computed settings with the same id and may add ids
		// not computed here.
		if (override != null && Checks.not(override.isEmpty())) {
			map.putAll(override);
		}
		TourMenuApplier.clear();
		TourMenuApplier.apply(map, null);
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
	public static void applyInputs(TourMenuBox box, boolean useBoxAdjust, Map<Integer, VibranceSetting> override) {
		// names and ids are parallel. Each name is compared against box.select and box.adjust.
		String[] names = new String[] { "KNOB", "SCROLL", "WHEEL", "BALLX", "BALLY" };
		int[] ids = new int[] {
			InputIds.KNOB,
			InputIds.SCROLL,
			InputIds.WHEEL,
			InputIds.BALLX,
			InputIds.BALLY
		};
		Map<Integer, VibranceSetting> map = new HashMap<>();

		for (int i = 0; i < names.length; i++) {
			// An override for an input replaces its computed setting. Override ids outside these
			// five inputs are ignored here.
			VibranceSetting setting = override == null ? null : override.get(Integer.valueOf(ids[i]));
			if (setting == null) {
				byte[] values = vibranceFor(box, names[i], useBoxAdjust);
				setting = new VibranceSetting(ids[i], values[0], values[1]);
			}
			map.put(Integer.valueOf(ids[i]), setting);
		}

		// Stays null unless Flags.inputs is set. When set, INPUT_EXTRA is passed as false.
		Map<Integer, Boolean> state = null;
		if (Flags.inputs) {
			state = new HashMap<>();
			state.put(Integer.valueOf(InputIds.INPUT_EXTRA), Boolean.valueOf(false));
		}

		TourMenuApplier.clear();
		TourMenuApplier.apply(map, state);
	}

	/**
	 * Get vibrance and speed for an input.
	 */
	private static byte[] vibranceFor(TourMenuBox box, String option, boolean useBoxAdjust) {
		byte[] vibrance = new byte[] {
			TourMenuApplier.VIBRANCE_LOW,
			TourMenuApplier.VIBRANCE_MEDIUM,
			TourMenuApplier.VIBRANCE_HIGH
		};
		byte[] speed = new byte[] {
			TourMenuApplier.SPEED_SLOW,
			TourMenuApplier.SPEED_MEDIUM,
			TourMenuApplier.SPEED_FAST
		};

		// Select is checked first, so an input that matches both select and adjust takes the
		// select values.
		if (option.equals(box.select)) {
			return new byte[] { vibrance[box.selectVibrance], speed[box.selectSpeed] };
		}
		if (option.equals(box.adjust)) {
			// When useBoxAdjust is false, vibrance comes from the registry but speed still comes
			// from the box.
			return new byte[] {
				useBoxAdjust ? vibrance[box.adjustVibrance] : lookupVibrance(option),
				speed[box.adjustSpeed]
			};
		}
		// Inputs that are neither select nor adjust always get speed[0], the slow speed.
		return new byte[] { lookupVibrance(option), speed[0] };
	}

	/**
	 * Look up vibrance from registry.
	 */
	private static byte lookupVibrance(String name) {
		VibranceData data = TourMenuRegistry.current();
		if (data == null) {
			return TourMenuApplier.VIBRANCE_LOW;
		}
		// Resources.ITEMS and data.entries are read by the same index. Element 1 of each entry is
		// returned, and the first entry with a matching name wins.
		for (int i = 0; Checks.lessThan(i, Resources.ITEMS.size()); i++) {
			MenuEntry entry = Resources.ITEMS.get(i);
			if (entry != null && Checks.sameText(entry.name, name)) {
				byte[] values = data.entries.get(i);
				return values[1];
			}
		}
		// An unknown name falls back to low vibrance, the same as when no registry data exists.
		return TourMenuApplier.VIBRANCE_LOW;
	}
}
