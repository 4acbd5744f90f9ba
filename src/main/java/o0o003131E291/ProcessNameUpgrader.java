/*
 * Maps application process names and saved ids to canonical application names. normalizeName picks
 * a rule chain by platform flag and returns the first matching name, or the input unchanged if
 * nothing matches. upgrade2NewName walks the shared saved configuration map, rewrites each entry's
 * name in place through that chain, and then makes two calls on the same holder class. The id
 * table is filled once at class load and read by getNameById.
 */
package o0o003131E291;

import com.tourbox.model.ProcessInfo;

import java.util.HashMap;
import java.util.Map;

import o0o003130F57A.O0o003130F57B;

import evveFen.O0o0031319C52;
import evveFen.O0o003131B794;

import o0o003131E2CB.O0o00313128CD;

import o0o003131E2D0.O0o003131DE83;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ProcessNameUpgrader {
	private static Logger log = LogManager.getLogger(ProcessNameUpgrader.class);
	public static String PHOTOSHOP_NAME = "Adobe Photoshop";
	public static String LIGHTROOM_CLASSIC_NAME = "Adobe Lightroom Classic";
	public static String LIGHTROOM_NAME = "Adobe Lightroom";
	public static String FINAL_CUT_PRO_NAME = "Final Cut Pro";
	public static String PREMIERE_PRO_NAME = "Adobe Premiere Pro";
	/**
	 * Has the same text as PREMIERE_PRO_NAME, so both ids map to one name.
	 */
	public static String PREMIERE_PRO_ALT_NAME = "Adobe Premiere Pro";
	public static String MAX_NAME = "Max";
	public static String CAPTURE_ONE_NAME = "Capture One";
	public static String CLIP_STUDIO_PAINT_NAME = "CLIP STUDIO PAINT";
	public static String SAI_1_2_5_NAME = "PaintTool SAI 1.2.5";
	public static String SAI_2_NAME = "PaintTool SAI 2";
	public static String DAVINCI_RESOLVE_NAME = "DaVinci Resolve";
	public static String CAPCUT_NAME = "CapCut";
	public static String TOON_BOOM_HARMONY_NAME = "Toon Boom Harmony";
	public static String AVID_MEDIA_COMPOSER_NAME = "Avid Media Composer";
	public static String MEDIBANG_PAINT_PRO_NAME = "MediBang Paint Pro";
	public static String SIEMENS_NX_NAME = "Siemens NX";
	public static String UNICODE_NAME_1 = "画世界";
	public static String LIVE2D_CUBISM_EDITOR_NAME = "Live2D Cubism Editor";
	public static String IBISPAINT_NAME = "ibisPaint";
	public static String MAGMA_NAME = "Magma";
	public static String VSDC_VIDEO_EDITOR_NAME = "VSDC Video Editor";
	public static String UNICODE_NAME_2 = "像素蛋糕";
	/**
	 * Several ids share a name: three map to Lightroom Classic and two to DaVinci Resolve, so the
	 * table cannot be inverted to a single id.
	 */
	private static Map<Integer, String> NAMES_BY_ID;
	
	static {
		NAMES_BY_ID = new HashMap<Integer, String>();
		NAMES_BY_ID.put(O0o00313128CD.o0o0031312663, PHOTOSHOP_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o0031312665, LIGHTROOM_CLASSIC_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o0031312666, FINAL_CUT_PRO_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o0031312667, PREMIERE_PRO_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o0031312668, PREMIERE_PRO_ALT_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o003131266A, CAPTURE_ONE_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o003131266B, CLIP_STUDIO_PAINT_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o003131266C, SAI_1_2_5_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o0031312671, SAI_2_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o003131266D, LIGHTROOM_CLASSIC_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o003131266E, DAVINCI_RESOLVE_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o003131266F, CAPCUT_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o0031312670, TOON_BOOM_HARMONY_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o0031312672, LIGHTROOM_CLASSIC_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o0031312680, LIGHTROOM_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o0031312676, AVID_MEDIA_COMPOSER_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o0031312677, DAVINCI_RESOLVE_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o0031312683, MEDIBANG_PAINT_PRO_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o0031312684, SIEMENS_NX_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o0031312685, UNICODE_NAME_1);
		NAMES_BY_ID.put(O0o00313128CD.o0o0031312687, LIVE2D_CUBISM_EDITOR_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o0031312689, IBISPAINT_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o003131268A, MAGMA_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o003131268B, VSDC_VIDEO_EDITOR_NAME);
		NAMES_BY_ID.put(O0o00313128CD.o0o003131268D,UNICODE_NAME_2);
	}

	/**
	 * The body is empty, but calling this method forces class initialization, which runs the
	 * static block that fills the id table.
	 */
	public static void initialize(){
	}

	public static String toCurrentName(String name) {
		return normalizeName(name);
	}
	/**
	 * see saved configuration, update old version name to new name.
	 */
	public static void upgrade2NewName(){
		try {
			// The map comes from shared static state and its entries are changed in place, so the
			// renaming is visible to every holder of the map.
			Map<Integer,ProcessInfo> processInfos = O0o0031319C52.o0o00313191A2;
			log.info("upgrade2NewName tableProcessConfigure is:"+processInfos);
			if(processInfos != null){
				for (Integer id : processInfos.keySet()) {
					ProcessInfo processInfo = processInfos.get(id);
					// A null entry throws here. The catch below absorbs it, which skips the
					// remaining entries and both calls after the loop.
					processInfo.name = toCurrentName(processInfo.name);
				}
			}
			// These two calls run after any renaming, and they also run when the map is null.
			O0o0031319C52.o0o0031319472();
			O0o0031319C52.o0o003131945B();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String getNameById(int id) {
		// Returns null for an id that is not in the table.
		return NAMES_BY_ID.get(id);
	}

	public static String normalizeName(String name) {
		// When this check on the name is true, the result is the empty string, not null.
		if (O0o003131DE83.o0o003131DE78(name)) {
			return "";
		}
		// Any platform other than the one flagged by o0o003131AC9D uses the Windows chain.
		return O0o003131B794.o0o003131AC9D ? normalizeNameOnMac(name) : normalizeNameOnWin(name);
	}

	private static String normalizeNameOnMac(String name) {
		// Rules run in order and the first match wins. The Photoshop rule also depends on whether
		// the name contains Elements, passed through o0o003130F69C.
		if (O0o003130F57B.o0o003130F58D(name, "Adobe Photoshop") && O0o003130F57B.o0o003130F69C(name.contains("Elements"))) {
			return "Adobe Photoshop";
		}

		// This rule is tested before the plain Lightroom rule, so a name matching both gets the
		// Classic name.
		if (O0o003130F57B.o0o003130F58D(name, "Adobe Lightroom Classic")) {
			return "Adobe Lightroom Classic";
		}

		if (O0o003130F57B.o0o003130F58D(name, "Adobe Lightroom")) {
			return "Adobe Lightroom";
		}

		if (O0o003130F57B.o0o003130F58D(name, "Adobe Premiere Pro")) {
			return "Adobe Premiere Pro";
		}

		if (O0o003130F57B.o0o003130F58D(name, "Capture One")) {
			return "Capture One";
		}

		if (O0o003130F57B.o0o003130F58D(name, "CLIP STUDIO PAINT")) {
			return "CLIP STUDIO PAINT";
		}

		if (O0o003130F57B.o0o003130F58D(name, "Final Cut Pro")) {
			return "Final Cut Pro";
		}

		// The match is on Resolve alone, which yields DaVinci Resolve.
		if (O0o003130F57B.o0o003130F58D(name, "Resolve")) {
			return "DaVinci Resolve";
		}

		if (O0o003130F57B.o0o003130F58D(name, "VideoFusion-macOS") || O0o003130F57B.o0o003130F58D(name, "CapCut")) {
			return "CapCut";
		}

		if (O0o003130F57B.o0o003130F58D(name, "Harmony Essentials") || O0o003130F57B.o0o003130F58D(name, "Harmony Premium") || O0o003130F57B.o0o003130F58D(name, "Harmony Advanced")) {
			return "Toon Boom Harmony";
		}

		if (O0o003130F57B.o0o003130F58D(name, "AvidMediaComposer")) {
			return "Avid Media Composer";
		}

		if (O0o003130F57B.o0o003130F58D(name, "MediBangPaintPro")) {
			return MEDIBANG_PAINT_PRO_NAME;
		}

		if (O0o003130F57B.o0o003130F58D(name, "CubismEditor")) {
			return LIVE2D_CUBISM_EDITOR_NAME;
		}

		if (O0o003130F57B.o0o003130F58D(name, "ibisPaint")) {
			return IBISPAINT_NAME;
		}

		if (O0o003130F57B.o0o003130F58D(name, "Magma")) {
			return MAGMA_NAME;
		}

		// Lowercasing first makes this test ignore the input's letter case; for example, PixCake
		// and PIXCAKE are both tested as pixcake.
		if (O0o003130F57B.o0o003130F58D(name.toLowerCase(), "pixcake")) {
			return UNICODE_NAME_2;
		}

		// Unmatched names are returned as given, so unknown applications keep their process name.
		return name;
	}

	private static String normalizeNameOnWin(String name) {
		if (O0o003130F57B.o0o003130F58D(name, "Photoshop") && O0o003130F57B.o0o003130F69C(name.contains("Elements"))) {
			return "Adobe Photoshop";
		}

		// On Windows the capitalized Lightroom maps to Classic and the lowercase form maps to the
		// newer app. The capitalized test runs first.
		if (O0o003130F57B.o0o003130F58D(name, "Lightroom")) {
			return "Adobe Lightroom Classic";
		}

		if (O0o003130F57B.o0o003130F58D(name, "lightroom")) {
			return "Adobe Lightroom";
		}

		if (O0o003130F57B.o0o003130F58D(name, "Adobe Premiere Pro")) {
			return "Adobe Premiere Pro";
		}

		if (O0o003130F57B.o0o003130F58D(name, "CaptureOne")) {
			return "Capture One";
		}

		// A name passing any of these three tests returns CLIP STUDIO PAINT from the outer else
		// branch, before the sai rules can see it.
		if (!O0o003130F57B.o0o003130F58D(name, "CLIPStudioPaint")&& !O0o003130F57B.o0o003130F58D(name, "UDMPaintPRO") && !O0o003130F57B.o0o003130F58D(name, "UDMPaintEX")) {
			// sai2 is tested before sai, so a name passing both becomes PaintTool SAI 2.
			if (O0o003130F57B.o0o003130F58D(name, "sai2")) {
				return "PaintTool SAI 2";
			}

			if (O0o003130F57B.o0o003130F58D(name, "sai")) {
				return "PaintTool SAI 1.2.5";
			}

			if (O0o003130F57B.o0o003130F58D(name, "Resolve")) {
				return "DaVinci Resolve";
			}

			// Names passing the JianyingPro or CapCut test return CapCut from the else branch.
			if (!O0o003130F57B.o0o003130F58D(name, "JianyingPro") && !O0o003130F57B.o0o003130F58D(name, "CapCut")) {
				if ( O0o003130F57B.o0o003130F58D(name, "HarmonyEssentials") || O0o003130F57B.o0o003130F58D(name, "HarmonyPremium") || O0o003130F57B.o0o003130F58D(name, "HarmonyAdvanced")) {
					return "Toon Boom Harmony";
				}

				if (O0o003130F57B.o0o003130F58D(name, "AvidMediaComposer")) {
					return "Avid Media Composer";
				}

				if (O0o003130F57B.o0o003130F58D(name, "MediBangPaintPro")) {
					return MEDIBANG_PAINT_PRO_NAME;
				}

				if (O0o003130F57B.o0o003130F58D(name, "ugraf")) {
					return SIEMENS_NX_NAME;
				}

				if (O0o003130F57B.o0o003130F58D(name, "hsjpro")) {
					return UNICODE_NAME_1;
				}

				if (O0o003130F57B.o0o003130F58D(name, "CubismEditor")) {
					return LIVE2D_CUBISM_EDITOR_NAME;
				}

				// Either spelling of ibisPaint returns IBISPAINT_NAME after this block, so the
				// remaining rules apply only to other names.
				if (!O0o003130F57B.o0o003130F58D(name, "IbisPaint") && !O0o003130F57B.o0o003130F58D(name, "ibisPaint")) {
					if (O0o003130F57B.o0o003130F58D(name, "Magma")) {
						return MAGMA_NAME;
					}

					// VideoEditor maps to the VSDC name; only the Windows chain has this rule.
					if (O0o003130F57B.o0o003130F58D(name, "VideoEditor")) {
						return VSDC_VIDEO_EDITOR_NAME;
					}

					if (O0o003130F57B.o0o003130F58D(name.toLowerCase(), "pixcake")) {
						return UNICODE_NAME_2;
					}

					return name;
				}

				return IBISPAINT_NAME;
			} else {
				return "CapCut";
			}
		} else {
			return "CLIP STUDIO PAINT";
		}
	}
}
