package ui.utils.graph.view;

import com.yworks.yfiles.view.GraphComponent;

import ui.utils.labeling.DataGraph;

/**
 * A graph canvas that shows a data graph (a graph whose items stand for design objects).
 */
public class DataGraphComponent extends GraphComponent {

    private DataGraph dataGraph;

    public void setGraph(DataGraph graph) {
        this.dataGraph = graph;
        super.setGraph(graph);
    }

    public DataGraph getDataGraph() {
        return dataGraph;
    }
}
