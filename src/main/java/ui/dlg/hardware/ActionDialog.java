package ui.dlg.hardware;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import ui.dialog.DialogButtons;
import ui.utils.swing.panel.DescriptionLabel;

/**
 * A hardware-manager dialog that runs one action on the target it belongs to: a message above,
 * the body of {@link #createBodyPanel()} and OK/Cancel. OK runs {@link #onApply()}; a subclass
 * checks its input there and calls super.onApply() (which records OK and closes the dialog) only
 * when the action goes ahead, so the dialog stays open on bad input. {@link #onLoad()} runs when
 * the dialog has opened. The dialog's name is its context (the target) and its title.
 */
public class ActionDialog extends DialogButtons
{
    private static final long serialVersionUID = 1L;

    private final String m_context;

    public ActionDialog(Object parent, String context, String title)
    {
        super(parent, title, true, DialogOption.OK_CANCEL_OPTION);
        m_context = context == null ? "" : context;
        setName(m_context.isEmpty() ? title : m_context + "." + title);
    }

    public String getDialogContext()
    {
        return m_context;
    }

    /** Builds the dialog: message, body, buttons; sizes it and centres it over its owner. */
    protected void init()
    {
        Container pane = getContentPane();
        pane.removeAll();
        pane.setLayout(new BorderLayout());
        String message = getDialogMessage();
        if (message != null && !message.isEmpty())
        {
            DescriptionLabel label = new DescriptionLabel(message);
            label.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
            pane.add(label, BorderLayout.NORTH);
        }
        Component body = createBodyPanel();
        if (body != null)
        {
            pane.add(body, BorderLayout.CENTER);
        }
        pane.add(getButtonPanel(), BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(getOwner());
    }

    /** The text above the body; none by default. */
    protected String getDialogMessage()
    {
        return "";
    }

    /** The body of the dialog; none by default. */
    protected Component createBodyPanel()
    {
        return null;
    }

    /** Called when the dialog has opened. */
    public void onLoad()
    {
    }

    @Override
    protected void onShown()
    {
        onLoad();
    }

    @Override
    protected void okPressed()
    {
        onApply();
    }

    @Override
    protected void applyPressed()
    {
        onApply();
    }

    /** The action goes ahead: records OK and closes the dialog. */
    public void onApply()
    {
        setResult(JOptionPane.OK_OPTION);
        closeDialog();
    }

    @Override
    public void showDialog()
    {
        if (getContentPane().getComponentCount() == 0)
        {
            init();
        }
        super.showDialog();
    }
}
