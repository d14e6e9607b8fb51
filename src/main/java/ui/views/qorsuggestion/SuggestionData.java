package ui.views.qorsuggestion;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ui.data.reports.protobuf.RQS;

/**
 * The tables of one QoR suggestions result (the RQS report the engine wrote): per section key the
 * column titles, the rows and how the table is shown. Subsection tables are keyed
 * "&lt;key&gt; -&gt; &lt;link&gt;".
 */
public class SuggestionData {

    private final RQS.PB_RQSReport report;
    private final Map<String, RQS.PB_RQSTableInfo> tables = new LinkedHashMap<>();
    private final Map<String, List<String>> rowIds = new LinkedHashMap<>();

    public SuggestionData(RQS.PB_RQSReport report) {
        this.report = report == null ? RQS.PB_RQSReport.getDefaultInstance() : report;
        for (RQS.PB_RQSTableInfo t : this.report.getTablesList()) {
            tables.put(t.getKey(), t);
        }
    }

    /** Reads a result file (an RQS report in protobuf form). */
    public static SuggestionData read(File file) throws IOException {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            return new SuggestionData(RQS.PB_RQSReport.parseFrom(in));
        }
    }

    public String getReportTitle() {
        return report.getTitle();
    }

    /** The -name of the report_timing runs started from the tables. */
    public String getReportTimingName() {
        return report.hasReportTimingName() ? report.getReportTimingName() : "timing_1";
    }

    /** The section keys, in report order. */
    public List<String> getKeys() {
        return new ArrayList<>(tables.keySet());
    }

    /** The table of a key, or null when the report has none. */
    public RQS.PB_RQSTableInfo getTableInfo(String key) {
        return tables.get(key);
    }

    public List<String> getColumnTitles(String key) {
        RQS.PB_RQSTableInfo t = tables.get(key);
        return t == null ? Collections.emptyList() : t.getColumnTitlesList();
    }

    /** The top rows of a table (none for an unknown key). */
    public List<RQS.PB_RQSRowInfo> getRowsInfo(String key) {
        RQS.PB_RQSTableInfo t = tables.get(key);
        return t == null ? Collections.emptyList() : t.getRowsInfoList();
    }

    public boolean isDefaultChecked(String key) {
        RQS.PB_RQSTableInfo t = tables.get(key);
        return t != null && t.getDefaultChecked();
    }

    /** Whether the table's rows can be picked with a checkbox (column 1) for applying. */
    public boolean isLegalizationTable(String key) {
        RQS.PB_RQSTableInfo t = tables.get(key);
        return t != null && t.getLegalization();
    }

    public boolean isRqsSuggestion(String key) {
        RQS.PB_RQSTableInfo t = tables.get(key);
        return t != null && t.getRqsSuggestion();
    }

    public boolean isSuggestionMode(String key) {
        RQS.PB_RQSTableInfo t = tables.get(key);
        return t != null && t.getSuggestionMode();
    }

    /** The text of a column in a row's cells, "" when the row has none. */
    public Object getCellValue(String columnTitle, List<RQS.PB_RQSPropValData> cells) {
        for (RQS.PB_RQSPropValData cell : cells) {
            if (cell.getProp().equals(columnTitle)) {
                return cell.getVal();
            }
        }
        return "";
    }

    /** Records the row ids of a suggestion type as the rows are built. */
    public void addRowId(String suggestionType, String rowId) {
        if (rowId == null || rowId.isEmpty()) {
            return;
        }
        List<String> ids = rowIds.computeIfAbsent(suggestionType, k -> new ArrayList<>());
        if (!ids.contains(rowId)) {
            ids.add(rowId);
        }
    }

    public List<String> getRowIds(String suggestionType) {
        List<String> ids = rowIds.get(suggestionType);
        return ids == null ? Collections.emptyList() : Collections.unmodifiableList(ids);
    }
}
