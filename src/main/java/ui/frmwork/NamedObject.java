package ui.frmwork;

/** An object that has a name (the name shown to the user and used in Tcl). */
public interface NamedObject {
  String getName();
}
