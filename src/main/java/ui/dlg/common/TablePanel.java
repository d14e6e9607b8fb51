package ui.dlg.common;

import java.util.ArrayList;

import ui.data.SelectableObject;
import ui.dialog.BaseTablePanel;
import ui.frmwork.resource.HResource;
import ui.views.DesignView;

/**
 * A table of design objects shown in a design view (e.g. the dataflow paths of the open design):
 * a {@link BaseTablePanel} that knows its view and picks the selected objects of one type.
 */
public abstract class TablePanel extends BaseTablePanel {

    private static final long serialVersionUID = 1L;

    /** The design view that shows the panel. */
    protected final DesignView view;

    /** @param singleSelection only one row can be selected at a time */
    public TablePanel(DesignView view, boolean singleSelection, HResource resource) {
        super(view, singleSelection, resource);
        this.view = view;
    }

    /** The selected objects of the given object type, in row order. */
    public ArrayList<SelectableObject> getObjects(Object objectType) {
        ArrayList<SelectableObject> result = new ArrayList<SelectableObject>();
        for (SelectableObject o : getSelectedNodes()) {
            if (o != null && objectType != null && objectType.equals(o.getObjectType())) {
                result.add(o);
            }
        }
        return result;
    }
}
