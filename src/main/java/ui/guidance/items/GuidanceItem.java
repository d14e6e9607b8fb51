/*
 * Wraps one guidance object with its GuidanceContext so views can select, sort and render it. Text
 * lookups go through the ItemDescriptor that RuleChecker picks for the item. decorate rewrites a
 * view's text by replacing marked arguments with tooltip text and stores tooltip targets and style
 * ranges per view kind. getStyleRanges and getSegments return those stored lists, which are only
 * as current as the last decorate call for that kind, so getSegment decorates again before
 * indexing. Items are ordered by rule key, then by details text.
 */
package ui.guidance.items;

import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.ResourceBackedObject;
import ui.dispatch.pb.Guidance;
import ui.utils.StringUtils4;
import ui.utils.text.TextComparator;
import ui.views.model.settings.RuleSetting;

public class GuidanceItem implements Comparable, SelectableObject {

  protected Object m_object; // Object to be described
  protected GuidanceContext context;

  public GuidanceItem(Object obj, GuidanceContext context) {
    m_object = obj;
    this.context = context;
    // Field initializers run before this body, so both maps already exist here even though they
    // are declared further down. Seeding all four kinds lets getStyleRanges and getSegments return
    // an empty list before decorate runs.
    styleRanges.put(GuidanceUtils.ViewKind.DETAILS, new ArrayList<>());
    styleRanges.put(GuidanceUtils.ViewKind.RESOLUTION, new ArrayList<>());
    styleRanges.put(GuidanceUtils.ViewKind.RULE_SPEC, new ArrayList<>());
    styleRanges.put(GuidanceUtils.ViewKind.THRESHOLD, new ArrayList<>());
    tooltipTargets.put(GuidanceUtils.ViewKind.DETAILS, new ArrayList<>());
    tooltipTargets.put(GuidanceUtils.ViewKind.RESOLUTION, new ArrayList<>());
    tooltipTargets.put(GuidanceUtils.ViewKind.RULE_SPEC, new ArrayList<>());
    tooltipTargets.put(GuidanceUtils.ViewKind.THRESHOLD, new ArrayList<>());
  }

  // Return the associated Object

  public Object getObject() { return m_object; }

  /**
   * Base items have no rule spec, so getRuleKeyOrEmpty returns "" unless a subclass overrides
   * this.
   */
  public Guidance.RuleSpec getRuleSpec() {return null;}

  public String getRuleKeyOrEmpty() {
    return getRuleSpec() != null ? getRuleSpec().getKey() : "";
  }

  public String getPrefixedKey() {
    // getRuleKeyOrEmpty + optional runtime arg
    return GuidanceUtils.withRuntimeArg(getRuleKeyOrEmpty(), getObject());
  }

  public List<String> getLabels() {return GuidanceContext.labelsOf(m_object);}

  public static GuidanceContext contextOf(Object obj) {
    return (obj instanceof GuidanceItem) ? ((GuidanceItem) obj).getContext() : null;
  }

  public GuidanceContext getContext() { return context; }

  public Guidance.SessionResult getSessionResult() { return context.getSessionResult(); }

  public static Guidance.SessionResult sessionResultOf(Object obj) {
    return (obj instanceof GuidanceItem) ? ((GuidanceItem) obj).getSessionResult() : null;
  }

  @Override
  public String getSelectableName(Object context) {
    return getName();
  }

  @Override
  public String getName() {
    // The name is the descriptor's rule key, or "unknown" when RuleChecker finds no descriptor for
    // this item.
    ItemDescriptor field = RuleChecker.descriptorOf(this);
    if (field != null) {
      return field.getRuleKey(this);
    }

    return "unknown";
  }

  @Override
  public ResourceBackedObject getObjectType() {
    // Only an Affirmation maps to the met type; a Violation and any other object map to the
    // violation type.
    if (m_object instanceof Guidance.Violation) {
      return ObjectType.FRANK_GUIDANCE_VIOLATION;
    } else if (m_object instanceof Guidance.Affirmation) {
      return ObjectType.FRANK_GUIDANCE_MET;
    } else {
      return ObjectType.FRANK_GUIDANCE_VIOLATION;
    }
  }

  public boolean isWaived() {
    return m_object instanceof Guidance.Violation && ((Guidance.Violation) m_object).getWaived();
  }
  @Override
  public String getTypeName() {
    return getObjectType().getName();
  }


  @Override
  public String getInfo(boolean fullDetail) {
    return "";
  }

  // Member Variables for supporting decorate() and tooltips
  private Map<GuidanceUtils.ViewKind, List<StyleRange>> styleRanges = new HashMap<>();

  private Map<GuidanceUtils.ViewKind, List<TooltipTarget>> tooltipTargets = new HashMap<>();

  public String decorate(String s, GuidanceUtils.ViewKind kind) {
    // Replace markers with tooltip text and record the tooltip targets and style ranges for this kind.
    // For thresholds, mark an editable value and note a changed or user-set value.

    List<TooltipTarget> newTooltipTargets = new ArrayList<>();
    List<StyleRange> newStyleRanges = new ArrayList<>();
    // Each call replaces this kind's stored targets and ranges rather than adding to them.
    String result = s;

    if (kind.equals(GuidanceUtils.ViewKind.RULE_SPEC)) {
      // just set the description as a tooltip, if any...
      Guidance.RuleSpec ruleSpec = (this instanceof RuleSpecItem) ? (Guidance.RuleSpec) getObject() : getRuleSpec();
      if (ruleSpec != null && StringUtils4.hasText(GuidanceUtils.getDataDescription(ruleSpec))) {
        TooltipTarget target = new TooltipTarget(kind, GuidanceUtils.ArgKind.GENERIC, 0, ruleSpec);
        newTooltipTargets.add(target);
        // The whole text becomes one blue range whose tooltip target is the spec; a spec without
        // description text gets neither.
        StyleRange styleRange = new StyleRange(0, s.length(), 0, Color.blue, 8);
        newStyleRanges.add(styleRange);
      }
    }
    else if (!kind.equals(GuidanceUtils.ViewKind.THRESHOLD)) {
      int startIdx = result.indexOf(GuidanceHelper.MARKER_CHAR);
      while (startIdx > -1) {
        // When two or fewer characters follow the marker, for example a marker at index 7 in a
        // 10-character string, no span can be formed and the scan stops.
        if (result.length() - startIdx <= 3)
          break;

        GuidanceUtils.ArgKind argKind = GuidanceUtils.argKindOf(result.substring(startIdx + 1));
        if (argKind.equals(GuidanceUtils.ArgKind.UNKNOWN)) {
          // A marker that is not followed by a known argument kind is skipped, and the search
          // resumes just after it.
          startIdx = result.indexOf(GuidanceHelper.MARKER_CHAR, startIdx + 1);
          continue;
        }

        int endIdx = -1;
        for (int idx = startIdx + 1; idx < result.length(); idx++) {
          if (result.charAt(idx) == GuidanceHelper.MARKER_CHAR) {
            endIdx = idx;
            break;
          }
        }
        // An opening marker without a closing one ends the scan and leaves the rest of the text
        // unchanged.
        if (endIdx == -1)
          break;

        // The first integer found in the marked span, markers included, becomes the target's port
        // argument.
        int port = GuidanceUtils.parseFirstInt(result.substring(startIdx, endIdx + 1));
        TooltipTarget target = new TooltipTarget(kind, argKind, port, this);
        int length = target.tooltipText().length();
        // Empty tooltip text still removes the span but records no target or range. The range
        // starts at startIdx, which is where the replacement text lands in the rewritten string.
        if (length > 0) {
          newTooltipTargets.add(target);
          StyleRange styleRange = new StyleRange(startIdx, length, 0, Color.blue, 8);
          newStyleRanges.add(styleRange);
        }
        result = result.substring(0, startIdx) + target.tooltipText() + result.substring(endIdx + 1);

        // The search restarts at the beginning of the rewritten string, since earlier indexes
        // shift after each replacement.
        startIdx = result.indexOf(GuidanceHelper.MARKER_CHAR);
      }
    }
    else if (StringUtils4.hasText(s)) {
      RuleSetting item = RuleChecker.settingFor(this, getPrefixedKey());
      if (item != null) {
        // decorate based on currentValue and how it differs from defaultValue
        // skip through the prefix to the value
        int delta = (s.contains(" ")) ? s.indexOf(" ") + 1 : 0;
        String textVal = s.substring(delta);

        // The value is styled as an editable link only when the setting is modifiable and the
        // context allows threshold edits.
        if (item.isModifiable() && context.allowsThresholdEdits()) {
          TooltipTarget target = new TooltipTarget(kind, GuidanceUtils.ArgKind.GENERIC, 0, this);
          newTooltipTargets.add(target);
          StyleRange styleRange = new StyleRange(delta, s.length() - delta, 0, Color.blue, 8);
          newStyleRanges.add(styleRange);
        }
        String prettyVal = "";
        // A shown value that differs from the current setting is reported as changed; otherwise a
        // current value that differs from its default is reported as set by the user.
        if (GuidanceUtils.valuesDiffer(textVal, item.getCurrentValue()))
          prettyVal = " (changed to " + item.getCurrentValue() + ")";
        else if (GuidanceUtils.valuesDiffer(item.getCurrentValue(), item.getDefaultValue()))
          prettyVal = " (set by user)";

        if (!prettyVal.isEmpty()) {
          result += prettyVal;
          // The gray range skips the note's leading space; for example, with an s of length 7 and
          // " (set by user)" (14 characters), it starts at 8 and spans 13.
          StyleRange styleRangeForPretty = new StyleRange(s.length() + 1, prettyVal.length() - 1, 0,
                  Color.gray);
          newStyleRanges.add(styleRangeForPretty);
        }
      }
    }
    styleRanges.put(kind, newStyleRanges);
    tooltipTargets.put(kind, newTooltipTargets);
    return result;
  }

  public String getDetailsText() { return ""; }

  public List<StyleRange> getStyleRanges(GuidanceUtils.ViewKind kind) { return styleRanges.get(kind); }

  public List<TooltipTarget> getSegments(GuidanceUtils.ViewKind kind) { return tooltipTargets.get(kind); }

  public TooltipTarget getSegment(int idx, GuidanceUtils.ViewKind kind) {
    // decorate the matching text first so the segments for this kind are current

    ItemDescriptor desc = RuleChecker.descriptorOf(this);
    String text = "";
    if (kind.equals(GuidanceUtils.ViewKind.DETAILS)) {
      text = desc.getDetails(this);
    }
    else if (kind.equals(GuidanceUtils.ViewKind.RESOLUTION)) {
      text = desc.getResolution(this);
    }
    else if (kind.equals(GuidanceUtils.ViewKind.RULE_SPEC)) {
      text = desc.getRuleKey(this);
    }
    else if (kind.equals(GuidanceUtils.ViewKind.THRESHOLD)) {
      text = desc.getThreshold(this);
    }
    decorate(text, kind);
    var segments = getSegments(kind);

    // An index at or past the end returns null instead of throwing.
    return idx < segments.size() ? segments.get(idx) : null;
  }

  public int compareItems(GuidanceItem y) {
    if (y.equals(this))
      return 0;

    final String rule1 = getRuleKeyOrEmpty();
    final String rule2 = y.getRuleKeyOrEmpty();
    if (!rule1.equals(rule2))
      return rule1.compareTo(rule2);

    final String details1 = getDetailsText();
    final String details2 = y.getDetailsText();
    // Items with equal rule keys are ordered by TextComparator on their details; for violation
    // items, getDetailsText also re-decorates the DETAILS kind as a side effect.
    return new TextComparator().compare(details1, details2);
  }

  @Override
  public int compareTo(Object o) {
    // Comparable is raw here, so any argument that is not a GuidanceItem throws
    // ClassCastException.
    return compareItems((GuidanceItem) o);
  }
}
