/*
 * Each show builds a new undecorated window from the content's title and component, and from any
 * buttons added so far. Before that, show and showAt close the window already open, so an instance
 * has at most one window at a time. The button panel outlives the windows, so addButton must come
 * before show. dismiss disposes the window and drops it; the close button calls it, and so does
 * losing the focus while auto close is on.
 */
package ui.utils.table.popup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A small undecorated window shown next to a component: a title with a close button, the
 * content, and optional buttons below. With auto close it goes away when it loses the focus.
 */
public class Popup2
{
    /** What a popup shows: a title and a component (given by getContent or getComponent). */
    public abstract static class PopupContent
    {
        public abstract String getTitle();

        /**
         * Falls back on getComponent, which gives null unless overridden; a null content leaves
         * the middle of the window empty.
         */
        public Component getContent()
        {
            return getComponent();
        }

        public Component getComponent()
        {
            return null;
        }
    }

    private final PopupContent content;
    private final Component invoker;
    /**
     * Built once and reused by every window, so buttons added earlier appear again on each show
     * until cleanup removes them.
     */
    private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING, 4, 2));
    private JWindow window;
    private boolean autoClose;

    public Popup2(PopupContent content, Component invoker)
    {
        this.content = content;
        this.invoker = invoker;
        buttons.setOpaque(false);
    }

    /** A read-only, scrollable text for a popup. */
    public static Component contentFor(String text)
    {
        JTextArea area = new JTextArea(text == null ? "" : text);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setColumns(40);
        // The height follows the text's newline-separated line count, held between 3 and 15 rows:
        // one line still gets 3 rows, and 40 lines get 15 and scroll.
        area.setRows(Math.min(15, Math.max(3, area.getLineCount())));
        area.setCaretPosition(0);
        return new JScrollPane(area);
    }

    public void addButton(JComponent button)
    {
        buttons.add(button);
    }

    public boolean isAutoClose()
    {
        return autoClose;
    }

    public void setAutoClose(boolean autoClose)
    {
        this.autoClose = autoClose;
    }

    public boolean isShowing()
    {
        return window != null && window.isShowing();
    }

    private JWindow build()
    {
        // Without an invoker the window gets no owner.
        Window owner = invoker == null ? null : SwingUtilities.getWindowAncestor(invoker);
        JWindow w = new JWindow(owner);
        JPanel root = new JPanel(new BorderLayout(0, 4));
        root.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIManager.getColor("controlShadow") != null
            ? UIManager.getColor("controlShadow") : java.awt.Color.GRAY), BorderFactory.createEmptyBorder(4, 6, 4, 6)));
        JPanel titleBar = new JPanel(new BorderLayout());
        titleBar.setOpaque(false);
        JLabel title = new JLabel(content.getTitle());
        title.setFont(title.getFont().deriveFont(Font.BOLD));
        titleBar.add(title, BorderLayout.CENTER);
        JButton close = new JButton("\u00d7");
        close.setBorderPainted(false);
        close.setContentAreaFilled(false);
        close.setFocusPainted(false);
        close.setToolTipText("Close");
        close.addActionListener(e -> dismiss());
        titleBar.add(close, BorderLayout.EAST);
        root.add(titleBar, BorderLayout.NORTH);
        Component c = content.getContent();
        if (c != null)
            root.add(c, BorderLayout.CENTER);
        // The button row is added only when it has buttons, so a popup without buttons has no
        // empty strip at the bottom.
        if (buttons.getComponentCount() > 0)
            root.add(buttons, BorderLayout.SOUTH);
        w.setContentPane(root);
        w.addWindowFocusListener(new WindowAdapter()
        {
            @Override
            public void windowLostFocus(WindowEvent e)
            {
                // autoClose is read when the focus is lost, so a change made after show still
                // takes effect.
                if (autoClose)
                    dismiss();
            }
        });
        w.pack();
        return w;
    }

    /** Shows the popup below the invoker. */
    public void show()
    {
        // In the invoker's coordinates this is just under its bottom-left corner; without an
        // invoker it is the screen's top-left corner.
        Point p = new Point(0, invoker == null ? 0 : invoker.getHeight());
        showAt(p.x, p.y);
    }

    /** Shows the popup at a point of the invoker (screen coordinates without one), kept on the screen. */
    public void showAt(int x, int y)
    {
        dismiss();
        window = build();
        Point p = new Point(x, y);
        // Only a showing invoker can convert the point; otherwise x and y are used as screen
        // coordinates.
        if (invoker != null && invoker.isShowing())
            SwingUtilities.convertPointToScreen(p, invoker);
        Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Clamped so the window stays on the screen: with a screen 1920 wide and a window 300
        // wide, x = 1800 becomes 1620 and x = -5 becomes 0.
        p.x = Math.max(0, Math.min(p.x, screen.width - window.getWidth()));
        p.y = Math.max(0, Math.min(p.y, screen.height - window.getHeight()));
        window.setLocation(p);
        window.setVisible(true);
        window.toFront();
    }

    public void dismiss()
    {
        if (window != null)
        {
            window.setVisible(false);
            window.dispose();
            // Setting the field to null makes isShowing false, and the next showAt builds a new
            // window.
            window = null;
        }
    }

    /** Closes the popup and drops its buttons. */
    public void cleanup()
    {
        dismiss();
        buttons.removeAll();
    }
}
