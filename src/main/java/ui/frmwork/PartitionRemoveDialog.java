package ui.frmwork;

/**
 * A component that carries a text (labels, HTML viewers): containers collect the texts of their
 * children through it, e.g. for the GUI robot and for tooltips.
 */
public interface PartitionRemoveDialog {
  String getText();
}
