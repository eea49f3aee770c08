// Stand-in for MPAndroidChart's line data set (LineDataSet) under its compiled name.
package b2;

import android.graphics.drawable.Drawable;

import java.util.List;

public class g_2 {
    public final String label;
    public final List<e_2> entries;
    /** The line colour, set by f(color). */
    public int color;

    public int C;
    public float m;
    public boolean B;
    public Drawable y;

    public g_2(String label, List<e_2> entries) {
        this.label = label;
        this.entries = entries;
    }

    /** Line width: not used by the stand-in's plain drawing. */
    public void k(float width) {
    }

    /** A drawing option of the real library: not used by the stand-in. */
    public void j() {
    }

    /** Three sizes of the real library's drawing: not used by the stand-in. */
    public void h(float a, float b, float c) {
    }

    public void f(int color) {
        this.color = color;
    }

    /** A secondary colour of the real library's drawing: not used by the stand-in. */
    public void i(int color) {
    }

    /** A secondary colour of the real library's drawing: not used by the stand-in. */
    public void g(int color) {
    }
}
