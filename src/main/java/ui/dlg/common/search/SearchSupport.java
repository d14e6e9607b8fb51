package ui.dlg.common.search;

import java.awt.Component;

import javax.swing.AbstractButton;

import ui.dlg.common.table.SearchablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.panel.ToolBar;

/**
 * The search button of a view's tool bar: installSearch adds a "search" button, bindSearchButton
 * makes it show or hide the search field of a searchable panel (a tree or table panel).
 */
public final class SearchSupport {
    public static final String SEARCH_ID = "search";

    private SearchSupport() {
    }

    /** Adds the "search" button to the tool bar (first, or after the buttons already there). */
    public static AbstractButton installSearch(ToolBar toolBar, Component owner, String viewId, boolean visible) {
        AbstractButton button = toolBar.addButton(SEARCH_ID, "Search", (HResource) null, owner, null, viewId);
        button.setSelected(visible);
        return button;
    }

    /** Makes the button toggle the search field of the panel (a no-op for a missing button or panel). */
    public static void bindSearchButton(AbstractButton button, final SearchablePanel panel) {
        if (button == null || panel == null) {
            return;
        }
        button.addActionListener(e -> {
            boolean show = !panel.isSearchShowing();
            panel.setSearchVisible(show);
            button.setSelected(show);
        });
    }
}
