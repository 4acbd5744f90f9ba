package vallaLio;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs that opened by themselves (not on a user's request), while they are open.
 */
public class O0o0031318F2D {

	private static final List<O0o003131AB9A> DIALOGS = new ArrayList<>();

	/** keeps the open dialog until it closes */
	public static void o0o0031318E7F(O0o003131AB9A dialog) {
		DIALOGS.removeIf(open -> !open.o0o003131E20A());
		if (dialog.o0o003131E20A()) {
			DIALOGS.add(dialog);
		}
	}
}
