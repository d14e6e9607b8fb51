package ui.frmwork.str;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.swing.SwingUtilities;

import ui.frmwork.str.robot.RobotCommands;

/**
 * Registry of the GUI test recorder (STR). Recordable widgets register themselves when they are
 * built; their user actions then come back here as robot steps, which are appended to the robot
 * command file (see {@link #getRobotFilePath()}). HRobot's respin turns that file into a test
 * class (ROBOT.java).
 * <p>
 * Recording is on when the system property {@value #FILE_PROPERTY} names the command file, or when
 * {@value #RECORD_PROPERTY} is "true" (then the file is {@value #DEFAULT_FILE_NAME} in the working
 * directory). Without either, widgets still register but nothing is written.
 */
public class ComponentRegistry {

    public static final String FILE_PROPERTY = "robot.file";
    public static final String RECORD_PROPERTY = "robot.record";
    public static final String DEFAULT_FILE_NAME = "robot_commands.str";

    /** Recording callbacks queued by notifyModified and not yet run. */
    private static final Set<Runnable> ms_pendingModified = Collections.newSetFromMap(new IdentityHashMap<>());

    private static RecordedStep ms_lastStep;

    private ComponentRegistry() {
    }

    // ------------------------------------------------------------------------------------------
    // Registration

    /**
     * Hands the component the callback that records its current robot command.
     */
    public static void register(RobotRecordable component) {
        if (component == null) {
            return;
        }
        component.initSTRComponentListener(() -> {
            if (isRecording()) {
                String command = component.getRobotCommand();
                if (command != null && !command.trim().isEmpty()) {
                    record(RobotCommands.parseCommand(command, null));
                }
            }
        });
    }

    // ------------------------------------------------------------------------------------------
    // Running recording callbacks

    /**
     * Runs a recording callback for a user action. On the event thread it runs at once; from any
     * other thread it is queued on the event thread. With <code>synchronous</code> the caller waits
     * until it has run.
     */
    public static void runCommand(Runnable command, boolean synchronous) {
        if (command == null) {
            return;
        }
        if (SwingUtilities.isEventDispatchThread()) {
            command.run();
        } else {
            dispatch(command, synchronous);
        }
    }

    /**
     * Queues a recording callback behind the events now pending, so it sees the component state
     * that those events leave (an opened menu, a changed selection).
     */
    public static void submit(Runnable command, boolean synchronous) {
        if (command == null) {
            return;
        }
        if (synchronous && SwingUtilities.isEventDispatchThread()) {
            command.run();
            return;
        }
        dispatch(command, synchronous);
    }

    /**
     * Reports that a component's value changed. Changes that arrive while the same callback is
     * still queued are merged into one recorded step.
     */
    public static void notifyModified(Runnable command, boolean synchronous) {
        if (command == null) {
            return;
        }
        synchronized (ms_pendingModified) {
            if (!ms_pendingModified.add(command)) {
                return;
            }
        }
        Runnable once = () -> {
            synchronized (ms_pendingModified) {
                ms_pendingModified.remove(command);
            }
            command.run();
        };
        if (synchronous && SwingUtilities.isEventDispatchThread()) {
            once.run();
        } else {
            dispatch(once, synchronous);
        }
    }

    private static void dispatch(Runnable r, boolean wait) {
        if (!wait || SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(r);
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (java.lang.reflect.InvocationTargetException e) {
            RobotCommands.logError("Recording failed: " + e.getCause(), true);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Recording

    /**
     * @return true when user actions are written to the robot command file.
     */
    public static boolean isRecording() {
        return System.getProperty(FILE_PROPERTY) != null || Boolean.getBoolean(RECORD_PROPERTY);
    }

    /**
     * @return the robot command file: the one named by {@value #FILE_PROPERTY}, else
     *         {@value #DEFAULT_FILE_NAME} in the working directory.
     */
    public static String getRobotFilePath() {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || path.trim().isEmpty()) {
            path = new File(System.getProperty("user.dir"), DEFAULT_FILE_NAME).getPath();
        }
        return path;
    }

    /**
     * Appends a step to the robot command file. Empty steps and a step repeating the previous one
     * (same statement, recorded within a second) are dropped.
     *
     * @return true when the step was written
     */
    public static synchronized boolean record(RecordedStep step) {
        if (step == null || (step.isEmpty() && step.getComment() == null)) {
            return false;
        }
        if (ms_lastStep != null && !step.isEmpty() && step.getCommand().equals(ms_lastStep.getCommand())
                && step.getTime() - ms_lastStep.getTime() < 1000) {
            return false;
        }
        ms_lastStep = step;
        if (!isRecording()) {
            return false;
        }
        File file = new File(getRobotFilePath());
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(step.toLine(true));
        } catch (IOException e) {
            RobotCommands.logWarning("Can't write the robot command file '" + file + "': " + e.getMessage());
            return false;
        }
        RobotCommands.logCommand(step.toLine(true));
        return true;
    }

    /**
     * Records a step that was carried out outside the recordable widgets (for example a menu
     * button that is not RobotRecordable): it is written to the command file like any other step.
     */
    public static boolean execute(RecordedStep step) {
        return record(step);
    }
}
