package ui.frmwork;

/** A document the workspace can restore when a session is reopened (it marks the document as such). */
public interface Restorable {
}
