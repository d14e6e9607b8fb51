package ui.views;

import java.awt.Component;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * An action of a view's menu, toolbar or message strip. Subclasses do the work in actionPerformed;
 * the components default to a menu item and a toolbar button bound to this action.
 */
public abstract class ActionHandler extends AbstractAction {

  protected ActionHandler() {
    super();
  }

  protected ActionHandler(String name) {
    super(name);
  }

  /** The action's label (its NAME). */
  public String getLabel() {
    Object v = getValue(NAME);
    return v == null ? "" : v.toString();
  }

  /** A menu item that runs the action. */
  public Component createMenuComponent() {
    return new JMenuItem(this);
  }

  /** A toolbar button that runs the action. */
  public Component createToolBarComponent() {
    JButton b = new JButton(this);
    b.setFocusable(false);
    return b;
  }
}
