package o0o003131E249;

/**
 * A mutable 2-D vector (trackball deltas).
 */
public class O0o0031319E76 {
    private double x;
    private double y;

    public O0o0031319E76(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double o0o0031319C8F() {
        return x;
    }

    public double o0o0031319CAB() {
        return y;
    }

    /** |x| */
    public double o0o0031319C9C() {
        return Math.abs(x);
    }

    /** |y| */
    public double o0o0031319DB1() {
        return Math.abs(y);
    }

    /** adds (dx, dy) */
    public void o0o0031319955(double dx, double dy) {
        x += dx;
        y += dy;
    }

    public void o0o003131989F(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** copies the other vector's components */
    public void o0o003131E19A(O0o0031319E76 other) {
        o0o003131989F(other.x, other.y);
    }

    public boolean o0o003131A082() {
        return x == 0.0 && y == 0.0;
    }

    public void o0o00313198B0(double x) {
        this.x = x;
    }

    public void o0o00313198C2(double y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
