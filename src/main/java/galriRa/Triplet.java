/*
 * Mutable holder of three public int values, each set by the constructor.
 */
package galriRa;

public class Triplet {
    public int first;
    public int second;
    public int third;

    public Triplet(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
