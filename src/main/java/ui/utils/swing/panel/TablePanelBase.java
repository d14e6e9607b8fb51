package ui.utils.swing.panel;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.OverlayLayout;

import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.swing.toggle.ToolbarButton;

/**
 * A titled list or table page: a toolbar with Add and Delete (subclasses add their own buttons),
 * the table in a scroll pane, and an overlay (a message or links) shown over the table while it
 * is empty. Subclasses make the table and the overlay, count and select the items, and handle Add
 * and Delete; {@link #init()} builds the page.
 */
public abstract class TablePanelBase extends JPanel {

  /** The table area with the overlay on top of it. */
  public class OverlayPanel extends JPanel {
    private final JPanel overlay = new JPanel(new BorderLayout());

    OverlayPanel() {
      setLayout(new OverlayLayout(this));
      overlay.setOpaque(false);
      add(overlay);
      add(scrollPane);
    }

    /** Shows or hides the overlay content. */
    public void setOverlayVisible(boolean visible) {
      overlay.setVisible(visible);
      revalidate();
      repaint();
    }

    void setContent(JComponent content) {
      overlay.removeAll();
      if (content != null) {
        content.setAlignmentX(0.5f);
        content.setAlignmentY(0.5f);
        overlay.add(content, BorderLayout.CENTER);
      }
      overlay.revalidate();
    }
  }

  private final HResource resource;
  private final JToolBar toolBar = new JToolBar();
  private final JScrollPane scrollPane = new JScrollPane();
  private OverlayPanel overlayPanel;
  private ToolbarButton addButton;
  private ToolbarButton deleteButton;

  protected TablePanelBase(String title, HResource resource) {
    super(new BorderLayout());
    this.resource = resource;
    toolBar.setFloatable(false);
    setName(title);
  }

  /** Builds the page: toolbar (Add, Delete), the table from createTable and the overlay. */
  protected void init() {
    addButton = createToolbarButton("Add", Icons.PLUS_BUTTON, "add", "Add", resource, 'a', e -> onAdd());
    deleteButton = createToolbarButton("Delete", Icons.DELETE, "delete", "Delete", resource, 'd', e -> onDelete());
    toolBar.add(addButton);
    toolBar.add(deleteButton);
    toolBar.addSeparator();
    scrollPane.setViewportView(createTable());
    overlayPanel = new OverlayPanel();
    add(toolBar, BorderLayout.WEST);
    add(overlayPanel, BorderLayout.CENTER);
    refreshOverlay();
    setOverlayVisible(getItemCount() == 0);
    updateButtons();
  }

  /** A toolbar button with its text as tooltip; the action listener runs when it is pressed. */
  protected ToolbarButton createToolbarButton(String text, Icons icon, String actionCommand, String toolTip,
      HResource resource, char mnemonic, ActionListener listener) {
    ToolbarButton b = new ToolbarButton(icon, toolTip, resource);
    b.setName(text);
    b.setActionCommand(actionCommand);
    b.setMnemonic(mnemonic);
    if (listener != null) {
      b.addActionListener(listener);
    }
    return b;
  }

  /** Makes the overlay content again (createOverlayContent) and shows it while there are no items. */
  protected void refreshOverlay() {
    if (overlayPanel != null) {
      overlayPanel.setContent(createOverlayContent());
    }
  }

  public void setOverlayVisible(boolean visible) {
    if (overlayPanel != null) {
      overlayPanel.setOverlayVisible(visible);
    }
  }

  public HResource getResource() {
    return resource;
  }

  public JToolBar getToolBar() {
    return toolBar;
  }

  public JScrollPane getScrollPane() {
    return scrollPane;
  }

  public OverlayPanel getOverlayPanel() {
    return overlayPanel;
  }

  public ToolbarButton getAddButton() {
    return addButton;
  }

  /** The Add button's tooltip, for a link that stands for the button ("Add" before init). */
  public String getAddText() {
    return addButton == null ? "Add" : addButton.getToolTipText();
  }

  /** The resource of the Add button (the page's resource). */
  public HResource getAddResource() {
    return resource;
  }

  public ToolbarButton getDeleteButton() {
    return deleteButton;
  }

  /** The table (or list) of the page. */
  protected abstract JComponent createTable();

  /** What is shown over the empty table. */
  protected abstract JComponent createOverlayContent();

  protected abstract int getItemCount();

  /** The selected item, -1 for none. */
  protected abstract int getSelectedIndex();

  /** Items may be moved up and down. */
  protected boolean isReorderable() {
    return false;
  }

  /** Items may be copied. */
  protected boolean isCopyable() {
    return false;
  }

  /** The page has something to show (an overlay with content). */
  protected boolean hasContent() {
    return getItemCount() > 0;
  }

  protected abstract void onAdd();

  protected abstract void onDelete();

  /** Enables the buttons for the selection: Delete needs a selected item. */
  protected void updateButtons() {
    if (deleteButton != null) {
      deleteButton.setEnabled(getSelectedIndex() >= 0);
    }
  }
}
