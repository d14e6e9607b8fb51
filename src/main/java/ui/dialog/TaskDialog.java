package ui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.CountDownLatch;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import ui.frmwork.BackgroundTask;
import ui.utils.swing.Dialogs;

/**
 * Runs a {@link BackgroundTask} on a worker thread while a small dialog shows the task's title, its
 * message, a progress bar and, when the task allows it, Cancel and Background buttons.
 * <p>
 * A blocking task keeps the caller waiting until it has finished (on the event thread the events
 * keep being dispatched meanwhile) and its dialog is modal; a non-blocking task returns at once and
 * finishes later. The dialog appears only when the task takes longer than a short delay, and never
 * while dialogs are suppressed (tests, batch). When the work is done the task's
 * {@link BackgroundTask#finish(int)} runs on the event thread and the dialog closes.
 */
public class TaskDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    /** How long a task runs before its dialog is shown, in milliseconds. */
    private static final int SHOW_DELAY = 300;

    private static volatile TaskDialog active;

    private final BackgroundTask task;
    private Boolean blocking;
    private Boolean cancelable;
    private final boolean background;

    private volatile boolean started;
    private volatile boolean done;
    private volatile int status = -1;
    private final CountDownLatch finished = new CountDownLatch(1);
    private SecondaryLoop waitLoop;
    private volatile Thread worker;
    private Timer showTimer;

    private JLabel messageLabel;
    private JProgressBar progressBar;

    public TaskDialog(BackgroundTask task) {
        this(task == null ? null : task.getOwner(), task);
    }

    public TaskDialog(Object owner, BackgroundTask task) {
        this(owner, task, task != null && task.isCancellable(), false);
    }

    /**
     * @param cancelable whether the dialog offers Cancel
     * @param background whether the caller goes on at once instead of waiting for the task
     */
    public TaskDialog(Object owner, BackgroundTask task, boolean cancelable, boolean background) {
        super(windowOf(owner != null ? owner : task == null ? null : task.getOwner()));
        this.task = task;
        this.cancelable = cancelable || (task != null && task.isCancellable());
        this.background = background;
        setTitle(task == null ? "" : task.getTitle());
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                if (isCancelable()) task.cancel();
            }
        });
    }

    /** The dialog of the task being run, or null. */
    public static TaskDialog getActive() {
        return active;
    }

    /**
     * The stack of the thread running the active task (the long task), one frame per line; "" when
     * no task runs.
     */
    public static String getLongTaskStack() {
        TaskDialog dialog = active;
        Thread worker = dialog == null ? null : dialog.worker;
        if (worker == null || !worker.isAlive()) return "";
        StringBuilder sb = new StringBuilder(worker.getName()).append('\n');
        for (StackTraceElement e : worker.getStackTrace()) sb.append("\tat ").append(e).append('\n');
        return sb.toString();
    }

    public BackgroundTask getTask() {
        return task;
    }

    /** The task's status once it has finished (SUCCESS, FAILED, CANCELLED), else -1. */
    public int getStatus() {
        return status;
    }

    public boolean isDone() {
        return done;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    public boolean isBlocking() {
        if (blocking != null) return blocking;
        return task != null && task.isBlocking() && !background;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable != null && cancelable;
    }

    // ---- the ways callers start the task; each runs it once ----

    public void execute() {
        runTask();
    }

    public void start() {
        runTask();
    }

    public void run() {
        runTask();
    }

    public void display() {
        runTask();
    }

    public void open() {
        runTask();
    }

    public void showDialog() {
        runTask();
    }

    public void showAndRun() {
        runTask();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void show() {
        if (started) {
            super.show();
        } else {
            runTask();
        }
    }

    /** Runs the task; {@code wait} makes the caller wait for it, {@code cancelable} offers Cancel. */
    public void show(boolean wait, boolean cancelable) {
        this.blocking = wait;
        this.cancelable = cancelable || isCancelable();
        runTask();
    }

    /** Cancels the task and closes the dialog (used when a test run must end). */
    public void stopProcess() {
        if (task != null) task.cancel();
        SwingUtilities.invokeLater(this::closeDialog);
    }

    /** Starts the task. Returns when it has finished if it is blocking, else at once. */
    public void runTask() {
        if (task == null || started) return;
        started = true;
        if (!task.isEnabled()) {
            done = true;
            finished.countDown();
            return;
        }
        active = this;
        final boolean wait = isBlocking();
        final boolean showUi = task.showsProgress() && !Dialogs.isSuppressed();

        worker = new Thread(() -> {
            int s = task.runBody();
            SwingUtilities.invokeLater(() -> complete(s));
        }, "TaskDialog: " + getTitle());
        worker.setDaemon(true);

        if (showUi) {
            Runnable scheduleShow = () -> {
                buildContent();
                setModal(wait);
                java.util.List<Window> shownBefore = modalDialogs();
                showTimer = new Timer(SHOW_DELAY, e -> {
                    // A question the task asks (a modal dialog opened since it started) is answered
                    // first: shown inside the question's loop, the modal progress dialog would hold
                    // that loop until the task ends, while the task waits for the answer.
                    if (!done && !shownBefore.containsAll(modalDialogs())) showTimer.restart();
                    else if (!done) setVisible(true);
                });
                showTimer.setRepeats(false);
                showTimer.start();
            };
            if (SwingUtilities.isEventDispatchThread()) scheduleShow.run();
            else SwingUtilities.invokeLater(scheduleShow);
        }

        if (SwingUtilities.isEventDispatchThread()) {
            if (wait) {
                EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
                waitLoop = queue.createSecondaryLoop();
                worker.start();
                if (!done) waitLoop.enter();
            } else {
                worker.start();
            }
        } else {
            worker.start();
            if (wait) {
                try {
                    finished.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** On the event thread: the task's finish, then the dialog closes and waiting callers resume. */
    private void complete(int s) {
        status = s;
        done = true;
        if (showTimer != null) showTimer.stop();
        try {
            task.finish(s);
        } finally {
            closeDialog();
            if (active == this) active = null;
            finished.countDown();
            if (waitLoop != null) waitLoop.exit();
        }
    }

    private void closeDialog() {
        if (isDisplayable()) {
            setVisible(false);
            dispose();
        }
    }

    private void buildContent() {
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        messageLabel = new JLabel(task.getMessage());
        panel.add(messageLabel, BorderLayout.NORTH);
        progressBar = new JProgressBar(0, 100);
        progressBar.setIndeterminate(task.isIndeterminate());
        progressBar.setValue(task.getProgress());
        progressBar.setPreferredSize(new Dimension(360, progressBar.getPreferredSize().height));
        panel.add(progressBar, BorderLayout.CENTER);
        task.addProgressListener((t, percent) -> SwingUtilities.invokeLater(() -> {
            progressBar.setIndeterminate(false);
            progressBar.setValue(percent);
            messageLabel.setText(t.getMessage());
        }));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        if (task.runsInBackground()) {
            JButton bg = new JButton("Background");
            bg.addActionListener(e -> {
                closeDialog();
                // The caller stops waiting; the task finishes later.
                if (waitLoop != null) waitLoop.exit();
            });
            buttons.add(bg);
        }
        if (isCancelable()) {
            JButton cancel = new JButton("Cancel");
            cancel.addActionListener(e -> {
                task.cancel();
                cancel.setEnabled(false);
                messageLabel.setText("Cancelling...");
            });
            buttons.add(cancel);
        }
        if (buttons.getComponentCount() > 0) panel.add(buttons, BorderLayout.SOUTH);
        setContentPane(panel);
        pack();
        setLocationRelativeTo(getOwner());
    }

    /** The modal dialogs showing now (other than this one). */
    private java.util.List<Window> modalDialogs() {
        java.util.List<Window> list = new java.util.ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w != this && w.isShowing() && w instanceof java.awt.Dialog && ((java.awt.Dialog) w).isModal()) list.add(w);
        }
        return list;
    }

    private static Window windowOf(Object owner) {
        Component c = null;
        if (owner instanceof Component) {
            c = (Component) owner;
        } else if (owner != null) {
            for (String name : new String[] {"getWindow", "getFrame", "getMainFrame", "getOwnerWindow", "getParentWindow"}) {
                try {
                    Object value = owner.getClass().getMethod(name).invoke(owner);
                    if (value instanceof Component) {
                        c = (Component) value;
                        break;
                    }
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // next accessor
                }
            }
        }
        if (c == null) return null;
        return c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
    }
}
