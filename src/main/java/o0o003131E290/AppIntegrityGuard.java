/*
 * Finds and logs where the application bundle and main file sit on disk, choosing the logic by
 * platform. On macOS it resolves the bundle first and then looks for the main file inside it. On
 * Windows it takes the main file from the working directory. Paths are only written to the log.
 */
package o0o003131E290;

import java.io.File;

import o0o003130F57A.O0o003130F57B;

import evveFen.O0o0031319C52;
import evveFen.O0o003131B794;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public final class AppIntegrityGuard {

	private static boolean enabled = true;
		
	private static final Logger log = LogManager.getLogger(AppIntegrityGuard.class);

	private static final String MAC_MAIN_FILE_NAME = "LibTM.dec";
	private static final String WIN_MAIN_FILE_NAME = "LibTW.dec";
	private static final String APP_BUNDLE_PATH = "/Applications/TourBox Console.app";

	private AppIntegrityGuard() {
	}

	public static void check() {
		// When this call on enabled returns true, check returns without logging anything.
		if (O0o003130F57B.o0o003130F69C(enabled)) {
			return;
		}
		// Only one platform branch runs; if neither flag is set, nothing is logged.
		if (O0o003131B794.o0o003131AC9D) {
			logMacPaths();
		} else if (O0o003131B794.o0o003131AC9E) {
			logWinPath();
		}
	}

	private static void logMacPaths() {
		File appBundle = findAppBundle();
		// The bundle may be null. In that case the main file falls back to the working directory
		// and the log line prints null for the bundle.
		File mainFile = findMainFile(appBundle);
		log.info("AppIntegrityGuard mac appBundle=" + appBundle);
		log.info("AppIntegrityGuard mac mainFile=" + mainFile);
	}

	private static void logWinPath() {
		// A relative name resolves against the working directory, so the logged path depends on
		// where the process started.
		File mainFile = new File(WIN_MAIN_FILE_NAME).getAbsoluteFile();
		log.info("AppIntegrityGuard win mainFile=" + mainFile);
	}

	private static File findAppBundle() {
		// The fixed install path is used only when this flag is set and the folder exists;
		// otherwise the search walks up from the working directory.
		if (O0o0031319C52.o0o00313191AF) {
			File defaultBundle = new File(APP_BUNDLE_PATH);
			if (defaultBundle.exists()) {
				return defaultBundle.getAbsoluteFile();
			}
		}
		return findEnclosingAppBundle();
	}

	private static File findMainFile(File appBundle) {
		if (appBundle != null) {
			// Looks for the main file inside the bundle's Contents/Resources folder first.
			File resourceFile = new File(appBundle, "Contents/Resources/" + MAC_MAIN_FILE_NAME);
			if (resourceFile.exists()) {
				return resourceFile.getAbsoluteFile();
			}
		}
		return new File(MAC_MAIN_FILE_NAME).getAbsoluteFile();
	}

	// Walks up from the working directory to the first directory whose name marks an .app bundle.
	private static File findEnclosingAppBundle() {
		// getParentFile returns null above the root, which ends the loop, so the method returns
		// null when no ancestor matches.
		for (File dir = new File(System.getProperty("user.dir", ".")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
			if (O0o003130F57B.o0o003130F58C(dir.getName(), ".app")) {
				return dir;
			}
		}
		return null;
	}
}
