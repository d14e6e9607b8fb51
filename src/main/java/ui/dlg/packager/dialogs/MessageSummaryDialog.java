package ui.dlg.packager.dialogs;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ui.dlg.packager.editors.EditorDialog;
import ui.frmwork.AppSettings;
import ui.views.interfaces.FacetContext;

/**
 * Shows the errors and critical warnings of a packaging run, one a line with its severity. The
 * setting under the dialog's key, when false, keeps the dialog from showing (onClose still runs).
 */
public class MessageSummaryDialog extends EditorDialog {

    private static final long serialVersionUID = 1L;

    private final FacetContext context;
    private final String settingKey;
    private final PackagerMessageLog log;

    public MessageSummaryDialog(FacetContext context, Frame owner, String settingKey, PackagerMessageLog log) {
        super(owner != null ? owner : context == null ? null : context.getDialogParent(), "Package IP - Messages");
        this.context = context;
        this.settingKey = settingKey;
        this.log = log;
        init();
    }

    @Override
    protected String getDescription() {
        return "Packaging finished with " + log.size() + " error(s) or critical warning(s).";
    }

    @Override
    protected Component createContent() {
        StringBuilder text = new StringBuilder();
        for (PackagerMessageLog.Entry e : log.getEntries()) {
            text.append(e.getType().name().toUpperCase().replace('_', ' ')).append(": ").append(e.getText()).append('\n');
        }
        JTextArea area = new JTextArea(text.toString(), Math.min(15, Math.max(3, log.size())), 70);
        area.setEditable(false);
        return new JScrollPane(area);
    }

    /** The packager page the messages are about. */
    public FacetContext getFacetContext() {
        return context;
    }

    /** Shows the dialog (unless its setting says not to), then runs onClose. */
    public void display() {
        if (AppSettings.getSettings().getBoolean(settingKey, true)) {
            setVisible(true);
        }
        onClose();
    }

    /** Runs once the dialog is closed (nothing by default). */
    public void onClose() {
        dispose();
    }
}
