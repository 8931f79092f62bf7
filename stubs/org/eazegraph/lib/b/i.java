// Stand-in for EazeGraph's value-line series: a colour and its points.
package org.eazegraph.lib.b;

import java.util.ArrayList;
import java.util.List;

public class i {
    public int colour;
    public final List<h> points = new ArrayList<>();

    public void a(int colour) {
        this.colour = colour;
    }

    public void a(h point) {
        points.add(point);
    }
}
