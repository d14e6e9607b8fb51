/*
 * Every edit of the field reruns the search and rebuilds a popup of copies of the matching menu
 * items. Enter, or choosing a copy, hides the popup, clears the field and clicks the original
 * item. The search walks the menu bar's menus and their submenus depth-first and stops at the
 * match limit, so the popup lists items in menu order.
 */
package ui.frmwork.cmd;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.jidesoft.action.CommandBar;

import ui.frmwork.AppContext;

/**
 * A search field at the end of the menu bar: typing part of a command's menu text lists the
 * enabled menu items that match, and choosing one (or Enter for the first) runs it as a click on
 * that item, so the item's own handler runs.
 */
public class CommandBarItem extends JPanel
{
    /**
     * The limit is checked before each menu component, so the result list never holds more than
     * this many items.
     */
    private static final int MAX_MATCHES = 15;
    private static final String CAPTION = "Search commands:";

    private final CommandBar m_menuBar;
    private final AppContext m_appContext;
    private final JTextField m_field = new JTextField(16);
    private final JPopupMenu m_popup = new JPopupMenu();

    /**
     * @param menuBar the menu bar whose menus are searched.
     * @param appContext the application the commands run in.
     * @param showCaption whether a caption is shown before the field.
     */
    public CommandBarItem(CommandBar menuBar, AppContext appContext, boolean showCaption)
    {
        super(new BorderLayout(4, 0));
        m_menuBar = menuBar;
        m_appContext = appContext;
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
        setName("command_bar_search");

        if (showCaption)
        {
            add(new JLabel(CAPTION), BorderLayout.WEST);
        }

        m_field.setName("command_bar_search_field");
        m_field.setToolTipText("Type part of a menu command and press Enter to run it");
        m_field.setMaximumSize(new Dimension(m_field.getPreferredSize().width, m_field.getPreferredSize().height));
        add(m_field, BorderLayout.CENTER);

        // A non-focusable popup leaves keyboard focus in the field, so typing goes on while the
        // list is shown.
        m_popup.setFocusable(false);

        m_field.getDocument().addDocumentListener(new DocumentListener()
        {
            @Override
            public void insertUpdate(DocumentEvent e)
            {
                showMatches();
            }

            @Override
            public void removeUpdate(DocumentEvent e)
            {
                showMatches();
            }

            @Override
            public void changedUpdate(DocumentEvent e)
            {
                showMatches();
            }
        });

        m_field.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                // Enter searches the current text again rather than reading the popup, so it works
                // even while no popup is showing.
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    List<JMenuItem> matches = findMatches(m_field.getText());

                    if (!matches.isEmpty())
                    {
                        run(matches.get(0));
                    }
                }
                else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                {
                    m_popup.setVisible(false);
                    // Clearing the text fires removeUpdate, which reruns showMatches; blank text
                    // finds nothing, so the popup stays closed.
                    m_field.setText("");
                }
            }
        });
    }

    public AppContext getAppContext()
    {
        return m_appContext;
    }

    /**
     * @return the enabled menu items of the menu bar whose text contains the given text (ignoring
     *         case), at most {@value #MAX_MATCHES}; none for blank text.
     */
    public List<JMenuItem> findMatches(String text)
    {
        List<JMenuItem> matches = new ArrayList<JMenuItem>();

        // Null or blank text yields an empty list, which is how emptying the field closes the
        // popup.
        if (text == null || text.trim().isEmpty()) { return matches; }

        // Matching is a case-insensitive substring test on trimmed text; for example " run "
        // matches both "Run Synthesis" and "Rerun".
        String wanted = text.trim().toLowerCase();

        // Only top-level JMenu components of the bar are searched; any other component on it is
        // skipped.
        for (Component component : m_menuBar.getComponents())
        {
            if (component instanceof JMenu)
            {
                collect((JMenu)component, wanted, matches);
            }
        }

        return matches;
    }

    private void collect(JMenu menu, String wanted, List<JMenuItem> matches)
    {
        for (Component component : menu.getMenuComponents())
        {
            // Returning here also ends the recursion: an outer loop that resumes after a full
            // submenu returns at its next step.
            if (matches.size() >= MAX_MATCHES) { return; }

            if (component instanceof JMenu)
            {
                collect((JMenu)component, wanted, matches);
            }
            else if (component instanceof JMenuItem)
            {
                JMenuItem item = (JMenuItem)component;
                String label = item.getText();

                // Disabled and hidden items are left out; separators are not JMenuItem and never
                // match.
                if (item.isEnabled() && item.isVisible() && label != null && label.toLowerCase().contains(wanted))
                {
                    matches.add(item);
                }
            }
        }
    }

    private void showMatches()
    {
        // The old popup is hidden and emptied first, so no stale choices remain when the new
        // search finds nothing.
        m_popup.setVisible(false);
        m_popup.removeAll();

        List<JMenuItem> matches = findMatches(m_field.getText());

        // The popup is anchored to the field, so it is not shown while the field is off screen.
        if (matches.isEmpty() || !m_field.isShowing()) { return; }

        for (JMenuItem match : matches)
        {
            // A copy is added because a Swing component has one parent; adding the original item
            // would take it out of its menu.
            JMenuItem choice = new JMenuItem(match.getText(), match.getIcon());
            choice.addActionListener(e -> run(match));
            m_popup.add(choice);
        }

        m_popup.show(m_field, 0, m_field.getHeight());
        m_field.requestFocusInWindow();
    }

    private void run(JMenuItem item)
    {
        m_popup.setVisible(false);
        m_field.setText("");
        // doClick(0) fires the original item's action listeners as a real click would, with no
        // pressed-state delay.
        item.doClick(0);
    }
}
