package ui.dlg.finder.panel;

import java.util.Collection;

import ui.data.ObjectType;
import ui.dlg.finder.FinderBase;
import ui.dlg.finder.ObjectFinder;
import ui.dlg.finder.panel.column.CriterionType;
import ui.views.ViewContext;

/**
 * The finder rows of the type chosen in an ObjectFinder: its columns (the fixed column names that
 * the type's objects have, then recently used names) and, last, the entry for another property.
 * Type, name and command follow the dialog's type (read through the dialog, since the rows are
 * built in FinderBase's constructor).
 */
public class FinderColumnBase extends FinderBase {

    private static final String[] COLUMN_NAMES = { "NAME" };

    public FinderColumnBase(ViewContext view, ObjectFinder finder) {
        super(view, finder);
        anyValueAllowed = true;
    }

    private ObjectFinder getFinder() {
        return (ObjectFinder) dialog;
    }

    private ObjectType getType() {
        return getFinder().getSelectedType();
    }

    public String[] getColumnNames() {
        return COLUMN_NAMES;
    }

    @Override
    public String[] getFieldNames() {
        return getColumnNames();
    }

    /** The fixed columns the type has, then the recently used names. */
    protected void addColumns(Collection<CriterionType> columns) {
        for (String name : getColumnNames()) {
            if (entries.containsKey(name)) {
                columns.add(new CriterionType(this, name));
            }
        }
        fixedCount = columns.size() - 1;
        for (String name : recentNames) {
            columns.add(new CriterionType(this, name));
        }
    }

    @Override
    protected void fillChoices(Collection<CriterionType> choices) {
        addColumns(choices);
        choices.add(new CriterionType(this));
    }

    @Override
    public String getFinderName() {
        ObjectType type = getType();
        return type == null ? "" : type.getName();
    }

    @Override
    public String getObjectType() {
        return getFinder().getObjectKind(getType());
    }

    @Override
    public String getTclCommand() {
        return "get_" + getObjectType() + "s";
    }
}
