package ui.utils.table.grid;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Follows the model a grid table shows (fitting columns, repainting the empty message); it can be
 * suspended while the model is swapped.
 */
public class ModelMonitor implements TableModelListener
{
    private final GridTableSupport support;
    private TableModel model;
    private boolean suspended;

    ModelMonitor(GridTableSupport support)
    {
        this.support = support;
    }

    void attach(TableModel m)
    {
        if (model == m)
            return;
        if (model != null)
            model.removeTableModelListener(this);
        model = m;
        if (model != null)
            model.addTableModelListener(this);
    }

    public boolean isSuspended()
    {
        return suspended;
    }

    public void setSuspended(boolean suspended)
    {
        this.suspended = suspended;
    }

    public void tableChanged(TableModelEvent e)
    {
        if (!suspended)
            support.modelChanged(e);
    }
}
