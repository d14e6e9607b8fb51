package ui.bdcmd;

import java.io.File;
import java.util.function.BiFunction;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import ui.data.Design;
import ui.frmwork.cmd.CommandHandler;
import ui.project.DesignNode;
import ui.views.DesignView;

/**
 * The handlers of File > Export > Export I/O Ports and File > Import > Import I/O Ports on the open
 * design: export writes the design's ports to a CSV, XDC, UCF, Verilog or VHDL file (by its
 * extension, CSV when it has none of them); import reads a CSV port list. Both go through PortPlacer
 * and are registered by class name in ui.menu2.AppCommands.
 */
public final class PortFileCommands {

    /** Asks for the file (save: true for export); null when cancelled. Tests replace it. */
    static BiFunction<DesignView, Boolean, File> fileChooser = (view, save) -> {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(save ? "Export I/O Ports" : "Import I/O Ports");
        if (!save) {
            chooser.setFileFilter(new FileNameExtensionFilter("CSV files (*.csv)", "csv"));
        }
        int r = save ? chooser.showSaveDialog(view.getParentComponent()) : chooser.showOpenDialog(view.getParentComponent());
        return r == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    };

    private PortFileCommands() {
    }

    abstract static class Base extends CommandHandler {
        protected final DesignView view;

        Base(DesignView view) {
            super(view);
            this.view = view;
        }

        protected Design design() {
            DesignNode node = view.getDesign();
            return node == null || !node.isLoaded() ? null : node.getDesign();
        }

        @Override
        protected boolean checkEnabled() {
            return design() != null && !view.isBusy();
        }

        @Override
        public String getHandlerName() {
            return getClass().getSimpleName();
        }
    }

    public static class ExportPorts extends Base {
        public ExportPorts(DesignView view) {
            super(view);
        }

        @Override
        protected void run() {
            File f = fileChooser.apply(view, true);
            if (f == null) {
                return;
            }
            PortPlacer.FileFormat format = PortPlacer.FileFormat.fromFile(f);
            if (format == null) {
                format = PortPlacer.FileFormat.CSV;
                f = new File(f.getPath() + ".csv");
            }
            new PortPlacer().exportPorts(view.getProject(), design(), f.getAbsolutePath(), format);
        }
    }

    public static class ImportPorts extends Base {
        public ImportPorts(DesignView view) {
            super(view);
        }

        @Override
        protected void run() {
            File f = fileChooser.apply(view, false);
            if (f != null) {
                PortPlacer placer = new PortPlacer();
                ui.views.messages.critical.MessageCollector errors = new ui.views.messages.critical.MessageCollector(true);
                placer.importPortsFromCsv(design(), f.getAbsolutePath());
                errors.stop();
                String failed = errors.getErrors();
                if (!failed.isEmpty()) {
                    throw new ui.utils.ActionException("Import I/O Ports", failed);
                }
                // the imported ports may name differential pairs: Yes infers them
                String msg = placer.inferDiffPairsMessages(design(), f.getAbsolutePath(), PortPlacer.FileFormat.CSV);
                if (msg != null) {
                    new ui.dlg.diffpair.InferPairsDialog(view, PortPlacer.FileFormat.CSV, f.getAbsolutePath(), msg).showDialog();
                }
            }
        }
    }
}
