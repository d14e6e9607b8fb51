/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

import com.yworks.yfiles.graph.INode;

import java.util.HashMap;
import java.util.Map;

/** Grid layout data: the grid (a(grid)) and the cell of each node (w(map node -> cell)). */
public class bP {
    private bO grid;
    private final Map<INode, bO.Cell> cells = new HashMap<>();

    public void a(bO grid) {
        this.grid = grid;
    }

    public bO getGrid() {
        return grid;
    }

    @SuppressWarnings("rawtypes")
    public void w(Map cellsByNode) {
        cells.clear();
        for (Object o : cellsByNode.entrySet()) {
            Map.Entry en = (Map.Entry) o;
            if (en.getKey() instanceof INode && en.getValue() instanceof bO.Cell) {
                cells.put((INode) en.getKey(), (bO.Cell) en.getValue());
            }
        }
    }

    public bO.Cell getCell(INode node) {
        return cells.get(node);
    }
}
