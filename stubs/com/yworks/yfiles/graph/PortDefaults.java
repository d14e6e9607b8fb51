/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.graph;

import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.portlocationmodels.e;
import com.yworks.yfiles.graph.styles.I;

/** Style and location given to new ports. */
public class PortDefaults {
    private I style;
    private e locationParameter = FreeNodePortLocationModel.NODE_CENTER_ANCHORED;

    public I getStyle() {
        return style;
    }

    public void setStyle(I style) {
        this.style = style;
    }

    public e getLocationParameter() {
        return locationParameter;
    }

    public void setLocationParameter(e locationParameter) {
        this.locationParameter = locationParameter;
    }
}
