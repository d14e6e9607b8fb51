package ui.utils.filters;

/** Chooses items (reports, views...) by what they are; items are known by their id. */
@FunctionalInterface
public interface ItemFilter {

  /** An item that a filter looks at. */
  interface Item {
    String getId();
  }

  /** Whether the filter takes the item. */
  boolean accept(Item item);
}
