package ui.utils.swing.report;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * One section of a report view: an optional title over the content it shows. The content is
 * replaced with showContent; cleanup releases a shown ContentPanel (or nested section) and removes
 * it. A collapsed section keeps its title but hides its content.
 */
public class ContentSection extends JPanel {

  private static final long serialVersionUID = 1L;

  private final ContentTitle title;
  private Component content;
  private boolean expanded;

  public ContentSection(ContentTitle title, boolean expanded) {
    super(new BorderLayout());
    this.title = title;
    this.expanded = expanded;
    setOpaque(false);
    if (title != null) {
      add(title, BorderLayout.NORTH);
    }
  }

  public ContentTitle getTitle() {
    return title;
  }

  /** The title's text, "" without a title. */
  public String getTitleText() {
    return title == null ? "" : title.getText();
  }

  public Component getContent() {
    return content;
  }

  /** Shows a component as the section's content in place of the one shown before. */
  public void showContent(Component component) {
    if (content != null) {
      remove(content);
    }
    content = component;
    if (component != null) {
      component.setVisible(expanded);
      add(component, BorderLayout.CENTER);
    }
    revalidate();
    repaint();
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
    if (content != null) {
      content.setVisible(expanded);
    }
    revalidate();
  }

  /** Releases and removes the shown content. */
  public void cleanup() {
    if (content instanceof ContentPanel) {
      ((ContentPanel) content).cleanup();
    } else if (content instanceof ContentSection) {
      ((ContentSection) content).cleanup();
    }
    if (content != null) {
      remove(content);
      content = null;
    }
    revalidate();
    repaint();
  }

  @Override
  public String toString() {
    return getTitleText();
  }
}
