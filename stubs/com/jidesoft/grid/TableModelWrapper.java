// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): a table model that shows another model's
// rows in another order or subset.
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public interface TableModelWrapper extends TableModel
{
    TableModel getActualModel();

    /** @return the row of the actual model shown at this row, -1 if none */
    int getActualRowAt(int visualRow);

    /** @return the row of this model that shows that actual row, -1 if it is not shown */
    int getVisualRowAt(int actualRow);
}
