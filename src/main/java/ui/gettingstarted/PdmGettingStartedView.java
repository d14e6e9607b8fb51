/*
 * Builds a Swing welcome screen as a two-pane split. The left pane shows a banner image above a
 * list of recently opened project paths. The right pane shows three titled groups of link buttons,
 * each of which runs a menu command. The constructor loads recent paths from the status registry
 * and then builds everything eagerly. createBannerPanel stores leftPanel and addRecentSection
 * stores recentPanel and recentList, and refresh and removeRecentSection later use those fields to
 * rebuild the recent list in place. Picking a recent entry opens that project on a later
 * event-queue pass, and the selectionPending flag guards against re-entry while it does.
 */
package ui.gettingstarted;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.util.Collection;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.ProjectView;
import ui.dialog.FormPanel;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.menu.ResourcePopupMenu;
import ui.pdm.menu.PdmMenuItem;
import ui.pdm.project.ProjectManager;
import ui.pdm.project.StatusHelper;
import ui.pdm.resources.messages.Messages;
import ui.h.l.menu.ViewType;
import ui.h.l.recent.ClearRecentAction;
import ui.frmwork.AppContext;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.TextUtils;
import ui.utils.files.FileNames;
import ui.utils.html.HtmlFormatter;
import ui.utils.lnf.LnfMetrics;
import ui.utils.table.CollapsibleSidePanel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.list.BaseListCellRenderer;
import ui.utils.swing.list.RowHighlighter;
import ui.utils.swing.list.SelectableList;
import ui.utils.swing.paint.PaintUtils;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.toggle.LinkButton;
import ui.utils.swing.toggle.TileCounters;
import ui.views.ViewContext;
import ui.views.gettingstarted.GettingStartedView;

/**
 * Getting started view for the PDM.
 */
public class PdmGettingStartedView extends GettingStartedView {

    /**
     * Minimum width of the left pane, so the divider cannot squeeze it below 250 pixels. Its
     * minimum height is taken from the pane's preferred height at build time.
     */
    private static final int MIN_LEFT_WIDTH = 250;

    /**
     * Light gray background of the right-hand panel that holds the button groups, set apart from
     * the white outer content panel.
     */
    private static final Color PANEL_BACKGROUND = new Color(242, 242, 242);

    /**
     * Unscaled preferred size of the banner area. The banner pane's getPreferredSize passes it
     * through SwingUtils.scaleSize.
     */
    private static final int BANNER_PANEL_HEIGHT = 180;
    private static final int BANNER_PANEL_WIDTH = 150;
    private static final int UNUSED_WIDTH_A = 254;
    private static final int UNUSED_WIDTH_B = 295;
    private static final int UNUSED_WIDTH_C = 160;
    /**
     * Unscaled preferred size of the empty spacer panel that sits above the row of button groups.
     */
    private static final int BUTTON_PANEL_HEIGHT = 190;
    private static final int BUTTON_PANEL_WIDTH = 460;


    /**
     * Teal used for the accent bar above each group title and for the "Projects" caption over the
     * recent list.
     */
    private static final Color ACCENT_COLOR = new Color(0, 180, 166);

    /**
     * Target size of the banner icon, scaled once when the class loads. The image is drawn at this
     * size with its corner at (15, 35) inside the banner pane.
     */
    private static final int BANNER_ICON_WIDTH = SwingUtils.scale(300);
    private static final int BANNER_ICON_HEIGHT = SwingUtils.scale(200);

    /**
     * Set while a click on a recent entry is being handled and cleared on the next event-queue
     * pass. This stops the selection events fired by clearSelection, or by nested events, from
     * opening a second project.
     */
    private boolean selectionPending;
    private JPanel leftPanel;
    private JPanel recentPanel;

    /**
     * Recent project paths as returned by the status registry, replaced on each loadRecentItems.
     * When it is null or empty, no recent section is attached.
     */
    private List<String> recentItems;

    /**
     * List built by the most recent addRecentSection call that found items. The scroll listener
     * invalidates its cached cell sizes.
     */
    private ProjectList recentList;

    /**
     * Builds all content at once through _init, so the recent items present at construction decide
     * whether the recent section appears at first.
     */
    public PdmGettingStartedView(ProjectView view) {
        super(ViewType.GETTING_STARTED, view);
        _init();
    }

    /**
     * Reloads the recent paths first so that hasRecentItems reflects the registry, then detaches
     * the current recent panel from the left pane. The reference is cleared, so a second call only
     * reloads until addRecentSection creates a new panel.
     */
    public void removeRecentSection() {
        // load recent items first
        loadRecentItems();

        if (recentPanel != null && leftPanel != null) {
            leftPanel.remove(recentPanel);
            leftPanel.revalidate();
            leftPanel.repaint();
            recentPanel = null;
        }
    }

    /**
     * Showing, hiding and creating the view need no work, because content is built in the
     * constructor and changed only through refresh.
     */
    @Override
    public void onViewShown() {

    }

    @Override
    public void onViewHidden() {

    }

    @Override
    public void onViewCreated() {

    }

    /**
     * Returns an empty panel of zero preferred size, so the base view shows no header strip.
     */
    @Override
    public JComponent createHeaderPanel() {
        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(0, 0));
        return panel;
    }

    /**
     * Rebuilds the recent section from fresh registry data. removeRecentSection reloads the items
     * and detaches the old panel, and addRecentSection then attaches a new one only if items
     * exist. If the banner pane was never built, the call only reloads the items.
     */
    public void refresh() {
        removeRecentSection();

        if (leftPanel != null) {
            addRecentSection(leftPanel);

            leftPanel.revalidate();
            leftPanel.repaint();
        }
    }

    /**
     * Builds the split, with the banner and recent list on the left and the scrollable button
     * groups on the right.
     */
    private JPanel createContentPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBackground(getPanelBackground());

        CollapsibleSidePanel split = new CollapsibleSidePanel();

        split.setDividerSize(SwingUtils.scale(17));
        split.setProportionalLayout(true);
        split.addPane(createBannerPanel());

        JPanel p2 = createButtonPanel();

        JPanel rightPanel = new JPanel(new BorderLayout());
        rightPanel.setOpaque(true);
        rightPanel.setBackground(PANEL_BACKGROUND);
        rightPanel.add(p2, BorderLayout.CENTER);

        // The right panel is wrapped in a MarginPanel whose panel and viewport are both made
        // transparent, so the gray right panel shows through.
        MarginPanel marginPanel = new MarginPanel(rightPanel);
        marginPanel.setOpaque(false);
        marginPanel.getViewport().setOpaque(false);
        marginPanel.setBorder(SwingUtils.defaultBorder());

        split.addPane(marginPanel);

        // One proportion is given for two panes, so the divider starts at 35% of the width. For
        // example, a 1000 pixel split gives 350 pixels to the left pane.
        split.setProportions(new double[] { 0.35 });

        panel.add(split, BorderLayout.CENTER);

        return panel;
    }

    /**
     * Makes a link-styled button that uses the same scheme color whether normal or pressed. The
     * resource is stored on the button; on hover, its description is sent to the status message if
     * it has text, and leaving the button clears the message. The button can take focus only when
     * AppEnvironment reports a robot run.
     */
    protected TileCounters createLinkButton(String title, HResource resource, ActionListener listener) {
        TileCounters button = new LinkButton(title, null) {
            @Override
            protected Color getNormalColor() {
                return ColorScheme.buttonColor();
            }

            @Override
            protected Color getPressedColor() {
                return ColorScheme.buttonColor();
            }
        };
        button.m_resource = resource;

        // The left border uses getIndent, so the button text lines up with the group titles and
        // accent bars, which use the same indent.
        button.setBorder(SwingUtils.createBorder(8, getIndent(), 8, 3));
        button.setFont(LnfMetrics.font(15));
        button.setHorizontalTextPosition(SwingConstants.LEFT);

        if (!AppEnvironment.isRobotRunning()) {
            button.setRequestFocusEnabled(false);
            button.setFocusable(false);
        }

        // With a null listener the button is shown but does nothing when clicked.
        if (listener != null) {
            button.addActionListener(listener);
        }

        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                if (resource != null) {
                    String description = resource.getDescription();
                    if (StringUtils3.hasText(description)) {
                        AppEnvironment.notifyMessage(description);
                    }
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                AppEnvironment.notifyEmpty();
            }
        });
        return button;
    }

    /**
     * Builds the right-hand content from two grid rows. Row 0 holds a spacer panel of fixed
     * preferred size. Row 1 holds the START, PRODUCTS and RESOURCES groups side by side, with
     * horizontal glue between and around them so extra width is shared among the gaps.
     */
    private JPanel createButtonPanel() {
        FormPanel p = new FormPanel(false, new Insets(0, 0, 0, 0)) {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
            }
        };
        p.setOpaque(false);

        int row = 0;
        JPanel inners = new JPanel(new BorderLayout()) {
            @Override
            public Dimension getPreferredSize() {
                return SwingUtils.scaleSize(new Dimension(BUTTON_PANEL_WIDTH, BUTTON_PANEL_HEIGHT));
            }

            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
            }
        };

        inners.setOpaque(false);
        p.addToGrid(0, row++, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1, inners);

        JPanel wrappingPane = new JPanel();
        wrappingPane.setLayout(new BoxLayout(wrappingPane, BoxLayout.X_AXIS));
        wrappingPane.setOpaque(false);
        wrappingPane.setBorder(SwingUtils.createBorder(0, 20, 20, 0));

        FormPanel p1 = createLabeledButton("START", "PDM", createStartPanel());
        wrappingPane.add(Box.createHorizontalGlue());
        wrappingPane.add(p1);

        FormPanel p3 = createLabeledButton("PRODUCTS", "", createProductsPanel());
        wrappingPane.add(Box.createHorizontalGlue());
        wrappingPane.add(p3);
        wrappingPane.add(Box.createHorizontalGlue());
        FormPanel resourceSection = createLabeledButton("RESOURCES", "", createResourcesPanel());
        wrappingPane.add(Box.createHorizontalGlue());
        wrappingPane.add(resourceSection);
        wrappingPane.add(Box.createHorizontalGlue());
        p.addToGrid(0, row++, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1, wrappingPane);

        return p;
    }

    /**
     * Stacks an accent bar, a bold title label and, if one is given, the content pane in rows 0, 1
     * and 2 of a form panel. With a null content pane, as for OPEN RECENT, only the bar and the
     * title appear.
     */
    private FormPanel createLabeledButton(String title, String descr, JPanel contentPane) {
        FormPanel p = new FormPanel(false, new Insets(0, 0, 0, 0));
        p.setOpaque(false);

        int row = 0;
        JPanel highlighter = createAccentBar();
        p.addComponent(0, row++, highlighter, false);

        RecordableLabel label = p.addLabel(0, row++, title);
        label.setFont(LnfMetrics.styledFont(Font.BOLD, 15));
        label.setBorder(SwingUtils.createBorder(16, getIndent(), 15, getIndent()));

        if (contentPane != null) {
            p.addComponent(0, row, contentPane, false);
        }

        return p;
    }

    /**
     * Creates the left pane and keeps it in leftPanel, which refresh and removeRecentSection
     * depend on. The banner sits at the top, and the recent section, when there are items, fills
     * the rest.
     */
    protected JPanel createBannerPanel() {
        leftPanel = new JPanel(new BorderLayout());
        leftPanel.setBorder(SwingUtils.createBorder(0, 15, 10, 0));

        JPanel bannerPane = new JPanel(new BorderLayout()) {

            @Override
            public Dimension getPreferredSize() {
                return SwingUtils.scaleSize(new Dimension(BANNER_PANEL_WIDTH, BANNER_PANEL_HEIGHT));
            }

            @Override
            public void paintComponent(Graphics g) {
                // Fills the pane white and then draws the scaled welcome banner. If the icon or
                // its image is missing, only the white fill is painted.
                super.paintComponent(g);

                Graphics2D g2 = (Graphics2D) g;
                g2.setColor(Color.WHITE);
                PaintUtils.fillBounds(g2, getBounds());

                Image img = null;
                ImageIcon icon = Icons.PDM_WELCOME_BANNER_BLACK.scaled(BANNER_ICON_WIDTH, BANNER_ICON_HEIGHT);
                if (icon != null) {
                    img = icon.getImage();
                }
                if (img == null) {
                    return;
                }

                g2.drawImage(img, 15, 35, null);
            }
        };
        leftPanel.add(bannerPane, BorderLayout.NORTH);
        addRecentSection(leftPanel);

        leftPanel.setMinimumSize(new Dimension(MIN_LEFT_WIDTH, leftPanel.getPreferredSize().height));

        return leftPanel;
    }

    /**
     * Copies the paths into a new model in iteration order, so later changes to the model do not
     * touch the registry list.
     */
    private DefaultListModel<String> toListModel(Collection<String> items) {
        DefaultListModel<String> listModel = new DefaultListModel<>();
        for (String item : items) {
            listModel.addElement(item);
        }
        return listModel;
    }

    /**
     * Puts a bold, accent-colored "Projects" caption above the given component.
     */
    private JComponent wrapWithTitle(Component comp) {
        JPanel p = new JPanel(new BorderLayout());

        RecordableLabel label = new RecordableLabel("Projects");
        label.setBorder(SwingUtils.createBorder(7, 1, 6, 1));
        label.setFont(LnfMetrics.styledFont(Font.BOLD, 11));
        label.setForeground(ACCENT_COLOR);
        p.add(label, BorderLayout.NORTH);
        p.add(comp, BorderLayout.CENTER);

        return p;
    }

    /**
     * Builds the accent bar. Its preferred size is 55 plus the indent wide and 9 high before
     * scaling, e.g. 72 by 9. Painting starts at x equal to the indent, so the visible bar begins
     * where the titles and button text begin. getSize reports the preferred size whatever bounds
     * the layout assigns.
     */
    private JPanel createAccentBar() {
        return new JPanel() {
            @Override
            public Dimension getPreferredSize() {
                return SwingUtils.scaleSize(new Dimension(55 + getIndent(), 9));
            }

            @Override
            public Dimension getSize() {
                return getPreferredSize();
            }

            @Override
            public void paintComponent(Graphics g) {
                Graphics2D g2 = (Graphics2D) g;
                g2.setColor(ACCENT_COLOR);
                g2.fillRect(getIndent(), 0, getWidth(), getHeight());
            }
        };
    }

    /**
     * Background of the outer content panel; white is returned in every case.
     */
    private Color getPanelBackground() {
        return Color.WHITE;
    }

    /**
     * Transparent vertical box that holds one group's column of link buttons.
     */
    private JPanel createVerticalBox() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setOpaque(false);
        return panel;
    }

    /**
     * Returns a listener that looks up the command's handler when it is clicked. It asks the
     * view's window first and then the current view context, so the result reflects whichever
     * context is active at that moment. The command runs only if the handler reports that it can
     * execute.
     */
    private ActionListener createCommandListener(final CommandDescriptor cmdInfo) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                CommandHandler handler = window.findHandler(cmdInfo);

                ViewContext viewContext = AppContext.currentViewContext();
                if (handler == null) {
                    handler = viewContext.findHandler(cmdInfo);
                }
                if (handler.canExecute()) {
                    handler.execute();
                }
            }
        };
    }

    /**
     * Three product link buttons, each labeled from its menu item. Their resource is null, so
     * hovering shows no description.
     */
    private JPanel createProductsPanel() {
        JPanel panel = createVerticalBox();
        String label = PdmMenuItem.SUPPORTED_PRODUCTS.getLabel();
        panel.add(createLinkButton(label, null, createCommandListener(PdmMenuItem.SUPPORTED_PRODUCTS)));

        label = PdmMenuItem.KRIA_SOM_PRODUCT.getLabel();
        panel.add(createLinkButton(label, null, createCommandListener(PdmMenuItem.KRIA_SOM_PRODUCT)));

        label = PdmMenuItem.VERSAL_PRODUCT.getLabel();
        panel.add(createLinkButton(label, null, createCommandListener(PdmMenuItem.VERSAL_PRODUCT)));
        return panel;
    }

    /**
     * Eight resource link buttons, each labeled from its menu item and added top to bottom in the
     * order written.
     */
    private JPanel createResourcesPanel() {
        JPanel panel = createVerticalBox();
        String label = PdmMenuItem.PRODUCT_PAGE.getLabel();
        panel.add(createLinkButton(label, null, createCommandListener(PdmMenuItem.PRODUCT_PAGE)));

        label = PdmMenuItem.USER_GUIDE.getLabel();
        panel.add(createLinkButton(label, null, createCommandListener(PdmMenuItem.USER_GUIDE)));

        label = PdmMenuItem.QUICK_TAKE_VIDEOS.getLabel();
        panel.add(createLinkButton(label, null, createCommandListener(PdmMenuItem.QUICK_TAKE_VIDEOS)));

        label = PdmMenuItem.POWER_SEQUENCING_DECOUPLING.getLabel();

        panel.add(createLinkButton(label, null, createCommandListener(PdmMenuItem.POWER_SEQUENCING_DECOUPLING)));

        label = PdmMenuItem.THERMAL_DESIGN.getLabel();

        panel.add(createLinkButton(label, null, createCommandListener(PdmMenuItem.THERMAL_DESIGN)));


        label = PdmMenuItem.KNOWN_ISSUES.getLabel();

        panel.add(createLinkButton(label, null, createCommandListener(PdmMenuItem.KNOWN_ISSUES)));

        label = PdmMenuItem.REVISION_HISTORY.getLabel();

        panel.add(createLinkButton(label, null, createCommandListener(PdmMenuItem.REVISION_HISTORY)));

        label = PdmMenuItem.LEAVE_FEEDBACK.getLabel();

        panel.add(createLinkButton(label, null, createCommandListener(PdmMenuItem.LEAVE_FEEDBACK)));



        return panel;
    }

    /**
     * Fixed indent of 17 shared by link-button borders, group title borders, the accent bar offset
     * and the recent list border, which keeps those edges aligned.
     */
    private int getIndent() {
        return 17;
    }

    /**
     * Start group with New Project and Open Project. Each is given a message resource, so hovering
     * shows its description in the status message.
     */
    private JPanel createStartPanel() {
        JPanel p2 = createVerticalBox();

        String labelText = "New Project";
        p2.add(createLinkButton(labelText, Messages.PdmGettingStartedView_NEW_PROJECT, createCommandListener(PdmMenuItem.NEW_PROJECT)));

        labelText = "Open Project";
        p2.add(createLinkButton(labelText, Messages.PdmGettingStartedView_OPEN_PROJECT, createCommandListener(PdmMenuItem.OPEN_PROJECT)));

        return p2;
    }

    protected Color getListBackground() {
        return ColorScheme.listBackground();
    }

    private List<String> getRecentItems() {
        return recentItems;
    }

    /**
     * List of recent paths that shows no tooltip and reports a hit only when the point is over a
     * cell. Cached cell sizes are dropped on resize, because the renderer lays out its text
     * against the list's visible width.
     */
    private class ProjectList extends SelectableList {

        ProjectList(DefaultListModel<String> dataModel, HResource resource) {
            super(dataModel, resource);
            _init();
        }

        private void _init() {
            addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    invalidateCellSizeCache();
                }
            });
        }

        @Override
        public String getToolTipText(MouseEvent event) {
            return null;
        }

        /**
         * The base lookup can return the nearest cell even for a point below the last row.
         * isOverCell filters that case out, so a click in the empty area under the entries yields
         * -1.
         */
        @Override
        public int locationToIndex(Point location) {
            int index = super.locationToIndex(location);

            if (index != -1 && isOverCell(index, location, false)) {
                return index;
            }
            return -1;
        }
    }

    /**
     * Sets up the list with variable row heights, so the two-line HTML cells size themselves, and
     * with rollover row highlighting. Hovering over an entry shows its full path in the status
     * message. Releasing the right mouse button opens a popup with an action that clears the
     * recent list.
     */
    private ProjectList createRecentList(DefaultListModel<String> dataModel, HResource resource) {
        final ProjectList list = new ProjectList(dataModel, resource);
        list.setBackground(getListBackground());
        list.setFixedCellHeight(-1);
        list.setCellRenderer(new PathCellRenderer());
		list.setRolloverEnabled(true);
		list.addHighlighter(new RowHighlighter());

        list.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent event) {
                AppEnvironment.notifyEmpty();

                // The message is cleared first, so moving onto empty space does not leave the
                // previous path showing.
                int index = list.indexAtPoint(event.getPoint());
                if (index > -1) {
                    final String projPath = list.getModel().getElementAt(index);
                    if (StringUtils3.hasText(projPath)) {
                        AppEnvironment.notifyMessage(projPath);
                    }
                }
            }

            @Override
            public void mouseExited(MouseEvent event) {
                AppEnvironment.notifyEmpty();
            }

            @Override
            public void mouseReleased(MouseEvent event) {
                if (SwingUtilities.isRightMouseButton(event)) {
                    ResourcePopupMenu menu = new ResourcePopupMenu();
                    menu.add(new ClearRecentAction());
                    SwingUtils.showPopup(menu, list, event);
                }
            }
        });

        // Repeats the hover logic on each mouse move, so the status message follows the pointer
        // from row to row.
        list.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent event) {
                AppEnvironment.notifyEmpty();

                int index = list.indexAtPoint(event.getPoint());
                if (index > -1) {
                    final String projPath = list.getModel().getElementAt(index);
                    if (StringUtils3.hasText(projPath)) {
                        AppEnvironment.notifyMessage(projPath);
                    }
                }
            }
        });
        return list;
    }

    /**
     * Builds the list from the current recentItems and opens the chosen project when an entry is
     * selected.
     */
    private ProjectList createRecentListPane() {
        final ProjectList list = createRecentList(createRecentModel(), Messages.PdmGettingStartedView_RECENT_LIST);

        list.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent event) {
                // Skips the event during a background task, while a previous pick is still being
                // handled, while the selection is adjusting, or when nothing is selected. The last
                // case covers the event that clearSelection fires.
                if (AppEnvironment.isBackgroundTask() || selectionPending || event.getValueIsAdjusting() ||
                        list.getSelectedValues().length == 0) {
                    return;
                }
                selectionPending = true;
                final String projPath = list.getSelectedValue();
                if (StringUtils3.hasText(projPath)) {
                    openProject(projPath);
                    // Clearing the selection lets the same entry be picked again later.
                    list.clearSelection();
                }
                // The reset is deferred to the next event-queue pass, so selection events already
                // queued by this click are still ignored.
                SwingUtilities.invokeLater(() -> selectionPending = false);
            }
        });

        return list;
    }

    /**
     * Builds the model from the cached recentItems, so loadRecentItems must already have run.
     */
    private DefaultListModel<String> createRecentModel() {
        List<String> recentItems = getRecentItems();
        DefaultListModel<String> listModel = toListModel(recentItems);

        return listModel;
    }

    /**
     * Renders each path as two HTML lines. The first line is the file name. The second is the
     * normalized parent directory, in a smaller span that is gray unless the row is selected or
     * focused, and it is truncated to the list width.
     */
    private static class PathCellRenderer extends BaseListCellRenderer {
        /**
         * Text width computed for each cell as the visible list width minus 7 scaled pixels.
         * formatLabel truncates the directory only when this width is positive.
         */
        private int labelWidth;

        private Font getTitleFont() {
            return LnfMetrics.defaultFont();
        }

        @Override
        protected String formatText(String path) {
            // Uses the same two-line layout, with labelWidth left from the last rendered cell.
            String name = getFileName(path);
            String dir = getParentPath(path);

            return formatLabel(name, dir);
        }

        private String getFileName(String path) {
            return new File(path).getName();
        }

        @Override
        protected int getRowGap() {
            return SwingUtils.scale(7);
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                                                      int index, boolean selected,
                                                      boolean focused) {

            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, selected, focused);
            label.setVerticalAlignment(SwingConstants.CENTER);

            int rowIndent = SwingUtils.scale(7);
            // For example, a visible width of 300 with a scaled indent of 7 leaves 293 pixels for
            // the text.
            labelWidth = list.getVisibleRect().width - rowIndent;

            if (labelWidth > 0) {
                String item = value.toString();
                String label1 = getFileName(item);
                String label2 = getParentPath(item);
                // A path with no parent directory gets an empty second line.
                if (label2 == null) {
                    label2 = "";
                }

                FontMetrics fm = getFontMetrics(getFont());
                Rectangle aRect = new Rectangle(labelWidth, this.getHeight());
                // The file name is fitted into a rectangle of the computed width and the
                // renderer's height, with right alignment.
                label1 = StringUtils3.fitText(fm, label1, aRect, new Insets(0, 0, 0, 0), TextUtils.Alignment.RIGHT);

                label.setText(formatLabel(label1, label2));
                label.setSize(label.getPreferredSize());
            }
            return label;
        }

        /**
         * Widens the preferred size to the parent's preferred width while keeping its own height,
         * so each row spans the list.
         */
        @Override
        public Dimension getPreferredSize() {
            Dimension d = super.getPreferredSize();

            Container parent = getParent();
            if (parent != null) {
                int width = parent.getPreferredSize().width;
                return new Dimension(width, d.height);
            }
            return d;
        }

        private String getParentPath(String path) {
            File file = new File(path);
            return FileNames.normalize(file.getParent());
        }

        @Override
        protected int getRowIndent() {
            return 0;
        }

        /**
         * Builds "<html>name<br/><span style=...>dir</span></html>". Both parts are passed through
         * HtmlFormatter before being embedded. When the width is known, the directory is shortened
         * on '/' with a 5 pixel scaled margin. Its font size is the point size of the default
         * font.
         */
        private String formatLabel(String label1, String label2) {
            String style2 = !selectedFlag && !focusedFlag ? "color:gray;" : "";
            int pointSize = getTitleFont().getSize();
            if (labelWidth > 0) {
                FontMetrics fm = getFontMetrics(getFont());
                label2 = HtmlFormatter.format(StringUtils3.truncatePath(label2, labelWidth,
                        fm, SwingUtils.scale(5), '/'));
            } else if (label2 != null) {
                label2 = HtmlFormatter.format(label2);
            }
            String label2Wrapper = "<span style=\"" + style2 + "font-size:" + pointSize + "pt;\">" + label2 + "</span>";
            String label = "<html>" + HtmlFormatter.format(label1) + "<br/>"  + label2Wrapper + "</html>";
            return label;
        }
    }

    /**
     * Builds the recent section: an OPEN RECENT title above a scrolling box that holds the
     * captioned list. recentPanel is always created and stored, but the list is built and the
     * panel attached only when items exist. A null pane returns before anything is built.
     */
    private void addRecentSection(JPanel leftPanel) {
        if (leftPanel == null) {
            return;
        }

        JPanel labelPanel = new JPanel(new BorderLayout());
        FormPanel leftLabelGroup = createLabeledButton("OPEN RECENT", null, null);
        labelPanel.add(leftLabelGroup, BorderLayout.WEST);

        recentPanel = new JPanel(new BorderLayout());
        recentPanel.add(labelPanel, BorderLayout.NORTH);

        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));

        MarginPanel wrapperPane = new MarginPanel(rightPanel);
        wrapperPane.setOpaque(false);
        // Scrolling moves 100 pixels per block and 20 per unit.
        wrapperPane.getVerticalScrollBar().setBlockIncrement(100);
        wrapperPane.getVerticalScrollBar().setUnitIncrement(20);
        wrapperPane.getViewport().setOpaque(false);
        wrapperPane.setBorder(SwingUtils.createBorder(0, getIndent(), 0, 0));

        if (hasRecentItems()) {
            recentList = createRecentListPane();
            rightPanel.add(wrapWithTitle(recentList));
        }
        recentPanel.add(wrapperPane, BorderLayout.CENTER);

        if (hasRecentItems()) {
            leftPanel.add(recentPanel, BorderLayout.CENTER);
        }

        // Each scroll adjustment invalidates the current list's cached cell sizes, since the
        // renderer measures against the visible area, which changes while scrolling.
        wrapperPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                if (recentList != null) {
                    recentList.invalidateCellSizeCache();
                }
            }
        });
    }

    /**
     * True only for a non-null list that holds at least one path.
     */
    protected boolean hasRecentItems() {
        return recentItems != null && recentItems.size() > 0;
    }

    /**
     * Loads the recent items before building the panels, so addRecentSection sees them during
     * construction.
     */
    private void _init() {
        loadRecentItems();

        // The outer panel reports the default insets as its margin around the split.
        JPanel contentPanel = new JPanel(new BorderLayout(0, 0)) {
            @Override
            public Insets getInsets() {
                return SwingUtils.defaultInsets();
            }
        };

        contentPanel.add(createContentPanel(), BorderLayout.CENTER);
        this.add(contentPanel, BorderLayout.CENTER);

    }

    /**
     * Opening is deferred to a later event-queue pass, so the selection handler, including its
     * clearSelection call, finishes first.
     */
    private void openProject(String projPath) {
        SwingUtilities.invokeLater(() -> ProjectManager.openProjectFile(projPath));
    }

    /**
     * Replaces the cached paths with the registry's current list. Widgets already on screen keep
     * their old model until addRecentSection builds a new one.
     */
    private void loadRecentItems() {
        recentItems = StatusHelper.getRegistry().getRecentProjects();
    }
}
