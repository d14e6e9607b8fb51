package ui.utils.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.ButtonListener;
import com.jidesoft.dialog.ButtonNames;
import com.jidesoft.dialog.PageList;
import com.jidesoft.wizard.WizardDialog;
import com.jidesoft.wizard.WizardDialogPane;

/**
 * A wizard dialog: pages (JIDE dialog pages) shown one at a time, a list of the page titles on
 * the left (the navigation), and Back, Next, Finish and Cancel buttons. Subclasses add their pages
 * in {@link #addPages(PageList)} and call {@link #initLayout()} at the end of their constructor.
 * Pages enable, disable, show, hide or rename the buttons with button events ("NEXT", "BACK",
 * "FINISH", "CANCEL"). {@link #launch(Window)} shows a dialog; the GUI robot waits while a wizard
 * is being built or launched.
 */
public class DialogLauncher extends WizardDialog {

  private static final long serialVersionUID = 1L;

  private static volatile int initializing;
  private static volatile int launching;

  /** The wizard pane of the JIDE wizard dialog this wizard is. */
  protected WizardDialogPane _wizardDialogPane;

  private final PageList pageList = new PageList();
  private final CardLayout cards = new CardLayout();
  private final JPanel pagePanel = new JPanel(cards);
  private final JList<Object> navigation = new JList<>(pageList);
  private final JScrollPane navigationScroll = new JScrollPane(navigation);
  private final JButton backButton = new JButton("< Back");
  private final JButton nextButton = new JButton("Next >");
  private final JButton finishButton = new JButton("Finish");
  private final JButton cancelButton = new JButton("Cancel");
  private final Deque<AbstractDialogPage> history = new ArrayDeque<>();
  private final ButtonListener pageButtons = this::pageButtonEvent;
  private AbstractDialogPage current;
  private Action nextAction;
  private boolean shownOnce;

  public DialogLauncher(Component owner, String title) {
    super(owner instanceof Window ? (Window) owner : owner == null ? null : SwingUtilities.getWindowAncestor(owner),
        title);
    _wizardDialogPane = super.getWizardDialogPane();
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowOpened(WindowEvent e) {
        if (!shownOnce) {
          shownOnce = true;
          onWizardShown();
        }
      }

      @Override
      public void windowClosing(WindowEvent e) {
        onCancel();
      }
    });
    backButton.setName(ButtonNames.BACK);
    nextButton.setName(ButtonNames.NEXT);
    finishButton.setName(ButtonNames.FINISH);
    cancelButton.setName(ButtonNames.CANCEL);
    backButton.addActionListener(e -> back());
    nextButton.addActionListener(e -> {
      if (nextAction != null) {
        nextAction.actionPerformed(e);
      } else {
        next();
      }
    });
    finishButton.addActionListener(e -> onFinish());
    cancelButton.addActionListener(e -> onCancel());
    navigation.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    navigation.setFocusable(false);
    navigation.setCellRenderer(new DefaultListCellRenderer() {
      private static final long serialVersionUID = 1L;

      @Override
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean sel,
          boolean focus) {
        String t = value instanceof AbstractDialogPage ? ((AbstractDialogPage) value).getTitle() : String.valueOf(value);
        Component c = super.getListCellRendererComponent(list, (index + 1) + ". " + t, index, value == current, false);
        c.setEnabled(!(value instanceof AbstractDialogPage) || ((AbstractDialogPage) value).isPageEnabled());
        return c;
      }
    });
  }

  /** Adds the pages of the wizard, in order; none by default. */
  protected void addPages(PageList pages) {
  }

  /** Builds the wizard: its pages (addPages), the navigation, the page area and the buttons. */
  protected void initLayout() {
    initializing++;
    try {
      addPages(pageList);
      for (int i = 0; i < pageList.getPageCount(); i++) {
        AbstractDialogPage p = pageList.getPage(i);
        p.addButtonListener(pageButtons);
        pagePanel.add(p, String.valueOf(System.identityHashCode(p)));
      }
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(backButton);
      buttons.add(nextButton);
      buttons.add(finishButton);
      buttons.add(cancelButton);
      navigationScroll.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
      JPanel content = new JPanel(new BorderLayout());
      content.add(navigationScroll, BorderLayout.WEST);
      content.add(pagePanel, BorderLayout.CENTER);
      content.add(buttons, BorderLayout.SOUTH);
      setContentPane(content);
      getRootPane().setDefaultButton(nextButton);
      updateButtons();
    } finally {
      initializing--;
    }
  }

  /** Shows or hides the list of page titles. */
  public void setNavigationVisible(boolean visible) {
    navigationScroll.setVisible(visible);
  }

  public PageList getPageList() {
    return pageList;
  }

  public AbstractDialogPage getCurrentPage() {
    return current;
  }

  /** Replaces what Next does (null restores going to the next page). */
  public void setNextAction(Action action) {
    nextAction = action;
  }

  /** The button that should have the focus: Next while it can be used, else Finish. */
  public AbstractButton getFocusButton() {
    if (nextButton.isVisible() && nextButton.isEnabled()) {
      return nextButton;
    }
    return finishButton.isVisible() && finishButton.isEnabled() ? finishButton : cancelButton;
  }

  /** The wizard is on the screen for the first time: its first page is shown. */
  public void onWizardShown() {
    if (current == null && pageList.getPageCount() > 0) {
      setCurrentPage(pageList.getPage(0), true);
    }
  }

  /** Goes to a page. */
  public void onPageChanged(AbstractDialogPage page) {
    setCurrentPage(page, true);
  }

  /**
   * Shows a page (initializing it first); going forward remembers the page left, for Back.
   * Returns false for a page that is not in the wizard or not enabled.
   */
  public boolean setCurrentPage(AbstractDialogPage page, boolean forward) {
    if (page == null || pageList.getIndexOf(page) < 0 || !page.isPageEnabled()) {
      return false;
    }
    if (page == current) {
      return true;
    }
    if (forward && current != null) {
      history.push(current);
    }
    page.initialize();
    current = page;
    pageList.setCurrentPage(page);
    cards.show(pagePanel, String.valueOf(System.identityHashCode(page)));
    updateButtons();
    navigation.repaint();
    page.focusDefaultFocusComponent();
    return true;
  }

  /** The next enabled page after the current one, or null. */
  private AbstractDialogPage nextPage() {
    int i = current == null ? -1 : pageList.getIndexOf(current);
    for (int k = i + 1; k < pageList.getPageCount(); k++) {
      if (pageList.getPage(k).isPageEnabled()) {
        return pageList.getPage(k);
      }
    }
    return null;
  }

  /** Goes to the next enabled page. */
  public void next() {
    AbstractDialogPage n = nextPage();
    if (n != null) {
      setCurrentPage(n, true);
    }
  }

  /** Goes back to the page shown before. */
  public void back() {
    while (!history.isEmpty()) {
      AbstractDialogPage p = history.pop();
      if (p.isPageEnabled()) {
        setCurrentPage(p, false);
        return;
      }
    }
  }

  private void updateButtons() {
    backButton.setEnabled(!history.isEmpty());
    nextButton.setEnabled(nextPage() != null || nextAction != null);
    finishButton.setEnabled(current != null && nextPage() == null);
  }

  private JButton button(String name) {
    if (ButtonNames.NEXT.equals(name)) {
      return nextButton;
    }
    if (ButtonNames.BACK.equals(name)) {
      return backButton;
    }
    if (ButtonNames.FINISH.equals(name)) {
      return finishButton;
    }
    return ButtonNames.CANCEL.equals(name) ? cancelButton : null;
  }

  private void pageButtonEvent(ButtonEvent e) {
    JButton b = button(e.getButtonName());
    if (b == null || e.getSource() != current) {
      return;
    }
    switch (e.getID()) {
      case ButtonEvent.ENABLE_BUTTON:
        b.setEnabled(true);
        break;
      case ButtonEvent.DISABLE_BUTTON:
        b.setEnabled(false);
        break;
      case ButtonEvent.SHOW_BUTTON:
        b.setVisible(true);
        break;
      case ButtonEvent.HIDE_BUTTON:
        b.setVisible(false);
        break;
      case ButtonEvent.CHANGE_BUTTON_TEXT:
        b.setText(e.getUserObject());
        break;
      case ButtonEvent.CHANGE_BUTTON_FOCUS:
        b.requestFocusInWindow();
        break;
      case ButtonEvent.SET_DEFAULT_BUTTON:
        getRootPane().setDefaultButton(b);
        break;
      default:
        break;
    }
  }

  /** Finish was pressed: the wizard closes. */
  public void onFinish() {
    dispose();
  }

  /** Cancel was pressed (or the window closed): the wizard closes. */
  public void onCancel() {
    dispose();
  }

  // ---- launching -------------------------------------------------------------------------------

  /** Shows a dialog: sized to its content, centred on its owner (modal ones wait here). */
  public static void launch(Window dialog) {
    if (dialog == null || GraphicsEnvironment.isHeadless()) {
      return;
    }
    launching++;
    try {
      dialog.pack();
      dialog.setLocationRelativeTo(dialog.getOwner());
    } finally {
      launching--;
    }
    dialog.setVisible(true);
  }

  /** A wizard is building its pages. */
  public static boolean isInitializing() {
    return initializing > 0;
  }

  /** A dialog is being prepared to be shown. */
  public static boolean isLaunching() {
    return launching > 0;
  }
}
