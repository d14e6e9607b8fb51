package ui.utils;

/** A mode of the pointer input of a view (navigating, selecting an area...). */
public interface InteractionMode {
}
