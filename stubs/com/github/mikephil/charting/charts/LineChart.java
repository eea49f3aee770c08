// Stand-in for MPAndroidChart's LineChart: keeps its data and draws each data set as a plain polyline.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import b2.e_2;
import b2.f_2;
import b2.g_2;

public class LineChart extends View {
    /** The chart's description; {@code a} is whether it is shown. */
    public static class Description {
        public boolean a = true;
    }

    /** An axis; {@code a} is whether it is shown, {@code o} and {@code p} two of its drawing switches. */
    public static class Axis {
        public boolean a = true;
        public boolean o;
        public boolean p;
    }

    /** The legend's placement settings. */
    public static class Legend {
        public int g;
        public int h;
        public int i;
        public boolean j = true;
    }

    public int n0;
    public int o0;

    private final Description description = new Description();
    private final Axis axisLeft = new Axis();
    private final Axis axisRight = new Axis();
    private final Axis xAxis = new Axis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private f_2 data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public Description getDescription() {
        return description;
    }

    public Axis getAxisLeft() {
        return axisLeft;
    }

    public Axis getAxisRight() {
        return axisRight;
    }

    public Axis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    // Look and touch settings of the real chart; the stand-in neither draws a grid nor handles touch.
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setData(f_2 data) {
        this.data = data;
    }

    public f_2 getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        // One scale for all sets, from the bounds of every entry.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (g_2 set : data.dataSets) {
            for (e_2 e : set.entries) {
                minX = Math.min(minX, e.x);
                maxX = Math.max(maxX, e.x);
                minY = Math.min(minY, e.l);
                maxY = Math.max(maxY, e.l);
            }
        }
        float sx = maxX > minX ? getWidth() / (maxX - minX) : 0f;
        float sy = maxY > minY ? getHeight() / (maxY - minY) : 0f;
        for (g_2 set : data.dataSets) {
            Path path = new Path();
            for (int k = 0; k < set.entries.size(); k++) {
                e_2 e = set.entries.get(k);
                float px = (e.x - minX) * sx;
                float py = getHeight() - (e.l - minY) * sy;
                if (k == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setColor(set.color);
            canvas.drawPath(path, paint);
        }
    }
}
