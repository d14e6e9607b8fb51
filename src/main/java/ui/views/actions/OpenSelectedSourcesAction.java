/*
 * Opens every selected source file: files ending in .bd go to a block design window through
 * SystemBuilderDesigns, the rest to AppContext.openFile; entries without a file are skipped.
 */
package ui.views.actions;

import java.awt.event.ActionEvent;
import java.io.File;

import ui.data.design.SourceFile;
import ui.frmwork.AppContext;
import ui.views.ViewContext;

/** Opens the selected source files in the text editor (a block design file in its window). */
@SuppressWarnings("serial")
public class OpenSelectedSourcesAction extends ViewAction {

  public OpenSelectedSourcesAction(ViewContext view) {
    super(view, "Open Selected Source Files");
  }

  @Override
  public boolean isEnabled() {
    // Disabled when no source is selected, on top of the base enabling rule.
    return super.isEnabled() && !getSelectedSources().isEmpty();
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    for (SourceFile f : getSelectedSources()) {
      File file = f.getFile();
      if (file != null && file.getName().endsWith(".bd")) {
        ui.views.items.SystemBuilderDesigns.openFile(view.getViewContainer(), file.getPath());
      } else if (file != null) {
        AppContext.openFile(file);
      }
    }
  }
}
