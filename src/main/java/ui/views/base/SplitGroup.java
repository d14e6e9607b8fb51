package ui.views.base;

/** A group of document tabs of a diagram area; a view opens in the current group or in a new one beside it. */
public final class SplitGroup {

  /** Where a view opens: in the current group, or in a new group side by side or one above the other. */
  public enum Placement {
    NONE(-1), HORIZONTAL(0), VERTICAL(1);

    private final int m_orientation;

    Placement(int orientation) {
      m_orientation = orientation;
    }

    /** The document pane orientation of the new group (0 side by side, 1 stacked), -1 for none. */
    public int getOrientation() {
      return m_orientation;
    }
  }

  private SplitGroup() {
  }

  /** The area whose documents the groups hold. */
  DiagramViewBase owner;
  /** The trailers of the groups' tab rows (each registers itself). */
  final java.util.List<ui.views.DocumentViewPanel> trailers = new java.util.ArrayList<>();
  /** Whether the tab rows offer the split buttons. */
  boolean splitEnabled;

  /** The document groups of an area; split buttons are shown when splitEnabled. */
  public SplitGroup(DiagramViewBase owner, boolean splitEnabled) {
    this.owner = owner;
    this.splitEnabled = splitEnabled;
  }

  public boolean isSplitEnabled() {
    return splitEnabled;
  }

  public com.jidesoft.editor.CodeEditorDocumentPane getDocumentPane() {
    return owner.getDocumentPane();
  }

  /** The group (tab row) of the active document, else the first group. */
  public com.jidesoft.document.TdiGroup getTdiGroup() {
    com.jidesoft.document.DocumentPane pane = getDocumentPane();
    com.jidesoft.document.DocumentComponent active = pane.getActiveDocument();
    for (int i = 0; active != null && i < pane.getPaneCount(); i++) {
      if (pane.getPaneAt(i).indexOfComponent(active.getComponent()) >= 0) {
        return pane.getPaneAt(i);
      }
    }
    return pane.getPaneCount() > 0 ? pane.getPaneAt(0) : null;
  }

  public ui.views.BaseView getActiveView() {
    return owner.getActiveView();
  }

  /** The number of documents in the groups. */
  public int getDocumentCount() {
    return getDocumentPane().getDocumentCount();
  }

  /** The document of a name, else the document of the view with that key (BaseView.getKey), or null. */
  public com.jidesoft.document.DocumentComponent getDocument(String name) {
    com.jidesoft.document.DocumentPane pane = getDocumentPane();
    com.jidesoft.document.DocumentComponent d = pane.getDocument(name);
    for (int i = 0; d == null && i < pane.getDocumentCount(); i++) {
      java.awt.Component c = pane.getDocumentAt(i).getComponent();
      if (c instanceof ui.views.BaseView && ((ui.views.BaseView) c).getKey().equals(name)) {
        d = pane.getDocumentAt(i);
      }
    }
    return d;
  }

  public void closeView(ui.views.BaseView view) {
    owner.closeView(view);
  }

  public void closeActiveView() {
    ui.views.BaseView view = getActiveView();
    if (view != null) {
      owner.closeView(view);
    }
  }

  /** The view after the active one in tab order (before it when atOrAbove is false), wrapping; null with one view or none. */
  public ui.views.BaseView getNextView(boolean atOrAbove) {
    java.util.List<ui.views.BaseView> views = owner.getViews();
    int at = views.indexOf(getActiveView());
    if (at < 0 || views.size() < 2) {
      return null;
    }
    return views.get((at + (atOrAbove ? 1 : views.size() - 1)) % views.size());
  }

  /** A menu of the area's views at a place of the trailer; picking one brings it to front. */
  public void showViewPopup(ui.views.BaseView view, java.awt.Rectangle rect) {
    javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
    for (ui.views.BaseView v : owner.getViews()) {
      javax.swing.JCheckBoxMenuItem item = new javax.swing.JCheckBoxMenuItem(v.getTitle(), v == view);
      item.addActionListener(e -> owner.activateView(v));
      menu.add(item);
    }
    java.awt.Component invoker = trailers.isEmpty() ? owner : trailers.get(trailers.size() - 1);
    menu.show(invoker, rect == null ? 0 : rect.x, rect == null ? 0 : rect.y + rect.height);
  }

  /** Puts all documents back into one group, keeping their order and the active one. */
  public void mergeGroups() {
    com.jidesoft.document.DocumentPane pane = getDocumentPane();
    if (pane.getPaneCount() < 2) {
      return;
    }
    String active = pane.getActiveDocumentName();
    java.util.List<com.jidesoft.document.DocumentComponent> docs = new java.util.ArrayList<>();
    for (int i = 0; i < pane.getDocumentCount(); i++) {
      docs.add(pane.getDocumentAt(i));
    }
    for (com.jidesoft.document.DocumentComponent d : docs) {
      pane.closeDocument(d.getName());
    }
    for (com.jidesoft.document.DocumentComponent d : docs) {
      pane.openDocument(d);
    }
    if (active != null) {
      pane.setActiveDocument(active, true);
    }
  }
}
