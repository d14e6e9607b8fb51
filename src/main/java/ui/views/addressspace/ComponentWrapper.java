package ui.views.addressspace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

/** Holds a child table of an expanded row at the table's preferred size. */
public class ComponentWrapper extends JPanel {

    private static final long serialVersionUID = 1L;

    private final Component component;

    public ComponentWrapper(Component component) {
        super(new BorderLayout());
        this.component = component;
        setOpaque(false);
        add(component, BorderLayout.CENTER);
    }

    @Override
    public Dimension getPreferredSize() {
        return component.getPreferredSize();
    }
}
