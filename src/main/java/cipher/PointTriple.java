/*
 * Mutable holder of three PointF values. The no-argument constructor allocates fresh points, while
 * the other keeps the passed instances. Setters therefore change those shared objects, and getters
 * return the live points rather than copies.
 */
package cipher;

import android.graphics.PointF;

public class PointTriple {
    private final PointF first;
    private final PointF second;
    private final PointF third;

    public PointTriple() {
        this.first = new PointF();
        this.second = new PointF();
        this.third = new PointF();
    }

    /**
     * Null arguments are stored as given and make the matching setter throw NullPointerException.
     */
    public PointTriple(PointF first, PointF second, PointF third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public void setFirst(float x, float y) {
        this.first.set(x, y);
    }

    public PointF getFirst() {
        return first;
    }

    public void setSecond(float x, float y) {
        this.second.set(x, y);
    }

    public PointF getSecond() {
        return second;
    }

    public void setThird(float x, float y) {
        this.third.set(x, y);
    }

    public PointF getThird() {
        return third;
    }
}
