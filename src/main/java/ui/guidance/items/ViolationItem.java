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
   * Assumes the wrapped object is a Violation or an Affirmation. Decorating also records the
   * DETAILS tooltip targets and style ranges.
   */
  @Override
  public String getDetailsText() {
    Guidance.Message details = m_object instanceof Guidance.Affirmation
        ? ((Guidance.Affirmation) m_object).getDetails() : (( Guidance.Violation) m_object).getDetails();
    return this.decorate(details.getText(), GuidanceUtils.ViewKind.DETAILS);
  }
}
