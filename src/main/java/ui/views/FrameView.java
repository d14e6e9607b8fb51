package ui.views;

/** A framed view that can fill its window (maximized) and go back to its place. */
public interface FrameView {
  boolean isMaximized();

  void setMaximized(boolean maximized);
}
