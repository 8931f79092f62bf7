// Stand-in for EazeGraph's chart point: a label and a value.
package org.eazegraph.lib.b;

public class h {
    public final String label;
    public final float value;

    public h(float value) {
        this("", value);
    }

    public h(String label, float value) {
        this.label = label;
        this.value = value;
    }
}
