/*
 * Builds a vertically stacked, scrollable panel of profile summary tables for one report section
 * group. The constructor stores the summary and section type. Unless hasCustomContent returns
 * true, it then calls buildLayout, which creates the content panel, runs buildSection for each
 * group member and wraps the content in the outer scroller. buildSection picks a table view only
 * when the summary holds non-empty data for that section. addSection adds that view, or a hint
 * panel from createNoDataPanel, sized by computeRowHeight and titled with a header label.
 */
package ui.profile.tables;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneLayout;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.frmwork.resource.HResource;
import ui.utils.SystemUtils;
import ui.utils.table.grid.TableUtils2;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toggle.LinkButton;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panels.scroll.ScrollablePanel;
import ui.utils.swing.layout.VerticalLayout;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.color.ColorScheme;
import ui.dlg.common.table.CellRendererFactory;
import ui.views.vitis.profile.tables.ProfileTypes.ReportSection;
import ui.views.vitis.profile.tables.ProfileTypes.TileType;

/**
 * Panel showing the profile summary tables of a report section.
 */
class SummaryPanel extends BorderPanel {


  /**
   * Vertical stack that receives one wrapped panel per section. buildLayout creates it, and it
   * must exist before addSection or addGenericSection run, because addSection appends to it
   * without a null check.
   */
  protected ScrollablePanel m_contentPanel;
  protected ProfileSummary summary;
  protected ReportSection sectionType;
  /**
   * Outer scroller around m_contentPanel. The wheel listeners installed by addSection read this
   * field when an event arrives, not when they are installed.
   */
  private MarginPanel scrollPane;

  /**
   * A no-data message is this prefix followed by exactly one of the hints below, and a
   * documentation link button follows the label.
   */
  private static final String NO_DATA_PREFIX = "No data. ";
  private static final String HW_EMULATION_HINT = "To generate data run Hardware Emulation or on Hardware Platform. See";
  private static final String KERNEL_STALL_HINT = "To generate kernel stall data, see";
  private static final String KERNEL_TRANSFER_HINT = "To generate kernel data transfers or execution data, see";
  private static final String UNSUPPORTED_EMU_HINT = "Some tables are not supported in hardware emulation. See";

  public SummaryPanel(ProfileSummary summary, ReportSection sectionType) {
    super(new BorderLayout());
    this.summary = summary;
    this.sectionType = sectionType;
    // When hasCustomContent returns true, nothing is built here and m_contentPanel and scrollPane
    // stay null. Because this call runs inside the constructor, an override executes before the
    // subclass's own field initializers.
    if (!hasCustomContent()) {
      buildLayout();
    }
  }

  /**
   * Subclass hook. The default false means the standard stacked layout is built during
   * construction.
   */
  protected boolean hasCustomContent() {
    return false;
  }

  public void buildLayout() {
    // Zero gaps between sections. The visible spacing comes from the 15-pixel bottom border that
    // addSection puts on each section.
    m_contentPanel = new ScrollablePanel(new VerticalLayout(0, 0));

    // Sections are added before scrollPane is assigned. This order works because the wheel
    // listeners dereference scrollPane only when the user scrolls, after buildLayout has finished.
    addAllSections();


    scrollPane = new MarginPanel(m_contentPanel);
    // Horizontal scrolling is disabled, so the content must fit the width and only the vertical
    // bar moves.
    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneLayout.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setBorder(SwingUtils.defaultScrollBorder());
    add(scrollPane, BorderLayout.CENTER);

  }

  /**
   * Add Sections by ReportSection type.
   */
  void addAllSections() {
    // Adds a section for each group member of the requested section type
    for (ReportSection t : sectionType.getGroupMembers()) {
      // Each group member yields at most one section. A member with neither data nor an applicable
      // hint adds nothing.
      buildSection(t);
    }

  }

  /**
   * Add a GenericTablePanel section
   */
  public void addGenericSection(GenericTablePanel genericPanel) {
    // Tagging the panel as GENERIC makes addSection title it with the panel's getName(). If
    // genericPanel is null, createNoDataPanel has no hint for GENERIC and nothing is added.
    addSection(ReportSection.GENERIC, genericPanel);
  }

  /**
   * Build a section for the given report section type.
   *
   * @param t Report Section type
   */
  protected void buildSection(ReportSection t) {
    // Stays null when the summary lacks this data or its entry list is empty. addSection then
    // decides whether a hint panel replaces it.
    ProfileTableView view = null;

    switch (t) {

      case OPENCL_API_CALLS:
        // Every non-AIE case repeats this pattern: the has-check avoids reading an unset field,
        // and the count check skips empty tables. For example, API call data present with 0
        // entries leaves view null, and OPENCL_API_CALLS has no hint, so the section is omitted.
        if (summary.hasApiCallData()) {
          if (summary.getApiCallData().getEntriesCount() > 0)
            view = new ApiCallTable(summary, summary.getApiCallData());

        }
        break;

      case KERNEL_EXEC:
        if (summary.hasKernelExecutionData()) {
          if (summary.getKernelExecutionData().getEntriesCount() > 0)
            view = new KernelExecutionTable(summary, summary.getKernelExecutionData());

        }
        break;

      case TOP_KERNEL_EXEC:
        if (summary.hasTopKernelExecutionData()) {
          if (summary.getTopKernelExecutionData().getEntriesCount() > 0)
            view = new KernelExecutionTable2(summary, summary.getTopKernelExecutionData());

        }
        break;

      case CU_UTIL:
        if (summary.hasComputeUnitUtilizationData()) {
          if (summary.getComputeUnitUtilizationData().getEntriesCount() > 0)
            view = new ComputeUnitUtilizationTable(summary, summary.getComputeUnitUtilizationData());
        }
        break;

      case CU_STALL_EXEC:
        if (summary.hasComputeUnitStallData()) {
          if (summary.getComputeUnitStallData().getEntriesCount() > 0)
            view = new ComputeUnitStallTablePanel(summary, summary.getComputeUnitStallData());
        }
        break;

      case KERNEL_DATA_TRANSFER:
        if (summary.hasKernelsToGlobalMemoryData()) {
          if (summary.getKernelsToGlobalMemoryData().getEntriesCount() > 0)
            view = new KernelTransferTablePanel(summary, summary.getKernelsToGlobalMemoryData());
        }
        break;

      case TOP_KERNEL_TRANSFER:
        if (summary.hasTopKernelToGlobalMemoryData()) {
          if (summary.getTopKernelToGlobalMemoryData().getEntriesCount() > 0)
            view = new TopKernelTransferTablePanel(summary, summary.getTopKernelToGlobalMemoryData());
        }
        break;

      case STREAM_DATA_TRANSFER:
        if (summary.hasStreamData()) {
          if (summary.getStreamData().getEntriesCount() > 0)
            view = new StreamTransferTablePanel(summary, summary.getStreamData());
        }
        break;

      case HOST_DATA_TRANSFER:
        if (summary.hasHostToGlobalMemoryData()) {
          if (summary.getHostToGlobalMemoryData().getEntriesCount() > 0)
            view = new HostTransferTable(summary, summary.getHostToGlobalMemoryData());

        }
        break;

      case TOP_MEMORY_READS:
        if (summary.hasTopHostToMemoryReadData()) {
          if (summary.getTopHostToMemoryReadData().getEntriesCount() > 0)
            view = new TopHostTransferTable(summary, summary.getTopHostToMemoryReadData());
        }
        break;

      case TOP_MEMORY_WRITES:
        if (summary.hasTopHostToMemoryWriteData()) {
          if (summary.getTopHostToMemoryWriteData().getEntriesCount() > 0)
            view = new TopHostTransferWriteTable(summary, summary.getTopHostToMemoryWriteData());
        }
        break;

      case HOST_TRANSFER_DETAILS:
        if (summary.hasHostTransferDetailsData()) {
          if (summary.getHostTransferDetailsData().getEntriesCount() > 0)
            view = new HostTransferDetailsTable(summary, summary.getHostTransferDetailsData());

        }
        break;

      // All three shell transfer cases (DMA, DMA bypass, memory-to-memory) build
      // ShellTransferTablePanel and differ only in the data they pass.
      case DMA_TRANSFER:
        if (summary.hasDmaTransferData()) {
          if (summary.getDmaTransferData().getEntriesCount() > 0)
            view = new ShellTransferTablePanel(summary, summary.getDmaTransferData());
        }
        break;

      case DMA_BYPASS_TRANSFER:
        if (summary.hasDmaBypassTransferData()) {
          if (summary.getDmaBypassTransferData().getEntriesCount() > 0)
            view = new ShellTransferTablePanel(summary, summary.getDmaBypassTransferData());

        }
        break;

      case MEMORY2MEMORY_TRANSFER:
        if (summary.hasMemoryToMemoryTransferData()) {
          if (summary.getMemoryToMemoryTransferData().getEntriesCount() > 0)
            view = new ShellTransferTablePanel(summary, summary.getMemoryToMemoryTransferData());
        }
        break;

      case CU_TRANSFER_EMU:
        if (summary.hasComputeUnitTransferEmulationData()) {
          if (summary.getComputeUnitTransferEmulationData().getEntriesCount() > 0)
            view = new ComputeUnitTransferView(summary, summary.getComputeUnitTransferEmulationData());
        }
        break;

      case FUNCTION_TRANSFER_EMU:
        if (summary.hasFunctionTransferEmulationData()) {
          if (summary.getFunctionTransferEmulationData().getEntriesCount() > 0)
            view = new FunctionTransferTable(summary, summary.getFunctionTransferEmulationData());
        }
        break;

      case CU_STALLS_EMU:
        if (summary.hasComputeUnitStallEmulationData()) {
          if (summary.getComputeUnitStallEmulationData().getEntriesCount() > 0)
            view = new ComputeUnitStallsTable(summary, summary.getComputeUnitStallEmulationData());
        }
        break;

      case FUNCTION_STALLS_EMU:
        if (summary.hasFunctionStallEmulationData()) {
          if (summary.getFunctionStallEmulationData().getEntriesCount() > 0)
            view = new FunctionStallsTable(summary, summary.getFunctionStallEmulationData());
        }
        break;

      case AIE_COUNTERS_ENGINE_MEMORY:
        // The AIE counter cases use TileCounters.hasTileCounters for a tile type instead of an
        // entry count. They all pass the same AIE counter summary data and are told apart only by
        // TileType.
        if (TileCounters.hasTileCounters(summary, TileType.TILE))
          view = new TileCounterPanel(summary, summary.getAieCounterSummaryData(), null, null, TileType.TILE);
        break;

      case AIE_COUNTERS_INTERFACE_CHANNELS:
        if (TileCounters.hasTileCounters(summary, TileType.INTERFACE_TILE))
          view = new ChannelCounterPanel(summary, summary.getAieCounterSummaryData(), null, null, TileType.INTERFACE_TILE);
        break;

      case AIE_COUNTERS_MEMORY_CHANNELS:
        if (TileCounters.hasTileCounters(summary, TileType.MEMORY_TILE))
          view = new MemoryCounterPanel(summary, summary.getAieCounterSummaryData(), null, null, TileType.MEMORY_TILE);
        break;

      // Read and write NoC counters share one panel class and are fed different data.
      case NOC_COUNTERS_READ:
        if (summary.hasNocSummaryReadData()) {
          if (summary.getNocSummaryReadData().getEntriesCount() > 0)
            view = new NocCounterTablePanel(summary, summary.getNocSummaryReadData(), null);
        }
        break;

      case NOC_COUNTERS_WRITE:
        if (summary.hasNocSummaryWriteData()) {
          if (summary.getNocSummaryWriteData().getEntriesCount() > 0)
            view = new NocCounterTablePanel(summary, summary.getNocSummaryWriteData(), null);
        }
        break;

      case USER_EVENTS:
        if (summary.hasUserEventData()) {
          if (summary.getUserEventData().getEntriesCount() > 0)
            view = new UserEventsTablePanel(summary, summary.getUserEventData());
        }
        break;

      case USER_RANGES:
        if (summary.hasUserRangeData()) {
          if (summary.getUserRangeData().getEntriesCount() > 0)
            view = new UserRangesTable(summary, summary.getUserRangeData());
        }
        break;

      // Any other section type leaves view null and relies on addSection's fallback.
      default:
        break;
    }

    // Add the panel based on available data
    addSection(t, view);

  }

  /**
   * Add a section generating container based on data table content.
   * <p>
   * If there is no data panel, a message panel is added where one applies;
   * otherwise nothing is added.
   *
   * @param t          Section type
   * @param dataPanela Data panel
   */
  protected void addSection(ReportSection t, JPanel dataPanela) {
    // A null panel is replaced by a hint panel when one applies. Otherwise the section is skipped
    // entirely, including its header.
    if (dataPanela == null) {
      dataPanela = createNoDataPanel(t);
      if (dataPanela == null) {
        return;
      }
    }
    ProfileTableView dataPanel = null;
    // Only ProfileTableView panels get wheel forwarding. Hint panels and other panel types scroll
    // only with the outer pane.
    if (dataPanela instanceof ProfileTableView) {
      dataPanel = (ProfileTableView) dataPanela;
      // If ProfileTableView instance
      // forward wheel scrolling to the outer scroll pane

      JScrollPane dataScrollPane = dataPanel.getScrollPane();
      if (dataScrollPane != null) {

        dataScrollPane.addMouseWheelListener(new MouseWheelListener() {
          public void mouseWheelMoved(MouseWheelEvent e) {
            // Only unit-scroll events are forwarded. The new value is the current value plus
            // rotation times the block increment, so value 300, increment 100 and rotation 2 give
            // 500, and rotation -1 gives 200. The scroll bar's model keeps the result within its
            // range.
            if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
              // Delegate the event to the scroller
              int scrollValue =
                  (e.getWheelRotation() * (scrollPane.getVerticalScrollBar().getBlockIncrement())) + (scrollPane.getVerticalScrollBar()
                      .getValue());
              scrollPane.getVerticalScrollBar().setValue(scrollValue);
            }
          }
        });

      }
    }
    // Outer container with bottom spacing
    BorderPanel sized = new BorderPanel(new BorderLayout());
    // The 15-pixel bottom border separates consecutive sections in the stack.
    sized.setBorder(SwingUtils.emptyBorder(0, 0, 15, 0));
    // For CellRendererFactory panels, only their scroll pane goes into the container, not the
    // panel itself. All other panels are added whole.
    BorderPanel container = new BorderPanel(new BorderLayout());
    // Extract component to be rendered
    // unwrapping the custom instance if needed
    container.add(dataPanela instanceof CellRendererFactory ?  ((CellRendererFactory)dataPanela).getScrollPane():dataPanela, BorderLayout.CENTER);

    // If a height was computed
    int h = computeRowHeight(dataPanela);
    if (h != -1) {
      // Message panels and other non-table panels get the fixed height of 70 from
      // computeRowHeight.
      container.setPreferredHeight(h);
    }

    // The header is the section name plus SummaryNotes' estimate note for this summary and type.
    // GENERIC sections take their name from the panel component instead.
    String sectionName = t.getName();
    if(t.equals(ReportSection.GENERIC)) {
      sectionName = dataPanela.getName();
    }
    // Add a header label on north
    container.add(new JLabel(sectionName+ SummaryNotes.getEstimateNote(summary,t)), BorderLayout.NORTH);

    sized.add(container, BorderLayout.CENTER);
    // Add the generated panel into the view
    m_contentPanel.add(sized);

  }

  /**
   * Generate a panel with the message for missing data
   *
   * @param t report section
   * @return Panel with message, or null if no message applies.
   */
  private JPanel createNoDataPanel(ReportSection t) {
    // The Vitis target from the summary settings selects the hints that depend on the emulation
    // mode.
    Profile.VitisTarget target = summary.getSettings().getTarget();
    String hint = "";
    switch (t) {

      case CU_UTIL:
        hint = KERNEL_TRANSFER_HINT;
        break;
      case CU_STALL_EXEC:
        hint = KERNEL_STALL_HINT;
        break;
      case KERNEL_DATA_TRANSFER:
      case TOP_KERNEL_TRANSFER:
        // On SOFTWARE_EMULATION, both kernel transfer sections get HW_EMULATION_HINT. Every other
        // target gets KERNEL_TRANSFER_HINT, so these two sections always show a panel when their
        // data is missing.
        if (!target.equals(Profile.VitisTarget.SOFTWARE_EMULATION)) {
          hint = KERNEL_TRANSFER_HINT;
        } else {
          hint = HW_EMULATION_HINT;
        }
        break;
      case HOST_DATA_TRANSFER:
        // Only software emulation shows a hint here. On other targets, an empty host transfer
        // section is omitted.
        if (target.equals(Profile.VitisTarget.SOFTWARE_EMULATION)) {
          hint = HW_EMULATION_HINT;
        }
        break;
      case FUNCTION_STALLS_EMU:
        // The hint appears only under hardware emulation. On any other target, an empty function
        // stall section is dropped.
        if (target.equals(Profile.VitisTarget.HARDWARE_EMULATION)) {
          hint = UNSUPPORTED_EMU_HINT;
        }
        break;
      // Every remaining type, including GENERIC, keeps the empty hint and falls through to the
      // null return.
      default:

    }
    // Empty hint means no panel
    if (hint.isEmpty()) {
      // Null tells addSection to add no section at all for this type.
      return null;
    }

    String message = NO_DATA_PREFIX + hint;

    JPanel panel = new JPanel(new BorderLayout());
    // A bordered panel with a centered gray message keeps hint sections visually distinct from
    // data tables.
    panel.setBorder(BorderFactory.createLineBorder(ColorScheme.borderColor));
    BorderPanel container = new BorderPanel(new FlowLayout());
    container.setOpaque(false);
    JLabel jLabel = new JLabel(message);
    jLabel.setHorizontalAlignment(JLabel.CENTER);
    jLabel.setForeground(Color.GRAY);
    container.add(jLabel);

    // The link button has no icon resource. Clicking it opens the profiling documentation page
    // through SystemUtils.openInDefaultEditor.
    LinkButton linkButton = new LinkButton("Profiling the Application ",(HResource)null);
    linkButton.addActionListener((e) -> SystemUtils.openInDefaultEditor(
        "https://docs.vendor.example/r/en-US/ug1393-vitis-application-acceleration/Profiling-Optimizing-and-Debugging-the-Application"));
    container.add(linkButton);
    panel.add(container, BorderLayout.CENTER);
    return panel;
  }

  /**
   * Compute the preferred height from the number of table rows. Panels that are not table panels
   * (CellRendererFactory or BaseTable) get a fixed height of 70.
   *
   * @param dataPanel data panel
   * @return preferred height
   */
  private int computeRowHeight(JPanel dataPanel) {
    // Only CellRendererFactory and BaseTable panels are sized from their table. Their height is
    // what TableUtils2.getRowsHeight reports for all rows, plus 40 passed through
    // SwingUtils.scale. For example, a reported 100 with a scale factor of 1 gives 140.
    if (dataPanel instanceof CellRendererFactory || dataPanel instanceof ui.core.views.common.table.BaseTable) {
      JTable associatedTable = dataPanel instanceof CellRendererFactory ? ((CellRendererFactory)dataPanel).getTable()
          : ((ui.core.views.common.table.BaseTable)dataPanel).getTable();
      return (TableUtils2.getRowsHeight(associatedTable, associatedTable.getRowCount(), true) + SwingUtils.scale(40f));
    }
    // Every other panel gets 70. This includes hint panels and ProfileTableView panels that are
    // neither of the two table types.
    return 70;
  }


}
