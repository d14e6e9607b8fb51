package ui.views.actions;

import java.awt.event.ActionEvent;
import java.util.List;

import ui.AppController;
import ui.data.design.SourceFile;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/**
 * Sets the HDL library of the selected source files (their LIBRARY property), through the Tcl
 * command so that the console and journal show it. A library name must be a plain identifier.
 */
@SuppressWarnings("serial")
public class SetLibraryAction extends ViewAction {

  public SetLibraryAction(ViewContext view) {
    super(view, "Set Library...");
  }

  @Override
  public boolean isEnabled() {
    return super.isEnabled() && !getSelectedSources().isEmpty();
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    List<SourceFile> files = getSelectedSources();
    if (files.isEmpty()) {
      return;
    }
    String library = javax.swing.JOptionPane.showInputDialog(view.getFrame(), "Library name:", files.get(0).getLibraryName());
    if (library == null) {
      return;
    }
    String error = apply(files, library);
    if (error != null) {
      Dialogs.showMessage(view.getFrame(), error, "Set Library", 0);
    }
  }

  /** Sets the library of the files; the reason when it cannot, else null. */
  public static String apply(List<SourceFile> files, String library) {
    String lib = library.trim();
    if (!lib.matches("[A-Za-z][A-Za-z0-9_]*")) {
      return "'" + library + "' is not a valid library name.";
    }
    for (SourceFile f : files) {
      if (AppController.getInstance().execute("set_property LIBRARY " + lib + " " + f.getHandle()) != 0) {
        return "Cannot set the library of " + f.getName() + ".";
      }
    }
    return null;
  }
}
