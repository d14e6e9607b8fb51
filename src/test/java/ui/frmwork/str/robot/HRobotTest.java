package ui.frmwork.str.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.frmwork.resource.HResource;

/** A recorded step replays through the robot: the button named by its text is clicked; a step naming nothing is refused. */
class HRobotTest {

    @Test
    void clicksTheButtonNamedByItsText() throws Exception {
        int[] clicks = {0};
        JFrame[] frame = new JFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new JFrame("Robot");
            JButton apply = new JButton("Apply");
            apply.addActionListener(e -> clicks[0]++);
            frame[0].add(apply);
            frame[0].pack();
            frame[0].setVisible(true);
        });
        HRobot robot = new HRobot();
        // Other tests may leave busy flags set; the robot would wait for them to clear.
        robot.setWaitForIdle(false);
        try {
            assertTrue(robot.selectButton((HResource) null, "Apply"));
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(1, clicks[0]);
            assertFalse(robot.selectButton((HResource) null, (String) null));
        } finally {
            robot._setRobotRunningMode(false);
            SwingUtilities.invokeAndWait(frame[0]::dispose);
        }
    }
}
