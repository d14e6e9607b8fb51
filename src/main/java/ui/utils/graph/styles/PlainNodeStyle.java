/*
 * Subclasses the library's shape node style renderer without adding any behaviour.
 */
package ui.utils.graph.styles;

import com.yworks.yfiles.graph.styles.ShapeNodeStyleRenderer;

public class PlainNodeStyle extends ShapeNodeStyleRenderer {
}
