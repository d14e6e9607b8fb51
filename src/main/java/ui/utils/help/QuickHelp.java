package ui.utils.help;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ui.utils.AppEnvironment;

/**
 * Context help: components are tagged with a help topic, and the display action opens the topic
 * of the focused component (or of its nearest tagged parent), else that of the component that
 * fired the action.
 */
public final class QuickHelp {

  private static final String TOPIC_KEY = "quickHelp.topic";
  private static final QuickHelp INSTANCE = new QuickHelp();

  private final ActionListener displayAction = new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      String topic = findTopic(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
      Object source = e.getSource();
      if (topic == null && source instanceof Component) {
        topic = findTopic((Component) source);
      }
      if (topic != null) {
        AppEnvironment.getHelpManager().showTopic(source instanceof Component ? (Component) source : null, topic);
      }
    }
  };

  private QuickHelp() {
  }

  public static QuickHelp sharedInstance() {
    return INSTANCE;
  }

  public ActionListener getDisplayAction() {
    return displayAction;
  }

  /** Tags the component with a help topic. */
  public void enableHelp(JComponent component, String topic) {
    component.putClientProperty(TOPIC_KEY, topic);
  }

  /** The topic of the component or of its nearest tagged parent, or null. */
  public String findTopic(Component c) {
    for (; c != null; c = c.getParent()) {
      if (c instanceof JComponent && ((JComponent) c).getClientProperty(TOPIC_KEY) != null) {
        return (String) ((JComponent) c).getClientProperty(TOPIC_KEY);
      }
    }
    return null;
  }
}
