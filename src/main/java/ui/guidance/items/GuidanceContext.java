package ui.guidance.items;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ui.dispatch.pb.Guidance;
import ui.views.model.settings.RuleSetting;

/**
 * What the rows of one guidance session share: the session's result, the rule settings that apply
 * (by rule key, with an optional ":runtime-arg" suffix) and whether thresholds may be edited.
 */
public class GuidanceContext {

  private final Guidance.SessionResult sessionResult;
  private final Map<String, RuleSetting> settings = new LinkedHashMap<>();
  private final boolean thresholdEdits;

  public GuidanceContext(Guidance.SessionResult sessionResult, Collection<RuleSetting> settings, boolean thresholdEdits) {
    this.sessionResult = sessionResult;
    this.thresholdEdits = thresholdEdits;
    if (settings != null) {
      for (RuleSetting setting : settings)
        this.settings.put(setting.getKey(), setting);
    }
  }

  public Guidance.SessionResult getSessionResult() {
    return sessionResult;
  }

  public boolean allowsThresholdEdits() {
    return thresholdEdits;
  }

  /** The setting of a rule key, else of the key without its runtime argument; null when none. */
  public RuleSetting findSetting(String key) {
    if (key == null)
      return null;
    RuleSetting setting = settings.get(key);
    int colon = key.indexOf(':');
    if (setting == null && colon > 0)
      setting = settings.get(key.substring(0, colon));
    return setting;
  }

  /** The rule spec that a rule result (or a row wrapping one) was checked against, or null. */
  public Guidance.RuleSpec ruleSpecOf(Object obj) {
    if (obj instanceof GuidanceItem)
      obj = ((GuidanceItem) obj).getObject();
    String key;
    if (obj instanceof Guidance.Violation)
      key = ((Guidance.Violation) obj).getRuleKey();
    else if (obj instanceof Guidance.Affirmation)
      key = ((Guidance.Affirmation) obj).getRuleKey();
    else if (obj instanceof Guidance.RuleSpec)
      return (Guidance.RuleSpec) obj;
    else
      return null;
    if (sessionResult == null)
      return null;
    for (Guidance.RuleSpec spec : sessionResult.getRuleSpecList()) {
      if (spec.getKey().equals(key))
        return spec;
    }
    return null;
  }

  /** The labels (kernel, compute unit...) of a rule result; empty for anything else. */
  public static List<String> labelsOf(Object obj) {
    if (obj instanceof Guidance.Violation)
      return new ArrayList<>(((Guidance.Violation) obj).getLabelsList());
    if (obj instanceof Guidance.Affirmation)
      return new ArrayList<>(((Guidance.Affirmation) obj).getLabelsList());
    return new ArrayList<>();
  }
}
