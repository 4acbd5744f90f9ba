/*
 * Names the integers 0 through 5 as constants, and the private constructor prevents instances.
 */
package o0o003131E291;

public final class TourMenuConstants {
	
	public static final int VALUE_0 = 0;
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    
    private TourMenuConstants() {
    }
}
