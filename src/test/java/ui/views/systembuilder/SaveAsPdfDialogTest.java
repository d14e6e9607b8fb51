/*
 * Exercises the block design canvas's PDF and SVG export end to end. Each test opens the main
 * window, creates a project and block design in a fresh temp directory through AppController
 * commands, then works with a DesignPanel built on the Swing event thread. Two tests fill the save
 * dialog's path field, found by a recursive component search, and press OK. The third lays a panel
 * out in a small frame, zooms in, and exports the visible part as SVG. Files are checked on disk
 * only after invokeAndWait returns, so each write has finished on the event thread by then.
 */
package ui.views.systembuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ui.AppController;
import ui.PlanAhead;
import ui.data.model.BlockDesign;
import ui.frmwork.BdIpCatalog;
import ui.utils.swing.Dialogs;

/**
 * "Save as PDF File..." of the canvas popup. OK runs write_bd_layout, whose RSB_WRITE_DIAGRAM
 * has the design's canvas draw the diagram into the chosen file; a name without the .pdf extension gets it.
 */
class SaveAsPdfDialogTest {

    @Test
    void okWritesTheDiagramToThePdfFile() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        // The main window is built on the event dispatch thread, and the test waits for it, so the
        // commands below run against an existing window.
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_pdf").toFile();
        AppController ac = AppController.getInstance();
        // A return of 0 means the command succeeded, so setup stops at the first failing command.
        // The braces quote the temp path as one Tcl word even if it holds spaces.
        assertEquals(0, ac.execute("create_project p3pdf {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} pdf_1"));
        // Takes whatever IP comes first in the catalog; it only serves to give the diagram a cell
        // to draw.
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv " + BdIpCatalog.all().get(0).vlnv + " cpu_0"));
        // An empty task on the event queue makes any events posted by the commands run before the
        // design's view is looked up.
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        assertNotNull(view);

        // The name has no extension, so the check below looks for diagram.pdf, the name the dialog
        // is expected to produce.
        File target = new File(dir, "diagram");
        SwingUtilities.invokeAndWait(() -> {
            DesignPanel panel = new DesignPanel(view, design.getTopCell());
            SaveAsPdfDialog dialog = new SaveAsPdfDialog(panel, panel);
            // The test has no direct handle on the dialog's path field, so it takes the first
            // PathChooserField in the dialog's component tree.
            ui.dialog.PathChooserField field = findPathField(dialog);
            field.setPath(target.getPath());
            // OK is pressed on the event thread, so the file is written before invokeAndWait
            // returns.
            dialog.okPressed();
        });
        File pdf = new File(dir, "diagram.pdf");
        assertTrue(pdf.isFile(), "the layout was written with the .pdf extension added");
        // ISO-8859-1 maps each byte to exactly one char, so binary PDF content survives as a
        // string that can be searched for text markers.
        String drawn = new String(Files.readAllBytes(pdf.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
        // The "%PDF" header shows a PDF file was written, and an image object inside it shows the
        // canvas content reached the page.
        assertTrue(drawn.startsWith("%PDF") && drawn.contains("/Subtype /Image"), "the canvas drew the diagram into the page");
    }

    /** A file name with Tcl brackets and a space is written under that name. */
    @Test
    void okWritesToAPathWithBrackets() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_pdfb").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3pdfb {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} pdfb_1"));
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView view = BlockDesignViewFactory.getView(design);

        SwingUtilities.invokeAndWait(() -> {
            DesignPanel panel = new DesignPanel(view, design.getTopCell());
            SaveAsPdfDialog dialog = new SaveAsPdfDialog(panel, panel);
            // This name already ends in .pdf, so the check below expects exactly this name and no
            // second extension.
            findPathField(dialog).setPath(new File(dir, "my diagram[2].pdf").getPath());
            dialog.okPressed();
        });
        assertTrue(new File(dir, "my diagram[2].pdf").isFile(), "the layout was written to the chosen file");
    }

    @Test
    void svgOfTheVisiblePartHoldsTheVisibleAreaOnly() throws Exception {
        Dialogs.setSuppressed(true);
        PlanAhead.installParts();
        SwingUtilities.invokeAndWait(() -> PlanAhead.getInstance().createWindow());
        File dir = Files.createTempDirectory("p3_svg").toFile();
        AppController ac = AppController.getInstance();
        assertEquals(0, ac.execute("create_project p3svg {" + dir + "}"));
        assertEquals(0, ac.execute("create_bd_design -dir {" + dir + "} svg_1"));
        assertEquals(0, ac.execute("create_bd_cell -type ip -vlnv " + BdIpCatalog.all().get(0).vlnv + " cpu_0"));
        SwingUtilities.invokeAndWait(() -> { });
        BlockDesign design = BlockDesign.getCurrent();
        BlockDesignView view = BlockDesignViewFactory.getView(design);
        File svg = new File(dir, "visible.svg");
        // A one-element array carries the width out of the event-thread lambda, because captured
        // locals must be effectively final.
        int[] width = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            DesignPanel panel = new DesignPanel(view, design.getTopCell());
            javax.swing.JFrame frame = new javax.swing.JFrame();
            frame.add(panel);
            // addNotify makes the frame displayable without showing it, so layout gives the canvas
            // a real viewport within the 400x300 size.
            frame.addNotify();
            frame.setSize(400, 300);
            frame.validate();
            // Zooming to 8 pushes the diagram past the viewport; the assertion below makes sure
            // this precondition holds before the export is judged.
            panel.getCanvas().setZoom(8);
            // The viewport width is rounded up to whole pixels (371.2 becomes 372), which is the
            // value expected in the SVG width attribute.
            width[0] = (int) Math.ceil(panel.getCanvas().getViewport().width);
            assertTrue(width[0] < panel.getCanvas().getContentRect().width, "the diagram is larger than the visible area");
            panel.exportSvg(svg.getPath(), "portrait", false);
            frame.dispose();
        });
        String written = Files.readString(svg.toPath());
        // The SVG root must carry the viewport's width, not the full content width, for the export
        // to count as visible-part-only.
        assertTrue(written.contains(" width=\"" + width[0] + "\" height"), "the visible part only is written: " + written.substring(0, 160));
    }

    /**
     * Searches depth first and returns the first PathChooserField found, or null if there is none.
     * A null makes the caller's setPath throw.
     */
    private static ui.dialog.PathChooserField findPathField(java.awt.Container c) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof ui.dialog.PathChooserField) {
                return (ui.dialog.PathChooserField) k;
            }
            // Path fields sit inside nested panels, so each child container is searched in turn.
            if (k instanceof java.awt.Container) {
                ui.dialog.PathChooserField f = findPathField((java.awt.Container) k);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
