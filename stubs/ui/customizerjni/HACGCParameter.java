// Stand-in for the customizer JNI proxy of a native IP parameter (value, range, choices).
package ui.customizerjni;

/** A view of one parameter in a component's DRC model. */
public class HACGCParameter {

  /** How the parameter's range is given. */
  public enum HACGCParamRange {
    NONE, DISCRETE, RANGE_LONG, RANGE_DOUBLE
  }

  protected final HACGCComponent component;
  protected final String name;
  private boolean rangeUpdated;
  private String minimum = "";
  private String maximum = "";
  private boolean floatType;

  public HACGCParameter(HACGCComponent component, String name) {
    this.component = component;
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public HACGCComponent getComponent() {
    return component;
  }

  public String getCurrentValue() {
    return component.getDRCModel().getValue(name);
  }

  public void setCurrentValue(String value) {
    component.getDRCModel().setValue(name, value);
    rangeUpdated = true;
  }

  /** Sets a numeric range (minimum, maximum); choices are then not used. */
  public void setRange(String min, String max, boolean isFloat) {
    minimum = min;
    maximum = max;
    floatType = isFloat;
    rangeUpdated = true;
  }

  public HACGCParamRange getRangeType() {
    if (!component.getDRCModel().info(name).choices.isEmpty()) {
      return HACGCParamRange.DISCRETE;
    }
    if (!minimum.isEmpty() || !maximum.isEmpty()) {
      return floatType ? HACGCParamRange.RANGE_DOUBLE : HACGCParamRange.RANGE_LONG;
    }
    return HACGCParamRange.NONE;
  }

  public String getMinimumValue() {
    return minimum;
  }

  public String getMaximumValue() {
    return maximum;
  }

  public boolean isFloatType() {
    return floatType;
  }

  public boolean isRangeUpdated() {
    return rangeUpdated;
  }

  public void setRangeUpdated(boolean updated) {
    rangeUpdated = updated;
  }

  /** Valid when the DRC model reports no error for the parameter. */
  public boolean isValidState() {
    return component.getDRCModel().info(name).error.isEmpty();
  }

  /** Appends the parameter's choices (id, display text) to list. */
  public void getChoicesList(HACGCVectorPairStrStr list) {
    for (HACGCPairStrStr p : component.getDRCModel().info(name).choices) {
      list.push_back(new HACGCPairStrStr(p.getFirst(), p.getSecond()));
    }
  }
}
