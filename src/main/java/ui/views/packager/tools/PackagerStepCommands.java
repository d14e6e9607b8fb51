package ui.views.packager.tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import engine.Engine;
import engine.EngineObject;
import engine.PackagerCommands;
import engine.TclError;
import ui.data.coregen.CoreGenParams;
import ui.data.coregen.PowerUtils;
import ui.dlg.packager.editors.BusInterfaceDialog;
import ui.frmwork.cmd.CommandHandler;
import ui.utils.swing.Dialogs;
import ui.views.BaseView;
import ui.views.ViewContext;
import ui.views.ViewContext2;
import ui.views.container.ViewContainer;
import ui.views.interfaces.FacetContext;
import ui.views.interfaces.PackagerItem;
import ui.views.manager.ViewManager;
import ui.views.packager.PackagerView;

/**
 * The IP packager's commands on the packager view of a window (the active one, else the first
 * open one): the steps that show a page (GuiCommand.PACKAGER_*_STEP), Add Bus Interface, Auto
 * Infer Interface and Import IP Ports. They are enabled while a packager view is open.
 */
public final class PackagerStepCommands {

    private PackagerStepCommands() {
    }

    /** The packager view of an owner's window, or null. */
    static PackagerView activePackager(ViewContext2 owner) {
        ViewManager manager = owner instanceof ViewContainer ? ((ViewContainer) owner).getViewManager()
            : owner instanceof ViewContext ? ((ViewContext) owner).getViewManager() : null;
        if (manager == null) {
            return null;
        }
        if (manager.getActiveView() instanceof PackagerView) {
            return (PackagerView) manager.getActiveView();
        }
        for (BaseView v : manager.getViews()) {
            if (v instanceof PackagerView) {
                return (PackagerView) v;
            }
        }
        return null;
    }

    /** A command on the open packager view. */
    abstract static class OnPackager extends CommandHandler {

        OnPackager(ViewContext2 owner) {
            super(owner);
        }

        PackagerView packager() {
            return activePackager(window);
        }

        @Override
        protected boolean checkEnabled() {
            return packager() != null;
        }

        /** The Verilog file the user picks, starting in the IP's root directory; null when cancelled. */
        static File chooseVerilogFile(PackagerView p) {
            JFileChooser chooser = new JFileChooser(p.getCoreGenParams().getRootDirectory());
            chooser.setFileFilter(new FileNameExtensionFilter("Verilog files", "v", "sv"));
            return chooser.showOpenDialog(p) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
        }
    }

    /** An import of declarations from an HDL file into the IP: the number of items added. */
    interface HdlImport {
        int run() throws TclError;
    }

    /** Runs an import of items (e.g. "port") from an HDL file; tells the user how many were added or why none could be. */
    static int reportImport(java.awt.Component parent, File hdl, String item, String title, HdlImport importer) {
        try {
            int n = importer.run();
            Dialogs.showMessage(parent, n == 0 ? "No new " + item + "s were found in " + hdl.getName() + "."
                : n + " " + item + "(s) imported from " + hdl.getName() + ".", title, JOptionPane.INFORMATION_MESSAGE);
            return n;
        } catch (TclError e) {
            Dialogs.showMessage(parent, e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
            return -1;
        }
    }

    /** Shows a page of the packager. */
    abstract static class ShowStep extends OnPackager {

        private final PackagerItem m_item;

        ShowStep(ViewContext2 owner, PackagerItem item) {
            super(owner);
            m_item = item;
        }

        @Override
        protected boolean checkEnabled() {
            PackagerView p = packager();
            return p != null && p.getPage(m_item) != null;
        }

        @Override
        public String getHandlerName() {
            return "packager_step_" + m_item.name().toLowerCase();
        }

        @Override
        protected void run() {
            PackagerView p = packager();
            if (p != null) {
                p.showPage(m_item);
            }
        }
    }

    public static final class IdentificationStep extends ShowStep {
        public IdentificationStep(ViewContext2 owner) {
            super(owner, PackagerItem.IDENTIFICATION);
        }
    }

    public static final class CompatibilityStep extends ShowStep {
        public CompatibilityStep(ViewContext2 owner) {
            super(owner, PackagerItem.COMPATIBILITY);
        }
    }

    public static final class PortsStep extends ShowStep {
        public PortsStep(ViewContext2 owner) {
            super(owner, PackagerItem.PORTS_AND_INTERFACES);
        }
    }

    public static final class ParametersStep extends ShowStep {
        public ParametersStep(ViewContext2 owner) {
            super(owner, PackagerItem.CUSTOMIZATION_PARAMETERS);
        }
    }

    public static final class AddressingStep extends ShowStep {
        public AddressingStep(ViewContext2 owner) {
            super(owner, PackagerItem.ADDRESSING_AND_MEMORY);
        }
    }

    public static final class ReviewStep extends ShowStep {
        public ReviewStep(ViewContext2 owner) {
            super(owner, PackagerItem.REVIEW);
        }
    }

    /** The ports selected on the packager's shown page. */
    static List<PowerUtils> selectedPorts(PackagerView p) {
        List<PowerUtils> ports = new ArrayList<>();
        FacetContext c = p.getActiveContext();
        if (c != null) {
            for (Object o : c.getSelection()) {
                if (o instanceof PowerUtils) {
                    ports.add((PowerUtils) o);
                }
            }
        }
        return ports;
    }

    /** Add Bus Interface: a named interface of a chosen definition over the selected ports. */
    public static class AddBusInterface extends OnPackager {

        private final boolean m_askName;

        public AddBusInterface(ViewContext2 owner) {
            this(owner, true);
        }

        AddBusInterface(ViewContext2 owner, boolean askName) {
            super(owner);
            m_askName = askName;
        }

        @Override
        public String getHandlerName() {
            return m_askName ? "packager_add_bus_interface" : "packager_auto_infer_interface";
        }

        @Override
        protected void run() {
            PackagerView p = packager();
            if (p == null) {
                return;
            }
            new BusInterfaceDialog(p.getActiveContext(), p.getCoreGenParams(), selectedPorts(p), m_askName).showDialog();
        }
    }

    /** Auto Infer Interface: an interface of a chosen definition over the selected ports, named after its bus type. */
    public static final class AutoInferInterface extends AddBusInterface {
        public AutoInferInterface(ViewContext2 owner) {
            super(owner, false);
        }

        /** Needs selected ports to infer from. */
        @Override
        protected boolean checkEnabled() {
            PackagerView p = packager();
            return p != null && !selectedPorts(p).isEmpty();
        }
    }

    /** Import IP Ports: adds the ports declared in a Verilog file that the IP does not have. */
    public static final class PortImport extends OnPackager {

        public PortImport(ViewContext2 owner) {
            super(owner);
        }

        @Override
        public String getHandlerName() {
            return "packager_port_import";
        }

        @Override
        protected void run() {
            PackagerView p = packager();
            if (p == null) {
                return;
            }
            File hdl = chooseVerilogFile(p);
            if (hdl != null) {
                importPorts(p, p.getCoreGenParams(), hdl);
            }
        }

        /** Imports the ports of a file into a component; tells the user how many were added or why none could be. */
        static int importPorts(java.awt.Component parent, CoreGenParams params, File hdl) {
            return reportImport(parent, hdl, "port", "Import IP Ports",
                () -> PackagerCommands.importPorts(Engine.get(params.getHandle(), EngineObject.class), hdl));
        }
    }

    /** Import IP Parameters: adds the parameters declared in a Verilog file that the IP does not have. */
    public static final class ParameterImport extends OnPackager {

        public ParameterImport(ViewContext2 owner) {
            super(owner);
        }

        @Override
        public String getHandlerName() {
            return "packager_parameter_import";
        }

        @Override
        protected void run() {
            PackagerView p = packager();
            if (p == null) {
                return;
            }
            File hdl = chooseVerilogFile(p);
            if (hdl != null) {
                reportImport(p, hdl, "parameter", "Import IP Parameters",
                    () -> PackagerCommands.importParameters(Engine.get(p.getCoreGenParams().getHandle(), EngineObject.class), hdl));
            }
        }
    }
}
