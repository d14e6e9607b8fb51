/*
 * Reads a timing summary file made of "key=value" lines and pulls single values out of it.
 * readSummaryLines loads the lines of the file given by a TimingSummarySelectable through a
 * SizedComponent. findValue and formatValue then look up a SummaryKey's key text among those
 * lines. The enum pairs each constant with the key text used in the file and a units suffix, which
 * is empty for counts and for the message.
 */
package ui.timing.summary;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.frmwork.AppContext;
import ui.utils.files.FileNames;
import ui.utils.swing.tables.base.SizedComponent;

/**
 * This class contains the static members which are used in TimingSummary
 * implementation.
 *
 */
public class TimingSummary {

  /** Keys of the timing summary entries, with the units of their values */
  public static enum SummaryKey {

    // Key names in summary
    SETUP_WORST_SLACK("wns", "ns"),
    SETUP_TOTAL_SLACK("tns", "ns"),
    SETUP_FAILING_ENDPOINTS("setupErrCnt"),
    SETUP_TOTAL_ENDPOINTS("setupTtlCnt"),
    HOLD_WORST_SLACK("whs", "ns"),
    HOLD_TOTAL_SLACK("ths", "ns"),
    HOLD_FAILING_ENDPOINTS("holdErrCnt"),
    HOLD_TOTAL_ENDPOINTS("holdTtlCnt"),
    PULSEWIDTH_WORST_SLACK("cslWns", "ns"),
    PULSEWIDTH_TOTAL_SLACK("cslTns", "ns"),
    PULSEWIDTH_FAILING_ENDPOINTS("cslErrCnt"),
    PULSEWIDTH_TOTAL_ENDPOINTS("cslTtlCnt"),
    CONSTRAINTS_MET_MESSAGE("constraintsMetMsg");

    /**
     * Looks up the constant by its Java name (for example "SETUP_WORST_SLACK"), not by the key
     * text in the file, so "wns" is rejected; Enum.valueOf throws IllegalArgumentException for an
     * unknown name and NullPointerException for null.
     */
    public static SummaryKey fromName(String name) {
      return Enum.valueOf(SummaryKey.class, name);
    }

    private String m_key;
    private String units;

    SummaryKey(String key, String units) {
      m_key = key;
      this.units = units;
    }

    /**
     * Keys without units get an empty string, never null, so formatValue can call isEmpty on it
     * directly.
     */
    SummaryKey(String key) {
      this(key, "");
    }

    public String getKey() {
      return m_key;
    }

    public String getUnits() {
      return units;
    }
  }

  /**
   * Returns the text after "=" on the first matching line, so a duplicate key later in the list is
   * ignored; a missing key gives "".
   */
  public static String findValue(SummaryKey key, List<String> lines) {
    // Lines have the form "key=value"
    String keyPlusEq = key.getKey() + "=";
    for (String s : lines) {
      if (s.startsWith(keyPlusEq)) {
        return s.substring(keyPlusEq.length());
      }
    }
    return "";
  }

  /**
   * For example, a line "wns=0.123" gives "0.123 ns". A missing key with units still gets the
   * suffix, giving " ns".
   */
  public static String formatValue(SummaryKey key, List<String> lines) {
    String value = findValue(key, lines);
    if (!key.getUnits().isEmpty()) {
      value += " " + key.getUnits();
    }
    return value;
  }

  /**
   * A null object or a null summary file gives an empty immutable list. Otherwise the lines are
   * copied into a new ArrayList that the caller may change.
   */
  public static List<String> readSummaryLines(TimingSummarySelectable obj) {
    if (obj == null) {
      return Collections.emptyList();
    }
    File summaryFile = obj.getSummaryFile();
    if (summaryFile == null) {
      return Collections.emptyList();
    }

    String summaryFileCanonical = FileNames.canonicalPath(summaryFile);

    SizedComponent summaryOutput =
        new SizedComponent(obj.getCategory(), AppContext.getViewContext(), summaryFileCanonical);
    return new ArrayList<String>(summaryOutput.getLines());
  }
}
