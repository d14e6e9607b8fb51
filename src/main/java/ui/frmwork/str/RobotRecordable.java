package ui.frmwork.str;

/**
 * A component whose user actions the GUI test recorder (STR) can write down as robot steps.
 * <p>
 * {@link ComponentRegistry#register} hands each recordable component a runnable through
 * {@link #initSTRComponentListener(Runnable)}; the component runs it (directly or through
 * ComponentRegistry.runCommand/submit/notifyModified) when the user acts on it, and the registry
 * then records the step that {@link #getRobotCommand()} describes.
 */
public interface RobotRecordable {

    /**
     * @return the robot step (a statement of an HRobot test) that replays the last user action on
     *         this component, or null when nothing should be recorded.
     */
    public String getRobotCommand();

    /**
     * Installs the listeners that run the given recording callback when the user acts on this
     * component.
     */
    public void initSTRComponentListener(Runnable runnable);
}
