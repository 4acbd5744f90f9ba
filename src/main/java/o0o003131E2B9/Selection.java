package o0o003131E2B9;

/**
 * The keys selected in the function panel.
 */
public class Selection {

    /** no key selected any more; the argument (what keeps its selection) is passed as null by the callers */
    public static void clear(Object keep) {
        O0o003131A62D tree = O0o003131A62D.o0o0031319CAE();
        if (tree != null) {
            tree.o0o003131A5D2(-1);
        }
    }
}
