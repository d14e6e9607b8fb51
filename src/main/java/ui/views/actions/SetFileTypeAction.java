package ui.views.actions;

import java.awt.event.ActionEvent;
import java.util.List;

import ui.AppController;
import ui.data.design.DesignLanguage;
import ui.data.design.SourceFile;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/** Sets the file type (FILE_TYPE: the language the tools read it as) of the selected source files. */
@SuppressWarnings("serial")
public class SetFileTypeAction extends ViewAction {

  public SetFileTypeAction(ViewContext view) {
    super(view, "Set File Type...");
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
    Object type = javax.swing.JOptionPane.showInputDialog(view.getFrame(), "File type:", "Set File Type",
        javax.swing.JOptionPane.QUESTION_MESSAGE, null, DesignLanguage.values(), files.get(0).getFileType());
    if (type == null) {
      return;
    }
    for (SourceFile f : files) {
      if (AppController.getInstance().execute("set_property FILE_TYPE {" + type + "} " + f.getHandle()) != 0) {
        Dialogs.showMessage(view.getFrame(), "Cannot set the file type of " + f.getName() + ".", "Set File Type", 0);
        return;
      }
    }
  }
}
