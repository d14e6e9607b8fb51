package ui.views.coretree;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

import ui.AppController;
import ui.views.BaseView;
import ui.views.ViewContext;
import ui.views.ViewType2;

/**
 * The IP Catalog window (Window > IP Catalog): the project's IP repositories and their cores in a
 * CoreTreePanel with its search field. The tree reads the repositories again after a Tcl command
 * that changes the catalog (update_ip_catalog, the IP repository paths).
 */
public class IpCatalogView extends BaseView {

    private static final long serialVersionUID = 1L;

    /** The view type of the IP catalog window. */
    public static final ViewType2 TYPE = ViewType2.CORE_VIEW;

    private final CoreTreePanel panel;
    private final AppController.CommandListener refresher = new AppController.CommandListener() {
        @Override
        public void commandStarted(String command) {
            // the tree is read again when the command is done
        }

        @Override
        public void commandFinished(String command) {
            if (changesCatalog(command)) {
                SwingUtilities.invokeLater(() -> panel.reloadRepositories());
            }
        }

        @Override
        public void allCommandsFinished() {
            // each command already read the tree again
        }
    };

    public IpCatalogView(ViewContext context) {
        super(TYPE, context);
        panel = new CoreTreePanel(context, null, false, true, false, null);
        add(panel, BorderLayout.CENTER);
        AppController.getInstance().addCommandListener(refresher);
    }

    public CoreTreePanel getCoreTreePanel() {
        return panel;
    }

    /** A command that changes the IPs of the catalog or its repositories. */
    static boolean changesCatalog(String command) {
        String c = command == null ? "" : command.trim().toLowerCase();
        return c.startsWith("update_ip_catalog") || c.contains("ip_repo_paths");
    }

    @Override
    public void cleanup() {
        AppController.getInstance().removeCommandListener(refresher);
        super.cleanup();
    }
}
