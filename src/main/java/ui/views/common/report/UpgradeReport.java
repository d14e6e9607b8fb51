package ui.views.common.report;

import java.util.List;

import javax.swing.JOptionPane;

import ui.data.design.DesignInstance;
import ui.utils.swing.Dialogs;
import ui.views.DesignView;

/** Tells the user which IP instances of a design an upgrade changed. */
public final class UpgradeReport {

    private UpgradeReport() {
    }

    /** The report text: one line per instance (nothing when the list is empty). */
    public static String text(List<DesignInstance> instances) {
        StringBuilder b = new StringBuilder();
        if (instances != null) {
            for (DesignInstance i : instances) {
                b.append(i).append('\n');
            }
        }
        return b.toString();
    }

    /** Shows the upgraded instances (nothing for none). */
    public static void show(DesignView view, List<DesignInstance> instances) {
        if (instances == null || instances.isEmpty()) {
            return;
        }
        Dialogs.showMessage(view == null ? null : view.getFrame(), "Upgraded IP instances:\n" + text(instances), "IP Upgrade Report",
            JOptionPane.INFORMATION_MESSAGE);
    }
}
