/*
 * Opens the path report for a ViewPathReportListener's row in the panel's active view, footed with
 * the selected object's name and the report title.
 */
package ui.views.qorsuggestion;

import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.ResourceBackedObject;
import ui.data.timing.TimingPath;

class ViewPathReportRunnable implements Runnable {
    final ViewPathReportListener listener;

    ViewPathReportRunnable(ViewPathReportListener vprl) {
        this.listener = vprl;
    }

    public void run() {
        SelectableObject o = listener.row.getObject();
        ResourceBackedObject type = o.getObjectType();
        String footer = listener.panel.getSelectedObject().getName() + " - "
                + listener.panel.suggestionData.getReportTitle();
        // Rows whose object is not of PATH type open nothing; a PATH-typed object is cast to
        // TimingPath.
        if (type == ObjectType.PATH) {
            TimingPath path = (TimingPath) o;
            listener.panel.getSelectionContext().getActiveView().
                getPathReportManager().showPathReport(path, footer);
        }
    }
}
