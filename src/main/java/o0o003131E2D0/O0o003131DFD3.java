package o0o003131E2D0;

/**
 * Reads fields of a given bit width, most significant bit first, from a byte array: up to 32 bits as an Integer,
 * wider fields as a byte array.
 */
public class O0o003131DFD3 {
    private byte[] data;
    private int bitPosition;

    public void o0o003131DFC8(byte[] data) {
        this.data = data;
        this.bitPosition = 0;
    }

    public Object o0o003131DFCB(int bits) {
        if (bitPosition + bits > data.length * 8) {
            throw new IndexOutOfBoundsException("read " + bits + " bits at " + bitPosition + " of " + data.length * 8);
        }
        if (bits <= 32) {
            int value = 0;
            for (int i = 0; i < bits; i++) {
                value = (value << 1) | nextBit();
            }
            return value;
        }
        byte[] bytes = new byte[(bits + 7) / 8];
        for (int i = 0; i < bits; i++) {
            bytes[i / 8] |= nextBit() << (7 - i % 8);
        }
        return bytes;
    }

    private int nextBit() {
        int bit = (data[bitPosition / 8] >> (7 - bitPosition % 8)) & 1;
        bitPosition++;
        return bit;
    }
}
