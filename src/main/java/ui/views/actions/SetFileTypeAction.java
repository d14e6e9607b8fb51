package ui.views.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import ui.data.design.DesignFile;
import ui.data.design.SourceFile;
import ui.dlg.addfiles.SourceFileTypeComboBox;
import ui.dlg.addfiles.SourceFileUtils;
import ui.resource.PAResourceQtoS;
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
    // the user-selectable types of the source file type box; changeFileType retypes the files and moves
    // those that change between a source and a constraint type to a set of the other kind
    SourceFileTypeComboBox box = new SourceFileTypeComboBox(view.getProject());
    Object[] types = new Object[box.getItemCount()];
    for (int i = 0; i < types.length; i++) {
      types[i] = box.getItemAt(i);
    }
    Object type = Dialogs.showSelectionDialog(view.getFrame(), "File type:", PAResourceQtoS.SrcFileTypeComboBox_SOURCE_FILE_TYPE,
        "Set File Type", JOptionPane.QUESTION_MESSAGE, null, types, String.valueOf(files.get(0).getFileType()));
    if (type != null) {
      SourceFileUtils.changeFileType(view.getFrame(), view, new ArrayList<DesignFile>(files), type.toString());
    }
  }
}
