/*
 * Describes guidance affirmations, the rules found met, for the generic item views. matches
 * accepts only a ViolationItem that wraps a Guidance.Affirmation. Each accessor first unwraps that
 * Affirmation and reads its key, details, threshold, measured value or advice names. Rule specs
 * and their description resources come from the wrapping item's GuidanceContext, status is always
 * "Met", and affirmations are not waivable.
 */
package ui.guidance.items;

import ui.dispatch.pb.Guidance;

public class AffirmationItem implements ItemDescriptor {

  @Override
  public boolean matches(Object x) {
    return x instanceof ViolationItem && ((ViolationItem) x).getObject() instanceof Guidance.Affirmation;
  }

  @Override
  public String getRuleKey(Object obj) {
    Guidance.Affirmation item = unwrapAffirmation(obj);
    return item.getRuleKey();
  }

  @Override
  public String getDetails(Object obj) {
    Guidance.Affirmation item = unwrapAffirmation(obj);
    // When the details message is absent the result is an empty string, and cleanMessage is never
    // called.
    return item.hasDetails() ? GuidanceUtils.cleanMessage(item.getDetails().getText()) : "";
  }

  @Override
  public String getThreshold(Object obj) {
    return GuidanceUtils.getThresholdText(unwrapAffirmation(obj));
  }

  @Override
  public String getActualValue(Object obj) {
    Guidance.Affirmation affirmation = unwrapAffirmation(obj);
    String val = "";

    if (affirmation.hasActualValue()) {
      val += GuidanceUtils.scalarToString(affirmation.getActualValue());
    }
    return val;
  }

  @Override
  public String getDefaultText(Object obj) {
    Guidance.Affirmation item = unwrapAffirmation(obj);
    return GuidanceUtils.joinAdviceNames(item);
  }

  @Override
  public Guidance.RuleSpec getRuleSpec(Object obj) {
    Guidance.Affirmation item = unwrapAffirmation(obj);
    // contextOf returns a context only for a GuidanceItem, so this path needs the wrapped form
    // rather than a bare Affirmation.
    GuidanceContext context = GuidanceItem.contextOf(obj);
    return context.ruleSpecOf(item);
  }

  @Override
  public String getStatus(Object obj) {
    return "Met";
  }

  @Override
  public boolean isWaivable() {
    return false;
  }

  @Override
  public Guidance.Resource getResource(Object obj) {
    Guidance.Affirmation item = unwrapAffirmation(obj);
    Guidance.RuleSpec ruleSpec = GuidanceItem.contextOf(obj).ruleSpecOf(item);
    if (ruleSpec == null)
      return null;

    Guidance.Resource ruleSpecDescr = ruleSpec.hasDescription() ? ruleSpec.getDescription() : null;
    return ruleSpecDescr;
  }

  /**
   * Accepts a bare Affirmation or a ViolationItem wrapping one; any other type fails here with
   * ClassCastException.
   */
  private static Guidance.Affirmation unwrapAffirmation(Object obj) {
    if (obj instanceof Guidance.Affirmation) {
      return (Guidance.Affirmation) obj;
    } else {
      ViolationItem violationItem = (ViolationItem) obj;
      return  (Guidance.Affirmation) violationItem.getObject();
    }
  }
}
