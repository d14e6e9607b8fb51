package ui.views.calibration;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import ui.frmwork.AppContext;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.resource.HResource;
import ui.utils.swing.panel.ToolBar;
import ui.views.BaseView;
import ui.views.ViewContext;
import ui.views.ViewType2;

/**
 * A hardware-debug dashboard view of one device (a test setup): an optional tool bar above the
 * analysis view the subclass creates for the device. The subclass picks the device up
 * (loadTestSetup), creates the analysis view (createView) and says which events refresh it
 * (registerListeners); refreshView rebuilds the analysis view from the device.
 */
public abstract class DashboardBaseView extends BaseView implements EventHandler2, ActionListener {
    protected final ViewContext context;
    protected final Object device;
    protected final String helpId;
    protected AnalysisPanel view;
    protected ToolBar toolBar;
    private HResource resource;

    protected DashboardBaseView(ViewType2 type, ViewContext owner, Object device, String helpId) {
        super(type, owner);
        setLayout(new BorderLayout());
        this.context = owner;
        this.device = device;
        this.helpId = helpId;
        loadTestSetup();
        initComponents();
        if (hasToolBar()) {
            toolBar = createToolBar();
            if (toolBar != null) {
                add(toolBar, BorderLayout.NORTH);
            }
        }
        showView(createView());
        layoutComponents();
        installActions();
        registerListeners();
    }

    /** Picks the device's own object up (called first, from the constructor). */
    protected abstract void loadTestSetup();

    /** The analysis view of the device, or null when the device cannot be shown. */
    protected abstract AnalysisPanel createView();

    protected abstract ToolBar createToolBar();

    protected abstract boolean hasToolBar();

    protected abstract void initComponents();

    protected abstract void layoutComponents();

    protected abstract void installActions();

    public abstract void updateActions();

    protected abstract void uninstallListeners();

    /** Registers for the events the view follows (a subclass adds its own after calling this). */
    protected void registerListeners() {
    }

    @Override
    public void handleTclEvent(TclEvent event) {
    }

    public HResource getResource() {
        return resource;
    }

    public void setResource(HResource resource) {
        this.resource = resource;
    }

    public String getHelpId() {
        return helpId;
    }

    public Object getDevice() {
        return device;
    }

    public AnalysisPanel getView() {
        return view;
    }

    /** Rebuilds the analysis view from the device's current data. */
    public void refreshView() {
        if (view != null) {
            remove(view);
        }
        showView(createView());
        updateActions();
        revalidate();
        repaint();
    }

    private void showView(AnalysisPanel created) {
        view = created;
        JComponent center = created;
        if (center == null) {
            center = new JLabel("No device data to show", SwingConstants.CENTER);
        }
        BorderLayout layout = (BorderLayout) getLayout();
        java.awt.Component old = layout.getLayoutComponent(BorderLayout.CENTER);
        if (old != null) {
            remove(old);
        }
        add(center, BorderLayout.CENTER);
    }

    @Override
    public void refresh() {
        refreshView();
    }

    @Override
    public void cleanup() {
        uninstallListeners();
        AppContext.getEventHandler().unregister(this);
        super.cleanup();
    }
}
