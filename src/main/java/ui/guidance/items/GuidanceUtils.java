package ui.guidance.items;

import com.xilinx.frank.frameworks.Report;

import java.util.Locale;

import ui.core.reports.guidance.RuleValues;
import ui.dispatch.pb.Guidance;

/**
 * Static helpers for the text of guidance messages: placeholders, values and thresholds.
 */
public class GuidanceUtils {

  /** The parts of a guidance row that show decorated text. */
  public enum ViewKind {
    DETAILS, RESOLUTION, RULE_SPEC, THRESHOLD
  }

  /**
   * The kinds of message placeholders ("!ref0!", "!links1!"...). GENERIC is a whole text (a
   * threshold, a rule description); UNKNOWN is not a placeholder.
   */
  public enum ArgKind {
    REF("ref"), REF_LIST("refs"), LINK("link"), LINKS("links"), VALUE("value"), GENERIC("arg"), UNKNOWN("");

    private final String tag;

    ArgKind(String tag) {
      this.tag = tag;
    }

    public String getTag() {
      return tag;
    }
  }

  private GuidanceUtils() {
  }

  /**
   * The kind of the placeholder that the text starts with (the text after its opening marker): the
   * letters before its index, as in "ref0!" or "links2!". UNKNOWN when they name no kind or no
   * index follows.
   */
  public static ArgKind argKindOf(String s) {
    int i = 0;
    while (i < s.length() && Character.isLetter(s.charAt(i)))
      i++;
    if (i == 0 || i >= s.length() || !Character.isDigit(s.charAt(i)))
      return ArgKind.UNKNOWN;
    String tag = s.substring(0, i).toLowerCase(Locale.ROOT);
    for (ArgKind kind : ArgKind.values()) {
      if (kind != ArgKind.UNKNOWN && kind.getTag().equals(tag))
        return kind;
    }
    return ArgKind.UNKNOWN;
  }

  /** The first unsigned integer in the text, or 0 when there is none. */
  public static int parseFirstInt(String s) {
    int i = 0;
    while (i < s.length() && !Character.isDigit(s.charAt(i)))
      i++;
    int start = i;
    while (i < s.length() && Character.isDigit(s.charAt(i)))
      i++;
    if (start == i)
      return 0;
    try {
      return Integer.parseInt(s.substring(start, i));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** A value with its unit, as "500 ms"; "" for no value. */
  public static String scalarToString(Guidance.Scalar value) {
    if (value == null)
      return "";
    String text;
    switch (value.getValueCase()) {
      case STRING_VALUE:
        text = value.getStringValue();
        break;
      case INT_VALUE:
        text = Long.toString(value.getIntValue());
        break;
      case DOUBLE_VALUE:
        double d = value.getDoubleValue();
        text = d == Math.rint(d) && !Double.isInfinite(d) ? Long.toString((long) d) : Double.toString(d);
        break;
      case BOOL_VALUE:
        text = Boolean.toString(value.getBoolValue());
        break;
      default:
        text = "";
    }
    return value.getUnit().isEmpty() || text.isEmpty() ? text : text + " " + value.getUnit();
  }

  /**
   * The threshold of a rule result or rule spec as "&lt;comparator&gt; &lt;value&gt;", as ">= 80 %" ("="
   * when no comparator is given); "" when there is no threshold. A GuidanceItem gives the threshold
   * of what it wraps.
   */
  public static String getThresholdText(Object x) {
    if (x instanceof GuidanceItem)
      x = ((GuidanceItem) x).getObject();
    Guidance.Scalar threshold = null;
    String comparator = "";
    if (x instanceof Guidance.Affirmation && ((Guidance.Affirmation) x).hasThreshold()) {
      threshold = ((Guidance.Affirmation) x).getThreshold();
      comparator = ((Guidance.Affirmation) x).getComparator();
    } else if (x instanceof Guidance.Violation && ((Guidance.Violation) x).hasThreshold()) {
      threshold = ((Guidance.Violation) x).getThreshold();
      comparator = ((Guidance.Violation) x).getComparator();
    } else if (x instanceof Guidance.RuleSpec && ((Guidance.RuleSpec) x).hasThreshold()) {
      threshold = ((Guidance.RuleSpec) x).getThreshold();
      comparator = ((Guidance.RuleSpec) x).getComparator();
    }
    String value = scalarToString(threshold);
    if (value.isEmpty())
      return "";
    return (comparator.isEmpty() ? "=" : comparator) + " " + value;
  }

  /** The message text with surrounding blanks removed and runs of white space made one blank. */
  public static String cleanMessage(String text) {
    return text == null ? "" : text.trim().replaceAll("\\s+", " ");
  }

  /** The advice names of a met rule, comma separated. */
  public static String joinAdviceNames(Guidance.Affirmation item) {
    return String.join(", ", item.getAdviceList());
  }

  /** The inline description of a rule spec (a DATA resource); "" when it has none. */
  public static String getDataDescription(Guidance.RuleSpec ruleSpec) {
    if (ruleSpec == null || !ruleSpec.hasDescription())
      return "";
    Guidance.Resource description = ruleSpec.getDescription();
    return description.getScheme() == Guidance.Resource.Scheme.DATA ? description.getData() : "";
  }

  /** Whether two rule values differ (numbers by value, texts ignoring case). */
  public static boolean valuesDiffer(String a, Object b) {
    return RuleValues.valuesDiffer(a, b);
  }

  /**
   * The rule key followed by the runtime argument of the rule result (as "key:arg"), for rules that
   * are checked once per argument; the key alone otherwise.
   */
  public static String withRuntimeArg(String key, Object obj) {
    String arg = "";
    if (obj instanceof Guidance.Violation)
      arg = ((Guidance.Violation) obj).getRuntimeArg();
    else if (obj instanceof Guidance.Affirmation)
      arg = ((Guidance.Affirmation) obj).getRuntimeArg();
    return arg.isEmpty() ? key : key + ":" + arg;
  }

  /** Whether a reference names an object that can be selected in a view (not a report). */
  public static boolean isLocatableRefType(Guidance.Reference.RefType type) {
    return type != null && type != Guidance.Reference.RefType.REPORT && type != Guidance.Reference.RefType.REF_UNKNOWN
        && type != Guidance.Reference.RefType.UNRECOGNIZED;
  }

  /** The report a REPORT reference names. */
  public static Report.ReportType toReportType(Guidance.Reference ref) {
    return Report.ReportType.fromName(ref.getName());
  }
}
