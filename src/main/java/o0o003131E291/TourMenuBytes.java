/*
 * Holds six byte values. The first is fixed at zero, and each of the rest is produced by
 * o0o003130F696 from a small argument pair and cast to byte.
 */
package o0o003131E291;

import o0o003130F57A.O0o003130F57B;

public class TourMenuBytes {
	
	public static byte BYTE_0 =0;
	public static byte BYTE_1 =(byte) O0o003130F57B.o0o003130F696(0x1, 0x3);
	/**
	 * Built from the same argument pair as BYTE_5.
	 */
	public static byte BYTE_2 =(byte) O0o003130F57B.o0o003130F696(0x1, 0x0);
	public static byte BYTE_3 =(byte) O0o003130F57B.o0o003130F696(0x1, 0x1);
	public static byte BYTE_4 =(byte) O0o003130F57B.o0o003130F696(0x1, 0x2);
	public static byte BYTE_5 =(byte) O0o003130F57B.o0o003130F696(0x1, 0x0);
}
