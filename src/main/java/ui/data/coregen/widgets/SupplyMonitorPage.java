/*
 * Builds the Supply Monitor page as a custom widget with a border layout. When the page name
 * matches, it holds a supply monitor panel made of a header row above the monitor widget. The
 * widget comes from the model's widget registry and is given this page's descriptor registry. The
 * panel's base view refreshes itself when it handles event type 7.
 */
package ui.data.coregen.widgets;

import java.awt.BorderLayout;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.psconfig.tree.PanelFactory;
import ui.data.coregen.psconfig.tree.SupplyMonitorWidget;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.views.BaseView;
import ui.views.ViewType2;

/**
 * Custom widget for Supply Monitor page.
 */

public class SupplyMonitorPage extends PushyWidget {
    /**
     * This field is separate from the model field in PushyWidget, and it is the one that buildPage
     * passes to the panel.
     */
    HACGCJModel model;
    CoreViewHandler monitor;

    public SupplyMonitorPage(String name, HACGCJModel model, HACGCGuiCustomWidget customWidget, DescriptorRegistry registry) {
        super(model, customWidget, registry);

        // This must be assigned before buildPage runs, because the panel is built from this field.
        this.model = model;
        buildPage(name);
    }

    protected void buildPage(String name) {
        setLayout(new BorderLayout());

        // Only the name "SupplyMonitorPage", compared ignoring case, creates a panel; any other
        // name leaves monitor unset.
        if (name.equalsIgnoreCase("SupplyMonitorPage")) {
            monitor = new SupplyMonitorPanel (model);
        }

        addComponent(monitor);
    }

    private class CoreViewHandler extends BaseView implements EventListener2,
        EventHandler2 {

        /** The row above the view's content (BaseView has none). */
        javax.swing.JComponent headerPanel;

        /**
         * The model argument is not passed on; the view is always of type CORE_VIEW.
         */
        CoreViewHandler (HACGCJModel model) {
            super (ViewType2.CORE_VIEW, null);
        }

        /**
         * Handle events - refresh the view on event type 7.
         * @param evt Event being responded to.
         */
        @Override
        public void handleEvent (Event2 evt) {
            // Every other event type is ignored.
            if (evt.getEventType () == 7) {
                    refreshView ();
            }

        }

        @Override
        public void handleTclEvent (TclEvent evt) {
            // not implemented.
        }
    }

    private class SupplyMonitorPanel extends CoreViewHandler {
        SupplyMonitorWidget supplyMonitorWidget;
        SupplyMonitorPanel (HACGCJModel model) {
            super (model);

            // The descriptor registry passed in comes from the field inherited from PushyWidget,
            // so the panel shares the page's registry.
            supplyMonitorWidget = WidgetRegistry.getInstance(model).createPanel("SupplyMonitorPanel", registry);
            headerPanel = PanelFactory.createHeader ("SupplyMonitorPanel", supplyMonitorWidget, this);
            add (headerPanel, BorderLayout.NORTH);
            add (supplyMonitorWidget, BorderLayout.CENTER);
        }
    }
}
