package ui.views.tools;

import java.util.List;

import javax.swing.JOptionPane;

import ui.utils.swing.Dialogs;
import ui.views.HardwareView;

/**
 * Warns that logic-analyzer cores are still busy (capturing or waiting for their trigger) after a
 * device was programmed or refreshed, listing them.
 */
public final class BusyWarningDialog {

  private BusyWarningDialog() {
  }

  /** The warning's text for the busy cores; afterRefresh: the device was refreshed, not programmed. */
  public static String message(List<String> busyCores, boolean afterRefresh) {
    StringBuilder b = new StringBuilder();
    b.append(busyCores.size() == 1 ? "This ILA core is" : "These ILA cores are");
    b.append(" still busy after the device was ").append(afterRefresh ? "refreshed" : "programmed");
    b.append(" and may not show the new design until they are stopped:\n");
    for (String core : busyCores) {
      b.append("  ").append(core).append('\n');
    }
    return b.toString();
  }

  public static void show(List<String> busyCores, HardwareView view, boolean afterRefresh) {
    Dialogs.showMessage(view == null ? null : view.getFrame(), message(busyCores, afterRefresh), "Busy ILA Cores",
        JOptionPane.WARNING_MESSAGE);
  }
}
