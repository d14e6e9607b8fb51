/* Stand-in for the graph-drawing library com.yworks.yfiles (written from how this tree calls it). */
package com.yworks.yfiles.b;

import java.util.ArrayList;
import java.util.List;

/** A partition grid of rows (py()) and columns (px()); p(row, column) names one cell. */
public class bO {
    private final List<e> rows = new ArrayList<>();
    private final List<cr> columns = new ArrayList<>();

    public bO(int rows, int columns) {
        for (int r = 0; r < Math.max(1, rows); r++) {
            this.rows.add(new e(r));
        }
        for (int c = 0; c < Math.max(1, columns); c++) {
            this.columns.add(new cr(c));
        }
    }

    public List<e> py() {
        return rows;
    }

    public List<cr> px() {
        return columns;
    }

    /** The cell at row and column (grown when beyond the grid). */
    public Cell p(int row, int column) {
        while (rows.size() <= row) {
            rows.add(new e(rows.size()));
        }
        while (columns.size() <= column) {
            columns.add(new cr(columns.size()));
        }
        return new Cell(rows.get(row), columns.get(column));
    }

    /** One cell of the grid. */
    public static final class Cell {
        private final e row;
        private final cr column;

        Cell(e row, cr column) {
            this.row = row;
            this.column = column;
        }

        public e getRow() {
            return row;
        }

        public cr getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            return row.getIndex() * 31 + column.getIndex();
        }
    }
}
