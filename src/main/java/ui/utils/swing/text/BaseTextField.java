package ui.utils.swing.text;

import javax.swing.JFormattedTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.utils.swing.ToolTips;

/**
 * The base of the text fields: a formatted text field that carries an HResource (component name and
 * tool tip) and reports every change of its text through {@link #onTextChanged()}. Subclasses add
 * their listeners in {@link #installListeners()}, which the constructor calls once.
 */
public class BaseTextField extends FormattedTextField implements iResourceComponent {

    private static final long serialVersionUID = 1L;

    private HResource m_resource;

    public BaseTextField(HResource resource) {
        super();
        setResource(resource);
        getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                onTextChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                onTextChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                onTextChanged();
            }
        });
        installListeners();
    }

    /** Hook for subclasses to add their listeners; called once by the constructor. */
    protected void installListeners() {
        // the base field has none
    }

    /** Called after each change of the text. */
    public void onTextChanged() {
        // no default handling
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    @Override
    public void setResource(HResource resource) {
        m_resource = resource;
        if (resource == null) return;
        if (getName() == null || getName().isEmpty()) setName(resource.getEnumName());
        String tip = ToolTips.textTip(null, resource);
        if (tip != null && !tip.isEmpty()) setToolTipText(tip);
    }
}
