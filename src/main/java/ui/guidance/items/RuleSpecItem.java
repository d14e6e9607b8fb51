package ui.guidance.items;

import ui.dispatch.pb.Guidance;

/**
 * A guidance row for a rule that was checked (a RuleSpec): its key, with its description as the
 * tooltip of the rule column.
 */
public class RuleSpecItem extends GuidanceItem {

  public RuleSpecItem(Guidance.RuleSpec ruleSpec, GuidanceContext context) {
    super(ruleSpec, context);
  }

  @Override
  public Guidance.RuleSpec getRuleSpec() {
    return (Guidance.RuleSpec) m_object;
  }
}
