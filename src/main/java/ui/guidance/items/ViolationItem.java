package ui.guidance.items;

import ui.dispatch.pb.Guidance;

public class ViolationItem extends GuidanceItem {

  public ViolationItem(Object obj, GuidanceContext context) {
    super(obj, context);
  }

  @Override
  public Guidance.RuleSpec getRuleSpec() {
    return context.ruleSpecOf(m_object);
  }

  /**
   * Assumes the wrapped object is an Affirmation. Decorating also records the DETAILS tooltip
   * targets and style ranges.
   */
  @Override
  public String getDetailsText() {
    return this.decorate((( Guidance.Affirmation) m_object).getDetails().getText(), GuidanceUtils.ViewKind.DETAILS);
  }
}
