package ui.frmwork.str.robot;

/**
 * Timing and matching constants of the GUI test robot.
 */
public class RobotConstants {

    /** Pause, in ms, that java.awt.Robot takes after each mouse or key event it generates. */
    public static final int AUTO_DELAY = 40;

    /** Pause, in ms, between the characters the robot types into a text field or spinner. */
    public static final int TYPING_DELAY = 10;

    /**
     * The current pause after each generated event. HRobot.setAutoDelay changes it for the rest of
     * the test, and resetAutoDelay goes back to it after typing or double clicks.
     */
    public static int autoDelay = AUTO_DELAY;

    /** The current pause between typed characters (HRobot.typeText). */
    public static int typeDelay = TYPING_DELAY;

    /**
     * Texts of buttons that may legitimately be off screen (icon-only buttons without a name, or
     * the small arrow, ellipsis and overflow buttons of toolbars and tab strips). Failing to reach
     * one of these is only a warning.
     */
    public static final String IGNORED_BUTTON_TEXT = "null|\\.\\.\\.|\u2026|<<|>>|<|>|\u00bb|\u00ab|\\+|-|x|X";

    private RobotConstants() {
    }
}
