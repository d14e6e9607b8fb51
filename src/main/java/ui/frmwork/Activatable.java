package ui.frmwork;

/**
 * A document or panel that the workspace activates and deactivates as the user switches to and
 * from it, and whose zoom the window's zoom buttons drive. Each hook is optional: a panel that
 * does not zoom says so through canZoomIn/canZoomOut/canZoomFit.
 */
public interface Activatable {

  /** Called when the panel becomes the one the user works in. */
  default void onActivate() {
    // a panel without a state to resume has nothing to do
  }

  /** Called when the user switches away from the panel. */
  default void onDeactivate() {
    // a panel without a state to pause has nothing to do
  }

  /** Called once when the panel is closed for good. */
  default void onDispose() {
    // a panel without listeners or native data has nothing to release
  }

  /** Called when the panel's content is dropped and shown afresh. */
  default void onReset() {
    // a panel without state has nothing to reset
  }

  /** Whether the panel can be made the active one now. */
  default boolean canActivate() {
    return true;
  }

  default void activate() {
    onActivate();
  }

  default void deactivate() {
    onDeactivate();
  }

  /** Whether the panel is the active one; panels that track it override this. */
  default boolean isActive() {
    return false;
  }

  /** Whether the panel may be closed now (no unsaved edit or running task). */
  default boolean canClose() {
    return true;
  }

  /** Reloads what the panel shows. */
  default void refresh() {
    // a panel without data of its own shows nothing new
  }

  /** Goes back to the panel's initial state (selection, scroll, zoom). */
  default void reset() {
    zoomReset();
    refresh();
  }

  default boolean canZoomIn() {
    return false;
  }

  default boolean canZoomOut() {
    return false;
  }

  default boolean canZoomFit() {
    return false;
  }

  default void zoomIn() {
    // no zoom unless canZoomIn
  }

  default void zoomOut() {
    // no zoom unless canZoomOut
  }

  default void zoomFit() {
    // no zoom unless canZoomFit
  }

  /** Back to the zoom of 1:1. */
  default void zoomReset() {
    // no zoom unless the panel zooms
  }

  /** Starts selecting an area with the pointer; a panel without area selection does nothing. */
  default void selectArea() {
    // no area selection unless the panel has one
  }

  /** Applies the changes that are pending (a panel that applies its changes at once has none). */
  default void flushChanges() {
    // nothing pending
  }

  /** Whether the panel is busy with work in the background (a layout...). */
  default boolean isProcessing() {
    return false;
  }

  /** Stops the panel's background work; a panel without any has nothing to stop. */
  default void cancelProcessing() {
    // no background work
  }
}
