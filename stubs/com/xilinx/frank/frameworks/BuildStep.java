// Stand-in for the maker's run/build summary library (com.xilinx.frank.frameworks, not served): one step of a
// build target, as written in the "steps" of a build summary:
//   {"name", "build_dir", "args": [..], "status", "start_time": ms, "end_time": ms,
//    "ini_files": [path, ..], "logs": [path, ..], "files": [reports]}
package com.xilinx.frank.frameworks;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BuildStep {

    public enum BuildStatus {
        NOT_STARTED,
        RUNNING,
        PASSED,
        FAILED,
        PARTIALLY_DONE,
        PROMOTED,
        SKIPPED;

        public static BuildStatus fromName(String name) {
            if (name != null) {
                for (BuildStatus s : values()) {
                    if (s.name().equalsIgnoreCase(name.trim())) return s;
                }
            }
            return NOT_STARTED;
        }
    }

    /** A configuration (ini) file given to the step. */
    public static class IniFile {
        public final Path m_file;

        public IniFile(Path file) {
            m_file = file;
        }

        public Path getFile() {
            return m_file;
        }

        @Override
        public String toString() {
            return String.valueOf(m_file);
        }
    }

    private final String name;
    private final Path buildDir;
    private final List<String> args;
    private final BuildStatus status;
    private final Date start;
    private final Date end;
    private final List<IniFile> iniFiles;
    private final List<Path> logs;
    private final List<Report> reports;

    public BuildStep(String name, Path buildDir, List<String> args, BuildStatus status, Date start, Date end,
            List<IniFile> iniFiles, List<Path> logs, List<Report> reports) {
        this.name = name;
        this.buildDir = buildDir;
        this.args = args != null ? args : new ArrayList<>();
        this.status = status != null ? status : BuildStatus.NOT_STARTED;
        this.start = start;
        this.end = end;
        this.iniFiles = iniFiles != null ? iniFiles : new ArrayList<>();
        this.logs = logs != null ? logs : new ArrayList<>();
        this.reports = reports != null ? reports : new ArrayList<>();
    }

    public String getName() { return name; }
    public Path getBuildDir() { return buildDir; }
    public List<String> getArgs() { return args; }
    public BuildStatus getMultiStatus() { return status; }
    public Date getStartTimestamp() { return start; }
    public Date getEndTimestamp() { return end; }
    public List<IniFile> getIniFiles() { return iniFiles; }
    public List<Path> getLogs() { return logs; }
    public List<Report> getReports() { return reports; }

    /** Milliseconds from start to end; 0 when either is unknown. */
    public long getDuration() {
        return start != null && end != null ? Math.max(0, end.getTime() - start.getTime()) : 0;
    }
}
