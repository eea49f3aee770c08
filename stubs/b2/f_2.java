// Stand-in for MPAndroidChart's line data (LineData) under its compiled name: the chart's data sets.
package b2;

import java.util.List;

public class f_2 {
    public final List<g_2> dataSets;

    public f_2(List<g_2> dataSets) {
        this.dataSets = dataSets;
    }
}
