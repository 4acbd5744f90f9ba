/*
 * Checks the code signature of a macOS app bundle or a single file through the Security framework,
 * which is called via JNA. Both public entry points go through verifyPath. verifyPath turns the
 * path into a CoreFoundation URL, builds a static code object from that URL, asks Security to
 * validate it, and then releases whichever native objects it created. Failures in the native steps
 * come back as a VerificationResult carrying a message and a status code.
 */
package o0o003131E290;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public final class $$MacSignatureVerifier$$ {

	private static final Logger log = LogManager.getLogger($$MacSignatureVerifier$$.class);

	private $$MacSignatureVerifier$$() {
	}

	/**
	 * Passes true as the directory flag because a bundle is a folder. The label "app bundle"
	 * appears only in messages and log lines.
	 */
	public static VerificationResult verifyAppBundle(File appBundle) {
		return verifyPath(appBundle, true, "app bundle");
	}

	/**
	 * Runs the same check with the directory flag set to false, for a plain file.
	 */
	public static VerificationResult verifyFile(File file) {
		return verifyPath(file, false, "file");
	}

	/**
	 * Status codes are 0 for a passing validity check, the Security call's own nonzero status when
	 * creation or validation fails, and -1 for failures found before or outside those calls.
	 */
	private static VerificationResult verifyPath(File path, boolean isDirectory, String pathType) {
		if (path == null) {
			return new VerificationResult(false, pathType + " is null", -1);
		}
		if (!path.exists()) {
			return new VerificationResult(false, pathType + " not found: " + path.getAbsolutePath(), -1);
		}

		// Both refs start as null so the finally block can tell which native objects were actually
		// created and release only those.
		Pointer urlRef = null;
		Pointer staticCodeRef = null;
		try {
			// CoreFoundation takes a byte buffer and its length rather than a Java string. The
			// length is the UTF-8 byte count, which exceeds the character count for non-ASCII
			// paths; for example, é counts as 2 bytes.
			byte[] pathBytes = path.getAbsolutePath().getBytes(StandardCharsets.UTF_8);
			urlRef = CoreFoundationLibrary.INSTANCE.CFURLCreateFromFileSystemRepresentation(
					Pointer.NULL,
					pathBytes,
					pathBytes.length,
					isDirectory ? (byte) 1 : (byte) 0
			);
			if (urlRef == null) {
				return new VerificationResult(false, "create " + pathType + " url failed", -1);
			}

			PointerByReference staticCodeRefOut = new PointerByReference();
			// Security writes the new static code object through the out-parameter and reports
			// success as status 0.
			int createStatus = SecurityLibrary.INSTANCE.SecStaticCodeCreateWithPath(
					urlRef,
					SecurityLibrary.K_SEC_CS_DEFAULT_FLAGS,
					staticCodeRefOut
			);
			if (createStatus != 0) {
				return new VerificationResult(false, "create static code failed", createStatus);
			}

			// The object obtained here is released in the finally block, after the validity check
			// has used it.
			staticCodeRef = staticCodeRefOut.getValue();
			if (staticCodeRef == null) {
				return new VerificationResult(false, "static code ref is null", -1);
			}

			// Passing a NULL requirement validates the signature without any extra code
			// requirement.
			int checkStatus = SecurityLibrary.INSTANCE.SecStaticCodeCheckValidity(
					staticCodeRef,
					SecurityLibrary.K_SEC_CS_DEFAULT_FLAGS,
					Pointer.NULL
			);
			if (checkStatus != 0) {
				return new VerificationResult(false, "signature validation failed", checkStatus);
			}
			log.info("MacSignatureVerifier verify success, " + pathType + "=" + path.getAbsolutePath());
			return new VerificationResult(true, "signature validation success", checkStatus);
		} catch (Throwable t) {
			log.error("MacSignatureVerifier verify failed, " + pathType + "=" + path.getAbsolutePath(), t);
			return new VerificationResult(false, t.getMessage(), -1);
		} finally {
			// Objects are released in reverse order of creation, and each CF object created above
			// gets exactly one CFRelease.
			if (staticCodeRef != null) {
				CoreFoundationLibrary.INSTANCE.CFRelease(staticCodeRef);
			}
			if (urlRef != null) {
				CoreFoundationLibrary.INSTANCE.CFRelease(urlRef);
			}
		}
	}

	/**
	 * JNA binding to the macOS Security framework, loaded when INSTANCE is first touched.
	 */
	private interface SecurityLibrary extends Library {
		SecurityLibrary INSTANCE = Native.load("Security", SecurityLibrary.class);

		/**
		 * Zero requests no special options for either Security call.
		 */
		int K_SEC_CS_DEFAULT_FLAGS = 0;

		int SecStaticCodeCreateWithPath(Pointer url, int flags, PointerByReference staticCodeOut);

		int SecStaticCodeCheckValidity(Pointer staticCode, int flags, Pointer requirement);
	}

	private interface CoreFoundationLibrary extends Library {
		CoreFoundationLibrary INSTANCE = Native.load("CoreFoundation", CoreFoundationLibrary.class);

		/**
		 * A NULL allocator selects the default allocator, the length is passed as a 64-bit count,
		 * and isDirectory is a one-byte Boolean.
		 */
		Pointer CFURLCreateFromFileSystemRepresentation(
				Pointer allocator,
				byte[] buffer,
				long bufferLength,
				byte isDirectory
		);

		void CFRelease(Pointer cf);
	}

	/**
	 * Immutable outcome of one check. The message is a readable reason, and statusCode follows the
	 * scheme described on verifyPath.
	 */
	public static class VerificationResult {
		private final boolean verified;
		private final String message;
		private final int statusCode;

		public VerificationResult(boolean verified, String message, int statusCode) {
			this.verified = verified;
			this.message = message;
			this.statusCode = statusCode;
		}

		public boolean isVerified() {
			return verified;
		}

		public String getMessage() {
			return message;
		}

		public int getStatusCode() {
			return statusCode;
		}
	}
}
