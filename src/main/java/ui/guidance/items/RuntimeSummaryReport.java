package ui.guidance.items;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.core.reports.base.ReportBase;
import ui.utils.AppEnvironment;

/**
 * The runtime summary of a run: the total runtime of the application and of each kernel, with the
 * goal a guidance rule sets for it. It is read from its file, one runtime per line, fields separated
 * by tabs: name, kind ("application" or "kernel"), total runtime in ms, and optionally the goal in
 * ms (empty: none), the rule group and the rule key. Empty lines and lines starting with '#' are
 * skipped, as are lines whose runtime is not a number.
 */
public class RuntimeSummaryReport extends ReportBase {

  private List<RuntimeSummary> m_summaries;

  public RuntimeSummaryReport(File file) {
    super(file);
  }

  @Override
  public boolean isFileBased() {
    return true;
  }

  /** The runtimes of the run, in file order (read once; empty when the file cannot be read). */
  public synchronized List<RuntimeSummary> getRuntimeSummaries() {
    if (m_summaries == null) {
      m_summaries = read(getFile());
    }
    return Collections.unmodifiableList(m_summaries);
  }

  static List<RuntimeSummary> read(File file) {
    List<RuntimeSummary> out = new ArrayList<>();
    if (file == null || !file.isFile()) {
      return out;
    }
    try {
      for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
        String t = line.trim();
        if (t.isEmpty() || t.startsWith("#")) {
          continue;
        }
        String[] f = line.split("\t", -1);
        if (f.length < 3) {
          continue;
        }
        try {
          double runtime = Double.parseDouble(f[2].trim());
          Double goal = null;
          try {
            goal = f.length > 3 && !f[3].trim().isEmpty() ? Double.valueOf(f[3].trim()) : null;
          } catch (NumberFormatException e) {
            // no goal
          }
          String group = f.length > 4 ? f[4].trim() : null;
          String key = f.length > 5 ? f[5].trim() : null;
          out.add(new RuntimeSummary(f[0].trim(), "kernel".equalsIgnoreCase(f[1].trim()), runtime, goal, group, key));
        } catch (NumberFormatException e) {
          // not a runtime line
        }
      }
    } catch (IOException e) {
      AppEnvironment.logThrowable(e);
    }
    return out;
  }
}
