package ui.frmwork;

/**
 * A document whose content the workspace's check action works on (marks of the items it shows): the
 * workspace asks whether it can check and lets it clear its marks before the base check runs.
 */
public interface Checkable {

  /** Whether the check action applies to the document now. */
  boolean canCheck();

  /** Clears the document's marks. */
  void uncheck();
}
