package ui.dlg.finder;

import java.awt.Window;

import ui.data.ObjectType;
import ui.dlg.finder.panel.FinderColumnBase;
import ui.views.ViewContext;

/**
 * A finder dialog over several object types (cells, ports, timing cells...): the type chosen in
 * the dialog decides the finder rows (createSubPanel) and the engine objects searched.
 */
public abstract class ObjectFinder extends FinderDialog {

  protected ObjectFinder(Window owner, String title, ModalityType modality, ViewContext view) {
    super(owner, title, modality, view);
  }

  /** The object type chosen in the dialog. */
  public abstract ObjectType getSelectedType();

  /** The engine's name of the objects of a type (e.g. "cell"), which property definitions name. */
  public String getObjectKind(ObjectType type) {
    return type == null ? "" : type.name().toLowerCase(java.util.Locale.ROOT);
  }

  /** The finder rows of a type: its NAME column and the recently used properties. */
  public FinderBase createSubPanel(ObjectType type) {
    return new FinderColumnBase(getView(), this);
  }

  /** The context the dialog finds objects in. */
  public abstract ViewContext getView();
}
