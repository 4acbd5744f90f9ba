package o0o003131E2CB;

/**
 * Plug-in ids: which application a mapping table belongs to.
 */
public class O0o00313128CD {
    public static final int o0o0031312663 = 1;
    /** a table bound to a process by its name (the process table holds it by table id) */
    public static final int o0o0031312664 = 2;
    public static final int o0o0031312665 = 3;
    public static final int o0o0031312666 = 4;
    public static final int o0o0031312667 = 5;
    public static final int o0o0031312668 = 6;
    public static final int o0o003131266A = 8;
    public static final int o0o003131266B = 9;
    public static final int o0o003131266C = 10;
    public static final int o0o003131266D = 11;
    public static final int o0o003131266E = 12;
    public static final int o0o003131266F = 13;
    public static final int o0o0031312670 = 14;
    public static final int o0o0031312671 = 15;
    public static final int o0o0031312672 = 16;
    public static final int o0o0031312676 = 20;
    public static final int o0o0031312677 = 21;
    public static final int o0o0031312680 = 30;
    public static final int o0o0031312683 = 33;
    public static final int o0o0031312684 = 34;
    public static final int o0o0031312685 = 35;
    public static final int o0o0031312687 = 37;
    public static final int o0o0031312689 = 39;
    public static final int o0o003131268A = 40;
    public static final int o0o003131268B = 41;
    public static final int o0o003131268D = 43;
    /** a profile of no particular plug-in */
    public static final int DEFAULT = 0;
}
