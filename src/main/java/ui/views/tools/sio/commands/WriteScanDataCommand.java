/*
 * Exports a finished scan to CSV: the constructor enables the command only for a scan that exists
 * and isn't running while ScanTools isn't busy, run asks for a file with a save dialog, and write
 * prints summary lines, then the data rows between "Scan Start" and "Scan End".
 */
package ui.views.tools.sio.commands;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import javax.swing.JFileChooser;

import ui.data.labtools.scan.CoreProbeSet;
import ui.data.labtools.scan.ScanTools;
import ui.frmwork.AppContext;
import ui.frmwork.cmd.Command;
import ui.views.ViewContext;

/**
 * "Write Scan Data...": writes a finished scan to a CSV file chosen by the user: its summary values,
 * then one line per vertical step with the bit error ratios of the horizontal steps.
 */
public class WriteScanDataCommand extends Command {

    private static final long serialVersionUID = 1L;

    private final ViewContext context;
    private final CoreProbeSet scan;

    public WriteScanDataCommand(ViewContext context, CoreProbeSet scan) {
        super("Write Scan Data...");
        this.context = context;
        this.scan = scan;
        // run reads scan.getName() without a null check, so it depends on the command staying
        // disabled for a null scan.
        setEnabled(scan != null && !scan.isRunning() && !ScanTools.isBusy());
    }

    @Override
    protected void run() {
        JFileChooser chooser = new JFileChooser();
        // The file name is suggested from the scan name, for example a scan named eye1 gives
        // eye1.csv.
        chooser.setSelectedFile(new File(scan.getName() + ".csv"));
        // A cancelled or failed dialog leaves without writing; with no context the dialog has no
        // parent frame.
        if (chooser.showSaveDialog(context == null ? null : context.getFrame()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        try {
            write(scan, file);
        } catch (IOException e) {
            AppContext.showWarning("Could not write " + file + ": " + e.getMessage(), "Write Scan Data");
        }
    }

    /** Writes the scan's summary and values to the file. */
    static void write(CoreProbeSet scan, File file) throws IOException {
        // Try-with-resources closes the writer even when an exception is thrown; the named file is
        // created or truncated.
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8.name())) {
            out.println("Name," + scan.getName());
            for (String key : new String[] {CoreProbeSet.STARTED, CoreProbeSet.ENDED, CoreProbeSet.OPEN_AREA,
                CoreProbeSet.OPEN_UI, CoreProbeSet.LINK_SETTINGS}) {
                out.println(key + "," + scan.getString(key));
            }
            out.println("Horizontal Increment," + scan.getHorizontalIncrement());
            out.println("Horizontal Range," + scan.getHorizontalRange());
            out.println("Vertical Increment," + scan.getVerticalIncrement());
            out.println("Vertical Range," + scan.getVerticalRange());
            out.println("Scan Start");
            // One line per row of getData; a comma goes only before values after the first, so the
            // row {0.5, 1.0E-6} prints as 0.5,1.0E-6.
            for (double[] row : scan.getData()) {
                StringBuilder b = new StringBuilder();
                for (double v : row) {
                    if (b.length() > 0) {
                        b.append(',');
                    }
                    b.append(v);
                }
                out.println(b);
            }
            out.println("Scan End");
            // PrintWriter swallows I/O errors, so checkError, which also flushes, is the only way
            // a failed write reaches run's warning.
            if (out.checkError()) {
                throw new IOException("Error while writing " + file);
            }
        }
    }
}
