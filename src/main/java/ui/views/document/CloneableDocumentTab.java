/*
 * Wraps an EditorDocument as a cloneable JIDE document tab; clone() asks the view for a copy and
 * builds a new tab around it with the same name, title and icon.
 */
package ui.views.document;

import com.jidesoft.document.CloneableDocumentComponent;
import com.jidesoft.document.DocumentComponent;

import javax.swing.Icon;
import javax.swing.JComponent;

import lombok.SneakyThrows;

public class CloneableDocumentTab extends DocumentComponent implements CloneableDocumentComponent {
    private final EditorDocument view;

    public CloneableDocumentTab(JComponent component, String id, String title,
        Icon icon, EditorDocument view) {
        super(component, id, title, icon);
        this.view = view;
    }

    public String getTooltip() {
        return null;
    }

    public EditorDocument getView() {
        return view;
    }

    @Override
    @SneakyThrows
    public Object clone() {
        EditorDocument view2 = view.copyView();
        // The copy serves as both tab content and view, so it must be a JComponent; @SneakyThrows
        // lets the checked CloneNotSupportedException escape clone() undeclared.
        if (view2 instanceof JComponent) {
            return new CloneableDocumentTab((JComponent)view2, getName(), getTitle(), getIcon(), view2);
        } else {
            throw new CloneNotSupportedException();
        }
    }
}
