/*
 * A search popup with a text field above a result list. Every edit of the field reruns update,
 * which refills the list model with the canvas's drawn objects whose names contain the text.
 * Pressing Enter or picking a list entry calls choose, which selects that object on the canvas,
 * fits the view to it and hides the popup. Hiding or cancelling the popup clears the panel's
 * search flag. showPopup shows the popup and then moves focus to the field.
 */
package ui.views.systembuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.data.SelectableObject;
import ui.data.model.Automation;

/**
 * The search popup of a canvas: typing filters the objects drawn on it by name; choosing one
 * selects it and zooms to it.
 */
public class SearchPopup extends JPopupMenu {

    private final BlockDesignView view;
    private final DesignPanel panel;
    private final JTextField field = new JTextField(24);
    /**
     * Backs the list; update rewrites it on every keystroke.
     */
    private final DefaultListModel<SelectableObject> matches = new DefaultListModel<>();
    private final JList<SelectableObject> list = new JList<>(matches);
    private final List<Component> excluded = new ArrayList<>();
    /**
     * Set and read only through setOwner and getOwner.
     */
    private Component owner;

    public SearchPopup(BlockDesignView view, DesignPanel panel) {
        this.view = view;
        this.panel = panel;
        JPanel p = new JPanel(new BorderLayout());
        p.add(field, BorderLayout.NORTH);
        p.add(new JScrollPane(list), BorderLayout.CENTER);
        add(p);
        // All three document events rerun update with the whole current text, so matches always
        // follow what the field holds.
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                update(field.getText());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                update(field.getText());
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                update(field.getText());
            }
        });
        // Enter chooses the highlighted entry if there is one, else the first match; with no
        // matches choose gets null and does nothing.
        field.addActionListener(e -> choose(list.getSelectedValue() != null ? list.getSelectedValue()
                : matches.isEmpty() ? null : matches.get(0)));
        list.addListSelectionListener(e -> {
            // Acting only when the adjustment ends avoids choosing while a mouse drag is still in
            // progress. The null check skips the selection change that clearing the list in update
            // causes.
            if (!e.getValueIsAdjusting() && list.getSelectedValue() != null) {
                choose(list.getSelectedValue());
            }
        });
        addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) {
            }

            @Override
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) {
                panel.setSearchActive(false);
            }

            @Override
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {
                panel.setSearchActive(false);
            }
        });
    }

    /** The drawn objects whose name contains the text (case-insensitive), blocks first. */
    public List<SelectableObject> update(String text) {
        matches.clear();
        // Trimmed and lower-cased with Locale.ROOT so matching does not depend on the default
        // locale. For example, " AXI " becomes "axi" and matches "axi_gpio_0".
        String t = text.trim().toLowerCase(Locale.ROOT);
        List<SelectableObject> out = new ArrayList<>();
        // Blank text leaves the list empty and returns an empty result instead of listing every
        // object.
        if (t.isEmpty()) {
            return out;
        }
        for (SelectableObject o : panel.getCanvas().getDrawnObjects()) {
            // Automations are matched by their full name; every other object is matched by
            // getName.
            String name = o instanceof Automation ? ((Automation) o).getFullName() : o.getName();
            // The contains check keeps an object that is drawn more than once from being listed
            // twice.
            if (name.toLowerCase(Locale.ROOT).contains(t) && !out.contains(o)) {
                out.add(o);
            }
        }
        // The key is false for blocks, so blocks sort before everything else. List.sort is stable,
        // so canvas order holds within each group: net a, block b, net c becomes b, a, c.
        out.sort((a, b) -> Boolean.compare(!(a instanceof ui.data.model.BlockNode), !(b instanceof ui.data.model.BlockNode)));
        for (SelectableObject o : out) {
            matches.addElement(o);
        }
        return out;
    }

    private void choose(SelectableObject o) {
        if (o == null) {
            return;
        }
        // The chosen object is selected on its own and the view is then fitted to it.
        panel.getCanvas().select(List.of(o), false);
        panel.getCanvas().fitObjects(List.of(o));
        // Hiding the popup fires popupMenuWillBecomeInvisible, which clears the panel's search
        // flag.
        setVisible(false);
    }

    public void setOwner(Component owner) {
        this.owner = owner;
    }

    public Component getOwner() {
        return owner;
    }

    /** A component whose clicks do not close the popup (the one that opened it). */
    public void removeExcludedComponent(Component c) {
        excluded.remove(c);
    }

    public void addExcludedComponent(Component c) {
        excluded.add(c);
    }

    public void showPopup(int x, int y, Component source) {
        show(source, x, y);
        // Focus is requested after show, once the field is on screen, so typing goes straight to
        // the search field.
        field.requestFocusInWindow();
    }

    public JTextField getField() {
        return field;
    }
}
