package evveFen;

import org.eclipse.swt.events.MouseAdapter;

/**
 * A mouse listener that callers give only the events they need (mostly mouseUp, the click).
 */
public class O0o003131CDC0 extends MouseAdapter {
}
