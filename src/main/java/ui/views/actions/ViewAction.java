package ui.views.actions;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import ui.data.SelectableObject;
import ui.data.design.DesignFile;
import ui.data.design.SourceFile;
import ui.views.ViewContext;

/**
 * An action of a view's popup menu that works on the view's selection.
 */
@SuppressWarnings("serial")
public abstract class ViewAction extends AbstractAction {

  protected final ViewContext view;

  protected ViewAction(ViewContext view, String name) {
    super(name);
    this.view = view;
  }

  public ViewContext getView() {
    return view;
  }

  /** The objects selected in the view's context. */
  protected List<SelectableObject> getSelection() {
    return view.getSelectionManager() == null ? new ArrayList<>() : view.getSelectionManager().getSelectedObjects();
  }

  /** The selected source files (design files of the project). */
  protected List<SourceFile> getSelectedSources() {
    List<SourceFile> out = new ArrayList<>();
    for (SelectableObject o : getSelection()) {
      if (o instanceof SourceFile) {
        out.add((SourceFile) o);
      } else if (o instanceof DesignFile) {
        out.add(SourceFile.of((DesignFile) o));
      }
    }
    return out;
  }

  /** Whether the action is shown in the menu (by default always). */
  public boolean isVisible() {
    return true;
  }

  @Override
  public boolean isEnabled() {
    return super.isEnabled() && !view.isBusy();
  }
}
