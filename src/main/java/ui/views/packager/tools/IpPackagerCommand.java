package ui.views.packager.tools;

import java.io.File;

import javax.swing.JOptionPane;

import engine.Engine;
import engine.EngineObject;
import engine.PackagerCommands;
import ui.AppController;
import ui.data.coregen.CoreGenParams;
import ui.data.coregen.InterfaceItem;
import ui.data.coregen.IpEntry;
import ui.utils.swing.Dialogs;
import ui.views.BaseView;
import ui.views.ViewContext;
import ui.views.ViewContext2;
import ui.views.commands.base.TileCounters;
import ui.views.container.ViewContainer;
import ui.views.manager.ViewManager;
import ui.views.packager.PackagerView;
import ui.views.packager.commands.IPackagerProvider;

/**
 * "Edit Packaged IP" (GuiCommand.IP_PACKAGER) and "Edit in IP Packager" (EDIT_IN_IP_PACKAGER):
 * opens the IP packager on an IP's component file (component.xml) in a project of its own, next to
 * the file, and shows the packager view of it. The block design menu sets the component file of
 * the selected block's IP before running it, the IP catalog's Edit IP Meta Data the IP's VLNV;
 * without either it opens the IP selected in the IP catalog.
 */
public class IpPackagerCommand extends TileCounters implements IPackagerProvider {

    private final ViewContainer container;
    private String componentFile;

    /** The command of a window (made for its view container, working in the context it shows). */
    public IpPackagerCommand(ViewContainer container) {
        super(container.getViewContext());
        this.container = container;
    }

    /** The component file (component.xml) of the IP to edit. */
    public void setComponentFile(String componentFile) {
        this.componentFile = componentFile;
    }

    public String getComponentFile() {
        return componentFile;
    }

    /** The IP of the project's catalog whose VLNV path (vendor/library/name/version) is given. */
    @Override
    public void setIpVlnv(String ipVlnv) {
        componentFile = catalogFile(ipVlnv == null ? null : ipVlnv.replace('/', ':'));
    }

    /** The component file of the catalog's IP of a VLNV, or null. */
    private String catalogFile(String vlnv) {
        IpEntry entry = vlnv == null || viewContext == null || viewContext.getProject() == null ? null
                : viewContext.getProject().getIpCatalog().findEntry(vlnv);
        return entry == null || entry.getComponentFile().isEmpty() ? null : entry.getComponentFile();
    }

    /** The component file to open: the one set, else that of the IP selected in the IP catalog. */
    private String file() {
        Object selected = componentFile != null || viewContext == null ? null : viewContext.getSelectionManager().getSelectedObject();
        return selected instanceof InterfaceItem ? catalogFile(((InterfaceItem) selected).getVLNV()) : componentFile;
    }

    /** Enabled once a component file (or a target package, see TileCounters) that exists is set or selected. */
    @Override
    protected boolean checkEnabled() {
        String file = getTargetPackage() != null ? getTargetPackage() : file();
        return file != null && new File(file).isFile();
    }

    @Override
    public String getHandlerName() {
        return "ip_packager";
    }

    @Override
    protected void run() {
        String target = getTargetPackage();
        if (target != null) {
            // a target package set by a catalog view goes first, once
            setTargetPackage(null);
            openTarget(new File(target));
            return;
        }
        File component = new File(file());
        File dir = new File(component.getParentFile(), "edit_ip_project");
        PackagerCommands.ensureRegistered();
        int rc = AppController.getInstance().execute("ipx::edit_ip_in_project -upgrade true -name edit_ip_project -directory "
                + Engine.quote(dir.getPath()) + " " + Engine.quote(component.getPath()));
        EngineObject core = PackagerCommands.currentCore();
        if (rc != 0 || core == null) {
            Dialogs.showMessage(frame, AppController.getInstance().getResult(),
                    "Edit Packaged IP", JOptionPane.ERROR_MESSAGE);
            return;
        }
        openPackager(container, new CoreGenParams(core.handle(), false));
    }

    /**
     * Opens a target package: an IP's component file in the packager; an interface (bus or
     * abstraction) definition, which the packager does not edit, in the text editor.
     */
    private void openTarget(File target) {
        if (target.getName().equals("component.xml")) {
            String previous = componentFile;
            componentFile = target.getPath();
            try {
                run();
            } finally {
                componentFile = previous;
            }
            return;
        }
        viewContext.getEditorManager().openFile(target, true, true, false, null, null, 0, false);
    }

    /**
     * Shows the packager view of a component in a window (a view container or a context of it):
     * docked in the window's workspace, or brought forward when it is already open.
     */
    public static PackagerView openPackager(ViewContext2 window, CoreGenParams params) {
        ViewContext context = window instanceof ViewContainer ? ((ViewContainer) window).getViewContext()
                : window instanceof ViewContext ? (ViewContext) window : null;
        if (context == null) {
            return null;
        }
        ViewManager manager = window instanceof ViewContainer ? ((ViewContainer) window).getViewManager() : context.getViewManager();
        if (manager != null) {
            for (BaseView v : manager.getViews()) {
                if (v instanceof PackagerView && ((PackagerView) v).getCoreGenParams().equals(params)) {
                    manager.activate(v);
                    return (PackagerView) v;
                }
            }
        }
        PackagerView view = new PackagerView(context, params);
        if (manager != null) {
            manager.addView(view);
        }
        return view;
    }
}
