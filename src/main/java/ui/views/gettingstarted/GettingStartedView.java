/*
 * Builds the start page: a banner kept as the content component, and a main panel split into a
 * quick-start column of tile buttons (projects, tasks, information links) and, when histories have
 * entries, a column of recent projects, checkpoints and IP locations. Histories are read once at
 * construction into collections that the has-recent checks and list models use, and several
 * sections depend on AppEnvironment flags. Tiles run commands by looking up a handler on the
 * controller and then on the view container. Hiding recent panes collapses the whole recent column
 * once no pane is left visible.
 */
package ui.views.gettingstarted;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.StyledLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicListUI;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.RectanglePainter;

import ui.PlanAhead;
import ui.ProjectView;
import ui.data.common.BuildInfo;
import ui.dialog.FormPanel;
import ui.dlg.project.example.ExampleProjectWizard;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.StringUtils3;
import ui.utils.TextLayout;
import ui.utils.AppEnvironment;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;
import ui.utils.html.HtmlFormatter;
import ui.utils.lnf.LnfMetrics;
import ui.utils.table.CollapsibleSidePanel;
import ui.utils.gui.dialogs.DialogLauncher;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toggle.TileCounters;
import ui.utils.swing.label.ResourceStyledLabel;
import ui.utils.swing.list.RowHighlighter;
import ui.utils.swing.list.ResourceList;
import ui.utils.swing.list.ResourceListCellRenderer;
import ui.utils.swing.paint.BackgroundPainter;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.color.ColorScheme;
import ui.views.InternalWindow;
import ui.views.ViewCategory;
import ui.views.ViewType2;
import ui.views.ViewContext2;

public class GettingStartedView extends StartPageView {
  /**
   * Button labels are read by position: projectLinks holds create, open and example; toolLinks
   * holds manage IP at 0, the hardware manager at 1 and the store at 2; resourceLinks holds
   * documentation, videos and the what's-new label used for release notes. Panel builders index
   * these lists with running counters, so reordering entries changes which label each tile shows.
   */
  protected static final ArrayList<String> projectLinks = new ArrayList<String>();
  protected static final ArrayList<String> toolLinks = new ArrayList<String>();
  protected static final ArrayList<String> resourceLinks = new ArrayList<String>();

  static {
    projectLinks.add("Create Project");
    projectLinks.add("Open Project");
    projectLinks.add("Open Example Project");
    toolLinks.add("Manage IP");
    toolLinks.add("Open Hardware Manager");
    // Index 2 of toolLinks depends on the product check: the product-named store label, or a Tcl
    // store label otherwise.
    if (AppEnvironment.isNotTitan())
      toolLinks.add((AppEnvironment.getProductDisplayName() + " Store"));
    else
      toolLinks.add("Acme Tcl Store");
    resourceLinks.add("Documentation and Tutorials");
    resourceLinks.add("Quick Take Videos");
    // The label names the session's version when a session exists, else the product display name,
    // and is fixed when the class loads.
    resourceLinks.add("What's New in " +
        (AppEnvironment.hasSession() ? AppEnvironment.getSession().getVersionName() :
                                       AppEnvironment.getProductDisplayName()));
  }

  protected ProjectView controller;
  /**
   * Paths from the project, checkpoint and IP location histories are read once in _init; they stay
   * null when the protected constructor is used, which the hasRecent checks allow for.
   */
  protected Collection<String> recentProjects;
  protected Collection<String> recentCheckpoints;
  protected Collection<String> recentIpLocations;
  /**
   * recentSection is the right-hand column holding the split of recent panes. Each pane field
   * stays null when its section was not built, and the hide methods and hideSectionIfEmpty test
   * for that.
   */
  protected JComponent recentSection;
  protected JComponent recentProjectsPane;
  protected JComponent recentCheckpointsPane;
  protected JComponent recentIpLocationsPane;
  /**
   * Set while a recent-list listener opens an item and clears the selection, so the selection
   * event that clearSelection itself fires is ignored instead of opening the item again.
   */
  private boolean selectionGuard = false;
  /**
   * The banner is built in _init but not added to the layout; it is only returned by
   * getContentComponent.
   */
  private JPanel welcomePanel;

  /**
   * Builds the full page: _init reads the histories and lays out both columns.
   */
  public GettingStartedView(ProjectView controller) {
    super(ViewType2.GETTING_STARTED, controller);
    this.controller = controller;
    _init();
  }

  /**
   * A start page of another kind of window that builds its own content: no history lists are
   * read and no quick-start column is built. The header (see {@link #createHeaderPanel()}) goes on
   * top; the page hooks hear when it is first shown, shown and hidden.
   */
  protected GettingStartedView(ViewCategory type, ProjectView controller) {
    super(type, controller);
    this.controller = controller;
    add(createHeaderPanel(), BorderLayout.NORTH);
    // Reacts only to SHOWING_CHANGED events. The created flag makes onViewCreated run once, on the
    // first showing, just before onViewShown; every later showing only calls onViewShown, and
    // hiding calls onViewHidden.
    addHierarchyListener(new HierarchyListener() {
      private boolean created;

      public void hierarchyChanged(HierarchyEvent e) {
        if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == 0) {
          return;
        }
        if (isShowing()) {
          if (!created) {
            created = true;
            onViewCreated();
          }
          onViewShown();
        } else {
          onViewHidden();
        }
      }
    });
  }

  /** The header on top of a start page built by its own kind of window: the banner by default. */
  public JComponent createHeaderPanel() {
    return createBannerPanel();
  }

  /** The page is shown for the first time (before {@link #onViewShown()}). */
  public void onViewCreated() {
  }

  /** The page became visible. */
  public void onViewShown() {
  }

  /** The page was hidden. */
  public void onViewHidden() {
  }

  /**
   * The three histories must be read before createMainPanel, since its hasRecent checks and list
   * models use these fields.
   */
  private void _init() {
    recentProjects = PlanAhead.getInstance().getProjectHistory().getProjectPaths();
    recentCheckpoints = PlanAhead.getInstance().getCheckpointHistory().getCheckpointPaths();
    recentIpLocations = PlanAhead.getInstance().getIpLocationHistory().getIpLocationPaths();
    // Wrapper whose insets come from SwingUtils.defaultInsets rather than from its border.
    JPanel container = new JPanel(new BorderLayout(0, 0)) {
      public Insets getInsets() {
        return SwingUtils.defaultInsets();
      }
    };
    welcomePanel = createBannerPanel();
    container.add(createMainPanel(), BorderLayout.CENTER);
    add(container, BorderLayout.CENTER);
    // While the robot runs, the console window is shown, made active, locked against hiding and
    // auto-hiding, and given focus. Any exception there is swallowed, so the page is still built.
    if (AppEnvironment.isRobotRunning()) {
      try {
        controller.getWindowManager().showFrame(ViewType2.CONSOLE.getName());
        InternalWindow console = controller.getWindowManager().getView(ViewType2.CONSOLE.getName());
        console.setActive(true);
        console.setHidable(false);
        console.setVisible(true);
        console.setAutohidable(false);
        console.setHidden(false);
        console.requestFocusInInternalWindow();
      } catch (Exception e) {}
    }
  }

  /**
   * Banner: paints a background, then the logo scaled to 221 by 103 at the right and the welcome
   * image at the top-left; its preferred size is 900 wide by 95 scaled pixels high.
   */
  protected JPanel createBannerPanel() {
    JPanel result = new JPanel(new BorderLayout()) {
      public void paintComponent(Graphics g) {
          super.paintComponent(g);
          Graphics2D g2d = (Graphics2D)g;

          Rectangle rect = getVisibleRect();
          g2d.setColor(Color.WHITE);
          ((BackgroundPainter)null).paint(g2d, getBounds());

          Image amdImage = null;
          ImageIcon logo = ((Icons)null).AMD_LOGO_BLACK.scaled(221, 103);
          if (logo != null) {
              amdImage = logo.getImage();
          }
          // Without a logo image nothing more is drawn, including the welcome image.
          if (amdImage == null)
            return;
          final int width = amdImage.getWidth(null);
          // The logo is drawn 15 px in from the right edge only when the visible width exceeds its
          // width: a 900 px wide view and a 221 px logo give x = 900 - 236 = 664.
          if (rect.width - width > 0)
              g2d.drawImage(amdImage, rect.width - (width + 15), 0, null);

          g2d.drawImage(((Icons)null).WELCOME_BANNER.getImage(),
                        0, 0, null);
    }

    public Dimension getPreferredSize() {
        // Height follows display scaling through SwingUtils.scale, while the width stays 900.
        int height = SwingUtils.scale((float)95);
        return new Dimension(900, height);
    }
  };
    result.setBorder(createBannerBorder());
    return result;
  }

  /**
   * Separator-coloured line on the top, left and right, open at the bottom where the main panel
   * joins.
   */
  protected Border createBannerBorder() {
    return SwingUtils.lineBorder(1, 1, 0, 1, getSeparatorColor());
  }

  @Override
  public JComponent getContentComponent() {
    return welcomePanel;
  }

  @Override
  public Insets getInsets() {
    return SwingUtils.defaultInsets();
  }

  /**
   * Main panel: a CollapsibleSidePanel whose first pane is the scrollable quick-start column and
   * whose second pane, added only when some history has entries, is the vertical split of recent
   * sections.
   */
  protected JPanel createMainPanel() {
    JPanel container = new JXPanel(new BorderLayout());
    ((JXPanel) container).setBackgroundPainter(((ColorScheme)null).getBackgroundPainter());
    // Outer separator-coloured frame, with a one-pixel white line inside it at the top.
    container.setBorder(BorderFactory.createCompoundBorder(SwingUtils.lineBorder(1, 1, 1, 1, getSeparatorColor()),
                                                           SwingUtils.lineBorder(1, 0, 0, 0, Color.WHITE)));
    JideSplitPane leftSide = new CollapsibleSidePanel();
    leftSide.setShowGripper(true);
    leftSide.setDividerSize(7);

    JPanel quickStartPanel = createQuickStartPanel();
    JPanel cc = new JPanel(new BorderLayout());
    // Right padding is 3 when the recent column follows and 11 when the quick-start column stands
    // alone.
    cc.setBorder(SwingUtils.paddingBorder(1, 11, 0, hasRecentItems() ? 3 : 11));
    cc.setOpaque(false);
    cc.add(quickStartPanel, BorderLayout.CENTER);
    MarginPanel mp = new MarginPanel(cc);
    mp.setOpaque(false);
    mp.getViewport().setOpaque(false);
    mp.setBorder(SwingUtils.marginBorder());
    leftSide.addPane(mp);

    recentSection = new JPanel(new BorderLayout());
    CompoundBorder sBorder = BorderFactory.createCompoundBorder(SwingUtils.paddingBorder(0, 0, 0, 0),
                            SwingUtils.lineBorder(0, 1, 0, 0, getSeparatorColor()));
    recentSection.setBorder(sBorder);
    recentSection.setOpaque(false);
    JideSplitPane recentSections = new CollapsibleSidePanel();
    recentSections.setShowGripper(true);
    recentSections.setDividerSize(7);
    recentSections.setOrientation(JideSplitPane.VERTICAL_SPLIT);
    recentSection.add(recentSections, BorderLayout.CENTER);

    // Each recent pane is created only when its history has entries. Checkpoints also need Tcl,
    // restricted and system-view modes off, and IP locations need only Tcl mode off; otherwise the
    // pane fields stay null.
    if (hasRecentProjects()) {
      final String key = "Recent Projects";
      recentProjectsPane =
          createSection(key, createRecentProjectsList(PAResourceEtoH.GettingStartedView_RECENT_PROJECTS), recentCheckpoints.size() > 0);
      recentSections.addPane(recentProjectsPane);
    }

    if (!AppEnvironment.getTclFlag() && !AppEnvironment.isRestrictedMode() && !AppEnvironment.isSystemView()) {
    if (hasRecentCheckpoints()) {
      final String key = "Recent Checkpoints";
      recentCheckpointsPane =
          createSection(key,
                        createRecentCheckpointsList(PAResourceEtoH.GettingStartedView_RECENT_CHECKPOINTS),
                        true);
      recentSections.addPane(recentCheckpointsPane);
    }
    }

    if (!AppEnvironment.getTclFlag()) {
    if (hasRecentIpLocations()) {
      final String key = "Recent IP Locations";
      recentIpLocationsPane =
          createSection(key,
                        createRecentIpLocationsList(PAResourceEtoH.GettingStartedView_RECENT_IP_LOCATIONS),
                        false);
      recentSections.addPane(recentIpLocationsPane);
    }

    }
    // The recent column joins the split only when hasRecentItems finds at least one history with
    // entries.
    if (hasRecentItems())
      leftSide.addPane(recentSection);
    container.add(leftSide, BorderLayout.CENTER);
    return container;
  }

  /**
   * Fixed near-white background for the recent lists.
   */
  protected Color getListBackground() {
    return new Color(252,252,252);
  }

  /**
   * Section layout: a bold label on top with 10 px right padding, and the content below it under a
   * one-pixel separator-coloured top line.
   */
  protected JComponent createSection(String key, Component content, boolean separator) {
    JPanel result = new JPanel(new BorderLayout(0, 0));
    result.setOpaque(false);

    JPanel label = new JPanel(new BorderLayout(0, 0));
    label.setBorder(SwingUtils.paddingBorder(0, 0, 0, 10));
    label.setOpaque(false);
    label.add(createSectionLabel(key), BorderLayout.NORTH);
    result.add(label, BorderLayout.NORTH);

    JPanel cc = new JPanel(new BorderLayout(0, 0));
    cc.add(content, BorderLayout.CENTER);
    cc.setBorder(BorderFactory.createCompoundBorder(SwingUtils.paddingBorder(0, 0, 0, 0),
                                                    SwingUtils.lineBorder(1, 0, 0, 0, getSeparatorColor())));
    cc.setOpaque(false);
    result.add(cc, BorderLayout.CENTER);

    return result;
  }

  /**
   * True when any of the three histories has at least one path; null histories count as empty.
   */
  protected boolean hasRecentItems() {
    return (hasRecentProjects() ||
            hasRecentCheckpoints() ||
            hasRecentIpLocations());
  }

  protected boolean hasRecentCheckpoints () {
    return (recentCheckpoints != null) && (recentCheckpoints.size() > 0);
  }

  protected boolean hasRecentProjects () {
    return (recentProjects != null) && (recentProjects.size() > 0);
  }

  protected boolean hasRecentIpLocations() {
    return (recentIpLocations != null) && (recentIpLocations.size() > 0);
  }

  /**
   * Quick-start column in a FormPanel with one component per grid row; header and separator rows
   * pass true and the panels pass false. gridy advances after each add, so rows stack in call
   * order. The Tasks block is inserted only outside Tcl, restricted and system-view modes, and the
   * Information Center rows follow straight after whatever came before.
   */
  protected JPanel createQuickStartPanel() {
    FormPanel result = new FormPanel(false, new Insets(0, 0, 0, 0));
    result.setOpaque(false);
    int gridx = 0;
    int gridy = 0;
    StyledLabel header = createHeaderLabel("Quick Start");
    result.addComponent(gridx, gridy++, header, true);
    Component separator = createSeparator();
    result.addComponent(gridx, gridy++, separator, true);
    JPanel projectPanel = createProjectPanel();
    result.addComponent(gridx, gridy++, projectPanel, false);

    if (!AppEnvironment.getTclFlag() && !AppEnvironment.isRestrictedMode() && !AppEnvironment.isSystemView()) {
    gridx = 0;
    header = createHeaderLabel("Tasks");
    result.addComponent(gridx, gridy++, header, true);
    separator = createSeparator();
    result.addComponent(gridx, gridy++, separator, true);
    JPanel tasksPanel = createTasksPanel();
    result.addComponent(gridx, gridy++, tasksPanel, false);
    }

    gridx = 0;
    header = createHeaderLabel("Information Center");
    result.addComponent(gridx, gridy++, header, true);
    separator = createSeparator();
    result.addComponent(gridx, gridy++, separator, true);

    // This is the last row, so gridy is not advanced.
    result.addComponent(gridx, gridy, createInformationPanel(), false);
    return result;
  }

  private Color getSeparatorColor() {
    return ((ColorScheme)null).separatorColor;
  }

  /**
   * Link tiles for documentation and videos, plus release notes only in plain mode outside system
   * view. ix walks resourceLinks, so the release notes tile takes the third label, the what's-new
   * text.
   */
  protected JPanel createInformationPanel() {
    JPanel result = createVerticalPanel();
    int ix = 0;
    String tip = "View user guides and tutorials for information and " +
                 "instructions on using Vivado.";
    result.add(createLinkButton(resourceLinks.get(ix),
                                PAResourceEtoH.GettingStartedView_DOCUMENTATION_AND_TUTORIALS,
                                controller.getViewContext().getDocumentationAction()));
    ++ix;
    tip = "View a series of short videos on various topics from design flows " +
          "overview to recommended methodology.";
    tip = "Quick Take Videos";
    result.add(createLinkButton(resourceLinks.get(ix),
                                PAResourceEtoH.GettingStartedView_QUICK_TAKE_VIDEOS,
                                controller.getViewContext().getVideoAction()));
    /*
     * release notes guide only in plain mode
     */
    if(AppEnvironment.isPlainMode() && !AppEnvironment.isSystemView()) {
      ++ix; 
      tip = "View information about installation and new Vivado features in " +
            "this release.";
      tip = "Release Notes Guide";
      result.add(createLinkButton(resourceLinks.get(ix),
                                  PAResourceEtoH.GettingStartedView_RELEASE_NOTES_GUIDE,
                                  controller.getViewContext().getReleaseNotesAction()));
    }
    return result;
  }

  /**
   * Task tiles. Manage IP opens the catalog popup, and the hardware manager tile always reads
   * toolLinks index 1. ix ends at 1 after the first block, so either store tile takes index 2.
   * When the first block is skipped (Tcl flag or restricted mode), both store conditions are false
   * too, so ix never reads a lower index.
   */
  protected JPanel createTasksPanel() {
    JPanel result = createVerticalPanel();
    int ix = 0;
    if (!AppEnvironment.getTclFlag() && !AppEnvironment.isRestrictedMode()) {
    String tip = "Open the IP Catalog and view available IP. Create and " +
                 "customize IP to be used in a new project or open previously " +
                 "customized IP to make changes.";
    tip = "Manage IP";
    TileCounters manageIpButton = createLink(((Icons)null).CLEAN_UP_THIS_CODE,
                   toolLinks.get(ix),
                   PAResourceEtoH.GettingStartedView_MANAGE_IP);
    attachCatalogMenu(manageIpButton);
    result.add(manageIpButton);
    ++ix;
    result.add(createHardwareManagerButton());
    }

    // The product store tile appears when not in Tcl or restricted mode and
    // AppEnvironment.isTitan() is false; otherwise the Tcl store tile appears only if the build
    // enables it.
    if (!AppEnvironment.getTclFlag() && AppEnvironment.isNotTitan() && !AppEnvironment.isRestrictedMode() && !AppEnvironment.isTitan()) {
      ++ix;
      String tip = "Open Vivado Store.";
      tip = "Open Vivado Store.";
      result.add(createLinkButton(toolLinks.get(ix),
                                  AppEnvironment.isTitan()?
                                  PAResourceEtoH.GettingStartedView_OPEN_TITAN_STORE :
                                  PAResourceEtoH.GettingStartedView_OPEN_VIVADO_STORE,
                                  getXHubStoreAction()));
    } else if (!AppEnvironment.getTclFlag() && BuildInfo.isTclStoreEnabled() && !AppEnvironment.isRestrictedMode()) {
      ++ix;
      String tip = "Open Acme Tcl Store.";
      tip = "Acme Tcl Store.";
      result.add(createLinkButton(toolLinks.get(ix),
                                  PAResourceEtoH.GettingStartedView_XILINX_TCL_STORE,
                                  getTclStoreAction()));
    }
    return result;
  }

  /**
   * Used both by the task tiles and, in Tcl mode, by the project panel; it always reads toolLinks
   * index 1.
   */
  private Component createHardwareManagerButton() {
    String tip = "Open the Hardware Manager to connect to a target JTAG " +
                 "cable or board. This allows you to program devices, " +
                 "debug your design in-system, etc.";
    tip = "Open Hardware Manager";
    return createLinkButton(toolLinks.get(1),
                            PAResourceEtoH.GettingStartedView_OPEN_HARDWARE_MANAGER,
                            getOpenHardwareManagerAction());
  }

  /**
   * Project tiles. Index 0 of projectLinks is used in both branches, and Tcl mode only swaps the
   * help resource. Open Project takes index 1 and the example tile index 2.
   */
  protected JPanel createProjectPanel() {
    JPanel result = createVerticalPanel();
    int ix = 0;
    if (!AppEnvironment.getTclFlag()) {
      String tip = "New Project Wizard will guide you through the process " +
                   "of selecting design sources and a target device for a " +
                   "new project.";
      // Sets the shared static HResourceUtils.ms_tipUseCaption to the wizard description; the Tcl
      // branch leaves that field as it was.
      HResourceUtils.ms_tipUseCaption = tip;
      tip = "Create New Project";
      result.add(createLinkButton(projectLinks.get(ix),
                                  PAResourceEtoH.GettingStartedView_CREATE_NEW_PROJECT,
                                  getNewProjectAction()));
    }
    else {
      String tip = "Specify the name and location for a new Vivado " +
                   "Lab Edition project.";
      tip = "Specify the name and location for a new Vivado Lab Edition " +
            "project.";
      result.add(createLinkButton(projectLinks.get(ix),
                                  PAResourceEtoH.GettingStartedView_SPECIFY_NAME_AND_LOCATION,
                                  getNewProjectAction()));
    }
    ++ix;
    String tip = "Open one of the most recently used projects or any " +
                 "previously created project.";
    tip = "Open Project";
    result.add(createLinkButton(projectLinks.get(ix),
                                PAResourceEtoH.GettingStartedView_OPEN_PROJECT,
                                getOpenProjectAction()));
    // Example projects need Tcl and restricted modes off. In the else case the hardware manager
    // tile is added only in Tcl mode, so restricted mode alone adds neither tile.
    if (!AppEnvironment.getTclFlag() && !AppEnvironment.isRestrictedMode()) {
      ++ix;
      tip = "Open one of the example projects.";
      tip = "Open Example Project.";
      TileCounters newExampleProjectButton = createLink(((Icons)null).CLEAN_UP_THIS_CODE,
                                  projectLinks.get(ix),
                                  PAResourceEtoH.GettingStartedView_OPEN_EXAMPLE_PROJECT);
      attachExampleProjectAction(newExampleProjectButton);
      result.add(newExampleProjectButton);
    } else {
      if (AppEnvironment.getTclFlag()) {
      result.add(createHardwareManagerButton());
      }
    }
    return result;
  }

  /**
   * Lays tiles out along LINE_AXIS, side by side in reading order, on a transparent background.
   */
  protected JPanel createVerticalPanel() {
    JPanel result = new JPanel();
    result.setLayout(new BoxLayout(result, BoxLayout.LINE_AXIS));
    result.setOpaque(false);
    return result;
  }

  /**
   * Clicking a path opens the project. Adjusting events are skipped, so a drag acts once on
   * release, and selectionGuard makes the event raised by clearSelection return early. The
   * selection is cleared so that clicking the same row again fires a new change.
   */
  protected Component createRecentProjectsList(HResource resource) {
    RecentList result = createRecentList(createProjectsModel(), Section.PROJECT, resource);
    result.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (selectionGuard || e.getValueIsAdjusting())
            return;
        selectionGuard = true;
        String value = result.getSelectedValue();
        controller.openProject(value);
        assert (e.getSource() instanceof JList);
        ((JList)e.getSource()).clearSelection();
        selectionGuard = false;
      }
    });
    return result;
  }

  protected Component createRecentCheckpointsList(HResource resource) {
    RecentList result = createRecentList(createCheckpointsModel(), Section.CHECKPOINT, resource);

    final RecentList list = result;
    result.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (selectionGuard || e.getValueIsAdjusting())
            return;
        // Returns when nothing is selected, e.g. when the selection was cleared.
        if (list.getSelectedValues().length == 0)
          return;
        selectionGuard = true;
        String value = result.getSelectedValue();
        controller.openCheckpoint(value);
        list.clearSelection();
        selectionGuard = false;
      }
    });
    return result;
  }

  /**
   * Same pattern as the checkpoint list, but the path is opened as an IP location through the
   * controller.
   */
  protected Component createRecentIpLocationsList(HResource resource) {
    RecentList result = createRecentList(createIpLocationsModel(), Section.IP_LOCATION, resource);

    final RecentList list = result;
    result.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (selectionGuard || e.getValueIsAdjusting())
            return;
        if (list.getSelectedValues().length == 0)
          return;
        selectionGuard = true;
        String value = result.getSelectedValue();
        controller.openIpLocation(value);
        list.clearSelection();
        selectionGuard = false;
      }
    });
    return result;
  }

  /**
   * Identifies which history a recent list shows. fromString needs the exact constant name and
   * throws IllegalArgumentException for anything else: "PROJECT" works but "project" does not.
   */
  static enum Section {
    PROJECT, CHECKPOINT, IP_LOCATION;

    public static Section fromString(String nm) {
      return Enum.valueOf(Section.class, nm);
    }
  }

  /**
   * Shared list setup. Project mode (section PROJECT) decides the row fill in RecentListUI. The
   * mouse handler gives hover messages and the right-click Clear List menu for this section, and
   * the motion listener refreshes the hover message as the pointer moves between rows.
   */
  private RecentList createRecentList(DefaultListModel<String> dataModel,
                                      final Section section, HResource resource) {
    boolean project = section.equals(Section.PROJECT);
    RecentList result = new RecentList(dataModel, project, resource);

    result.setUI(new RecentListUI(project));
    result.setBackground(getListBackground());
    result.setCellRenderer(new RecentListRenderer());
    result.setRolloverEnabled(true);
    result.addHighlighter(new RowHighlighter());

    result.addMouseListener(new RecentListMouseHandler(this, result, section));
    result.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent e) {
        // The message is cleared first, so when the pointer is over no row (index -1) it stays
        // blank.
        AppEnvironment.notifyEmpty();
        int index = result.indexAt(e.getPoint());
        if (index > -1) {
          String name = result.getModel().getElementAt(index);
          if (StringUtils3.hasText(name)) {
            File file = new File(name);
            // Recognized files get their last-modified time appended, as "path (last modified
            // ...)"; other paths are shown as they are.
            if (((FileNames)null).isRecognized(file)) {
              String tip = name +
                           " (last modified " +
                           ((FileNames)null).formatModified(file) +
                           ")";
              AppEnvironment.notifyMessage(tip);
            } else {
              AppEnvironment.notifyMessage(name);
            }
          }
        }
      }
    });
    return result;
  }

  /**
   * Renders each path as a two-line HTML label: the file name on top and its parent folder below
   * in a smaller font.
   */
  private static class RecentListRenderer extends ResourceListCellRenderer {

    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
      JLabel result =
          (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
                                                      cellHasFocus);
      result.setVerticalAlignment(SwingConstants.CENTER);
      int xBorder = 5;
      // Available width is the visible list width less a 5 px border. Before the list has a size
      // this is zero or less, and the superclass rendering is returned unchanged.
      int left = list.getVisibleRect().width - xBorder ;
      if (left <= 0)
        return result;
      value = value.toString();
      String name = getDisplayName((String) value);
      String path = getParentPath((String) value);
      if (path == null)
        path = "";
      // Both lines are fitted with StringUtils3.fitText to the same rectangle, each measured with
      // its own font: the name with the cell font and the path with the 11-point secondary font.
      Rectangle r = new Rectangle(left, getHeight());
      String key = StringUtils3.fitText(getFontMetrics(getFont()),
                                        name,
                                        r, new Insets(0, 0, 0, xBorder),
                                        TextLayout.Edge.RIGHT);

      String p = StringUtils3.fitText(getFontMetrics(getSecondaryFont()),
                                      path,
                                      r, new Insets(0, 0, 0, xBorder),
                                      TextLayout.Edge.RIGHT);

      result.setFont(((LnfMetrics)null).createFont("Open Sans", 13));
      result.setText(formatLabel(key, p));
      return result;
    }

    private Font getSecondaryFont() {
      return ((LnfMetrics)null).deriveFont(getFont(), 11.0F);
    }

    /**
     * Width follows the parent's preferred width, so each row spans the list; without a parent the
     * superclass size is kept.
     */
    public Dimension getPreferredSize() {
      Dimension result = super.getPreferredSize();
      Container parent = getParent();
      if (parent != null) {
        result = new Dimension(parent.getPreferredSize().width, result.height);
      }
      return result;
    }

    /**
     * Drops the extension only for recognized project, checkpoint or IP location files, so
     * "/w/top.xpr" becomes "top" when recognized. n > 0 keeps a name that starts with a dot whole,
     * e.g. ".cfg".
     */
    private String getDisplayName(String source) {
      File file = new File(source);
      String result = file.getName();
      if (((FileChecks)null).isProjectFile(file) ||
          ((FileChecks)null).isCheckpointFile(file) ||
          ((FileChecks)null).isIpLocationFile(file)) {
        int n = result.lastIndexOf(".");
        if (n > 0) 
          result = result.substring(0, n);
      }
      return result;
    }

    /**
     * File.getParent returns null for a bare file name; the result then depends on
     * FileNames.getDisplayPath, and the renderer turns a null result into an empty string.
     */
    private String getParentPath(String source) {
      return ((FileNames)null).getDisplayPath(new File(source).getParent());
    }

    @Override
    protected String getDisplayText(String source) {
      String name = getDisplayName(source);
      String parent = getParentPath(source);
      return formatLabel(name, parent);
    }

    /**
     * Both parts go through HtmlFormatter.format before being placed in the markup. The parent
     * line is gray unless plainTextColor or titanFlag is set, and its point size matches the
     * secondary font, e.g. 11.
     */
    private String formatLabel(String name, String parent) {
      String color = plainTextColor || titanFlag ?
                     "" :
                     "color:gray;";
      parent = "<span style=\"" + color + "font-size:" + getSecondaryFont().getSize() + "pt;\">" + HtmlFormatter.format(parent) + "</span>";
      return "<html>" + HtmlFormatter.format(name) + "<br/>" + parent + "</html>";
    }

    @Override
    protected int getCellSpacing() {
      // The vertical gap between rows scales with the display, and cells get no side margin.
      return SwingUtils.scale((float)7);
    }

    @Override
    protected int getCellMargin() {
      return 0;
    }
  }

  /**
   * JList subclass for one history. projectMode is kept so updateUI can rebuild the matching
   * RecentListUI.
   */
  class RecentList extends ResourceList {

    private final boolean projectMode;

    private RecentList(DefaultListModel<String> dataModel, boolean projectMode, HResource resource) {
      super(dataModel, resource);
      this.projectMode = projectMode;
    }

    /**
     * super.updateUI would install the look-and-feel's default list UI; setting RecentListUI again
     * keeps the custom row fill after a theme change.
     */
    public void updateUI() {
      super.updateUI();
      setUI(new RecentListUI(projectMode));
      invalidate();
    }

    @Override
    public String getToolTipText(MouseEvent event) {
      // Tooltips are off; hover text goes through AppEnvironment.notifyMessage instead.
      return null;
    }

    // Only report an index when the point lies on the item itself
    public int locationToIndex(Point location) {
      // super.locationToIndex returns the nearest row even for points below the last one. isOnItem
      // rejects those, so clicks in empty space select nothing.
      int result = super.locationToIndex(location);
      return (result != -1) && isOnItem(result, location, false) ? result : -1;
    }
  }

  /**
   * Picks the row fill once, at construction. When both project and checkpoint histories are
   * present, project lists use the primary fill and other lists the secondary fill; otherwise
   * every list uses the default fill. Rows are rounded, stretched and borderless.
   */
  private class RecentListUI extends BasicListUI {
    private final RectanglePainter rowPainter = new RectanglePainter();

    private RecentListUI(boolean projectMode) {
      if (hasRecentProjects() && hasRecentCheckpoints()) {
        if (projectMode) {
          rowPainter.setFillPaint(((ColorScheme)null).primaryFill);
        } else {
          rowPainter.setFillPaint(((ColorScheme)null).secondaryFill);
        }
      } else {
        rowPainter.setFillPaint(((ColorScheme)null).defaultFill);
      }
      rowPainter.setRounded(true);
      rowPainter.setPaintStretched(true);
      rowPainter.setBorderPaint(null);
    }

    public void update(Graphics graphics, JComponent jComponent) {
      super.update(graphics, jComponent);
    }
  }

  /**
   * Quick-start headers are bold 14 point with 15 px top padding; section labels keep their font
   * size, only made bold, with 11 px top padding.
   */
  private StyledLabel createHeaderLabel(String key) {
    StyledLabel result = new ResourceStyledLabel(key);
    result.setFont(((LnfMetrics)null).deriveFont(result.getFont(), Font.BOLD, 14));
    result.setBorder(SwingUtils.paddingBorder(15, 7, 3, 3));
    return result;
  }

  private StyledLabel createSectionLabel(String key) {
    StyledLabel result = new ResourceStyledLabel(key);
    result.setFont(result.getFont().deriveFont(Font.BOLD));
    result.setBorder(SwingUtils.paddingBorder(11, 7, 3, 3));
    return result;
  }

  /**
   * Creates a tile with no action listener; callers attach one afterwards.
   */
  private TileCounters createLink(Icons icon,
                                    String label,
                                    HResource resource) {
    return createLinkButton(
                            label, resource, null);
  }

  /**
   * Tile button: the label is centred with the text below, and the help resource is assigned to
   * m_resource after construction rather than passed in. Hovering shows the resource description
   * in the message area, and leaving clears it.
   */
  protected TileCounters createLinkButton(String label, HResource resource,
                                 ActionListener actionListener) {
    TileCounters result = new TileCounters(label, (HResource) null);
    result.m_resource = resource;
    result.setHorizontalAlignment(SwingConstants.CENTER);
    result.setHorizontalTextPosition(SwingConstants.CENTER);
    result.setVerticalTextPosition(SwingConstants.BOTTOM);
    // Tiles stay focusable only while the robot runs.
    if (!AppEnvironment.isRobotRunning()) {
      result.setRequestFocusEnabled(false);
      result.setFocusable(false);
    }
    result.setButtonStyle(JideButton.TOOLBAR_STYLE);

    if (actionListener != null)
      result.addActionListener(actionListener);
    final HResource res = resource;
    result.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        if (res != null) {
          String message = res.getDescription();
          if (StringUtils3.hasText(message)) {
            AppEnvironment.notifyMessage(message);
          }
        }
      }

      public void mouseExited(MouseEvent e) {
        AppEnvironment.notifyEmpty();
      }
    });
    // Horizontal padding widens each tile to the width of the reference tile from
    // getLinkButtonInset. With a reference of 184 and a tile of 120, each side gets (184 - 120) /
    // 2 = 32; a tile already as wide or wider gets 7. Vertical padding is 14 scaled pixels.
    int width = result.getPreferredSize().width;
    int diff = (getLinkButtonInset() - width)/2;
    int inset = diff > 0 ? diff : 7;
    result.setBorder(BorderFactory.createEmptyBorder(SwingUtils.scale((float)14), inset, SwingUtils.scale((float)14), inset));
    return result;
  }

  /**
   * Reference width is a throwaway documentation tile with 7 px side padding, plus 4. It is
   * rebuilt on every call, so each createLinkButton measures it again.
   */
  private int getLinkButtonInset() {
    TileCounters button = new TileCounters("Documentation and Tutorials", PAResourceEtoH.GettingStartedView_DOCUMENTATION_AND_TUTORIALS);
    button.setBorder(SwingUtils.paddingBorder(14, 7, 14, 7));
    button.setButtonStyle(JideButton.TOOLBAR_STYLE);
    int result = button.getPreferredSize().width + 4;
    return result;
  }

  private ActionListener getNewProjectAction() {
    return createCommandAction(GuiCommand.NEW_PROJECT);
  }

  private ActionListener getOpenHardwareManagerAction() {
    return createCommandAction(GuiCommand.OPEN_HARDWARE_MANAGER);
  }

  private ActionListener getTclStoreAction() {
    return createCommandAction(GuiCommand.TCL_STORE);
  }

  private ActionListener getXHubStoreAction() {
    return createCommandAction(GuiCommand.XHUB_STORE);
  }

  private void attachCatalogMenu(final JideButton button) {
    button.addActionListener(new CatalogMenuAction(this, button));
  }

  private ActionListener getOpenProjectAction() {
    return createCommandAction(GuiCommand.OPEN_PROJECT);
  }

  /**
   * Looks up the handler on the controller first and falls back to the view container when none is
   * found; the command runs only if the handler reports it can execute. The lookup happens at
   * click time, not when the tile is built.
   */
  protected ActionListener createCommandAction(final CommandDescriptor command) {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CommandHandler cmdHandler = controller.findHandler(command);
        ViewContext2 ctx = controller.getViewContext().getViewContainer();
        if (cmdHandler == null) {
          cmdHandler = ctx.findHandler(command);
        }
        if (cmdHandler.canExecute())
          cmdHandler.execute();
      }
    };
  }

  private void attachExampleProjectAction(JideButton button) {
    button.addActionListener(createExampleProjectAction(button));
  }

  /**
   * Each click launches a new ExampleProjectWizard through DialogLauncher.
   */
  private ActionListener createExampleProjectAction(final JideButton button) {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        DialogLauncher.launch(new ExampleProjectWizard());
      }
    };
  }

  /**
   * One-pixel-tall bar filled entirely with the separator colour, with its width set by the
   * layout.
   */
  private Component createSeparator() {
    JPanel result = new JPanel(new BorderLayout(0, 0)) {
      protected void paintComponent(Graphics g) {
        g.setColor(getSeparatorColor());
        g.fillRect(0, 0, getWidth(), getHeight());
      }

      public Dimension getPreferredSize() {
        int prefWidth = super.getPreferredSize().width;
        return new Dimension(prefWidth, 1);
      }
    };
    return result;
  }

  private DefaultListModel<String> createProjectsModel() {
    return createListModel(this.recentProjects);
  }

  private DefaultListModel<String> createCheckpointsModel() {
    return createListModel(this.recentCheckpoints);
  }

  private DefaultListModel<String> createIpLocationsModel() {
    return createListModel(this.recentIpLocations);
  }

  /**
   * Copies paths into a new model in the collection's iteration order, so an empty collection
   * gives an empty list. It is only reached when the matching history has entries, so items is not
   * null here.
   */
  private DefaultListModel<String> createListModel(Collection<String> items) {
    DefaultListModel<String> result = new DefaultListModel<String>();
    for (String item : items) {
      result.addElement(item);
    }
    return result;
  }

  @Override
  public void hideRecentProjects() {
    // The pane is null when its section was not built; after hiding it, the recent column
    // collapses if no visible pane remains.
    if (recentProjectsPane != null)
        recentProjectsPane.setVisible(false);
    hideSectionIfEmpty();
  }

  @Override
  public void hideRecentCheckpoints() {
    // Same steps as hiding recent projects, for the checkpoint pane.
    if (recentCheckpointsPane != null)
      recentCheckpointsPane.setVisible(false);
    hideSectionIfEmpty();
  }

  @Override
  public void hideRecentIpLocations() {
    // Same steps again, for the IP location pane.
    if (recentIpLocationsPane != null)
      recentIpLocationsPane.setVisible(false);
    hideSectionIfEmpty();
  }

  /**
   * The whole recent column is hidden once every pane is absent or hidden. recentSection is null
   * when the page was built by its own kind of window, and there is no column to hide then.
   */
  private void hideSectionIfEmpty() {
    // For example, after clearing projects while checkpoints still show, this returns early;
    // clearing checkpoints too, with no IP pane built, hides the column.
    if (((recentProjectsPane != null) &&
         recentProjectsPane.isVisible()) ||
        ((recentCheckpointsPane != null) &&
         recentCheckpointsPane.isVisible()) ||
        ((recentIpLocationsPane != null) &&
         recentIpLocationsPane.isVisible())) {
      return;
    } else if (recentSection != null) {
      recentSection.setVisible(false);
    }
  }
}
