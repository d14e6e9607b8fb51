package ui.dlg.common;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import ui.dialog.BaseDialog;
import ui.frmwork.resource.HResource;

/**
 * A message dialog with a custom body: the message-type icon (a JOptionPane message type:
 * ERROR_MESSAGE, WARNING_MESSAGE...) on the left, the body of {@link #createContentPanel()} in the
 * middle and the buttons of the option below.
 * <p>
 * The body is created by the constructor, so a subclass's createContentPanel runs before the
 * subclass's own constructor body: it may set fields the constructor then fills (fields without
 * initializer). The subclass finishes with {@link #buildLayout()}, which lays the dialog out.
 * The dialog's component name is the prefix and the resource name ("PSX.RESOLVE_BELOW_ERROR"),
 * which the GUI robot and the tracker use.
 */
public class OptionDialog extends BaseDialog
{
    private static final long serialVersionUID = 1L;

    private final int m_messageType;
    private final String m_prefix;
    private JPanel m_content;

    /**
     * @param messageType a JOptionPane message type (ERROR_MESSAGE is 0), PLAIN_MESSAGE for no icon
     * @param option one of the DialogButtons int constants (OK_OPTION...)
     */
    public OptionDialog(Object parent, int messageType, String title, String prefix, boolean modal, int option,
            HResource resource)
    {
        super(parent, title, modal, DialogOption.values()[Math.max(0, Math.min(option, DialogOption.values().length - 1))]);
        m_messageType = messageType;
        m_prefix = prefix == null ? "" : prefix;
        if (resource != null)
        {
            setName(m_prefix.isEmpty() ? resource.getEnumName() : m_prefix + "." + resource.getEnumName());
        }
        m_content = createContentPanel();
    }

    public String getPrefix()
    {
        return m_prefix;
    }

    public int getMessageType()
    {
        return m_messageType;
    }

    /** The body of the dialog (empty by default); called once, by the constructor. */
    @Override
    protected JPanel createContentPanel()
    {
        return new JPanel(new BorderLayout());
    }

    /** The icon of the message type, null for PLAIN_MESSAGE or an unknown type. */
    protected Icon getMessageIcon()
    {
        switch (m_messageType)
        {
            case JOptionPane.ERROR_MESSAGE:
                return UIManager.getIcon("OptionPane.errorIcon");
            case JOptionPane.INFORMATION_MESSAGE:
                return UIManager.getIcon("OptionPane.informationIcon");
            case JOptionPane.WARNING_MESSAGE:
                return UIManager.getIcon("OptionPane.warningIcon");
            case JOptionPane.QUESTION_MESSAGE:
                return UIManager.getIcon("OptionPane.questionIcon");
            default:
                return null;
        }
    }

    /** Lays out icon, body and buttons, sizes the dialog and centres it over its owner. */
    public void buildLayout()
    {
        java.awt.Container pane = getContentPane();
        pane.removeAll();
        pane.setLayout(new BorderLayout());
        Icon icon = getMessageIcon();
        if (icon != null)
        {
            JLabel iconLabel = new JLabel(icon);
            iconLabel.setVerticalAlignment(SwingConstants.TOP);
            iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
            pane.add(iconLabel, BorderLayout.WEST);
        }
        JPanel body = new JPanel(new BorderLayout());
        body.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        body.add(m_content, BorderLayout.CENTER);
        pane.add(body, BorderLayout.CENTER);
        pane.add(createFooter(), BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(getOwner());
    }

    /** Rebuilding (showDialog on an empty dialog, initDialog) lays out the same body again. */
    @Override
    protected void init()
    {
        buildLayout();
    }

    public Component getContentComponent()
    {
        return m_content;
    }
}
