// Stand-in for the maker's run/build summary library (com.xilinx.frank.frameworks, not served): one entry of
// the "files" list of a summary file: {"name": path (relative to the summary's folder or absolute),
// "type": report type, "file_type": file type (optional, else taken from the extension), "timestamp": ms
// (optional, else the file's modification time)}.
package com.xilinx.frank.frameworks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Locale;

public class Report {

    /** What a report is; the names are those written in the summary files. */
    public enum ReportType {
        RT_UNKNOWN,
        RUN_LOG,
        PROFILE_SUMMARY,
        SYSTEM_DIAGRAM,
        SYSTEM_DIAGRAM_PLUS,
        PLATFORM_DIAGRAM,
        GLOBAL_SYSTEM_ESTIMATE,
        GLOBAL_REPORT_TIMING_SUMMARY,
        GLOBAL_REPORT_TIMING_SUMMARY_CONCISE,
        GLOBAL_REPORT_UTILIZATION,
        GLOBAL_SLR_UTIL_PLACED,
        GLOBAL_SLR_UTIL_ROUTED,
        GLOBAL_RULECHECK_GUIDANCE,
        OPERATION_TRACE,
        KERNEL_SERVICE,
        KERNEL_HLS_CSYNTH,
        KERNEL_HLS_DRC_SYNTHESIS,
        PL_DEADLOCK,
        WAVEFORM_DATABASE,
        WAVEFORM_CUSTOMIZE,
        VARIABLE_CHANGE_DUMP,
        AIE_GRAPH,
        AIE_GRAPH_MAPPED,
        AIE_GRAPH_PARTITION,
        AIE_COMPILER_REPORT,
        AIE_COMPILER_WORKDIR,
        AIE_CONTRAINTS,
        AIE_ROUTER_SOLUTION,
        AIE_LOCK_ALLOCATION,
        AIE_PACKET_SWITCHING,
        AIE_DEBUG_CONFIG,
        AIE_PROFILE,
        AIE_EVENT_TRACE,
        AIE_EVENT_RUNTIME_CONFIG,
        AIE_EVENT_DYNAMIC_CONFIG,
        AIE_RUNTIME_STATUS,
        AIE_SIM_MEMORY_ACCESS_VIOLATION_GUIDANCE,
        FLEXML_SCHEDULE,
        FLEXML_ORG_GRAPH,
        FLEXML_FUSED_GRAPH,
        FLEXML_MAPPED_GRAPH;

        /** The constant of a name of a summary file; RT_UNKNOWN for an unknown or empty name. */
        public static ReportType fromName(String name) {
            if (name != null) {
                for (ReportType t : values()) {
                    if (t.name().equalsIgnoreCase(name.trim())) {
                        return t;
                    }
                }
            }
            return RT_UNKNOWN;
        }

        /**
         * The name shown to the user: the words of the constant in title case, abbreviations
         * (AIE, PL, SLR, HLS, DRC) kept upper case, e.g. "Global Report Utilization", "AIE Graph".
         */
        public String getDisplayName() {
            if (this == RT_UNKNOWN) {
                return "Unknown";
            }
            StringBuilder sb = new StringBuilder();
            for (String word : name().split("_")) {
                if (word.isEmpty()) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                if (ABBREVIATIONS.contains(word)) {
                    sb.append(word);
                } else {
                    sb.append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.ROOT));
                }
            }
            return sb.toString();
        }

        private static final java.util.Set<String> ABBREVIATIONS = java.util.Set.of("AIE", "PL", "SLR", "HLS", "DRC");
    }

    /** The format of a report file. */
    public enum FileType {
        FT_UNKNOWN,
        TEXT,
        JSON,
        XML,
        HTML,
        CSV,
        TCL,
        DIR,
        BINARY_PROTOBUF;

        public static FileType fromName(String name) {
            if (name != null) {
                for (FileType t : values()) {
                    if (t.name().equalsIgnoreCase(name.trim())) {
                        return t;
                    }
                }
            }
            return FT_UNKNOWN;
        }

        /** The type a file's extension suggests (a folder is DIR). */
        public static FileType fromFile(Path file) {
            if (file == null) {
                return FT_UNKNOWN;
            }
            if (Files.isDirectory(file)) {
                return DIR;
            }
            String name = file.getFileName() == null ? "" : file.getFileName().toString().toLowerCase(Locale.ROOT);
            int dot = name.lastIndexOf('.');
            String ext = dot < 0 ? "" : name.substring(dot + 1);
            switch (ext) {
                case "json": return JSON;
                case "xml": return XML;
                case "html": case "htm": return HTML;
                case "csv": return CSV;
                case "tcl": return TCL;
                case "pb": case "protobuf": case "xpe": return BINARY_PROTOBUF;
                case "": return FT_UNKNOWN;
                default: return TEXT;
            }
        }
    }

    private final Path reportFile;
    private final FileType fileType;
    private final ReportType reportType;
    private final String description;
    private Date timestamp;
    private byte[] content;

    public Report(Path reportFile, FileType fileType, ReportType reportType, String description) {
        this.reportFile = reportFile;
        this.fileType = fileType != null ? fileType : FileType.FT_UNKNOWN;
        this.reportType = reportType != null ? reportType : ReportType.RT_UNKNOWN;
        this.description = description != null ? description : "";
    }

    public Path getReportFile() {
        return reportFile;
    }

    public FileType getFileType() {
        return fileType;
    }

    public ReportType getReportType() {
        return reportType;
    }

    public String getDescription() {
        return description;
    }

    /** When the report was written: the summary's timestamp of it, else the file's modification time. */
    public Date getLogTimestamp() {
        if (timestamp != null) {
            return timestamp;
        }
        File f = reportFile == null ? null : reportFile.toFile();
        return new Date(f != null && f.exists() ? f.lastModified() : 0L);
    }

    public void setLogTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /** Whether the report's content is held in memory (read from an archive) rather than in its file. */
    public boolean supportsFileAsByteArray() {
        return content != null;
    }

    /** The content held in memory, else the content of the file; an empty array when unreadable. */
    public byte[] getFileAsByteArray() {
        if (content != null) {
            return content;
        }
        try {
            return Files.readAllBytes(reportFile);
        } catch (IOException | RuntimeException e) {
            return new byte[0];
        }
    }

    public void setFileAsByteArray(byte[] content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return reportType + ":" + reportFile;
    }
}
