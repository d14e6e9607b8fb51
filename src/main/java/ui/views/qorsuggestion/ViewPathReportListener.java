package ui.views.qorsuggestion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * "View Path Report" of a suggestion row's popup: shows the path report of the row's object (a
 * timing path) once the popup has closed. Nothing happens without a row to report.
 */
class ViewPathReportListener implements ActionListener {
    final ReportQorSuggestionTreeTablePanel panel;
    final boolean shouldReportRow;
    final SuggestionRow row;

    ViewPathReportListener(ReportQorSuggestionTreeTablePanel panel, boolean shouldReportRow, SuggestionRow row) {
        this.panel = panel;
        this.shouldReportRow = shouldReportRow;
        this.row = row;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (row == null || row.getObject() == null) {
            return;
        }
        SwingUtilities.invokeLater(new ViewPathReportRunnable(this));
    }
}
