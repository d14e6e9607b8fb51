/*
 * Creates a comment block in a new design, builds a CommentFormatDialog for it on the event
 * thread, and finds the dialog's controls by type in its content pane. onOk is called directly
 * twice. The first call uses a size of 5, which must leave the font size at 11. The second uses
 * size 20, border 3 and a yellow fill, which the comment must then report. find walks the
 * component tree depth first and collects matches in component order.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.data.model.CommentBlock;
import ui.utils.swing.Dialogs;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.text.TextField;
import ui.utils.widgets.color.ColorPickerBox;

/**
 * Format Comment sets the text size, border width and fill of a comment block; a text size
 * outside 6..100 is refused and changes nothing.
 */
class CommentFormatDialogTest {

    @Test
    void appliesTheFormatAndRefusesABadTextSize() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_note").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3note {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} note_1"));
        // Two empty event-thread rounds let the design window settle before its view is looked up.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        CommentBlock comment = CommentBlock.create(design.getTopCell(), "clocks come from the board", 40, 40);

        // as PopupMenuItems.formatCommentItem makes it (showDialog would wait for the user)
        CommentFormatDialog[] dialog = new CommentFormatDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new CommentFormatDialog(
                new DesignPanel(view, design.getTopCell()), comment));
        // Controls are picked by type and position: the first TextField is the size, the first
        // ComboBox is the border, and the last ColorPickerBox is the fill.
        TextField size = find(dialog[0].getContentPane(), TextField.class).get(0);
        ComboBox border = find(dialog[0].getContentPane(), ComboBox.class).get(0);
        List<ColorPickerBox> colors = find(dialog[0].getContentPane(), ColorPickerBox.class);
        ColorPickerBox fill = colors.get(colors.size() - 1);

        SwingUtilities.invokeAndWait(() -> {
            size.setText("5");
            dialog[0].onOk();
        });
        // A refused size leaves the size the comment already had, which is 11.
        assertEquals(11, comment.getFontSize(), "a size below 6 is refused");

        SwingUtilities.invokeAndWait(() -> {
            size.setText("20");
            // The selected item is the Integer 3, so the combo must hold that Integer for the
            // border width to read back as 3.
            border.setSelectedItem(3);
            fill.setSelectedColor(Color.YELLOW);
            dialog[0].onOk();
        });
        assertEquals(20, comment.getFontSize());
        assertEquals(3, comment.getBorderWidth());
        // The comparison ignores case, so "#ffff00" passes as well.
        assertTrue(comment.getFillColor().equalsIgnoreCase("#FFFF00"), comment.getFillColor());
    }

    /**
     * Recursion stops at a match, so a matching component nested inside another match is not
     * collected.
     */
    private static <T> List<T> find(Container parent, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) {
                out.add(type.cast(c));
            } else if (c instanceof Container) {
                out.addAll(find((Container) c, type));
            }
        }
        return out;
    }
}
