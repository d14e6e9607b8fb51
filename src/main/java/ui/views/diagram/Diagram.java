package ui.views.diagram;

import java.util.Collection;

import ui.views.BaseView;

/**
 * The diagram of a design window: the views (tabs) it shows and the one in front.
 */
public interface Diagram {

    Collection<BaseView> getViews();

    BaseView getActiveView();

    void activateView(BaseView view);
}
