package ui.data.common;

import java.util.List;

/**
 * Steps through option definitions: advance() moves to the next one, getKey() and getDefinition()
 * then give its name and definition.
 */
public class OptionIterator {

  private final List<OptionDefinition> definitions;
  private int index = -1;

  public OptionIterator(List<OptionDefinition> definitions) {
    this.definitions = definitions;
  }

  public boolean hasNext() {
    return index + 1 < definitions.size();
  }

  public void advance() {
    if (!hasNext()) {
      throw new java.util.NoSuchElementException();
    }
    index++;
  }

  public String getKey() {
    return getDefinition().getName();
  }

  public OptionDefinition getDefinition() {
    if (index < 0) {
      throw new IllegalStateException("advance() first");
    }
    return definitions.get(index);
  }
}
