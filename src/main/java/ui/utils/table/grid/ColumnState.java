package ui.utils.table.grid;

/**
 * The column layout of a grid table kept under the table's state key: restore() applies it,
 * save() stores the current one.
 */
public class ColumnState
{
    private final GridTableSupport support;

    ColumnState(GridTableSupport support)
    {
        this.support = support;
    }

    /** @return true if a saved layout was applied */
    public boolean restore()
    {
        return support.restoreLayout();
    }

    /** Applies the saved layout, if any. */
    public void applyLayout()
    {
        support.restoreLayout();
    }

    public void save()
    {
        support.saveLayout();
    }

    public boolean exists()
    {
        return support.hasSavedLayout();
    }
}
