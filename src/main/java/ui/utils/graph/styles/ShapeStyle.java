package ui.utils.graph.styles;

import com.yworks.yfiles.graph.styles.ShapeNodeShape;
import com.yworks.yfiles.graph.styles.ShapeNodeStyle;

/**
 * The plain node style of the dataflow graphs: a shape node style (rectangle by default) with
 * gradients normalized to the node bounds, so fills look the same at every node size.
 */
public class ShapeStyle extends ShapeNodeStyle {

    public ShapeStyle() {
        setShape(ShapeNodeShape.RECTANGLE);
        setNormalizingGradientsEnabled(true);
    }
}
