// Stand-in for the maker's run/build summary library (com.xilinx.frank.frameworks, not served): what run and
// build summary files share. A summary file is JSON:
//   {"schema_version": {"major", "minor", "patch"}, "generation": {"source", "PID", "timestamp"},
//    "flags": ["aie", ...] (optional), "files": [{"name", "type", "file_type", "timestamp"}, ...]}
// An archived summary is a zip file holding the summary JSON (the first entry whose name ends in
// "summary") and the report files under their names relative to it.
package com.xilinx.frank.frameworks;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public abstract class Summary {
    protected static final ObjectMapper MAPPER = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);

    private final Path summaryPath;
    private Path baseDir;
    private boolean archived;
    private final Map<String, byte[]> archiveEntries = new LinkedHashMap<>();
    private List<Report> reports = new ArrayList<>();
    private final List<String> flags = new ArrayList<>();
    private JsonNode schemaVersion;
    private JsonNode generation;
    private String loadError;

    protected Summary(Path summaryPath) {
        this.summaryPath = summaryPath;
        this.baseDir = summaryPath == null || summaryPath.toAbsolutePath().getParent() == null ? null
                : summaryPath.toAbsolutePath().getParent();
        if (summaryPath != null && Files.isRegularFile(summaryPath)) {
            try {
                load();
            } catch (IOException | RuntimeException e) {
                loadError = e.getMessage() == null ? e.toString() : e.getMessage();
            }
        }
    }

    private void load() throws IOException {
        byte[] bytes = Files.readAllBytes(summaryPath);
        byte[] json = bytes;
        if (bytes.length > 1 && bytes[0] == 'P' && bytes[1] == 'K') {
            archived = true;
            json = null;
            try (ZipFile zip = new ZipFile(summaryPath.toFile())) {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                    ZipEntry entry = e.nextElement();
                    if (entry.isDirectory()) continue;
                    try (InputStream in = zip.getInputStream(entry)) {
                        byte[] data = in.readAllBytes();
                        archiveEntries.put(entry.getName(), data);
                        if (json == null && entry.getName().endsWith("summary")) {
                            json = data;
                        }
                    }
                }
            }
            if (json == null) {
                throw new IOException("No summary in archive " + summaryPath);
            }
        }
        JsonNode root = MAPPER.readTree(json);
        if (root == null || !root.isObject()) {
            throw new IOException("Not a summary file: " + summaryPath);
        }
        read(root);
    }

    /** Reads the members of the summary's JSON object; subclasses read theirs after calling this. */
    protected void read(JsonNode root) {
        schemaVersion = root.get("schema_version");
        generation = root.get("generation");
        for (JsonNode f : root.path("flags")) {
            flags.add(f.asText());
        }
        reports = readReports(root.path("files"));
    }

    /** The reports of a "files" array. */
    protected List<Report> readReports(JsonNode files) {
        List<Report> list = new ArrayList<>();
        for (JsonNode f : files) {
            String name = f.path("name").asText("");
            if (name.isEmpty()) continue;
            Path path = resolve(name);
            Report.FileType ft = f.has("file_type") ? Report.FileType.fromName(f.get("file_type").asText())
                    : Report.FileType.fromFile(path);
            Report r = new Report(path, ft, Report.ReportType.fromName(f.path("type").asText()),
                    f.path("description").asText(""));
            if (f.has("timestamp")) {
                r.setLogTimestamp(new Date(f.get("timestamp").asLong()));
            }
            if (archived) {
                byte[] data = archiveEntries.get(name);
                if (data != null) r.setFileAsByteArray(data);
            }
            list.add(r);
        }
        return list;
    }

    /** A path of the summary file: relative ones are relative to the summary's folder. */
    protected Path resolve(String name) {
        Path p = Path.of(name);
        return p.isAbsolute() || baseDir == null ? p : baseDir.resolve(p).normalize();
    }

    /** The path written for a report file: relative to the summary's folder when below it. */
    protected String relativize(Path file) {
        if (file == null) return "";
        Path abs = file.toAbsolutePath().normalize();
        if (baseDir != null && abs.startsWith(baseDir)) {
            return baseDir.relativize(abs).toString();
        }
        return abs.toString();
    }

    public List<Report> getReports() {
        return reports;
    }

    /** The reports of a type and file type (FT_UNKNOWN: any file type), in the summary's order. */
    public List<Report> getFilteredReports(Report.ReportType type, Report.FileType fileType) {
        List<Report> result = new ArrayList<>();
        for (Report r : getReports()) {
            if (r.getReportType() == type && (fileType == null || fileType == Report.FileType.FT_UNKNOWN || r.getFileType() == fileType)) {
                result.add(r);
            }
        }
        return result;
    }

    public void setReports(List<Report> reports) {
        this.reports = reports != null ? new ArrayList<>(reports) : new ArrayList<>();
    }

    public boolean hasFlag(String flag) {
        for (String f : flags) {
            if (f.equalsIgnoreCase(flag)) return true;
        }
        return false;
    }

    public List<String> getFlags() {
        return flags;
    }

    public boolean isArchivedSummary() {
        return archived;
    }

    /** The file of the summary as opened (the archive for an archived summary). */
    public Path getSourcePath() {
        return summaryPath;
    }

    public Path getOriginalSummaryPath() {
        return summaryPath;
    }

    /** A member of the summary's "generation" object (e.g. "source", "timestamp"), or null. */
    public String getGenerationValue(String key) {
        JsonNode v = generation == null ? null : generation.get(key);
        return v == null || v.isNull() ? null : v.asText();
    }

    /** Why reading the summary file failed, or null. */
    public String getLoadError() {
        return loadError;
    }

    /** The content of a report file of an archived summary, or null when the archive holds no such file. */
    public InputStream getArchiveStream(Path file) {
        if (!archived || file == null) return null;
        byte[] data = archiveEntries.get(relativize(file).replace('\\', '/'));
        if (data == null && file.getFileName() != null) {
            String last = file.getFileName().toString();
            for (Map.Entry<String, byte[]> e : archiveEntries.entrySet()) {
                if (e.getKey().equals(last) || e.getKey().endsWith("/" + last)) {
                    data = e.getValue();
                    break;
                }
            }
        }
        return data == null ? null : new ByteArrayInputStream(data);
    }

    /** The JSON of this summary; subclasses add their members. */
    protected ObjectNode toJson() {
        ObjectNode root = MAPPER.createObjectNode();
        if (schemaVersion != null) {
            root.set("schema_version", schemaVersion);
        } else {
            ObjectNode v = root.putObject("schema_version");
            v.put("major", "1");
            v.put("minor", "2");
            v.put("patch", "0");
        }
        if (generation != null) {
            root.set("generation", generation);
        } else {
            ObjectNode g = root.putObject("generation");
            g.put("source", "gui");
            g.put("PID", String.valueOf(ProcessHandle.current().pid()));
            g.put("timestamp", String.valueOf(System.currentTimeMillis()));
        }
        if (!flags.isEmpty()) {
            ArrayNode a = root.putArray("flags");
            flags.forEach(a::add);
        }
        root.set("files", writeReports(reports));
        return root;
    }

    protected ArrayNode writeReports(List<Report> list) {
        ArrayNode files = MAPPER.createArrayNode();
        for (Report r : list) {
            ObjectNode f = files.addObject();
            f.put("name", relativize(r.getReportFile()));
            f.put("type", r.getReportType().name());
            f.put("file_type", r.getFileType().name());
            if (!r.getDescription().isEmpty()) f.put("description", r.getDescription());
        }
        return files;
    }

    /** Writes the summary as JSON to the file. */
    public void writeSummaryFile(Path file) throws IOException {
        if (archived) {
            throw new IOException("An archived summary cannot be written: " + summaryPath);
        }
        Files.write(file, MAPPER.writeValueAsBytes(toJson()));
    }
}
