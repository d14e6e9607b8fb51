package ui.frmwork.tracker;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Reads GUI regression results for the tracker.
 * <p>
 * Each root is a results folder. Below it, every <code>TEST_WORK_*lnx64.RESULT</code> file is the
 * result of one test: its <code>STATUS:</code> line gives the status and its <code>PATH:</code>
 * line the test (tests with the same path under different roots share a row). The folder of the
 * result file holds the test's description (<code>testinfo.yml</code>, then
 * <code>*_gui_lnx64.yml</code>), its logs (<code>*.OUTPUT</code>, <code>*.STDERR</code>,
 * R.VIVADO_LOG_FILE, ...), crash logs (hs_err_pid*) and screenshots (png). The logs are searched for
 * known error signatures, for the metric lines that HRobot writes and for the build line; the
 * Java exceptions they hold are the internal exceptions (IEs) of the test. The IE database folders
 * (R.VIVADO_RESULTS_DIR and R.SDX_RESULTS_DIR) are read too when they exist.
 */
class ResultDatabase {

    /** The product of tests that are not sdx tests: the name of its IE database folder. */
    private static final String MAIN_PRODUCT = new File(R.VIVADO_RESULTS_DIR).getName();

    /** IE row elements (the IE tables and their listeners index rows by these). */
    static final int IE_DATE = 0, IE_PRODUCT = 1, IE_BUILD = 2, IE_TEST = 3, IE_OWNER = 4, IE_EXCEPTION = 5,
            IE_TEXT = 6, IE_PATH = 7, IE_COUNT = 8, IE_TIME = 9;

    /** Info columns shown for each test, in this order, with the yml key they come from. */
    static final String[][] INFO_COLUMNS = {
        {"Owner", R.OWNER_KEY},
        {"Level", R.LEVEL_KEY},
        {R.PRECOMMIT_LABEL, R.PRECOMMIT_KEY},
        {"Visibility", R.VISIBILITY_KEY},
        {"Tags", R.TAGS_KEY},
        {"GUI", R.GUI_KEY},
        {"Memory", R.MEMORY_KEY},
        {"CR", R.CR_KEY},
        {"Disabled", R.DISABLED_KEY},
        {"Description", R.DESCRIPTION_KEY},
    };

    private static final Pattern RESULT_FILE = Pattern.compile("TEST_WORK_.*lnx64\\.RESULT");
    private static final Pattern YML_FILE = Pattern.compile(".*_gui_lnx64\\.yml");
    private static final Pattern EXCEPTION_LINE = Pattern.compile(
            "^(?:.*?Exception in thread \"[^\"]*\" )?((?:[a-zA-Z_$][\\w$]*\\.)+[A-Z][\\w$]*(?:Exception|Error))(?::\\s*(.*))?$");
    private static final Pattern FRAME_LINE = Pattern.compile("^(\\s+(at |\\.\\.\\. \\d+ more)|\\s*Caused by: ).*");
    private static final Pattern CR_LINE = Pattern.compile("^#\\s*CR[:\\s]*(.*)$");
    private static final int MAX_FRAMES = 25;
    private static final int MAX_DEPTH = 12;
    private static final long MAX_LOG_SIZE = 50L * 1024 * 1024;

    /** Error signatures searched in the logs, with the text shown for them. */
    private static final String[][] SIGNATURES = {
        {R.ROBOT_ERROR_HANG, "Robot hang"},
        {R.ROBOT_ERROR_DIALOGS, "Too many unexpected dialogs"},
        {R.ROBOT_ERROR_PREVIOUS_STEPS, "Previous steps failed"},
        {R.TCL_ERROR_LABEL, "Tcl error"},
        {R.COMMAND_FAILED_EXCEPTION, "Command failed"},
        {R.HOPTION_PANE_ERROR, "Error dialog"},
        {R.MUTEX_LOCK_ERROR, "Mutex lock error"},
        {R.MUTEX_UNLOCK_ERROR, "Mutex unlock error"},
        {R.BOOST_LOCK_ERROR, "Boost lock error"},
        {R.NO_SUCH_FIELD_ERROR, "NoSuchFieldError"},
        {R.COPY_ERROR, "Copy error"},
        {R.UNZIP_ERROR, "Unzip error"},
        {R.XVFB_ERROR, "No Xvfb display"},
        {R.FORCE_EXIT_LABEL, "Forced exit"},
        {R.STATUS_CODE_MINUS_ONE, "Exit status -1"},
    };

    /** Metric lines written by HRobot, in the order they are shown. */
    private static final String[] METRICS = {
        R.ELAPSED_TIME_LABEL, R.GUI_PEAK_MEMORY_LABEL, R.ENGINE_MEMORY_LABEL, R.WRAPPER_PEAK_COUNT_LABEL,
        R.TOP_OFFENDERS_LABEL,
    };

    /** One row of the result grid: a test and its result under each root. */
    static class TestRow {
        final String path;
        final Map<String, String> info = new LinkedHashMap<>();
        final TrackerView.Record[] results;

        TestRow(String path, int roots) {
            this.path = path;
            this.results = new TrackerView.Record[roots];
        }
    }

    final List<File> roots;
    final List<String> rootLabels = new ArrayList<>();
    final List<TestRow> tests = new ArrayList<>();
    final List<List<Object>> ies = new ArrayList<>();

    ResultDatabase(List<File> roots) {
        this.roots = roots == null ? Collections.emptyList() : new ArrayList<>(roots);
        for (File root : this.roots) {
            rootLabels.add(labelOf(root));
        }
    }

    /** A root from the shared results database keeps its name; any other is a local run. */
    private static String labelOf(File root) {
        String name = root.getName().isEmpty() ? root.getPath() : root.getName();
        for (String db : R.DATABASE_ROOTS) {
            if (root.getAbsolutePath().startsWith(db)) {
                return name;
            }
        }
        return R.LOCAL_LABEL + " (" + name + ")";
    }

    // ============================================================================================
    // Loading

    void load() {
        Map<String, TestRow> rows = new LinkedHashMap<>();
        for (int i = 0; i < roots.size(); i++) {
            File root = roots.get(i);
            if (!root.isDirectory()) {
                ui.utils.AppEnvironment.out("Tracker: results folder not found: " + root);
                continue;
            }
            for (File resultFile : findResultFiles(root)) {
                TrackerView.Record record = readResult(resultFile, rootLabels.get(i));
                TestRow row = rows.get(record.testPath);
                if (row == null) {
                    row = new TestRow(record.testPath, roots.size());
                    rows.put(record.testPath, row);
                }
                if (row.info.isEmpty()) {
                    row.info.putAll(readInfo(resultFile.getParentFile()));
                }
                // Two result files of one test under the same root: the newer one counts.
                if (row.results[i] == null || row.results[i].time < record.time) {
                    row.results[i] = record;
                }
                for (List<Object> ie : record.exceptions) {
                    ie.set(IE_OWNER, row.info.getOrDefault(R.OWNER_KEY, ""));
                    ies.add(ie);
                }
            }
        }
        tests.addAll(rows.values());
        tests.sort((a, b) -> a.path.compareTo(b.path));
        readIeDatabase(new File(R.VIVADO_RESULTS_DIR), MAIN_PRODUCT);
        readIeDatabase(new File(R.SDX_RESULTS_DIR), "sdx");
        ies.sort((a, b) -> Long.compare((Long) b.get(IE_TIME), (Long) a.get(IE_TIME)));
    }

    private static List<File> findResultFiles(File root) {
        List<File> out = new ArrayList<>();
        try (Stream<Path> s = Files.walk(root.toPath(), MAX_DEPTH)) {
            s.filter(Files::isRegularFile)
                    .filter(p -> RESULT_FILE.matcher(p.getFileName().toString()).matches())
                    .sorted()
                    .forEach(p -> out.add(p.toFile()));
        } catch (IOException | java.io.UncheckedIOException e) {
            ui.utils.AppEnvironment.out("Tracker: can't read " + root + ": " + e.getMessage());
        }
        return out;
    }

    /** The test name of a PATH value: the part after "regression/gui/" when it has one. */
    static String testName(String path) {
        int i = path.indexOf(R.GUI_REGRESSION_PATH);
        String name = i >= 0 ? path.substring(i + R.GUI_REGRESSION_PATH.length()) : path;
        while (name.endsWith("/")) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }

    TrackerView.Record readResult(File resultFile, String rootLabel) {
        File dir = resultFile.getParentFile();
        TrackerView.Record record = new TrackerView.Record();
        record.resultFile = resultFile;
        record.ieDir = dir;
        record.rootLabel = rootLabel;
        record.time = resultFile.lastModified();
        record.status = null;
        String path = null;
        for (String line : readLines(resultFile)) {
            String l = line.trim();
            if (l.startsWith(R.STATUS_KEY + ":")) {
                record.status = TrackerView.Result.fromStatusLine(l);
            } else if (l.startsWith(R.PATH_PREFIX.trim())) {
                path = l.substring(R.PATH_PREFIX.trim().length()).trim();
            }
        }
        if (record.status == null) {
            // A result file without a status line comes from a run that never finished.
            record.status = TrackerView.Result.FAIL;
            record.signatures.add("No " + R.STATUS_KEY + " line in " + resultFile.getName());
        }
        record.testPath = testName(path != null && !path.isEmpty() ? path : dir.getPath());

        File[] files = dir.listFiles();
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName();
            if (!f.isFile()) {
                continue;
            }
            if (name.startsWith(R.HS_ERR_PREFIX)) {
                record.crashLogs.add(f);
            } else if (name.endsWith("." + R.PNG_KEY)) {
                record.screenshots.add(f);
            } else if (isLog(name) && f.length() < MAX_LOG_SIZE) {
                scanLog(f, record);
            }
        }
        // A failing test that left a JVM crash log crashed.
        if (!record.crashLogs.isEmpty() && record.status != TrackerView.Result.PASS
                && record.status != TrackerView.Result.EXFL) {
            record.status = TrackerView.Result.CRASH;
        }
        return record;
    }

    private static boolean isLog(String name) {
        return name.endsWith("." + R.OUTPUT_KEY) || name.endsWith("." + R.STDERR_KEY) || name.endsWith("." + R.LOG_KEY)
                || name.contains(R.DEBUG_KEY) || name.equals(R.VIVADO_LOG_FILE);
    }

    /** Searches one log for the build line, signatures, robot errors, metrics and exceptions. */
    private void scanLog(File log, TrackerView.Record record) {
        List<String> lines = readLines(log);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (record.build == null && line.startsWith(R.SW_BUILD_PREFIX)) {
                record.build = line.substring(R.SW_BUILD_PREFIX.length()).trim();
                continue;
            }
            if (line.contains(R.VIVADO_EXIT_MESSAGE) || line.contains(R.TCL_EXIT_MESSAGE)) {
                record.cleanExit = true;
            }
            boolean known = false;
            for (String[] sig : SIGNATURES) {
                if (line.contains(sig[0])) {
                    addOnce(record.signatures, sig[1]);
                    known = true;
                }
            }
            int robot = line.indexOf(R.ROBOT_ERROR_PREFIX);
            if (robot >= 0 && !known) {
                addOnce(record.signatures, line.substring(robot).trim());
            }
            for (String metric : METRICS) {
                if (line.startsWith(metric + ":")) {
                    record.metrics.put(metric, line.substring(metric.length() + 1).trim());
                }
            }
            Matcher m = EXCEPTION_LINE.matcher(line.trim());
            if (m.matches() && i + 1 < lines.size() && FRAME_LINE.matcher(lines.get(i + 1)).matches()) {
                StringBuilder text = new StringBuilder(line.trim());
                int frames = 0;
                int j = i + 1;
                for (; j < lines.size() && FRAME_LINE.matcher(lines.get(j)).matches(); j++) {
                    if (frames++ < MAX_FRAMES) {
                        text.append('\n').append(lines.get(j).trim());
                    }
                }
                // A robot error printed with its trace is a test failure, not an internal exception.
                if (!line.contains(R.ROBOT_ERROR_ILLEGAL_STATE)) {
                    record.exceptions.add(ieRow(log.lastModified(), productOf(record), record.build, record.testPath,
                            "", m.group(1) + (m.group(2) != null ? ": " + m.group(2) : ""), text.toString(),
                            log.getPath()));
                }
                i = j - 1;
            }
        }
    }

    private static String productOf(TrackerView.Record record) {
        return record.resultFile.getName().contains("sdx") || record.testPath.contains("sdx") ? "sdx" : MAIN_PRODUCT;
    }

    private static void addOnce(List<String> list, String s) {
        if (!list.contains(s)) {
            list.add(s);
        }
    }

    /** Keys of the yml files; a "#CR" comment line gives the CR. */
    static Map<String, String> readInfo(File dir) {
        Map<String, String> info = new LinkedHashMap<>();
        List<File> ymls = new ArrayList<>();
        File testinfo = new File(dir, R.TESTINFO_FILE);
        if (testinfo.isFile()) {
            ymls.add(testinfo);
        }
        File[] files = dir.listFiles((d, n) -> YML_FILE.matcher(n).matches());
        if (files != null) {
            Arrays.sort(files);
            ymls.addAll(Arrays.asList(files));
        }
        for (File yml : ymls) {
            parseYml(readLines(yml), info);
        }
        return info;
    }

    static void parseYml(List<String> lines, Map<String, String> info) {
        String listKey = null;
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            Matcher cr = CR_LINE.matcher(line);
            if (cr.matches() && (line.startsWith(R.CR_KEY) || line.startsWith(R.CR_KEY_SPACED))) {
                String value = cr.group(1).trim();
                String old = info.get(R.CR_KEY);
                info.put(R.CR_KEY, old == null || old.isEmpty() ? value : old + ", " + value);
                continue;
            }
            if (line.startsWith("#")) {
                continue;
            }
            if (listKey != null && (line.startsWith("- ") || (raw.startsWith(" ") && !line.contains(":")))) {
                // Items of a block list, or the folded lines of a block text
                String item = line.startsWith("- ") ? line.substring(2).trim() : line;
                String old = info.get(listKey);
                String sep = line.startsWith("- ") ? ", " : " ";
                info.put(listKey, old == null || old.isEmpty() ? unquote(item) : old + sep + unquote(item));
                continue;
            }
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String key = line.substring(0, colon).trim().toUpperCase();
            String value = line.substring(colon + 1).trim();
            if (value.startsWith("[") && value.endsWith("]")) {
                value = value.substring(1, value.length() - 1).replaceAll("\\s*,\\s*", ", ").trim();
            } else if (value.equals(">") || value.equals("|") || value.equals(">-") || value.equals("|-")) {
                value = "";
            }
            info.put(key, unquote(value));
            listKey = key;
        }
    }

    private static String unquote(String s) {
        if (s.length() >= 2 && ((s.startsWith("\"") && s.endsWith("\"")) || (s.startsWith("'") && s.endsWith("'")))) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    /** Each text file below an IE database folder may hold logged exceptions. */
    private void readIeDatabase(File dir, String product) {
        if (!dir.isDirectory()) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir.toPath(), 4)) {
            s.filter(Files::isRegularFile).filter(p -> isLog(p.getFileName().toString()) || p.toString().endsWith(".txt"))
                    .forEach(p -> {
                        File f = p.toFile();
                        TrackerView.Record scratch = new TrackerView.Record();
                        scratch.resultFile = f;
                        scratch.testPath = f.getParentFile().getName();
                        scanLog(f, scratch);
                        for (List<Object> ie : scratch.exceptions) {
                            ie.set(IE_PRODUCT, product);
                            ies.add(ie);
                        }
                    });
        } catch (IOException | java.io.UncheckedIOException e) {
            ui.utils.AppEnvironment.out("Tracker: can't read " + dir + ": " + e.getMessage());
        }
    }

    static List<Object> ieRow(long time, String product, String build, String test, String owner, String exception,
            String text, String path) {
        List<Object> row = new ArrayList<>(Arrays.asList(new Object[IE_TIME + 1]));
        row.set(IE_DATE, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
        row.set(IE_PRODUCT, product);
        row.set(IE_BUILD, build == null ? "" : build);
        row.set(IE_TEST, test);
        row.set(IE_OWNER, owner);
        row.set(IE_EXCEPTION, exception);
        row.set(IE_TEXT, text);
        row.set(IE_PATH, path);
        row.set(IE_COUNT, Integer.valueOf(1));
        row.set(IE_TIME, Long.valueOf(time));
        return row;
    }

    /** The first stack frame of an IE's text, which with the exception makes its signature. */
    static String topFrame(String text) {
        for (String line : text.split("\n")) {
            if (line.startsWith("at ")) {
                return line.substring(3);
            }
        }
        return "";
    }

    static List<String> readLines(File f) {
        try {
            return Files.readAllLines(f.toPath(), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }
}
