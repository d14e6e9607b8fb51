/*
 * Static helpers for importing a runtime status snapshot. They check that the status JSON holds
 * usable content, write a small run summary JSON listing the status file and the compiler work
 * directory, and register a report in an existing RunSummary. Failures come back as false, with
 * text appended to caller-supplied title and message builders.
 */
package ui.aie.graph;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.RunSummary;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import ui.debug.model.GraphSet;
import ui.debug.model.StatusRoot;
import ui.utils.io.StreamUtils;

public class SummaryFiles {

    /**
     * Registers the file as the runtime status report and rewrites the summary at its original
     * path. Returns false when the file does not exist or when writing fails; in the second case
     * the stack trace is printed.
     */
    public static boolean saveRuntimeStatus(RunSummary summary, File outputFilename) {
        if (addReport(summary, Report.ReportType.AIE_RUNTIME_STATUS, Report.FileType.TEXT, outputFilename.toPath())) {
            try {
                summary.writeSummaryFile(summary.getOriginalSummaryPath());
                //If no error, the saved report file should exist
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces every report of the given type with one new entry for the file, but only when the
     * file exists; otherwise the summary is left as it was.
     */
    public static boolean addReport(RunSummary summary, Report.ReportType reportType, Report.FileType fileType, Path outputFilename) {
        if (outputFilename.toFile().exists()) {
            //Remove existing reports of this type
            List<Report> reportsFiltered = summary.getReports().stream().filter(x -> (x.getReportType() != reportType)).collect(Collectors.toList());
            //Add the new one
            reportsFiltered.add(new Report(outputFilename, fileType, reportType, ""));
            summary.setReports(reportsFiltered);
            return true;
        }
        return false;
    }

    /**
     * Passes when the path names a JSON status file that has either a graph set in its first
     * detail or at least one entry. Title and message are appended to, never cleared. A null or
     * empty path returns false with only a message.
     */
    public static boolean validateRuntimeStatus(String runtimeStatus, StringBuilder title, StringBuilder message) {
        if (runtimeStatus != null && !runtimeStatus.isEmpty()) {
            File file = new File(runtimeStatus);
            // A missing file is noted here, but checking goes on. Opening it below then fails and
            // sets the title that makes the result false.
            if (!file.exists()) {
                message.append("'" + runtimeStatus + "' does not exist");
            }
        } else {
            message.append("Please enter AI Engine Runtime Status JSON file");
            return false;
        }
        ObjectMapper mapper = new ObjectMapper();
        String errorMessage = "";
        String errorTitle = "";
        BufferedInputStream bfis = null;
        try {
            bfis = new BufferedInputStream(new FileInputStream(runtimeStatus));
        } catch (FileNotFoundException e) {
            errorTitle = "File not found";
            errorMessage += "Invalid File: " + runtimeStatus;
        }

        if (bfis != null) {
            try {
                // Empty strings in the JSON deserialize as null objects instead of failing.
                mapper.setConfig(mapper.getDeserializationConfig().with(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT));
                StatusRoot deviceStatus = mapper.readValue(bfis, StatusRoot.class);

                final int STATUS_DETAIL = 0;
                GraphSet routeStatus = null;
                // Content counts as present when the first detail has a graph set or there is any
                // entry; instance only records whether entries exist.
                if (deviceStatus.getDetails().size() > 0 && deviceStatus.getDetails().get(STATUS_DETAIL).getGraphSet() != null) {
                    routeStatus = deviceStatus.getDetails().get(STATUS_DETAIL).getGraphSet();
                }
                int instance = 0;
                if (deviceStatus.getEntries().size() > 0) {
                    instance = 1;
                }
                if (routeStatus == null && (instance == 0)) {
                    errorTitle = "Missing AI Engine Runtime Status";
                    errorMessage += "AI Engine runtime status is missing: '" + runtimeStatus + "'";
                }

            } catch (JsonParseException e) {
                errorTitle = "JSON Parser Error";
                errorMessage += "JSON parser error: '" + runtimeStatus + "' " + e.getMessage();
            } catch (IOException e) {
                errorTitle = "JSON File Error";
                errorMessage += "Error while reading file: '" + runtimeStatus + "' " + e.getMessage();
            }
        }
        StreamUtils.closeStream(bfis);
        // A non-empty title marks failure, and every error path above sets one.
        if (!errorTitle.isEmpty()) {
            message.append(errorMessage);
            title.append(errorTitle);
            return false;
        }
        return true;
    }

    public static boolean writeSummaryJson(File summaryFilename, File runtimeStatusFile, File workDirFile, StringBuilder title, StringBuilder message) {
        BufferedWriter bw = null;

        try {
            // The writer is opened first, and a failure here returns false at once.
            bw = new BufferedWriter(new FileWriter(summaryFilename));
        } catch (IOException ex) {
            message.append("Invalid file");
            title.append(" Unable to open '" + summaryFilename.getAbsolutePath() + "'");
            return false;
        }

        long unixTime = System.currentTimeMillis();// milliseconds since January 1, 1970, 00:00:00 GMT
        String runtimeStatus = runtimeStatusFile.getAbsolutePath();
        String runtimeStatusPath = runtimeStatusFile.getParentFile().getAbsolutePath();
        String summaryPath = summaryFilename.getParentFile().getAbsolutePath();
        // Example: with the summary in directory D and the status at D/s.json, the entry is
        // "s.json"; a status file elsewhere keeps its absolute path.
        if (runtimeStatusPath.equals(summaryPath)) {
            runtimeStatus = runtimeStatusFile.getName();
        }
        // The work directory is the parent of workDirFile, made relative when it lies under the
        // summary directory. Example: summary directory /p and workDirFile /p/build/c.json give
        // "build".
        String workDirPath = workDirFile.getParentFile().getAbsolutePath();
        // Appending the separator keeps a sibling such as /p2 from counting as inside /p.
        if (workDirPath.startsWith(summaryPath + File.separator)) {
            if (workDirPath.length() > summaryPath.length()) {
                workDirPath = workDirPath.substring(summaryPath.length() + 1);

            }
        }

        // timestamp holds the milliseconds from currentTimeMillis; the other header values are
        // fixed.
        String header = "{\n"
                + "  \"schema_version\": {\n"
                + "    \"major\": \"1\",\n"
                + "    \"minor\": \"2\",\n"
                + "    \"patch\": \"0\"\n"
                + "  },\n"
                + "  \"generation\": {\n"
                + "    \"source\": \"vp\",\n"
                + "    \"PID\": \"843\",\n"
                + "    \"timestamp\": \"" + unixTime + "\"\n"
                + "  },\n"
                + "  \"files\": [\n";
        // Closes the array opened at the end of the header; both file names go through escapeJson.
        String files = " {\n"
                + "      \"name\": \"" + escapeJson(runtimeStatus) + "\",\n"
                + "      \"type\": \"AIE_RUNTIME_STATUS\"\n"
                + "    },\n"
                + "    {\n"
                + "      \"name\": \"" + escapeJson(workDirPath) + "\",\n"
                + "      \"type\": \"AIE_COMPILER_WORKDIR\"\n"
                + "    }\n"
                + "  ]\n"
                + "}\n";
        boolean written = true;
        try {
            bw.write(header);
            bw.write(files);
        } catch (IOException ex) {
            written = false;
            message.append("Invalid File");
            title.append("Unable to open '" + summaryFilename.getAbsolutePath() + "' " + ex.getMessage());
        }
        // Close runs even after a failed write. Since closing flushes the buffer, a write error
        // may only show up here, and a failure at either step returns false.
        try {
            bw.close();
        } catch (IOException ex) {
            written = false;
            message.append("Invalid File");
            title.append(" Unable to open '" + summaryFilename.getAbsolutePath() + "' " + ex.getMessage());
        }
        return written;
    }

    /**
     * The check of the import dialog: the file must be a runtime status snapshot (see
     * validateRuntimeStatus). The message and title of a failure are filled in.
     */
    public static boolean checkXbutilFile(String statusPath, StringBuilder message, StringBuilder title) {
        // The builders are passed on in validateRuntimeStatus's order, with title first.
        return validateRuntimeStatus(statusPath, title, message);
    }

    /**
     * Writes the run summary of an imported snapshot: it lists the status file and the compiler
     * work directory (the directory of the compile summary).
     */
    public static boolean checkSummary(File runSummaryFile, File statusFile, File compileSummaryFile, StringBuilder message, StringBuilder title) {
        if (runSummaryFile == null || statusFile == null || compileSummaryFile == null) {
            title.append("Missing File");
            message.append("The run summary, status and compile summary files are all needed.");
            return false;
        }
        // writeSummaryJson also takes title before message. compileSummaryFile is passed as the
        // work directory file, and its parent directory is what gets written.
        return writeSummaryJson(runSummaryFile, statusFile, compileSummaryFile, title, message);
    }

    // Escapes a value for use inside a JSON string literal
    private static String escapeJson(String value) {
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again. Example: a\b"c becomes a\\b\"c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

}
