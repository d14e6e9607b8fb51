package ui.utils.dialog.wizard;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.ButtonNames;

/**
 * A wizard page whose content is a column of components under the page title. The content is built
 * the first time the page is shown: initContentPane() adds the components (addComponent), then
 * setupWizardButtons() tells the wizard which buttons the page offers (button events).
 */
public abstract class ContentPageBase extends AbstractDialogPage {
  private static final long serialVersionUID = 1L;

  private final JPanel content = new JPanel();

  public ContentPageBase(String title) {
    super(title);
    content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
    content.setBorder(BorderFactory.createEmptyBorder(10, 12, 10, 12));
  }

  public ContentPageBase(String title, String description) {
    this(title);
    setDescription(description);
  }

  @Override
  public void lazyInitialize() {
    setLayout(new BorderLayout());
    JLabel header = new JLabel("<html><b>" + getTitle() + "</b></html>");
    header.setBorder(BorderFactory.createEmptyBorder(10, 12, 0, 12));
    add(header, BorderLayout.NORTH);
    initContentPane();
    content.add(Box.createVerticalGlue());
    JScrollPane scroll = new JScrollPane(content);
    scroll.setBorder(null);
    add(scroll, BorderLayout.CENTER);
  }

  /** Adds the page's components; by default the description, if there is one. */
  protected void initContentPane() {
    if (getDescription() != null && !getDescription().isEmpty()) {
      addText(getDescription());
    }
  }

  /** Adds a component below the ones added before. */
  public void addComponent(Component component) {
    if (component instanceof JComponent) {
      ((JComponent) component).setAlignmentX(Component.LEFT_ALIGNMENT);
    }
    content.add(component);
    content.add(Box.createVerticalStrut(6));
  }

  /** Adds a wrapped paragraph of text. */
  public JLabel addText(String text) {
    JLabel label = new JLabel(text.startsWith("<html>") ? text : "<html>" + text + "</html>");
    addComponent(label);
    return label;
  }

  public JPanel getContentPanel() {
    return content;
  }

  /** Each time the wizard shows the page, the page sets up the wizard's buttons. */
  @Override
  public void focusDefaultFocusComponent() {
    setupWizardButtons();
    super.focusDefaultFocusComponent();
  }

  /** By default a page offers Back and Next and leaves Finish to the last page. */
  public void setupWizardButtons() {
    fireButtonEvent(ButtonEvent.ENABLE_BUTTON, ButtonNames.BACK);
    fireButtonEvent(ButtonEvent.ENABLE_BUTTON, ButtonNames.NEXT);
  }
}
