// Stand-in for MPAndroidChart's chart entry (Entry) under its compiled name: an (x, y) point.
package b2;

public class e_2 {
    public final float x;
    /** The entry's y value. */
    public final float l;

    public e_2(float x, float y) {
        this.x = x;
        this.l = y;
    }
}
