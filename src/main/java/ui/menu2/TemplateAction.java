package ui.menu2;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

import ui.AppController;
import ui.frmwork.AppContext;

/**
 * A leaf of a menu described by the engine (the VSI flow menu): a map with "label", the Tcl to run
 * under "command" (or "tcl", "script"), and optionally "tooltip" and "enabled" (0/false disables).
 */
public class TemplateAction extends AbstractAction {

  private final Map element;

  public TemplateAction(Map element) {
    this.element = element;
    putValue(Action.NAME, String.valueOf(element.get("label")));
    Object tip = element.get("tooltip");
    if (tip != null) {
      putValue(Action.SHORT_DESCRIPTION, tip.toString());
    }
    Object enabled = element.get("enabled");
    setEnabled(getScript() != null && (enabled == null || !("0".equals(enabled.toString()) || "false".equalsIgnoreCase(enabled.toString()))));
  }

  /** The Tcl that the item runs, or null. */
  public String getScript() {
    for (String key : new String[] {"command", "tcl", "script"}) {
      Object v = element.get(key);
      if (v != null && !v.toString().trim().isEmpty()) {
        return v.toString();
      }
    }
    return null;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    String script = getScript();
    if (script == null) {
      return;
    }
    AppController ac = AppController.getInstance();
    if (ac.evalTcl(script) != 0) {
      AppContext.showWarning(ac.getTclResult(), String.valueOf(getValue(Action.NAME)));
    }
  }
}
