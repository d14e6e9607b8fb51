package ui.views.packager.actions.common;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import ui.icon.Icons;
import ui.views.ViewContext;
import ui.views.addressspace.ExpandableFacet;

/** Makes the actions the packager's facet tables share. */
public final class ActionFactory {

    private ActionFactory() {
    }

    /** "Refresh": reads the facet's rows from the component again. */
    public static Action createRefreshAction(ViewContext view, final ExpandableFacet facet) {
        ActionBase action = new ActionBase("Refresh", view, null) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                facet.reload();
            }
        };
        action.putValue(Action.SMALL_ICON, Icons.REFRESH.getIcon());
        return action;
    }
}
