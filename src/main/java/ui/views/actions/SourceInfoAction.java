package ui.views.actions;

import java.awt.event.ActionEvent;

import ui.data.SelectableObject;
import ui.data.design.DesignGraphNode;
import ui.data.design.SourceFile;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

/** Shows which IP a selected source (or design source node) comes from and the IP's definition. */
@SuppressWarnings("serial")
public class SourceInfoAction extends ViewAction {

  public SourceInfoAction(ViewContext view) {
    super(view, "Source Node Properties...");
  }

  /** The source file of the selection: a selected file, or the file of a selected design source. */
  SourceFile selectedSource() {
    for (SelectableObject o : getSelection()) {
      if (o instanceof DesignGraphNode) {
        return ((DesignGraphNode) o).getSourceFile();
      }
    }
    return getSelectedSources().isEmpty() ? null : getSelectedSources().get(0);
  }

  @Override
  public boolean isEnabled() {
    SourceFile f = selectedSource();
    return super.isEnabled() && f != null && f.getIpInstance() != null;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    SourceFile f = selectedSource();
    SourceFile.IpInstance ip = f == null ? null : f.getIpInstance();
    if (ip == null) {
      return;
    }
    String text = "File: " + f.getName() + "\nIP: " + ip.getName() + "\nDefinition: "
        + (ip.getDefinition() == null ? "(none)" : ip.getDefinition());
    Dialogs.showMessage(view.getFrame(), text, "Source Node Properties", 1);
  }
}
