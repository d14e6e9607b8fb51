package ui.data.coregen.psconfig.tree;

/** Told by an XmpuModel when its subsystems, masters or slaves change, or the selected subsystem. */
public interface TreePanelOwner {

  void onModelChanged();

  void onSelectionChanged();
}
