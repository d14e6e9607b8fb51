/*
 * Adds an annotation label to an edge, styled as blue text on a white background and wrapped in a
 * zoom style so it scales with the view; the Connection it is built for is kept as its data
 * object.
 */
package ui.flexml.graph.nodes;

import com.yworks.yfiles.graph.dF;
import com.yworks.yfiles.graph.dM;
import com.yworks.yfiles.graph.dP;
import com.yworks.yfiles.graph.labelmodels.FreeEdgeLabelModel;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.view.TextAlignment;

import java.awt.Color;

import ui.flexml.graph.Connection;
import ui.utils.graph.labels.LabelStyles;
import ui.utils.graph.model.AbstractEdge;
import ui.utils.graph.styles.ZoomStyle;

public class EdgeLabelFactory extends AbstractEdge  {

    public EdgeLabelFactory(Connection connection) {
        addDataObject(connection);
    }

    public dP addEdgeLabel(dM graph, dF edge, String annotation) {
        // The label is first placed with a free edge label model parameter and only styled
        // afterwards. graph.u is then called on it before it is returned.
        dP edgeLabel = graph.a(edge, annotation, FreeEdgeLabelModel.INSTANCE.qF());
        DefaultLabelStyle labelStyle = new DefaultLabelStyle();

        labelStyle.setTextPaint(new Color(74, 115, 188));
        labelStyle.setTextClippingEnabled(false);
        labelStyle.setAutoFlippingEnabled(false);
        labelStyle.setUsingFractionalFontMetricsEnabled(true);
        labelStyle.setTextAlignment(TextAlignment.CENTER);

        labelStyle.setBackgroundPaint(Color.white);

        ZoomStyle zoomStyle = LabelStyles.createLabelStyle(labelStyle, LabelStyles.getLabelOffsetRatio(), false);
        graph.a(edgeLabel, zoomStyle);
        graph.u(edgeLabel);
        return edgeLabel;
    }
}
