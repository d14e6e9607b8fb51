package app.log.report;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.logreport.LogLevel;
import ui.utils.AppEnvironment;

/**
 * The content of a tool log: its lines, each with the message level it starts with ("ERROR:",
 * "CRITICAL WARNING:", "WARNING:", "INFO:", "STATUS:"; a line without one belongs to no level),
 * the count of each level, which levels are shown, and the find and pause state of the panel. The
 * shown lines are given as an HTML page; a file reference "[path:line]" in a line becomes a link
 * whose target is "path:line".
 */
public class LogReportModel {

  /** The levels in the order they are tested (CRITICAL WARNING before WARNING). */
  private static final LogLevel[] LEVELS = {LogLevel.ERROR, LogLevel.CRITICAL_WARNING, LogLevel.WARNING,
      LogLevel.INFO, LogLevel.STATUS};
  private static final String[] CLASSES = {"error", "critical", "warning", "info", "status"};

  /** "[/path/file.v:12]" or "[C:/dir/file.vhd:3]". */
  private static final Pattern FILE_REF = Pattern.compile("\\[([^\\[\\]\\s]+?):(\\d+)\\]");

  /** One line of the log and its level (null for none). */
  private static final class Line {
    final String text;
    final LogLevel level;

    Line(String text, LogLevel level) {
      this.text = text;
      this.level = level;
    }
  }

  /** How many lines of each level the log holds. */
  public static final class Statistics {
    private final Map<LogLevel, Integer> counts = new HashMap<>();

    public int getCount(LogLevel level) {
      Integer c = counts.get(level);
      return c == null ? 0 : c;
    }

    /** Whether any line has a level (the log was written with levels). */
    public boolean hasLevels() {
      for (int c : counts.values()) {
        if (c > 0) {
          return true;
        }
      }
      return false;
    }

    void count(LogLevel level) {
      counts.merge(level, 1, Integer::sum);
    }
  }

  private final Path path;
  private final LogReport report;
  private final Map<LogLevel, Boolean> shown = new HashMap<>();
  private List<Line> lines = new ArrayList<>();
  private Statistics statistics = new Statistics();
  private String html = "";
  private int count;
  private boolean paused;
  private boolean findVisible;
  private boolean caseSensitive;
  private boolean backwards;
  private String findText = "";
  private int scrollPosition = -1;

  public LogReportModel(Path path, LogReport report) {
    this.path = path;
    this.report = report;
    rebuild();
  }

  public LogReport getReport() {
    return report;
  }

  // ---- building --------------------------------------------------------------------------------

  /** The level a line starts with, or null. */
  static LogLevel levelOf(String line) {
    String t = line.trim();
    for (LogLevel level : LEVELS) {
      if (t.startsWith(level.getPrefix())) {
        return level;
      }
    }
    return null;
  }

  /**
   * Reads the log again (unless output is paused) and rebuilds the statistics and the HTML of the
   * shown lines. A file that can't be read gives an empty log.
   */
  public synchronized void rebuild() {
    if (!paused) {
      List<Line> read = new ArrayList<>();
      Statistics stats = new Statistics();
      try {
        for (String l : Files.readAllLines(path, StandardCharsets.UTF_8)) {
          LogLevel level = levelOf(l);
          if (level != null) {
            stats.count(level);
          }
          read.add(new Line(l, level));
        }
      } catch (IOException e) {
        AppEnvironment.debug(e);
      }
      lines = read;
      statistics = stats;
    }
    buildHtml();
  }

  private void buildHtml() {
    StringBuilder b = new StringBuilder(4096);
    b.append("<html><head><meta charset=\"UTF-8\"><style>");
    b.append("body{font-family:monospace;font-size:12px;margin:4px;}");
    b.append("pre{margin:0;white-space:pre-wrap;}");
    b.append(".error{color:#d00000;}.critical{color:#c04000;font-weight:bold;}.warning{color:#b08000;}");
    b.append(".info{color:#202020;}.status{color:#0050a0;}a{color:#0000ee;}");
    b.append("</style><script>");
    b.append("function getScrollTop(){return Math.round(window.pageYOffset||document.documentElement.scrollTop||0);}");
    b.append("function selectText(id){var e=document.getElementById(id);if(!e)return;var r=document.createRange();");
    b.append("r.selectNodeContents(e);var s=window.getSelection();s.removeAllRanges();s.addRange(r);}");
    b.append("</script></head><body><pre id=\"content\">");
    int n = 0;
    for (Line l : lines) {
      if (l.level != null && !isLevelShown(l.level)) {
        continue;
      }
      n++;
      String cls = l.level == null ? null : CLASSES[indexOf(l.level)];
      if (cls != null) {
        b.append("<span class=\"").append(cls).append("\">");
      }
      b.append(linkify(l.text));
      if (cls != null) {
        b.append("</span>");
      }
      b.append('\n');
    }
    b.append("</pre></body></html>");
    html = b.toString();
    count = n;
  }

  private static int indexOf(LogLevel level) {
    for (int i = 0; i < LEVELS.length; i++) {
      if (LEVELS[i] == level) {
        return i;
      }
    }
    return 0;
  }

  /** The line escaped for HTML, its file references made links to "path:line". */
  static String linkify(String text) {
    StringBuilder b = new StringBuilder();
    Matcher m = FILE_REF.matcher(text);
    int last = 0;
    while (m.find()) {
      b.append(escape(text.substring(last, m.start())));
      String target = m.group(1) + ":" + m.group(2);
      b.append("[<a href=\"").append(escape(target)).append("\">").append(escape(target)).append("</a>]");
      last = m.end();
    }
    b.append(escape(text.substring(last)));
    return b.toString();
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  // ---- reading ---------------------------------------------------------------------------------

  public synchronized String getHtml() {
    return html;
  }

  public synchronized Statistics getStatistics() {
    return statistics;
  }

  /** How many lines are shown. */
  public synchronized int getCount() {
    return count;
  }

  /** The lines shown (as text), for copying. */
  public synchronized List<String> getShownLines() {
    List<String> out = new ArrayList<>();
    for (Line l : lines) {
      if (l.level == null || isLevelShown(l.level)) {
        out.add(l.text);
      }
    }
    return Collections.unmodifiableList(out);
  }

  // ---- filters ---------------------------------------------------------------------------------

  public synchronized boolean isLevelShown(LogLevel level) {
    Boolean b = shown.get(level);
    return b == null || b;
  }

  /** Shows or hides the lines of a level (rebuild applies it). */
  public synchronized void setLevelShown(LogLevel level, boolean show) {
    shown.put(level, show);
  }

  // ---- pause and scroll ------------------------------------------------------------------------

  public synchronized boolean isPaused() {
    return paused;
  }

  /** While paused, rebuild keeps the lines read so far. */
  public synchronized void setPaused(boolean paused) {
    this.paused = paused;
  }

  /** The scroll position to restore: -1 follows the end of the log. */
  public synchronized int getScrollPosition() {
    return scrollPosition;
  }

  public synchronized void setScrollPosition(int position) {
    scrollPosition = position;
  }

  // ---- find ------------------------------------------------------------------------------------

  public synchronized boolean isFindVisible() {
    return findVisible;
  }

  public synchronized void setFindVisible(boolean visible) {
    findVisible = visible;
  }

  public synchronized boolean isCaseSensitive() {
    return caseSensitive;
  }

  public synchronized void setCaseSensitive(boolean caseSensitive) {
    this.caseSensitive = caseSensitive;
  }

  public synchronized boolean isBackwards() {
    return backwards;
  }

  public synchronized void setBackwards(boolean backwards) {
    this.backwards = backwards;
  }

  public synchronized String getFindText() {
    return findText;
  }

  public synchronized void setFindText(String text) {
    findText = text == null ? "" : text;
  }

  /** Drops the lines read. */
  public synchronized void cleanup() {
    lines = new ArrayList<>();
    statistics = new Statistics();
    html = "";
    count = 0;
  }
}
