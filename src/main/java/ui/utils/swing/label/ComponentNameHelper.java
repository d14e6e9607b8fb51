package ui.utils.swing.label;

import java.awt.Component;

import ui.utils.StringUtils3;
import ui.utils.html.HtmlFormatter;

public class ComponentNameHelper {

  /**
   * Sets the component name from the supplied text if the component has no
   * name yet. HTML text is converted to plain text first.
   */
  public static void setNameFromText(Component component, String text){
  	if (!StringUtils3.isNotBlank(text)) return; // There is no text
  	if (StringUtils3.isNotBlank(component.getName())) return; // Already set
    text = text.trim();
    // Only an all-lowercase or all-uppercase "<html>" prefix is converted. Any other case is used
    // as the name verbatim.
    if (text.startsWith("<html>") || text.startsWith("<HTML>")) {
      text = HtmlFormatter.toPlainText(text);
      // HTML that reduces to empty text leaves the name unset.
      if (StringUtils3.isEmpty(text)) return;
    }
    component.setName(text);
  }

}
