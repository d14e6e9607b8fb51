/*
 * Opens a modeless Store dialog with one tab per hub from getHubs, or a centered message when no
 * hub matches. The run method picks the project view, reads the store folder, and builds a
 * StoreListPanel for each hub. It then registers a window listener so that every panel it created
 * gets cleanup once the dialog is disposed. The command is always enabled, and its handler name is
 * the class's simple name.
 */
package ui.dlg.store;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import ui.ProjectView;
import ui.frmwork.AppContext;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.xhub.XHub;
import ui.views.ViewContext2;

/**
 * Tools > Store (XHUB_STORE): a dialog with one StoreListPanel per store hub. The board store
 * command (BOARD_STORE) opens it on the board hub only.
 */
public class StoreCommand extends CommandHandler {

    /**
     * The context is kept here as well as passed to super, because run needs its frame and checks
     * whether it is a ProjectView.
     */
    private final ViewContext2 window;
    private final String hubName;

    public StoreCommand(ViewContext2 window) {
        this(window, null);
    }

    /** @param hubName the only hub shown, or null for all hubs */
    public StoreCommand(ViewContext2 window, String hubName) {
        super(window);
        this.window = window;
        this.hubName = hubName;
    }

    @Override
    public String getHandlerName() {
        return getClass().getSimpleName();
    }

    @Override
    protected boolean checkEnabled() {
        return true;
    }

    /** The hubs shown: all, or the named one. */
    List<XHub> getHubs() {
        List<XHub> out = new ArrayList<>();
        for (XHub hub : XHub.getHubs()) {
            // The match ignores case, so "board" keeps a hub named "Board". A null hubName keeps
            // every hub, while a name that matches no hub gives an empty list, which run shows as
            // the no-stores message.
            if (hubName == null || hubName.equalsIgnoreCase(hub.getName())) {
                out.add(hub);
            }
        }
        return out;
    }

    @Override
    protected void run() {
        // When the context is not a ProjectView, the application's current view is used for the
        // panels.
        ProjectView view = window instanceof ProjectView ? (ProjectView) window
                : AppContext.getInstance().getCurrentView();
        JDialog dialog = new JDialog(window.getFrame(), "Store", JDialog.ModalityType.MODELESS);
        dialog.setName("xhub_store_dialog");
        List<StoreListPanel> panels = new ArrayList<>();
        // A non-null result is appended to the no-stores message, and a null one adds nothing.
        String problem = engine.StoreFolder.read();
        List<XHub> hubs = getHubs();
        if (hubs.isEmpty()) {
            dialog.add(new JLabel("No stores are available." + (problem == null ? "" : " " + problem), SwingConstants.CENTER),
                    BorderLayout.CENTER);
        } else {
            JTabbedPane tabs = new JTabbedPane();
            for (XHub hub : hubs) {
                StoreListPanel panel = new StoreListPanel(view, hub);
                panels.add(panel);
                tabs.addTab(hub.getName(), panel);
            }
            dialog.add(tabs, BorderLayout.CENTER);
        }
        // windowClosed fires after disposal, which DISPOSE_ON_CLOSE triggers when the user closes
        // the dialog. In the no-hub case the list is empty and the loop does nothing.
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                for (StoreListPanel p : panels) {
                    p.cleanup();
                }
            }
        });
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // pack runs before setLocationRelativeTo so that centering uses the dialog's final size.
        dialog.pack();
        dialog.setLocationRelativeTo(window.getFrame());
        dialog.setVisible(true);
    }
}
