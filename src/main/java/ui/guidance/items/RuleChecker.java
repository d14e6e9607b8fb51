package ui.guidance.items;

import java.util.HashMap;
import java.util.Map;

import ui.dispatch.pb.Guidance;
import ui.views.model.settings.RuleSetting;

/**
 * Finds the descriptor that words a guidance row (by what the row wraps: a met rule, a violated
 * rule or a rule spec) and the rule settings in force. Settings are registered by group and key;
 * a row's own context is asked first.
 */
public class RuleChecker {

  private static final Map<String, Map<String, RuleSetting>> SETTINGS = new HashMap<>();

  private static final ItemDescriptor AFFIRMATIONS = new AffirmationItem();
  private static final ItemDescriptor VIOLATIONS = new ViolationDescriptor();
  private static final ItemDescriptor RULE_SPECS = new RuleSpecDescriptor();

  private RuleChecker() {
  }

  /** Registers (or replaces) a rule setting. */
  public static synchronized void register(RuleSetting setting) {
    SETTINGS.computeIfAbsent(setting.getGroup(), g -> new HashMap<>()).put(setting.getKey(), setting);
  }

  /** The setting of a rule of a group, or null. */
  public static synchronized RuleSetting findRule(String group, String key) {
    Map<String, RuleSetting> rules = SETTINGS.get(group);
    return rules != null ? rules.get(key) : null;
  }

  /** The setting of a row's rule: from the row's context, else from the registered settings of the rule's group. */
  public static RuleSetting settingFor(GuidanceItem item, String key) {
    GuidanceContext context = item.getContext();
    RuleSetting setting = context != null ? context.findSetting(key) : null;
    if (setting == null) {
      Guidance.RuleSpec spec = item.getRuleSpec();
      if (spec != null)
        setting = findRule(spec.getGroup(), key);
    }
    return setting;
  }

  /** The descriptor for what the row wraps, or null for anything else. */
  public static ItemDescriptor descriptorOf(GuidanceItem item) {
    Object obj = item.getObject();
    if (obj instanceof Guidance.Affirmation)
      return AFFIRMATIONS;
    if (obj instanceof Guidance.Violation)
      return VIOLATIONS;
    if (obj instanceof Guidance.RuleSpec)
      return RULE_SPECS;
    return null;
  }

  /** Words a violated rule. */
  private static final class ViolationDescriptor implements ItemDescriptor {
    @Override
    public boolean matches(Object obj) {
      return obj instanceof GuidanceItem && ((GuidanceItem) obj).getObject() instanceof Guidance.Violation;
    }

    private static Guidance.Violation violation(Object obj) {
      return (Guidance.Violation) ((GuidanceItem) obj).getObject();
    }

    @Override
    public String getRuleKey(Object obj) {
      return violation(obj).getRuleKey();
    }

    @Override
    public String getDetails(Object obj) {
      Guidance.Violation v = violation(obj);
      return v.hasDetails() ? GuidanceUtils.cleanMessage(v.getDetails().getText()) : "";
    }

    @Override
    public String getResolution(Object obj) {
      Guidance.Violation v = violation(obj);
      return v.hasResolution() ? GuidanceUtils.cleanMessage(v.getResolution().getText()) : "";
    }

    @Override
    public String getThreshold(Object obj) {
      return GuidanceUtils.getThresholdText(violation(obj));
    }

    @Override
    public String getActualValue(Object obj) {
      Guidance.Violation v = violation(obj);
      return v.hasActualValue() ? GuidanceUtils.scalarToString(v.getActualValue()) : "";
    }

    @Override
    public String getDefaultText(Object obj) {
      return String.join(", ", violation(obj).getAdviceList());
    }

    @Override
    public Guidance.RuleSpec getRuleSpec(Object obj) {
      GuidanceContext context = GuidanceItem.contextOf(obj);
      return context != null ? context.ruleSpecOf(obj) : null;
    }

    @Override
    public String getStatus(Object obj) {
      return violation(obj).getWaived() ? "Waived" : "Violated";
    }

    @Override
    public Guidance.Violation.Severity getSeverity(Object obj) {
      return violation(obj).getSeverity();
    }

    @Override
    public Guidance.Violation.Impact getImpact(Object obj) {
      return violation(obj).getImpact();
    }

    @Override
    public Guidance.Resource getResource(Object obj) {
      Guidance.RuleSpec spec = getRuleSpec(obj);
      return spec != null && spec.hasDescription() ? spec.getDescription() : null;
    }
  }

  /** Words a rule spec: its key, description and threshold. */
  private static final class RuleSpecDescriptor implements ItemDescriptor {
    @Override
    public boolean matches(Object obj) {
      return obj instanceof RuleSpecItem;
    }

    private static Guidance.RuleSpec spec(Object obj) {
      return (Guidance.RuleSpec) ((GuidanceItem) obj).getObject();
    }

    @Override
    public String getRuleKey(Object obj) {
      return spec(obj).getKey();
    }

    @Override
    public String getDetails(Object obj) {
      return GuidanceUtils.getDataDescription(spec(obj));
    }

    @Override
    public String getThreshold(Object obj) {
      return GuidanceUtils.getThresholdText(spec(obj));
    }

    @Override
    public Guidance.RuleSpec getRuleSpec(Object obj) {
      return spec(obj);
    }

    @Override
    public String getStatus(Object obj) {
      return "";
    }

    @Override
    public boolean isWaivable() {
      return false;
    }

    @Override
    public Guidance.Resource getResource(Object obj) {
      return spec(obj).hasDescription() ? spec(obj).getDescription() : null;
    }
  }
}
