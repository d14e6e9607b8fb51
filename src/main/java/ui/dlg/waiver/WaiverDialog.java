/*
 * Collects a list of waiver entries and a description, and creates one waiver per entry when the
 * user presses OK. The entries appear in a read-only table, and the description comes from a text
 * field below it. On OK, createWaivers runs a background task that walks the entries in order. For
 * each entry it sets the dialog's waiver type and the trimmed description, then sends the entry's
 * command through AppController. The first nonzero status stops the run, and the optional listener
 * is told the outcome.
 */
package ui.dlg.waiver;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

import ui.AppController;
import ui.dialog.BaseDialog;
import ui.frmwork.BackgroundTask;
import ui.frmwork.cmd.CommandFailedException;

/**
 * Creates waivers: lists the entries to waive (rule and RTL object) and takes a description; OK
 * sends one create_waiver command per entry and then tells the listener how it went.
 */
public class WaiverDialog extends BaseDialog {

    private final WaiverEntry.WaiverType type;
    private final List<WaiverEntry> entries;
    private final BackgroundTask.TaskListener listener;
    private final JTextField descriptionField = new JTextField(40);

    public WaiverDialog(Object parent, WaiverEntry.WaiverType type, ArrayList<WaiverEntry> entries,
            BackgroundTask.TaskListener listener) {
        super(parent, "Create Waiver");
        this.type = type;
        // Copies only the list, so later changes to the caller's list do not reach the table or
        // the send loop; the WaiverEntry objects are still shared, and createWaivers overwrites
        // their type and description.
        this.entries = new ArrayList<WaiverEntry>(entries);
        this.listener = listener;
        // Runs after type, entries and listener are assigned, so any overridden hook it reaches
        // (getDescription reads type, createContentPanel reads entries) sees them set.
        init();
    }

    public List<WaiverEntry> getEntries() {
        return entries;
    }

    public JTextField getDescriptionField() {
        return descriptionField;
    }

    @Override
    protected String getDescription() {
        // For a CDC type this gives "Create CDC waivers for the selected violations."
        return "Create " + type.name() + " waivers for the selected violations.";
    }

    @Override
    protected Component createContentPanel() {
        JPanel panel = new JPanel(new BorderLayout(4, 4));
        // The model reads entries on every call, so row count and cells always follow the dialog's
        // list.
        JTable table = new JTable(new AbstractTableModel() {
            private final String[] names = { "Rule ID", "RTL Name", "RTL File", "RTL Hierarchy" };

            @Override
            public int getRowCount() {
                return entries.size();
            }

            @Override
            public int getColumnCount() {
                return names.length;
            }

            @Override
            public String getColumnName(int column) {
                return names[column];
            }

            @Override
            public Object getValueAt(int row, int column) {
                WaiverEntry e = entries.get(row);
                switch (column) {
                    case 0: return e.getRuleId();
                    case 1: return e.getRtlName();
                    case 2: return e.getRtlFile();
                    // Only column 3 can arrive here, because getColumnCount limits the columns to
                    // the four names.
                    default: return e.getRtlHierarchy();
                }
            }
        });
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout(4, 4));
        south.add(new JLabel("Description:"), BorderLayout.WEST);
        south.add(descriptionField, BorderLayout.CENTER);
        panel.add(south, BorderLayout.SOUTH);
        return panel;
    }

    /** Sends the create_waiver commands; a failing command ends the run as failed. */
    public int createWaivers() {
        // Read and trimmed once, before the task starts, so every entry gets the same text; a
        // blank field gives "", which toCommand then leaves out of the command.
        final String description = descriptionField.getText().trim();
        BackgroundTask task = new BackgroundTask(this) {
            @Override
            public String getTitle() {
                return "Create Waiver";
            }

            @Override
            public void execute() throws CommandFailedException {
                // Entries are sent in list order; on the first nonzero status the loop throws with
                // the controller's result text, so earlier entries are already created and later
                // ones are never sent.
                for (WaiverEntry e : entries) {
                    e.setWaiverType(type);
                    e.setDescription(description);
                    if (AppController.getInstance().sendCommand(e.toCommand()) != 0) {
                        throw new CommandFailedException(AppController.getInstance().getResult());
                    }
                }
            }
        };
        // A null listener is allowed; the task then runs with no one told of its outcome.
        if (listener != null) {
            task.addTaskListener(listener);
        }
        return task.runNow();
    }

    @Override
    protected void doOk() {
        // The value returned by createWaivers is ignored, so the dialog closes even when a command
        // failed.
        createWaivers();
        super.doOk();
    }
}
