package ui.data.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The value of a property that connects an object to one of several others (a board connector, a
 * port): the chosen name and the names it can be chosen from. Tables show it with a combo.
 */
public class Connector {

  private final String value;
  private final List<String> choices;

  public Connector(String value, List<String> choices) {
    this.value = value == null ? "" : value;
    this.choices = choices == null ? new ArrayList<>() : new ArrayList<>(choices);
  }

  public String getValue() {
    return value;
  }

  public List<String> getChoices() {
    return Collections.unmodifiableList(choices);
  }

  @Override
  public String toString() {
    return value;
  }
}
