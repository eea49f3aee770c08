// Stand-in for MPAndroidChart's Utils under its compiled name: the dp-to-pixel conversion.
package i2;

import android.content.res.Resources;

public final class g_2 {
    private g_2() {
    }

    public static float c(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
