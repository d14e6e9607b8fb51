/*
 * Static helpers used across the GUI; nearly every size, inset and empty border passes through
 * scale, which multiplies by a display factor worked out once on first use and kept in a static
 * field. Many methods are alternate names that forward to one implementation. The robot helpers
 * take an onEdt flag and route through onEdt, which runs the work on the event dispatch thread and
 * waits for it. Two static maps hold state: the cursors saved between beginUpdate and endUpdate,
 * and the temporary image files made for icons in HTML text.
 */
package ui.utils.swing;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ui.dialog.FormPanel;
import ui.icon.Icons;
import ui.utils.swing.border.PaddingBorder;
import ui.utils.swing.border.TitleBorder;
import ui.utils.swing.header.HeaderPanel;
import ui.utils.swing.panel.BorderPanel;

/**
 * Swing helpers shared by the whole GUI: DPI scaling, the standard borders and insets, grid-bag
 * constraints, mouse and key tests, popup placement, menu tidying, component and window lookups, and
 * the helpers the GUI robot uses to locate, scroll to and click components.
 */
public class SwingUtils {

    public static final Cursor DEFAULT_CURSOR = Cursor.getDefaultCursor();
    public static final Cursor HAND_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    public static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    /**
     * Shared cursor instances; waitCursor is the same object as WAIT_CURSOR under a second name.
     */
    public static final Cursor waitCursor = WAIT_CURSOR;

    /** Visits one component; see {@link #forEachChild}. */
    public interface ComponentVisitor {
        /**
         * Called once for each component in the list ComponentFinder.findComponents(root) returns,
         * in that list's order.
         */
        void visit(Component component);
    }

    /** An action with a selected state, for toggle buttons and check-box menu items. */
    public abstract static class ToggleAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public ToggleAction() {
            // The explicit FALSE makes the key present from the start, so buttons bound to this
            // action show it unselected and isSelected reads false.
            putValue(Action.SELECTED_KEY, Boolean.FALSE);
        }

        public ToggleAction(String name) {
            super(name);
            putValue(Action.SELECTED_KEY, Boolean.FALSE);
        }

        public boolean isSelected() {
            // Boolean.TRUE.equals treats a missing or non-Boolean value as not selected instead of
            // failing.
            return Boolean.TRUE.equals(getValue(Action.SELECTED_KEY));
        }

        public void setSelected(boolean selected) {
            // putValue fires a property change for SELECTED_KEY, which buttons bound to the action
            // follow to update their check state.
            putValue(Action.SELECTED_KEY, selected);
        }
    }

    /**
     * In unscaled pixels; getMaxWidth multiplies it, so a scale factor of 1.5 gives 900.
     */
    private static final int MAX_WIDTH = 600;

    /**
     * Null until getScaleFactor first runs; afterwards fixed for the life of the JVM, so later
     * changes to ui.scale or the screen resolution have no effect.
     */
    private static Float scaleFactor;

    /**
     * Cursor each component had when beginUpdate ran, keyed by the component and removed again by
     * endUpdate; a component stays referenced here until then.
     */
    private static final Map<Component, Cursor> updateCursors = Collections.synchronizedMap(new HashMap<>());

    // ---- scaling ----

    /**
     * The display scale: the system property {@code ui.scale} when set, else the screen resolution
     * over 96 dpi, never below 1.
     */
    public static float getScaleFactor() {
        if (scaleFactor == null) {
            float f = 0f;
            try {
                // A missing property reads as "0" and falls through to the resolution check, as
                // does any text that is not a number, through the catch.
                f = Float.parseFloat(System.getProperty("ui.scale", "0"));
            } catch (NumberFormatException e) {
                f = 0f;
            }
            // Only zero or negative values are replaced; a property value of 1.5 is used as it is.
            if (f <= 0f) {
                f = 1f;
                if (!GraphicsEnvironment.isHeadless()) {
                    try {
                        // A 144 dpi screen gives 144 / 96 = 1.5; a 72 dpi screen gives 0.75, which
                        // the max raises to 1. Without a display, or if the toolkit throws, the
                        // factor stays 1.
                        f = Math.max(1f, Toolkit.getDefaultToolkit().getScreenResolution() / 96f);
                    } catch (Exception e) {
                        f = 1f;
                    }
                }
            }
            scaleFactor = f;
        }
        return scaleFactor;
    }

    public static int scale(float value) {
        // Math.round rounds halves up: with a factor of 1.25, 5 becomes 6.25 and then 6, and 2
        // becomes 2.5 and then 3.
        return Math.round(value * getScaleFactor());
    }

    public static int scale(int value) {
        return scale((float) value);
    }

    /**
     * Another name for scale(float); scaled(Dimension), scaleDimension and scaleSize below
     * likewise forward to scale(Dimension).
     */
    public static int scaled(float value) {
        return scale(value);
    }

    public static Dimension scale(Dimension d) {
        // Each side is rounded on its own, and the argument is left unchanged.
        return new Dimension(scale(d.width), scale(d.height));
    }

    public static Dimension scaled(Dimension d) {
        return scale(d);
    }

    public static Dimension scaleDimension(Dimension d) {
        return scale(d);
    }

    public static Dimension scaleSize(Dimension d) {
        return scale(d);
    }

    public static Dimension scaledDimension(int width, int height) {
        // The other two-int factory names below (scaledSize, createScaledDimension,
        // createDimension, dimension, size) each return this scaled result, so none of them takes
        // raw pixels.
        return new Dimension(scale(width), scale(height));
    }

    public static Dimension scaledSize(int width, int height) {
        return scaledDimension(width, height);
    }

    public static Dimension createScaledDimension(int width, int height) {
        return scaledDimension(width, height);
    }

    public static Dimension createDimension(int width, int height) {
        return scaledDimension(width, height);
    }

    public static Dimension dimension(int width, int height) {
        return scaledDimension(width, height);
    }

    public static Dimension size(int width, int height) {
        return scaledDimension(width, height);
    }

    /** A copy of the size, at least 1 x 1 and at most the screen size. */
    public static Dimension fitSize(Dimension d) {
        // Clamps each side separately: with a 1920 x 1080 screen, 2500 x 0 becomes 1920 x 1. The
        // argument is not changed.
        Dimension screen = getScreenSize();
        return new Dimension(Math.max(1, Math.min(d.width, screen.width)), Math.max(1, Math.min(d.height, screen.height)));
    }

    public static Dimension getScreenSize() {
        // Without a display the toolkit's getScreenSize throws HeadlessException, so a fixed size
        // is returned instead for headless runs.
        if (GraphicsEnvironment.isHeadless()) return new Dimension(1280, 1024);
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    /** The widest a tool tip or message line may be, scaled. */
    public static int getMaxWidth() {
        return scale(MAX_WIDTH);
    }

    public static void setPreferredWidth(Component c, int width) {
        // The width is used as given, not scaled; only the preferred height is carried over from
        // the current preferred size.
        Dimension d = c.getPreferredSize();
        c.setPreferredSize(new Dimension(width, d.height));
    }

    public static void fitWidth(JComponent c, int width) {
        Dimension d = c.getPreferredSize();
        c.setPreferredSize(new Dimension(width, d.height));
        // The unbounded maximum height lets layouts that honour maximum sizes stretch it
        // vertically while holding the width; revalidate queues the new layout.
        c.setMaximumSize(new Dimension(width, Integer.MAX_VALUE));
        c.revalidate();
    }

    // ---- insets and borders ----

    public static Insets createInsets(int top, int left, int bottom, int right) {
        // Each side is scaled and rounded separately, so at a factor of 1.5 the default 5 becomes
        // 8 on every side.
        return new Insets(scale(top), scale(left), scale(bottom), scale(right));
    }

    public static Insets defaultInsets() {
        return createInsets(5, 5, 5, 5);
    }

    public static Insets getDefaultInsets() {
        return defaultInsets();
    }

    public static Border emptyBorder(int top, int left, int bottom, int right) {
        // The central empty border; createEmptyBorder, createBorder with four ints and
        // createMarginBorder all forward here, so their sizes are scaled.
        return BorderFactory.createEmptyBorder(scale(top), scale(left), scale(bottom), scale(right));
    }

    public static Border createEmptyBorder(int top, int left, int bottom, int right) {
        return emptyBorder(top, left, bottom, right);
    }

    public static Border createBorder(int top, int left, int bottom, int right) {
        return emptyBorder(top, left, bottom, right);
    }

    public static Border createMarginBorder(int top, int left, int bottom, int right) {
        return emptyBorder(top, left, bottom, right);
    }

    public static Border createPadding(int top, int left, int bottom, int right) {
        // Same scaled sizes as emptyBorder, but as a PaddingBorder instead of the standard empty
        // border.
        return new PaddingBorder(scale(top), scale(left), scale(bottom), scale(right));
    }

    public static Border paddingBorder(int top, int left, int bottom, int right) {
        return createPadding(top, left, bottom, right);
    }

    /** A line of the given thickness on each side. */
    public static Border createBorder(int top, int left, int bottom, int right, Color color) {
        // Unlike the empty borders, the thicknesses here and in lineBorder are taken as raw pixels
        // and not scaled.
        return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    public static Border lineBorder(int top, int left, int bottom, int right, Color color) {
        return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    public static Border lineBorder(Color color) {
        // A one-pixel line on all sides, not scaled.
        return BorderFactory.createLineBorder(color);
    }

    public static Border createLineBorder(Color color) {
        return BorderFactory.createLineBorder(color);
    }

    /** The border around the body of a panel or dialog page. */
    public static Border defaultBorder() {
        return emptyBorder(5, 5, 5, 5);
    }

    public static Border getDefaultBorder() {
        return defaultBorder();
    }

    public static Border marginBorder() {
        // Twice the default spacing on each side, scaled.
        return emptyBorder(10, 10, 10, 10);
    }

    public static Border noBorder() {
        return BorderFactory.createEmptyBorder();
    }

    public static Color getShadowColor() {
        // Each colour lookup falls back to a fixed colour when the look and feel defines no value
        // for the key.
        Color c = UIManager.getColor("controlShadow");
        return c != null ? c : Color.GRAY;
    }

    private static Color getSeparatorColor() {
        Color c = UIManager.getColor("Separator.foreground");
        return c != null ? c : Color.LIGHT_GRAY;
    }

    public static Border createFlatBorder() {
        return BorderFactory.createLineBorder(getSeparatorColor());
    }

    public static Border createPanelBorder() {
        // The line is outside and a scaled 3-pixel space inside it, so content does not touch the
        // line.
        return BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(getShadowColor()), emptyBorder(3, 3, 3, 3));
    }

    public static Border getPanelBorder() {
        return createPanelBorder();
    }

    public static Border createScrollPaneBorder() {
        return BorderFactory.createLineBorder(getShadowColor());
    }

    public static Border scrollPaneBorder() {
        return createScrollPaneBorder();
    }

    public static Border defaultScrollBorder() {
        return createScrollPaneBorder();
    }

    public static Border createTableBorder() {
        return createScrollPaneBorder();
    }

    public static Border createEditorBorder() {
        // Same line as the panel border with a narrower inside space: 1 above and below, 2 at the
        // sides.
        return BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(getShadowColor()), emptyBorder(1, 2, 1, 2));
    }

    public static Border buttonBorder() {
        return emptyBorder(2, 6, 2, 6);
    }

    public static Border createTopBorder() {
        // A single unscaled pixel line along the top edge only, in the separator colour.
        return BorderFactory.createMatteBorder(1, 0, 0, 0, getSeparatorColor());
    }

    public static Border separatorBorder() {
        return createTopBorder();
    }

    /** The border of one section in a table-of-contents view: a line under it and some space. */
    public static Border createTocItemBorder() {
        // The line forms the outer border so the space, 8 pixels below before scaling, lies inside
        // it, above the line.
        return BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, getSeparatorColor()),
                emptyBorder(4, 4, 8, 4));
    }

    public static Border createTitledContentBorder() {
        return emptyBorder(3, 8, 3, 8);
    }

    /** Padding inside the given border. */
    public static Border addPadding(Border border) {
        // The given border stays outside; the padding sits between it and the content.
        return BorderFactory.createCompoundBorder(border, emptyBorder(3, 5, 3, 5));
    }

    public static TitleBorder createTitledBorder(String title) {
        // Both flags off: the plain framed title. createTitledBorder with bold sets the second
        // argument and createSimpleTitledBorder the third.
        return new TitleBorder(title, false, false);
    }

    /** A titled frame; {@code bold} gives the bold section title. */
    public static TitleBorder createTitledBorder(String title, boolean bold) {
        return new TitleBorder(title, bold, false);
    }

    /** A title over a single line, without a frame. */
    public static TitleBorder createSimpleTitledBorder(String title) {
        return new TitleBorder(title, false, true);
    }

    public static Border titledBorder(String title) {
        // Forwards, typed as Border, to the TitleBorder factories above.
        return createTitledBorder(title);
    }

    public static Border titledBorder(String title, boolean bold) {
        return createTitledBorder(title, bold);
    }

    public static HeaderPanel createHeader(String title) {
        return new HeaderPanel(title);
    }

    // ---- panels ----

    /** A form with a titled frame. */
    public static FormPanel createTitledPanel(String title) {
        // createTitledForm and createCustomForm below build the same FormPanel from the title.
        return new FormPanel(title);
    }

    public static FormPanel createTitledForm(String title) {
        return new FormPanel(title);
    }

    public static FormPanel createCustomForm(String title) {
        return new FormPanel(title);
    }

    /** A form headed by a bold section title line. */
    public static FormPanel createSection(String title) {
        FormPanel panel = new FormPanel(false);
        // The title border is outside the scaled space of 2 above, 8 left, 4 below and 4 right.
        panel.setBorder(BorderFactory.createCompoundBorder(new TitleBorder(title, true, true), emptyBorder(2, 8, 4, 4)));
        return panel;
    }

    /** A border-layout panel with a titled frame; {@code padded} adds space inside the frame. */
    public static BorderPanel createTitledPanel(String title, boolean padded) {
        BorderPanel panel = new BorderPanel(new BorderLayout());
        Border titled = createTitledBorder(title);
        // Without padding the titled border is set alone; with it, a scaled 4-pixel space is
        // nested inside the frame.
        panel.setBorder(padded ? BorderFactory.createCompoundBorder(titled, emptyBorder(4, 4, 4, 4)) : titled);
        return panel;
    }

    /** As above; {@code bold} gives the bold section title. */
    public static BorderPanel createTitledPanel(String title, boolean padded, boolean bold) {
        BorderPanel panel = new BorderPanel(new BorderLayout());
        // Same as the two-flag version above except that bold reaches the title border.
        Border titled = createTitledBorder(title, bold);
        panel.setBorder(padded ? BorderFactory.createCompoundBorder(titled, emptyBorder(4, 4, 4, 4)) : titled);
        return panel;
    }

    public static JLabel createLabel(String text) {
        JLabel label = new JLabel(text);
        // The scaled space on the right keeps the text off whatever follows it in the row.
        label.setBorder(emptyBorder(0, 0, 0, 4));
        return label;
    }

    /** Glue that pushes the following menu-bar items to the right. */
    public static Component createFiller() {
        // Glue takes all spare width in a box-style layout, so items added after it end up at the
        // far edge.
        return Box.createHorizontalGlue();
    }

    /** The tool bar at the top of a panel, with the content filling the rest. */
    public static JPanel createToolBarPanel(Component toolBar, Component content) {
        return createToolBarPanel(toolBar, content, true);
    }

    /** As above; {@code separated} draws a line under the tool bar. */
    public static JPanel createToolBarPanel(Component toolBar, Component content, boolean separated) {
        JPanel panel = new JPanel(new BorderLayout());
        if (toolBar != null) {
            // Only a JComponent can carry a border; any other tool bar is added with no line.
            if (separated && toolBar instanceof JComponent) {
                JComponent tb = (JComponent) toolBar;
                Border line = BorderFactory.createMatteBorder(0, 0, 1, 0, getSeparatorColor());
                // The line is the outer border so an existing border of the tool bar stays, nested
                // inside it.
                tb.setBorder(tb.getBorder() == null ? line : BorderFactory.createCompoundBorder(line, tb.getBorder()));
            }
            panel.add(toolBar, BorderLayout.NORTH);
        }
        // A null tool bar or content is left out, leaving that region of the BorderLayout empty.
        if (content != null) panel.add(content, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Careful with the defaults: createToolBarPanel with two arguments and createHeaderPanel draw
     * the line, while createToolbarPanel with two arguments, toolBarPanel, addToolBar and
     * wrapWithToolBar with two arguments do not.
     */
    public static JPanel createToolbarPanel(Component toolBar, Component content) {
        return createToolBarPanel(toolBar, content, false);
    }

    public static JPanel createToolbarPanel(Component toolBar, Component content, boolean separated) {
        return createToolBarPanel(toolBar, content, separated);
    }

    public static JPanel createHeaderPanel(Component toolBar, Component content) {
        return createToolBarPanel(toolBar, content, true);
    }

    public static JPanel toolBarPanel(Component toolBar, Component content) {
        return createToolBarPanel(toolBar, content, false);
    }

    public static JPanel addToolBar(Component toolBar, Component content) {
        return createToolBarPanel(toolBar, content, false);
    }

    public static JPanel wrapWithToolBar(Component toolBar, Component content) {
        return createToolBarPanel(toolBar, content, false);
    }

    public static JPanel wrapWithToolBar(Component toolBar, Component content, boolean separated) {
        return createToolBarPanel(toolBar, content, separated);
    }

    // ---- grid-bag constraints ----

    /** Sets cell, span, anchor and fill; weights and insets are left as they are. */
    public static void setGridConstraints(GridBagConstraints gc, int x, int y, int width, int height, int anchor, int fill) {
        // Because weightx, weighty, insets, ipadx and ipady are untouched, a constraints object
        // reused from cell to cell carries them over from the previous cell.
        gc.gridx = x;
        gc.gridy = y;
        gc.gridwidth = width;
        gc.gridheight = height;
        gc.anchor = anchor;
        gc.fill = fill;
    }

    public static void setConstraints(GridBagConstraints gc, int x, int y, int width, int height, int anchor, int fill) {
        // setConstraints and initConstraints behave exactly like setGridConstraints.
        setGridConstraints(gc, x, y, width, height, anchor, fill);
    }

    public static void initConstraints(GridBagConstraints gc, int x, int y, int width, int height, int anchor, int fill) {
        setGridConstraints(gc, x, y, width, height, anchor, fill);
    }

    // ---- fonts ----

    public static Font labelFont() {
        Font f = UIManager.getFont("Label.font");
        // Falls back to SansSerif here, while SwingHelper.getDefaultFont falls back to Dialog;
        // both scale the 12-point size.
        return f != null ? f : new Font(Font.SANS_SERIF, Font.PLAIN, scale(12));
    }

    public static FontMetrics labelFontMetrics() {
        // A throwaway JLabel supplies the metrics; it needs no parent or display for
        // getFontMetrics.
        return new JLabel().getFontMetrics(labelFont());
    }

    public static Font getMonospacedFont() {
        // Takes its size from the label font so monospaced text matches the surrounding labels.
        return new Font(Font.MONOSPACED, Font.PLAIN, labelFont().getSize());
    }

    public static Font getMonospaceFont() {
        return getMonospacedFont();
    }

    // ---- renderer styles ----

    /** The look of a tree or table cell label: opaque and with a little horizontal space. */
    public static void applyLabelStyle(JComponent renderer) {
        // A JLabel is not opaque by default, and then its background, such as a selection colour,
        // is not painted.
        renderer.setOpaque(true);
        renderer.setBorder(emptyBorder(0, 2, 0, 2));
    }

    public static void applyStyle(JComponent renderer) {
        // applyStyle, applyStyling, styleLabel, customizeLabel and refreshStyle each just call
        // applyLabelStyle.
        applyLabelStyle(renderer);
    }

    public static void applyStyling(JComponent renderer) {
        applyLabelStyle(renderer);
    }

    public static void styleLabel(JComponent renderer) {
        applyLabelStyle(renderer);
    }

    public static void customizeLabel(JComponent renderer) {
        applyLabelStyle(renderer);
    }

    public static void refreshStyle(JComponent renderer) {
        applyLabelStyle(renderer);
    }

    public static void applyListStyle(JComponent renderer) {
        renderer.setOpaque(true);
        // Lists get a taller and wider space than the label style: scaled 1 and 4 instead of 0 and
        // 2.
        renderer.setBorder(emptyBorder(1, 4, 1, 4));
    }

    public static void applyRendererStyle(JComponent renderer) {
        // Same as applyListStyle.
        applyListStyle(renderer);
    }

    /** Bold text, for the current or most important row. */
    public static void emphasize(JComponent renderer) {
        Font f = renderer.getFont();
        // deriveFont(Font.BOLD) sets the style to bold alone, so an italic font loses its italics;
        // a null font is left as it is.
        if (f != null) renderer.setFont(f.deriveFont(Font.BOLD));
    }

    /** Highlighted text colour, for the active row. */
    public static void highlight(JComponent renderer) {
        Color c = UIManager.getColor("textHighlight");
        // Uses the darker shade of textHighlight, or plain blue when the look and feel defines
        // none.
        renderer.setForeground(c != null ? c.darker() : Color.BLUE);
    }

    public static void setTextColor(JComponent renderer, Color color) {
        renderer.setForeground(color);
    }

    /** Gives the component the look-and-feel selection colours. */
    public static void applySelectionColors(Component c) {
        if (c instanceof javax.swing.JTree) {
            // trees paint their own selection
            return;
        }
        // Only JTable and JList receive the colours; any other component is left unchanged, and a
        // null look-and-feel colour keeps the component's current one.
        Color bg = UIManager.getColor("Table.selectionBackground");
        Color fg = UIManager.getColor("Table.selectionForeground");
        if (c instanceof javax.swing.JTable) {
            if (bg != null) ((javax.swing.JTable) c).setSelectionBackground(bg);
            if (fg != null) ((javax.swing.JTable) c).setSelectionForeground(fg);
        } else if (c instanceof javax.swing.JList) {
            if (bg != null) ((javax.swing.JList<?>) c).setSelectionBackground(bg);
            if (fg != null) ((javax.swing.JList<?>) c).setSelectionForeground(fg);
        }
    }

    public static void configure(JComponent label, boolean opaque) {
        // Unlike applyLabelStyle, opacity is the caller's choice and the space is a scaled 2 on
        // every side.
        label.setOpaque(opaque);
        label.setBorder(emptyBorder(2, 2, 2, 2));
    }

    // ---- scroll panes ----

    public static void applyMargins(JScrollPane pane) {
        // The outer frame is removed and the scaled space put on the viewport border instead,
        // between the scroll pane edge and the view.
        pane.setBorder(BorderFactory.createEmptyBorder());
        pane.setViewportBorder(emptyBorder(2, 2, 2, 2));
    }

    public static void applyTreeBorder(JScrollPane pane) {
        pane.setBorder(createScrollPaneBorder());
    }

    public static void decorate(JScrollPane pane) {
        pane.setBorder(createScrollPaneBorder());
        // Sets a fixed unit increment, so each arrow click or wheel step scrolls 16 scaled pixels
        // vertically; the horizontal bar is unchanged here.
        pane.getVerticalScrollBar().setUnitIncrement(scale(16));
    }

    public static void setupScrollPane(JScrollPane pane) {
        pane.setBorder(BorderFactory.createEmptyBorder());
        pane.getVerticalScrollBar().setUnitIncrement(scale(16));
        pane.getHorizontalScrollBar().setUnitIncrement(scale(16));
    }

    public static void installDefaults(JScrollPane pane) {
        setupScrollPane(pane);
        // Order matters: setupScrollPane sets an empty border, which this line then replaces with
        // the line border; the unit increments are kept.
        pane.setBorder(createScrollPaneBorder());
    }

    public static JScrollPane getScrollPane(Component c) {
        // The nearest enclosing JScrollPane, or null when there is none.
        return (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, c);
    }

    public static JScrollPane getScrollPaneOf(Component c) {
        return getScrollPane(c);
    }

    public static JViewport getViewport(Component c) {
        return (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, c);
    }

    public static JViewport getViewport(Component c, boolean onEdt) {
        // With onEdt true and off the event thread, the lookup runs on the event thread and this
        // call waits for it.
        return onEdt(onEdt, () -> getViewport(c));
    }

    public static JViewport getViewportAncestor(Component c, boolean onEdt) {
        return getViewport(c, onEdt);
    }

    public static void scrollRectToVisible(JComponent c, Rectangle r, boolean onEdt) {
        onEdt(onEdt, () -> {
            // The lambda returns null only because onEdt needs a value.
            c.scrollRectToVisible(r);
            return null;
        });
    }

    // ---- split panes ----

    private static JSplitPane splitPaneOf(Component c) {
        // A split pane given directly wins; otherwise the first one in the order ComponentFinder
        // returns is used, and the loop exits on its first pass.
        if (c instanceof JSplitPane) return (JSplitPane) c;
        if (c instanceof Container) {
            for (Component child : ComponentFinder.findComponents((Container) c, JSplitPane.class)) {
                return (JSplitPane) child;
            }
        }
        // Null when the component is neither a split pane nor a container holding one.
        return null;
    }

    /** Where the divider is, as a fraction of the split pane's width or height. */
    public static double getDividerRatio(Component c) {
        JSplitPane split = splitPaneOf(c);
        // With no split pane found, the middle is reported.
        if (split == null) return 0.5;
        // Trace: a horizontal split 410 wide with a 10-pixel divider at 100 gives 100 / 400 =
        // 0.25. Before layout the size is 0 or less, so the resize weight stands in.
        int size = split.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? split.getWidth() : split.getHeight();
        size -= split.getDividerSize();
        if (size <= 0) return split.getResizeWeight();
        return Math.max(0.0, Math.min(1.0, split.getDividerLocation() / (double) size));
    }

    public static void setDividerRatio(Component c, double ratio) {
        JSplitPane split = splitPaneOf(c);
        // Ratios outside 0 to 1 are ignored here; JSplitPane would otherwise throw
        // IllegalArgumentException for them.
        if (split != null && ratio >= 0.0 && ratio <= 1.0) split.setDividerLocation(ratio);
    }

    // ---- events ----

    public static boolean isDoubleClick(MouseEvent e) {
        // Exactly two clicks: the third click of a triple click has count 3 and does not match.
        return e != null && SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2;
    }

    public static boolean isLeftClick(MouseEvent e) {
        // Any click count matches, so the second press of a double click counts too.
        return e != null && SwingUtilities.isLeftMouseButton(e) && !e.isPopupTrigger();
    }

    public static boolean isLeftMouseButton(MouseEvent e) {
        return e != null && SwingUtilities.isLeftMouseButton(e);
    }

    public static boolean isPrimaryClick(MouseEvent e) {
        // Restricted to the first click, so a double click's second event is excluded.
        return isLeftClick(e) && e.getClickCount() == 1;
    }

    public static boolean isRightClick(MouseEvent e) {
        // isPopupTrigger also counts, whatever button the platform uses for it.
        return e != null && (SwingUtilities.isRightMouseButton(e) || e.isPopupTrigger());
    }

    /** A popup request: the platform trigger, or the right button on press or release. */
    public static boolean isPopupTrigger(MouseEvent e) {
        // Right-button press and release both match, so a listener testing both events sees two
        // matches for one click; a right-button MOUSE_CLICKED matches only when the platform marks
        // it as a trigger.
        return e != null && (e.isPopupTrigger() || (SwingUtilities.isRightMouseButton(e)
                && (e.getID() == MouseEvent.MOUSE_PRESSED || e.getID() == MouseEvent.MOUSE_RELEASED)));
    }

    public static boolean isPopupTriggerEvent(InputEvent e) {
        // instanceof is false for null and for key events, so those return false.
        return e instanceof MouseEvent && isPopupTrigger((MouseEvent) e);
    }

    public static boolean isMetaDownEvent(InputEvent e) {
        return e != null && e.isMetaDown();
    }

    public static boolean isEnterKey(KeyEvent e) {
        // Key-typed events carry VK_UNDEFINED as their code, so the newline character test is what
        // catches Enter in them.
        return e != null && (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyChar() == '\n');
    }

    public static boolean pressedEnter(KeyEvent e) {
        // Unlike isEnterKey, only the key-pressed event matches, so one keystroke is seen once.
        return e != null && e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ENTER;
    }

    /** Enter or Tab: the keys that commit a typed value. */
    public static boolean isCommitKey(KeyEvent e) {
        // No event-type check: pressed and released events of Enter or Tab both match.
        return e != null && (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB);
    }

    /** Space or Enter: the keys that press a focused button or toggle. */
    public static boolean isActivationKey(KeyEvent e) {
        return e != null && (e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER);
    }

    /** True when events are waiting in the AWT event queue. */
    public static boolean isEventQueueBusy() {
        try {
            // Any exception from the toolkit is reported as not busy.
            return Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Lets the event queue run until it is empty. From the event thread this dispatches the pending
     * events; from another thread it waits for them (at most about 5 s).
     */
    public static void flushEvents(boolean wait) {
        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        if (SwingUtilities.isEventDispatchThread()) {
            // The guard ends the loop after 10000 events, so events that keep posting new ones
            // cannot hold it forever.
            int guard = 0;
            try {
                while (queue.peekEvent() != null && guard++ < 10000) {
                    AWTEvent event = queue.getNextEvent();
                    Object src = event.getSource();
                    // Invocation events such as invokeLater runnables are ActiveEvents and run
                    // themselves; other events go to their source component or menu component.
                    if (event instanceof java.awt.ActiveEvent) {
                        ((java.awt.ActiveEvent) event).dispatch();
                    } else if (src instanceof Component) {
                        ((Component) src).dispatchEvent(event);
                    } else if (src instanceof java.awt.MenuComponent) {
                        ((java.awt.MenuComponent) src).dispatchEvent(event);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return;
        }
        // Off the event thread, wait false does nothing; the wait flag is not consulted on the
        // event thread.
        if (!wait) return;
        for (int i = 0; i < 50; i++) {
            try {
                // Each empty invokeAndWait returns only after the events queued before it have
                // been handled; at most 50 rounds run, and an interruption or error ends the wait.
                SwingUtilities.invokeAndWait(() -> { });
            } catch (Exception e) {
                return;
            }
            if (queue.peekEvent() == null) return;
        }
    }

    // ---- popups and menus ----

    public static void showPopup(JPopupMenu menu, MouseEvent e) {
        if (menu == null || e == null) return;
        // The event's own component is the invoker, so the event coordinates are used unchanged.
        showPopupAt(menu, e.getComponent(), e.getX(), e.getY());
    }

    public static void showPopup(JPopupMenu menu, Component invoker, MouseEvent e) {
        if (menu == null || e == null) return;
        // The event's point is translated from its source component into the invoker's coordinates
        // before placing the menu.
        Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), invoker);
        showPopupAt(menu, invoker, p.x, p.y);
    }

    public static void showPopup(JPopupMenu menu, Component invoker, Point p) {
        showPopupAt(menu, invoker, p.x, p.y);
    }

    public static void showPopupAt(JPopupMenu menu, Component invoker, MouseEvent e) {
        showPopup(menu, invoker, e);
    }

    /** Shows the menu at x, y of the invoker, moved so that it stays on the screen. */
    public static void showPopupAt(JPopupMenu menu, Component invoker, int x, int y) {
        // A menu cannot be placed on an invoker that is not showing, since its screen position is
        // needed; such calls are dropped.
        if (menu == null || invoker == null || !invoker.isShowing()) return;
        updateSeparators(menu);
        // Separators are tidied first; a menu with no child components at all is not shown.
        if (menu.getComponentCount() == 0) return;
        Dimension size = menu.getPreferredSize();
        Point screen = new Point(x, y);
        SwingUtilities.convertPointToScreen(screen, invoker);
        // Bounds of the screen the invoker is on, so the check works against that monitor.
        Rectangle bounds = invoker.getGraphicsConfiguration().getBounds();
        // Trace: screen edge at 1920, menu point at screen x 1800, width 200: the overflow is 80,
        // so x moves left by 80. Only the right and bottom edges are checked.
        if (screen.x + size.width > bounds.x + bounds.width) x -= (screen.x + size.width) - (bounds.x + bounds.width);
        if (screen.y + size.height > bounds.y + bounds.height) y -= (screen.y + size.height) - (bounds.y + bounds.height);
        menu.show(invoker, x, y);
    }

    public static void showPopupMenu(JPopupMenu menu, MouseEvent e) {
        showPopup(menu, e);
    }

    public static void showPopupMenu(JPopupMenu menu, Component invoker, MouseEvent e) {
        showPopup(menu, invoker, e);
    }

    public static void showMenu(JPopupMenu menu, MouseEvent e) {
        showPopup(menu, e);
    }

    /** Hides the popup; {@code cancel} clears the menu selection too. */
    public static void hidePopup(JPopupMenu menu, boolean cancel, boolean onEdt) {
        onEdt(onEdt, () -> {
            if (menu != null) menu.setVisible(false);
            // clearSelectedPath closes every open menu in the current selection path, not only
            // this popup.
            if (cancel) javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
            return null;
        });
    }

    public static void prepareMenu(JPopupMenu menu) {
        updateSeparators(menu);
        // Packing after the separator update sizes the popup without the now-hidden separators.
        menu.pack();
    }

    public static boolean hasVisibleItems(JMenu menu) {
        for (Component c : menu.getMenuComponents()) {
            // Separators never count, even visible ones; hidden items do not count either.
            if (c.isVisible() && !(c instanceof JSeparator)) return true;
        }
        return false;
    }

    /** Hides separators at the start and end of the menu and any that follow another (a menu not built: nothing). */
    public static void updateSeparators(JMenu menu) {
        // A null menu is ignored; the JPopupMenu overload has no such check.
        if (menu == null) return;
        updateSeparators(menu.getMenuComponents());
    }

    public static void updateSeparators(JPopupMenu menu) {
        updateSeparators(menu.getComponents());
    }

    private static void updateSeparators(Component[] items) {
        // Every separator is hidden first; one becomes pending only when a visible item came right
        // before it, and it is shown only when a visible item follows. Trace for separator, A,
        // separator, separator, B, separator: the first is hidden, the second is shown, the third
        // and last stay hidden.
        boolean lastWasItem = false;
        JSeparator pending = null;
        for (Component c : items) {
            if (c instanceof JSeparator) {
                c.setVisible(false);
                if (lastWasItem) pending = (JSeparator) c;
                lastWasItem = false;
            } else if (c.isVisible()) {
                if (pending != null) pending.setVisible(true);
                pending = null;
                lastWasItem = true;
            }
        }
    }

    /** Makes the menu's popup as wide as its widest item. */
    public static void updateMenuWidth(JMenu menu) {
        // Width is the widest preferred width among visible items; if none is visible the popup
        // keeps its current preferred size and is only packed.
        int width = 0;
        for (Component c : menu.getMenuComponents()) {
            if (c.isVisible()) width = Math.max(width, c.getPreferredSize().width);
        }
        JPopupMenu popup = menu.getPopupMenu();
        if (width > 0) {
            // Clearing the preferred size first lets the popup report its natural size, so a width
            // set by an earlier call does not linger; the larger of that and the widest item wins.
            popup.setPreferredSize(null);
            Dimension d = popup.getPreferredSize();
            popup.setPreferredSize(new Dimension(Math.max(d.width, width), d.height));
        }
        popup.pack();
    }

    @SuppressWarnings("unchecked")
    public static <T> Enumeration<T> findComponents(Class<T> type, Container root) {
        // The Enumeration reads from this list built at call time, so later changes to the
        // container are not reflected. The cast is unchecked and holds only if ComponentFinder
        // returns components of the requested type.
        List<T> out = new ArrayList<>();
        for (Component c : ComponentFinder.findComponents(root, type)) out.add((T) c);
        return Collections.enumeration(out);
    }

    public static void forEachChild(Container root, ComponentVisitor visitor) {
        // Visits exactly the components ComponentFinder.findComponents(root) returns, in that
        // order.
        for (Component c : ComponentFinder.findComponents(root)) visitor.visit(c);
    }

    public static List<Component> getChildComponents(Container root) {
        return ComponentFinder.findComponents(root);
    }

    // ---- component life cycle ----

    /** Starts a batch of changes: the component shows the wait cursor and stops repainting. */
    public static void beginUpdate(JComponent c) {
        // Calls must pair one to one with endUpdate on the same component, as the map holds one
        // saved cursor per component and a second call saves the wait cursor over it.
        updateCursors.put(c, c.getCursor());
        c.setCursor(WAIT_CURSOR);
        c.setIgnoreRepaint(true);
    }

    public static void endUpdate(JComponent c) {
        // endUpdate without a matching beginUpdate gets null from the map, and a null cursor makes
        // the component use its parent's cursor.
        Cursor saved = updateCursors.remove(c);
        c.setCursor(saved);
        c.setIgnoreRepaint(false);
        // Revalidate and repaint bring the display up to date with the changes made while
        // repainting was ignored.
        c.revalidate();
        c.repaint();
    }

    public static void refreshComponent(Component c) {
        // A JComponent queues a new layout through revalidate; a plain AWT component is only
        // marked invalid.
        if (c instanceof JComponent) ((JComponent) c).revalidate();
        else c.invalidate();
        c.repaint();
    }

    /** Removes the listeners of the component and its children, so a closed view can be collected. */
    public static void releaseListeners(Container root) {
        // The list is copied so the root can be added to it; the root's own listeners are removed
        // too.
        List<Component> all = new ArrayList<>(ComponentFinder.findComponents(root));
        all.add(root);
        for (Component c : all) {
            for (java.awt.event.MouseListener l : c.getMouseListeners()) {
                // Mouse and key listeners that are UIResource instances or whose class name starts
                // with javax.swing stay, which keeps those the look and feel installs; all others
                // are removed.
                if (!(l instanceof javax.swing.plaf.UIResource) && !l.getClass().getName().startsWith("javax.swing")) c.removeMouseListener(l);
            }
            for (java.awt.event.KeyListener l : c.getKeyListeners()) {
                if (!(l instanceof javax.swing.plaf.UIResource) && !l.getClass().getName().startsWith("javax.swing")) c.removeKeyListener(l);
            }
            if (c instanceof AbstractButton) {
                // Action listeners get no such filter: every one on each button is removed,
                // including the Action a button was given through setAction.
                for (java.awt.event.ActionListener l : ((AbstractButton) c).getActionListeners()) {
                    ((AbstractButton) c).removeActionListener(l);
                }
            }
        }
    }

    public static void cleanupComponent(Container c) {
        // Listeners are released before removeAll, while the children can still be found under the
        // container.
        releaseListeners(c);
        c.removeAll();
    }

    public static void disposeComponents(Container c) {
        // Same as cleanupComponent.
        cleanupComponent(c);
    }

    public static void applyBackground(Container root, Color color) {
        root.setBackground(color);
        // Only the root and JPanel descendants change; labels, buttons and other components keep
        // their background.
        for (Component c : ComponentFinder.findComponents(root, JPanel.class)) c.setBackground(color);
    }

    /** Sets the background of the named child. */
    public static void setNamedChildBackground(Container root, String name, Color color) {
        for (Component c : ComponentFinder.findComponents(root)) {
            // Every component with a matching name is coloured, not only the first; name must not
            // be null, since equals is called on it.
            if (name.equals(c.getName())) c.setBackground(color);
        }
    }

    /** Places the overlay of an overlayable panel the given distance in from its edge. */
    public static void positionOverlay(Component overlayable, int offset) {
        // Only a DefaultOverlayable takes the offset, as unscaled left and right insets with zero
        // top and bottom; anything else is just repainted.
        if (overlayable instanceof com.jidesoft.swing.DefaultOverlayable) {
            ((com.jidesoft.swing.DefaultOverlayable) overlayable).setOverlayLocationInsets(new Insets(0, offset, 0, offset));
        }
        overlayable.repaint();
    }

    // ---- text ----

    /** The range text shown next to a numeric field, e.g. "[1 - 1024]". */
    public static String formatRange(String min, String max) {
        // No padding or scaling; a null bound appears as the text null.
        return "[" + min + " - " + max + "]";
    }

    /**
     * Display text with line breaks turned into HTML, so that labels and check boxes show several
     * lines. Returns null when the text has no line break and needs no change.
     */
    public static String translate(String text) {
        // Trace: "a<b\nc" becomes "<html>a&lt;b<br>c". Text that already starts with <html> is not
        // escaped; its tag is cut off and added back once.
        if (text == null || text.indexOf('\n') < 0) return null;
        String body = text.startsWith("<html>") ? text.substring(6) : escape(text);
        return "<html>" + body.replace("\n", "<br>");
    }

    /** HTML text showing the icon in front of the text. The icon is written once to a temporary image file. */
    public static String withIcon(String text, Icons icon) {
        // When the icon cannot be turned into a file the text is shown alone, still as HTML.
        String url = iconUrl(icon);
        // A null text gives an empty body.
        String body = text == null ? "" : text.startsWith("<html>") ? text.substring(6) : escape(text);
        if (url == null) return "<html>" + body;
        return "<html><img src='" + url + "'>&nbsp;" + body;
    }

    /**
     * One temporary file URL per icon, kept for the life of the JVM; a failed icon is stored as
     * null and not tried again.
     */
    private static final Map<Icons, String> iconUrls = new HashMap<>();

    private static synchronized String iconUrl(Icons icon) {
        if (icon == null) return null;
        // containsKey, not a null check on get, separates an icon that failed before from one not
        // yet tried.
        if (iconUrls.containsKey(icon)) return iconUrls.get(icon);
        String url = null;
        try {
            Icon i = icon.getIcon();
            // An icon without a positive size cannot back a BufferedImage, so it gets no file.
            if (i != null && i.getIconWidth() > 0 && i.getIconHeight() > 0) {
                BufferedImage img = new BufferedImage(i.getIconWidth(), i.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
                java.awt.Graphics2D g = img.createGraphics();
                // Painted with a null component; an icon that throws a RuntimeException while
                // doing so lands in the catch and gets no URL.
                i.paintIcon(null, g, 0, 0);
                g.dispose();
                File f = File.createTempFile("icon_" + icon.name() + "_", ".png");
                // The file is removed only when the JVM exits normally, so each image lives as
                // long as the cached URL that names it.
                f.deleteOnExit();
                ImageIO.write(img, "png", f);
                url = f.toURI().toURL().toString();
            }
        } catch (IOException | RuntimeException e) {
            url = null;
        }
        iconUrls.put(icon, url);
        return url;
    }

    private static String escape(String s) {
        // The ampersand is replaced first so that the entities added for < and > are not escaped
        // again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- messages ----

    public static void showMessage(Window parent, String message) {
        // An information message under the fixed title Message.
        Dialogs.showMessage(parent, message, "Message", javax.swing.JOptionPane.INFORMATION_MESSAGE);
    }

    /** The error for a name with characters the engine does not accept. */
    public static void showInvalidCharactersMessage(Object parent, String title, String where) {
        // where is appended directly after the fixed wording.
        Dialogs.showMessage(parent, "The name contains invalid characters " + where
                + "\nValid characters are letters, digits and underscore; the name must start with a letter.",
                title, javax.swing.JOptionPane.ERROR_MESSAGE);
    }

    public static void showInvalidCharsMessage(Object parent, String title, String where) {
        showInvalidCharactersMessage(parent, title, where);
    }

    public static void showInvalidCharacterError(Object parent, String title, String where) {
        // This one has its own wording; showInvalidCharsMessage, showInvalidNameError and
        // showError all show the letters-digits-underscore message above instead.
        Dialogs.showMessage(parent, "Invalid characters " + where + ".\nSpaces and the characters * ? \" < > | are not allowed.",
                title, javax.swing.JOptionPane.ERROR_MESSAGE);
    }

    public static void showInvalidNameError(Object parent, String title, String where) {
        showInvalidCharactersMessage(parent, title, where);
    }

    public static void showError(Object parent, String title, String where) {
        showInvalidCharactersMessage(parent, title, where);
    }

    // ---- windows and names ----

    public static Window getOwnerWindow(Component c) {
        if (c == null) return null;
        // A window is its own owner here; other components get their window ancestor, or null when
        // not in one.
        return c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
    }

    public static Window getWindowFor(Component c) {
        return getOwnerWindow(c);
    }

    public static Window getWindow(Component c) {
        return getOwnerWindow(c);
    }

    public static Window getWindow(Component c, boolean onEdt) {
        return onEdt(onEdt, () -> getOwnerWindow(c));
    }

    public static Window findWindow(Component c, boolean onEdt) {
        return getWindow(c, onEdt);
    }

    public static Frame getParentFrame(Component c) {
        // Walks the owner chain, so a dialog owned by a frame yields that frame; null when no
        // frame is found.
        Window w = getOwnerWindow(c);
        while (w != null && !(w instanceof Frame)) w = w.getOwner();
        return (Frame) w;
    }

    public static JPanel getParentPanel(Component c) {
        // Starts from the parent, so the component itself is never returned even if it is a
        // JPanel.
        Component p = c == null ? null : c.getParent();
        while (p != null && !(p instanceof JPanel)) p = p.getParent();
        return (JPanel) p;
    }

    /** The window's title, or its name when it has none; with {@code withClass} the class name follows. */
    public static String getWindowName(Window w, boolean withClass) {
        if (w == null) return "";
        String title = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof java.awt.Dialog ? ((java.awt.Dialog) w).getTitle() : null;
        // Only frames and dialogs have titles; other windows, and those with empty titles, use the
        // component name, which may be null.
        String name = title != null && !title.isEmpty() ? title : w.getName();
        // With withClass, a dialog titled Settings gives "Settings (JDialog)".
        return withClass ? name + " (" + w.getClass().getSimpleName() + ")" : name;
    }

    /** The component's name, else its visible text, else its class; with {@code withClass} the class name follows. */
    public static String getComponentName(Component c, boolean withClass) {
        if (c == null) return "";
        String name = c.getName();
        if (name == null || name.isEmpty()) name = getDisplayText(c);
        if (name == null || name.isEmpty()) name = c.getClass().getSimpleName();
        // The class suffix is left off when the name already is the class name, avoiding "JButton
        // (JButton)".
        return withClass && !name.equals(c.getClass().getSimpleName()) ? name + " (" + c.getClass().getSimpleName() + ")" : name;
    }

    public static String getComponentName(Component c) {
        return getComponentName(c, false);
    }

    /** The text the component shows (button, label or text field), without HTML. */
    public static String getDisplayText(Component c) {
        // Text extraction and HTML stripping are left to ComponentFinder; null becomes the empty
        // string.
        String t = ComponentFinder.cleanText(ComponentFinder.textOf(c));
        return t == null ? "" : t;
    }

    /** A description for messages and logs: class, name and text of the component. */
    public static String describeComponent(Component c, boolean withName, boolean withText) {
        if (c == null) return "null";
        // Starts with the fully qualified class name; the name is added only when set and the text
        // only when not empty.
        StringBuilder sb = new StringBuilder(c.getClass().getName());
        if (withName && c.getName() != null) sb.append(" name=\"").append(c.getName()).append('"');
        if (withText) {
            String t = getDisplayText(c);
            if (!t.isEmpty()) sb.append(" text=\"").append(t).append('"');
        }
        return sb.toString();
    }

    public static String describe(Component c, boolean withName, boolean withText) {
        return describeComponent(c, withName, withText);
    }

    /** The nearest ancestor that is a cell renderer factory (a table panel that builds the renderers). */
    @SuppressWarnings("unchecked")
    public static <T> T getCellRendererFactory(Component c) {
        // The search starts at the component itself and climbs its parents to the top.
        for (Component p = c; p != null; p = p.getParent()) {
            // Matched by simple name, so a type called CellRendererFactory in any package counts;
            // the cast to T is unchecked, so a wrong T fails in the caller.
            if (implementsNamed(p.getClass(), "CellRendererFactory")) return (T) p;
        }
        return null;
    }

    private static boolean implementsNamed(Class<?> type, String simpleName) {
        // Checks each superclass and, recursively, every interface with its super-interfaces.
        for (Class<?> k = type; k != null; k = k.getSuperclass()) {
            if (k.getSimpleName().equals(simpleName)) return true;
            for (Class<?> i : k.getInterfaces()) {
                if (implementsNamed(i, simpleName)) return true;
            }
        }
        return false;
    }

    // ---- robot helpers ----

    private interface Call<T> {
        /**
         * Like a Supplier; onEdt runs it and hands back its value.
         */
        T call();
    }

    /** Runs the call on the event thread (waiting for it) when asked and not already there. */
    private static <T> T onEdt(boolean onEdt, Call<T> call) {
        // Runs in place when the flag is off or the caller is already on the event thread, where
        // invokeAndWait would throw.
        if (!onEdt || SwingUtilities.isEventDispatchThread()) return call.call();
        // A one-element array carries the result out of the lambda, which cannot assign to a local
        // variable.
        Object[] result = new Object[1];
        try {
            SwingUtilities.invokeAndWait(() -> result[0] = call.call());
        } catch (InterruptedException e) {
            // When interrupted, the interrupt flag is restored and the result may be missing,
            // giving null.
            Thread.currentThread().interrupt();
        } catch (java.lang.reflect.InvocationTargetException e) {
            // An exception thrown by the call is rethrown unchecked, wrapping the original cause.
            throw new RuntimeException(e.getCause());
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    public static Rectangle getBounds(Component c, boolean onEdt) {
        // Bounds are in the parent's coordinates.
        return onEdt(onEdt, () -> c.getBounds());
    }

    public static Dimension getSize(Component c, boolean onEdt) {
        return onEdt(onEdt, () -> c.getSize());
    }

    public static Point getLocationOnScreen(Component c, boolean onEdt) {
        // getLocationOnScreen throws when the component is not showing, hence the null.
        return onEdt(onEdt, () -> c.isShowing() ? c.getLocationOnScreen() : null);
    }

    /** The component's position on the screen, or null when it is not showing. */
    public static Point locateOnScreen(Component c, boolean onEdt) {
        if (c == null) return null;
        return getLocationOnScreen(c, onEdt);
    }

    /** The part of the component that its scroll panes let be seen, in its own coordinates. */
    public static Rectangle getVisibleBounds(Component c, boolean onEdt) {
        // For a JComponent this is getVisibleRect, the part left after clipping by its ancestors;
        // other components report their full size.
        return onEdt(onEdt, () -> c instanceof JComponent ? ((JComponent) c).getVisibleRect() : new Rectangle(c.getSize()));
    }

    public static boolean isShowingOnScreen(Component c) {
        return isShowingOnScreen(c, false);
    }

    /** Showing, and at least partly inside its window and the screen. */
    public static boolean isShowingOnScreen(Component c, boolean onEdt) {
        if (c == null) return false;
        // Each check returns false early: not showing, nothing visible, or no overlap with the
        // screen.
        Boolean b = onEdt(onEdt, () -> {
            if (!c.isShowing()) return false;
            Rectangle visible = c instanceof JComponent ? ((JComponent) c).getVisibleRect() : new Rectangle(c.getSize());
            if (visible.isEmpty()) return false;
            Point p = c.getLocationOnScreen();
            Rectangle onScreen = new Rectangle(p.x + visible.x, p.y + visible.y, visible.width, visible.height);
            Dimension screen = getScreenSize();
            // The screen rectangle starts at 0, 0 with the toolkit's screen size.
            return onScreen.intersects(new Rectangle(0, 0, screen.width, screen.height));
        });
        // A null result, as after an interruption in onEdt, counts as not showing.
        return b != null && b;
    }

    public static boolean isInPopup(Component c) {
        // True for any component with a JPopupMenu among its ancestors.
        return SwingUtilities.getAncestorOfClass(JPopupMenu.class, c) != null;
    }

    /** Clicks the button directly (no mouse), even when it is not showing. */
    public static void forceClick(AbstractButton button, boolean onEdt) {
        onEdt(onEdt, () -> {
            // doClick with 0 ms skips the pressed-look pause and fires the listeners at once.
            button.doClick(0);
            return null;
        });
    }

    /** Brings the window (or the active one) to the front; {@code focus} also requests focus. */
    public static void toFront(Window w, boolean focus, boolean onEdt) {
        onEdt(onEdt, () -> {
            // With no window given, the active window is used, else the last showing window in
            // Window.getWindows order.
            Window target = w != null ? w : java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
            if (target == null) {
                for (Window each : Window.getWindows()) {
                    if (each.isShowing()) target = each;
                }
            }
            if (target != null) {
                // Clearing only the ICONIFIED bit restores the frame while keeping any maximized
                // bits.
                if (target instanceof Frame && (((Frame) target).getExtendedState() & Frame.ICONIFIED) != 0) {
                    ((Frame) target).setExtendedState(((Frame) target).getExtendedState() & ~Frame.ICONIFIED);
                }
                target.toFront();
                if (focus) target.requestFocus();
            }
            return null;
        });
    }

    public static void bringToFront(Window w, boolean focus, boolean onEdt) {
        toFront(w, focus, onEdt);
    }

    /** Closes the window as its close button would: a window-closing event. */
    public static void closeWindow(Window w, boolean onEdt) {
        if (w == null) return;
        onEdt(onEdt, () -> {
            // Dispatching WINDOW_CLOSING runs the window's listeners and default close operation,
            // just as the title-bar button does; the window is not disposed here directly.
            w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
            return null;
        });
    }

    /** A picture of the whole screen, or null when there is no screen. */
    public static BufferedImage captureScreen() {
        if (GraphicsEnvironment.isHeadless()) return null;
        try {
            // Any failure creating the Robot or capturing returns null; the rectangle starts at 0,
            // 0 with the screen size.
            return new Robot().createScreenCapture(new Rectangle(getScreenSize()));
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes a picture of the screen to the file (PNG, or the format its extension names). */
    public static boolean saveScreenCapture(String filename) {
        BufferedImage img = captureScreen();
        if (img == null || filename == null) return false;
        // Trace: shot.JPG gives jpg, report.xyz has no writer and falls back to png while the file
        // name stays, and a name without a dot uses png.
        String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.') + 1).toLowerCase() : "png";
        if (!ImageIO.getImageWritersBySuffix(ext).hasNext()) ext = "png";
        try {
            // ImageIO.write reports false when it finds no writer; an IOException also gives
            // false.
            return ImageIO.write(img, ext, new File(filename));
        } catch (IOException e) {
            return false;
        }
    }
}
