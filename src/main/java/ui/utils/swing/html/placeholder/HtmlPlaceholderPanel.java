/*
 * Creates an empty BorderLayout panel; the html argument is only checked for emptiness and is
 * never displayed.
 */
package ui.utils.swing.html.placeholder;

import java.awt.BorderLayout;

import ui.utils.StringUtils3;
import ui.utils.swing.panel.BorderPanel;

public class HtmlPlaceholderPanel extends BorderPanel
{
    public HtmlPlaceholderPanel(String html)
    {
        super(new BorderLayout());
        if (!StringUtils3.isNotEmpty(html))
            return;
    }
}
