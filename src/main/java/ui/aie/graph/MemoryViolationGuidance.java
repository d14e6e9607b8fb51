/*
 * Loads the memory access violation guidance report of a build, if the summary has one, and turns
 * it into ErrorLine records. The constructor finds the first report of that type, opens it from
 * the archive or from disk, and parses it at once. Parsing keeps the latest tile, timestamp,
 * address, program counter and module values seen on context lines. It copies them into each
 * following [ERROR] line, together with source text looked up through a TileMemoryReader for the
 * current tile.
 */
package ui.aie.graph;

import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.Report;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;

import ui.utils.TextUtils;
import ui.utils.io.StreamUtils;

public class MemoryViolationGuidance {

    private final SolutionGraph graph;
    private ArrayList<ErrorLine> errorLines = new ArrayList<>();
    private InputStream archiveStream = null;
    private File reportFile = null;
    private File baseDir;
    private boolean timeInPs = true;
    /**
     * Set as soon as a report source is found, and still true after parsing clears archiveStream.
     */
    private boolean guidanceFound = false;

    public MemoryViolationGuidance(BuildSummary summary, SolutionGraph g, File baseDir) {
        graph = g;
        this.baseDir = baseDir;
        // Only the first report of the guidance type is used. An archived summary supplies a
        // stream; otherwise the file is used only when it exists on disk.
        summary.getReports().stream().filter(
                x -> (x.getReportType() == Report.ReportType.AIE_SIM_MEMORY_ACCESS_VIOLATION_GUIDANCE)).
                findFirst().ifPresent(report -> {
                    if (summary.isArchivedSummary()) {
                        archiveStream = summary.getArchiveStream(report.getReportFile());
                    } else if (report.getReportFile().toFile().exists()) {
                        reportFile = report.getReportFile().toFile();
                    }
                    if (archiveStream != null || reportFile != null) {
                        guidanceFound = true;
                        parseGuidance();
                    }
                });
    }

    public boolean hasGuidance() {
        // archiveStream is nulled after parsing, so for archived reports guidanceFound is what
        // keeps this true.
        return (reportFile != null || archiveStream != null || guidanceFound);
    }

    public boolean isTimeInPs() {
        return timeInPs;
    }

    public Collection<ErrorLine> getErrorLines() {
        return errorLines;
    }

    private void parseGuidance() {

        InputStream fis = null;
        String line;
        String tile = "";
        String timestamp = "";
        String address = "";
        String prog_cntr = "";
        String module = "";
        String all0 = "";
        String message;
        BufferedReader br = null;
        TileMemoryReader memoryReader = null;

        try {
            fis = (archiveStream != null) ? archiveStream : new FileInputStream(reportFile);
            br = new BufferedReader(new InputStreamReader(fis));
            while (br.ready()) {
                line = br.readLine();
                // The message runs from the marker to the end of the line. A marker at the very
                // start of a line gives index 0, so that line goes to the tokenizing branch
                // instead.
                int index = line.indexOf("[ERROR]");
                if (index > 0) {
                    message = line.substring(index);
                    // The context values come from earlier lines and stay in force until replaced.
                    // Once a tile line has set memoryReader, prog_cntr must parse as a decimal
                    // int.
                    errorLines.add(new ErrorLine(tile,
                            timestamp,
                            address,
                            prog_cntr,
                            (memoryReader != null) ? memoryReader.lookupProgramCounter(Integer.parseInt(prog_cntr)) : "",
                            module,
                            message));
                } else {
                    ArrayList<String> split = TextUtils.tokenize(line, ",: \"{[]");
                    if (split.size() == 1 && split.get(0).startsWith("tile_")) {
                        tile = split.get(0);
                        // Example: "tile_3_1" splits into tile, 3 and 1, giving column 3 and row
                        // 1. Each tile line gets a fresh TileMemoryReader.
                        ArrayList<String> listRC = TextUtils.tokenize(split.get(0), "_");
                        int col = Integer.parseInt(listRC.get(1));
                        int row = Integer.parseInt(listRC.get(2));
                        memoryReader = new TileMemoryReader(col, row, baseDir);
                    } else if (split.size() == 3 && split.get(0).equals("timestamp")) {
                        timestamp = split.get(1) + " " + split.get(2);
                        // Cleared the first time a timestamp unit is not "ps" and never set again.
                        if (timeInPs && !split.get(2).equals("ps")) {
                            timeInPs = false;
                        }
                    } else if (split.size() == 2 ) {
                        if (split.get(0).equals("prog_cntr")) {
                            prog_cntr = split.get(1);
                        } else if (split.get(0).equals("module")) {
                            module = split.get(1);
                        } else if (split.get(0).equals("address")) {
                            address = split.get(1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Parsing stops at the first unreadable or malformed line
        }
        // Both are closed whether the loop ended or an exception stopped it. archiveStream is
        // cleared so the consumed stream is not read again.
        StreamUtils.closeReader(br);
        StreamUtils.closeStream(fis);
        archiveStream= null;
    }
}
