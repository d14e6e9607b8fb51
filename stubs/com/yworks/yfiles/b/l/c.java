/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b.l;

import com.yworks.yfiles.b.LayoutGraph;
import com.yworks.yfiles.b.LayoutGraph.LNode;
import com.yworks.yfiles.b.au;
import com.yworks.yfiles.b.bO;
import com.yworks.yfiles.b.bP;
import com.yworks.yfiles.b.cr;
import com.yworks.yfiles.b.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts the children of a group into the cells of a partition grid (the group's bP data; without
 * it, a square grid in the current order). Columns are as wide as their widest node plus the column
 * insets, rows as high as their highest node plus the row insets.
 */
public class c implements au {
    private a placement = a.cfk;
    private double spacing = 10;

    public void a(a placement) {
        this.placement = placement == null ? a.cfk : placement;
    }

    public void layout(LayoutGraph graph) {
        layoutChildren(graph, null);
    }

    @Override
    public void layoutChildren(LayoutGraph graph, LNode group) {
        List<LNode> nodes = graph.getChildren(group);
        if (nodes.isEmpty()) {
            return;
        }
        Object d = group == null ? null : graph.getData(group);
        bP data = d instanceof bP ? (bP) d : null;
        bO grid = data == null ? null : data.getGrid();
        Map<LNode, int[]> cellOf = new HashMap<>();
        List<LNode> free = new ArrayList<>();
        int rows = 0, cols = 0;
        for (LNode n : nodes) {
            bO.Cell cell = data == null ? null : data.getCell(n.item);
            if (cell != null) {
                cellOf.put(n, new int[] { cell.getRow().getIndex(), cell.getColumn().getIndex() });
                rows = Math.max(rows, cell.getRow().getIndex() + 1);
                cols = Math.max(cols, cell.getColumn().getIndex() + 1);
            } else {
                free.add(n);
            }
        }
        if (!free.isEmpty()) {
            int side = (int) Math.ceil(Math.sqrt(free.size()));
            int columns = Math.max(cols, side);
            int r = rows, c0 = 0;
            for (LNode n : free) {
                cellOf.put(n, new int[] { r, c0 });
                c0++;
                if (c0 == columns) {
                    c0 = 0;
                    r++;
                }
            }
            rows = r + (c0 > 0 ? 1 : 0);
            cols = columns;
        }
        double[] colW = new double[cols], rowH = new double[rows];
        double[] colL = new double[cols], colR = new double[cols], rowT = new double[rows], rowB = new double[rows];
        if (grid != null) {
            for (cr column : grid.px()) {
                if (column.getIndex() < cols) {
                    colL[column.getIndex()] = column.FF();
                    colR[column.getIndex()] = column.FE();
                }
            }
            for (e row : grid.py()) {
                if (row.getIndex() < rows) {
                    rowT[row.getIndex()] = row.zj();
                    rowB[row.getIndex()] = row.zk();
                }
            }
        }
        for (Map.Entry<LNode, int[]> en : cellOf.entrySet()) {
            colW[en.getValue()[1]] = Math.max(colW[en.getValue()[1]], en.getKey().w);
            rowH[en.getValue()[0]] = Math.max(rowH[en.getValue()[0]], en.getKey().h);
        }
        double[] colX = new double[cols], rowY = new double[rows];
        double x = 0;
        for (int k = 0; k < cols; k++) {
            colX[k] = x + colL[k];
            x += colL[k] + colW[k] + colR[k] + spacing;
        }
        double y = 0;
        for (int k = 0; k < rows; k++) {
            rowY[k] = y + rowT[k];
            y += rowT[k] + rowH[k] + rowB[k] + spacing;
        }
        for (Map.Entry<LNode, int[]> en : cellOf.entrySet()) {
            LNode n = en.getKey();
            int row = en.getValue()[0], col = en.getValue()[1];
            double nx = colX[col], ny = rowY[row];
            if (placement.isCentered()) {
                nx += (colW[col] - n.w) / 2;
                ny += (rowH[row] - n.h) / 2;
            }
            graph.moveSubtree(n, nx - n.x, ny - n.y);
        }
    }
}
