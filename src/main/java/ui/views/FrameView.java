package ui.views;

/** A framed view that can fill its window (maximized) and go back to its place. */
public interface FrameView {
  boolean isMaximized();

  void setMaximized(boolean maximized);

  /** Collapses the frame (its view is hidden, its place kept) or shows it again. */
  void setMinimized(boolean minimized);
}
