package ui.utils.table.grid;

import com.jidesoft.grid.AbstractExpandableRow;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.ExpandableRow;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ui.data.SelectableObject;
import ui.frmwork.Cleanable;
import ui.utils.StringUtils3;
import ui.utils.table.grid.rows.RowGroup;

/**
 * Expandable row that keeps its children in a typed
 * List<MyChildRowClass> rather than casting all over the place.
 * 
 */
public abstract class ExpandableDataRow<RowType extends AbstractExpandableRow>
                extends AbstractExpandableRow
                implements Comparable, Cleanable
{
    private List<RowType> children;

    protected ExpandableTreeModel treeModel;
    private RowGroup owner;

    public ExpandableDataRow()
    {
    }

    public ExpandableDataRow(ExpandableTreeModel model)
    {
        this.treeModel = model;
        if (treeModel != null)
        {
            treeModel.getRoot();
        }
    }

    public ExpandableDataRow(RowGroup owner)
    {
        setGroup(owner);
    }

    public void setGroup(RowGroup group)
    {
        this.owner = group;
    }
    public RowGroup getGroup()
    {
        return owner;
    }

    /**
     * Returns the children, creating an empty list on first use.
     *
     */
    @Override
    public List<? extends RowType> getChildren()
    {
        // Created lazily, so this never returns null, even after cleanup().
        if (children == null)
        {
            children = new ArrayList<RowType>();
        }

        return children;
    }

    public static <T> List<T> childrenOf(ExpandableRow row)
    {
        return row.getChildren();
    }


    /**
     * Replace the children list and make this row the parent of every child.
     *
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setChildren(List<?> children)
    {
        // Passing the same list again does nothing and fires no event.
        if (this.children == children)
            return;

        List<RowType> oldChildren = this.children;
        try 
        {
            // Element types are not checked here; a non-row element throws ClassCastException in
            // the loop below.
            this.children = (List<RowType>) children;
        } catch (ClassCastException e)
        {   // This should never happen
            assert(false);
            return;
        }

        // A null list is allowed; getChildren() later creates a new empty one.
        if (this.children != null)
        {
            for (AbstractExpandableRow row : this.children)
            {
                row.setParent(this);
            }
        }
        // Listeners get the "expanded" property with the old and the new list.
        firePropertyChange("expanded", oldChildren, children);
    }

    @SuppressWarnings("unchecked")
    public RowType addChildRow(int index, Object child)
    {
        AbstractExpandableRow result;
        try
        {
            // A child that is not an AbstractExpandableRow gives null instead of an exception.
            result = (AbstractExpandableRow) super.addChild(index, (AbstractExpandableRow) child);
        } catch (ClassCastException e)
        {
            result = null;
        }
        return (RowType) result;
    }

    public SelectableObject getData()
    {
        return null;
    }

    /** The object the row shows (as getData). */
    public SelectableObject getDataObject()
    {
        return getData();
    }

    /** Whether the row stands for an object (by default: the row's object is that object). */
    public boolean represents(Object key)
    {
        return key != null && key.equals(getData());
    }
    
    public void cleanup()
    {
        // The list from setChildren() is kept as is, so this also empties the caller's list.
        clearChildren();
        children = null;
        setParent(null);
    }

    public void clearChildren()
    {
        if (children != null)
            children.clear();
    }

    /**
     * Dot-separated path of the display names from the top row down to this row.
     *
     */
    public String getBaseName()
    {
        String name = getDisplayText(false);

        // Example: row "b" under "a" gives "a.b". Names that contain dots can collide.
        Expandable parent = getParent();
        if (parent instanceof ExpandableDataRow)
        {
            return ((ExpandableDataRow) parent).getBaseName() + "." + name;
        }
        else
            return name;
    }

    /**
     * The fully qualified display name of the row.
     *
     */
    public String getName()
    {
        return getDisplayText(true);
    }

    public abstract String getDisplayText(boolean fullyQualified);

    public String toString()
    {
        return getDisplayText(true);
    }

    public int compareTo(Object o)
    {
        Comparator cmp = StringUtils3.getNaturalComparator();

        if (o instanceof ExpandableDataRow)
        {
            ExpandableDataRow row = (ExpandableDataRow) o;
            return cmp.compare(this.getDisplayText(false), row.getDisplayText(false));
        }
        else
        {
            return cmp.compare(this, o);
        }
    }

    public abstract Object getCellValue(int columnIndex);

    public Object getValueAt(int column)
    {
        return getCellValue(column);
    }

    public boolean isCellSpanning()
    {
        return false;
    }

    public Object addChild(int index, Object child)
    {
        // Goes through addChildRow(), which uses the superclass addChild(), so there is no
        // recursion.
        return addChildRow(index, child);
    }
}
