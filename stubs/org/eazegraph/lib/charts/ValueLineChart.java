// Stand-in for EazeGraph's ValueLineChart: keeps its series and draws each as a line in its colour.
package org.eazegraph.lib.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import org.eazegraph.lib.b.h;
import org.eazegraph.lib.b.i;

import java.util.ArrayList;
import java.util.List;

public class ValueLineChart extends View {
    public final List<i> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ValueLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setShowIndicator(boolean show) {
    }

    /** Clears the series. */
    public void f() {
        series.clear();
        invalidate();
    }

    /** Adds a series. */
    public void a(i line) {
        series.add(line);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (i line : series) {
            Path path = new Path();
            float step = getWidth() / (float) Math.max(1, line.points.size() - 1);
            for (int n = 0; n < line.points.size(); n++) {
                float y = getHeight() * (1 - line.points.get(n).value / 100f);
                if (n == 0) path.moveTo(0, y); else path.lineTo(n * step, y);
            }
            paint.setColor(line.colour);
            canvas.drawPath(path, paint);
        }
    }
}
