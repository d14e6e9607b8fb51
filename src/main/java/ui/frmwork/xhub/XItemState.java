package ui.frmwork.xhub;

/**
 * The state of a store item. NOT_INSTALLED marks an item that this release cannot install (no
 * install or uninstall is offered for it); the other items are AVAILABLE, INSTALLED or have an
 * UPDATE_AVAILABLE.
 */
public enum XItemState {
    AVAILABLE,
    INSTALLED,
    UPDATE_AVAILABLE,
    NOT_INSTALLED
}
