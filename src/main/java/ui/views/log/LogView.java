package ui.views.log;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.data.Design;
import ui.frmwork.EventManager;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.project.Project;
import ui.views.BaseView;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;

/**
 * The Log view (Window &gt; Log): the output of a run of the window's project as it is written,
 * in the read-only log monitor. It shows the run launched last (the active run before any launch),
 * then each run launched while it is open.
 */
public class LogView extends BaseView implements EventHandler2 {

    public static final ViewType2 TYPE = ViewType2.LOG;

    private final ViewContainer container;
    private final Project project;
    private final JLabel emptyLabel = new JLabel("No run to show", SwingConstants.CENTER);
    private MonitorPanel monitor;

    public LogView(ViewContainer container) {
        super(TYPE, container);
        this.container = container;
        this.project = container.getProject();
        setLayout(new BorderLayout());
        Design launched = container.getLaunchedRun();
        showRun(launched != null ? launched : project == null ? null : project.getActiveRun());
        if (project != null) {
            EventManager.getInstance().addListener(TclEventType.RUN_LAUNCH, project, this);
        }
    }

    /** Shows the log of a run in place of the one shown; null shows none. */
    public void showRun(Design run) {
        if (monitor != null) {
            remove(monitor.getPanel());
            monitor.cleanup();
            monitor = null;
        }
        remove(emptyLabel);
        if (run != null) {
            monitor = new MonitorPanel(container, project, null, run, null, true);
            add(monitor.getPanel(), BorderLayout.CENTER);
            setTitle(TYPE.getName() + " - " + run.getName());
        } else {
            add(emptyLabel, BorderLayout.CENTER);
            setTitle(TYPE.getName());
        }
        revalidate();
        repaint();
    }

    /** The monitor of the run shown, or null. */
    public MonitorPanel getMonitor() {
        return monitor;
    }

    /** A launched run (the event's payload) is shown. */
    @Override
    public void handleTclEvent(TclEvent event) {
        if (event.getType() == TclEventType.RUN_LAUNCH && event.isActive() && event.getPayload() != 0) {
            Design run = new Design(event.getPayload());
            SwingUtilities.invokeLater(() -> showRun(run));
        }
    }

    @Override
    public void cleanup() {
        EventManager.getInstance().removeListener(this);
        if (monitor != null) {
            monitor.cleanup();
            monitor = null;
        }
        super.cleanup();
    }
}
