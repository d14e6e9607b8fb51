package ui.data.common;

/**
 * An object whose properties the Properties view lists and edits through the
 * {@link ui.data.PropertyRegistry}: the engine object that holds them names it.
 */
public interface PropertyOwner {

  /** The handle of the engine object that holds the properties, or 0 when there is none. */
  long getPropertyHandle();
}
