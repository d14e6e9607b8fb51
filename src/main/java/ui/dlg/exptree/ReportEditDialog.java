/*
 * Keeps the inherited report options editor unchanged, so the options field and the set_property
 * command come from ReportOptionsDialog; only the title differs.
 */
package ui.dlg.exptree;

import ui.data.Design;
import ui.data.SelectableObject;
import ui.dlg.exptree.options.ReportOptionsDialog;
import ui.views.ViewContext;

/** The report options editor of the wizard mode. */
public class ReportEditDialog extends ReportOptionsDialog {

    public ReportEditDialog(ViewContext context, Design design, SelectableObject report) {
        super(context, design, report);
    }

    @Override
    protected String getTitle() {
        return "Edit Report";
    }
}
