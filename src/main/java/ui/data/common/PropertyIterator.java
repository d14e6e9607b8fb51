package ui.data.common;

import java.util.Iterator;
import java.util.List;

import ui.utils.collections.pairs.Pair2;

/** Walks the properties of an owner: each entry is a property name and its definition. */
public class PropertyIterator {

  private final Iterator<Pair2<String, OptionDefinition>> entries;

  public PropertyIterator(List<Pair2<String, OptionDefinition>> entries) {
    this.entries = entries.iterator();
  }

  public boolean hasNext() {
    return entries.hasNext();
  }

  public Pair2<String, OptionDefinition> nextEntry() {
    return entries.next();
  }
}
