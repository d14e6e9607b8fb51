package ui.views.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.msgmgr.messagemanageri;
import ui.frmwork.AppContext;
import ui.views.ViewType2;

/**
 * Window > Messages: messages that Tcl commands send show under their group with their
 * severity; a suppressed id leaves the view, and the severity toggles count what is shown.
 */
class MessageViewTest {

  private static List<String> messages(MessageTree tree) throws Exception {
    List<String> out = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getTree().getModel().getRoot();
      for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
        Object n = e.nextElement();
        if (n instanceof MessageNode) {
          out.add(((MessageNode) n).getGroup() + ": " + ((MessageNode) n).getEntry());
        }
      }
    });
    return out;
  }

  private static List<String> waitFor(MessageTree tree, int count) throws Exception {
    List<String> m = messages(tree);
    for (int i = 0; i < 400 && m.size() != count; i++) {
      Thread.sleep(50);
      m = messages(tree);
    }
    return m;
  }

  /** The error count once the view has read its sources again (each change makes it read them). */
  private static int errors(MessageTree tree, int count) throws Exception {
    for (int i = 0; i < 400 && tree.countSeverity(MessageType.error) != count; i++) {
      Thread.sleep(50);
    }
    return tree.countSeverity(MessageType.error);
  }

  @Test
  void showsSentMessagesAndHidesSuppressedIds() throws Exception {
    messagemanageri.register();
    File dir = Files.createTempDirectory("msgview").toFile();
    AppContext[] ctx = new AppContext[1];
    SwingUtilities.invokeAndWait(() -> ctx[0] = PlanAhead.getInstance().createWindow());
    AppController ac = AppController.getInstance();
    assertEquals(0, ac.execute("create_project mv {" + dir.getPath() + "} -part pa35t"));
    SwingUtilities.invokeAndWait(() -> { });

    PlanAhead.installParts();
    MessageView[] mv = new MessageView[1];
    SwingUtilities.invokeAndWait(() -> mv[0] = (MessageView) ctx[0].getViewContainer().getViewManager().showView(ViewType2.MESSAGES, true));
    MessageView view = mv[0];
    MessageTree tree = view.getTree();

    assertEquals(0, ac.execute("send_msg_id {Test 1-1} WARNING {clock not found [top.v:12]}"));
    assertEquals(0, ac.execute("send_msg_id {Test 1-2} ERROR {port p1 is unconnected}"));
    assertEquals(List.of("General Messages: Warning: [Test 1-1] clock not found [top.v:12]",
        "General Messages: Error: [Test 1-2] port p1 is unconnected"), waitFor(tree, 2));
    assertEquals(1, errors(tree, 1));
    assertTrue(tree.hasUserMessages());

    // A wrong severity is refused: the command's error is a message, the wrong one is not sent.
    assertNotEquals(0, ac.execute("send_msg_id {Test 1-3} LOUD {x}"));
    String refused = "General Messages: Error: [Common 17-161] Invalid option value 'LOUD' specified for 'severity'.";
    assertEquals(refused, waitFor(tree, 3).get(2));

    // Suppressing an id takes its messages out of the view.
    assertEquals(0, ac.execute("set_msg_config -id {Test 1-1} -suppress"));
    assertEquals(List.of("General Messages: Error: [Test 1-2] port p1 is unconnected", refused), waitFor(tree, 2));

    // Switching errors off hides them, but the toggle still counts them.
    SwingUtilities.invokeAndWait(() -> view.applySeverityFilters(false, true, true, true, true, false));
    assertEquals(List.of(), waitFor(tree, 0));
    assertEquals(2, errors(tree, 2));
    assertEquals(0, ac.execute("reset_msg_config -id {Test 1-1} -suppress"));
    SwingUtilities.invokeAndWait(() -> view.cleanup());
  }
}
