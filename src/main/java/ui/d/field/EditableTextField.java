/*
 * Wraps a path chooser field so it can be configured from a PathFieldSpec and report edits through
 * the binding layer. The constructor passes the spec's name, value, label, dialog title, save mode
 * and options to the parent, records the binding key, runs apply, names the text field and browse
 * button after the key, and then installs listeners. Pressing Enter, losing focus, moving the
 * mouse off the field and a parent commit all lead to onUserChange. It compares the current text
 * with the value last set by apply and forwards any difference through notifyChange.
 */
package ui.d.field;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import ui.binding.Bindable;
import ui.generic.model.ComponentSpec;
import app.dialog.MessageDialogs;
import ui.dialog.PathChooserField;
import ui.frmwork.resource.HResource;
import ui.utils.collections.ListUtils;

public class EditableTextField extends PathChooserField implements Bindable {

    private String componentId;
    /**
     * Value last received through apply; it starts empty, so a spec without a value is compared
     * against the empty string.
     */
    private String originalValue = "";

    /**
     * Set just before a change is forwarded; the Enter and focus listeners read it after calling
     * onUserChange.
     */
    private boolean keepFocus = false;

    private String fieldName;

    public EditableTextField(JComponent parent, ComponentSpec.PathFieldSpec pathFieldSpec) {
        super(parent, pathFieldSpec.getFieldName(), pathFieldSpec.getValue(),
                pathFieldSpec.getLabel(), pathFieldSpec.getDialogTitle(),
                pathFieldSpec.getPathMode() == ComponentSpec.FieldTypes.PathMode.FILE_SAVE,
                pathFieldSpec.getOptionsList(), (HResource) null);
        if (pathFieldSpec.hasBindingKey()) componentId = pathFieldSpec.getBindingKey();
        apply(pathFieldSpec);
        // The text field takes the binding key as its component name only when the spec supplies
        // no field name of its own.
        if (!pathFieldSpec.hasFieldName() && componentId != null) getTextField().setName(componentId);
        if (componentId != null) getBrowseButton().setName(componentId);
        _installListeners();
    }

    @Override
    public void apply(Object spec) {
        final ComponentSpec.PathFieldSpec pathFieldSpec = (ComponentSpec.PathFieldSpec) spec;
        if (pathFieldSpec.hasValue()) {
            originalValue = pathFieldSpec.getValue();
            setText(pathFieldSpec.getValue());
        }

        if (pathFieldSpec.hasTooltip()) {
            getTextField().setToolTipText(pathFieldSpec.getTooltip());
            setToolTipText(pathFieldSpec.getTooltip());
        }

        // Without a column count from the spec, the text area is sized for 40 columns.
        if (pathFieldSpec.hasColumns()) setTextColumns(pathFieldSpec.getColumns());
        else setTextColumns(40);

        if (pathFieldSpec.hasDisabled()) {
            setEnabled(!pathFieldSpec.getDisabled());
            getTextField().setEnabled(!pathFieldSpec.getDisabled());
        }
        if (pathFieldSpec.hasEditable()) {
            final boolean editable = pathFieldSpec.getEditable();
            // A read-only field is also made unselectable.
            if (!editable) getTextField().setSelectable(false);
            getTextField().setEditable(editable);
        }
        if (pathFieldSpec.hasBackgroundRgb()) {
            getTextField().setOpaque(true);
            getTextField().setBackground(new Color(pathFieldSpec.getBackgroundRgb()));
        }

        if (pathFieldSpec.hasFieldName()) this.fieldName = pathFieldSpec.getFieldName();
    }

    @Override
    public String getBindingKey() {
        return componentId;
    }

    @Override
    public void onUserChange() {
        final String originalValue = this.originalValue;
        final String value = getText();
        // Unchanged text is ignored, so repeated Enter, focus and mouse events after the same edit
        // do nothing.
        if (MessageDialogs.isEqual(originalValue, value))
            return;
        try {
            // keepFocus is raised and focus is requested before notifyChange runs, so the field
            // asks for focus back while the new value is being handled.
            keepFocus = true;
            requestFocus();
            notifyChange(value, true);
        } catch (final Exception ex) {
            setText(originalValue);
            getTextField().setCaretPosition(originalValue.length());
        }
    }

    @Override
    protected void onCommit() {
        onUserChange();
    }

    private void _installListeners() {
        getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getID() == KeyEvent.KEY_PRESSED) {
                    onUserChange();
                    // The Enter key is consumed once a change has been forwarded, because nothing
                    // in this class clears keepFocus again.
                    if (keepFocus) e.consume();
                }
            }
        });
        getTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                onUserChange();
                if (keepFocus) super.focusLost(e);
            }
        });
        // Moving the pointer off the text field also commits its text.
        getTextField().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent e) {
                onUserChange();
                super.mouseExited(e);
            }
        });
    }
}
