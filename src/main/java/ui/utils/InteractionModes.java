package ui.utils;

/** The pointer input modes of the graph views: navigating (the default) and selecting an area. */
public enum InteractionModes implements InteractionMode {
    NAVIGATION_MODE,
    SELECT_AREA_MODE
}
