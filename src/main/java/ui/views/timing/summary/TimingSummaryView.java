package ui.views.timing.summary;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import engine.EngineObject;
import ui.data.Design;
import ui.data.timing.PathGroupSummary;
import ui.data.timing.TimingGroup;
import ui.data.timing.TimingPath;
import ui.data.timing.TimingSummary;
import ui.data.timing.model.analysis.AnalysisType;
import ui.resource.PAResourceCommand;
import ui.utils.swing.section.SectionPanel;
import ui.views.BaseView;
import ui.views.DesignView;
import ui.views.NamedViewCategory;
import ui.views.ViewCategory;
import ui.views.timing.SlackSummaryRenderer;

/**
 * The Timing window of a design (Window > Timing, Reports > Timing > Report Timing Summary): the
 * sections of the design's last timing summary report in a tree (Design Timing Summary, then
 * Intra-Clock Paths per clock and Inter-Clock Paths per clock pair) and the slack blocks of the
 * picked section. A worst slack links to the worst paths of its check in a path report.
 */
public class TimingSummaryView extends BaseView implements SlackSummaryRenderer.SlackResultView {

    private static final long serialVersionUID = 1L;

    /** The view type of the timing window. */
    public static final ViewCategory TYPE = new NamedViewCategory("Timing", "timing",
            PAResourceCommand.PACommandNames_TIMING_RESULTS_WINDOW);

    /** The name of the report the window shows. */
    public static final String REPORT_NAME = "timing_1";
    /** The most paths a slack link shows. */
    static final int MAX_PATHS = 10;

    static final String DESIGN_SECTION = "Design Timing Summary";
    static final String INTRA_CLOCK = "Intra-Clock Paths";
    static final String INTER_CLOCK = "Inter-Clock Paths";

    private final DesignView view;
    private final JTree tree = new JTree();
    private final JPanel page = new JPanel(new BorderLayout());
    private final List<SectionPanel> sections = new ArrayList<SectionPanel>();

    public TimingSummaryView(DesignView view) {
        super(TYPE, view);
        this.view = view;
        tree.setName("timingSummaryTree");
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(e -> showSection());
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), page);
        split.setDividerLocation(220);
        add(split, BorderLayout.CENTER);
        refresh();
    }

    /** Shows the sections of the design's last report again (the design section picked). */
    @Override
    public void refresh() {
        cleanupSections();
        EngineObject report = report(view.getDesignLanguage());
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(report == null ? "No timing summary" : report.name);
        if (report != null) {
            DefaultMutableTreeNode intra = new DefaultMutableTreeNode(INTRA_CLOCK);
            DefaultMutableTreeNode inter = new DefaultMutableTreeNode(INTER_CLOCK);
            for (EngineObject g : report.children(engine.TimingCommands.SUMMARY_GROUP)) {
                TimingSummary summary = readGroup(g);
                Object section;
                switch (summary.getClockRelation()) {
                case INTRA_CLOCK:
                    section = new GroupSummaryPanel(view, INTRA_CLOCK + " - " + summary.getPathGroup().getToClock(), summary,
                            summary.getPathGroup(), new TimingGroup(g.name), this);
                    intra.add(new DefaultMutableTreeNode(section));
                    break;
                case INTER_CLOCK:
                    section = new GroupSummaryPanel(view, INTER_CLOCK + " - " + summary.getPathGroup().getFromClock() + " to "
                            + summary.getPathGroup().getToClock(), summary, summary.getPathGroup(), new TimingGroup(g.name), this);
                    inter.add(new DefaultMutableTreeNode(section));
                    break;
                default:
                    section = new SlackSectionPanel(view, DESIGN_SECTION, summary, this);
                    root.insert(new DefaultMutableTreeNode(section), 0);
                    break;
                }
            }
            root.add(intra);
            root.add(inter);
            // in tree order: the design's section, then the clocks', then the clock pairs'
            for (java.util.Enumeration<?> e = root.preorderEnumeration(); e.hasMoreElements();) {
                Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
                if (o instanceof SectionPanel) {
                    sections.add((SectionPanel) o);
                }
            }
        }
        tree.setModel(new DefaultTreeModel(root));
        tree.setCellRenderer(new javax.swing.tree.DefaultTreeCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public java.awt.Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded,
                    boolean leaf, int row, boolean hasFocus) {
                Object o = ((DefaultMutableTreeNode) value).getUserObject();
                String text = o instanceof SectionPanel ? subtitle(((SectionPanel) o).getSectionName()) : String.valueOf(o);
                return super.getTreeCellRendererComponent(t, text, sel, expanded, leaf, row, hasFocus);
            }
        });
        for (int r = 0; r < tree.getRowCount(); r++) {
            tree.expandRow(r);
        }
        if (report != null) {
            tree.setSelectionRow(1);
        } else {
            page.removeAll();
            page.add(new JLabel("Run Reports > Timing > Report Timing Summary to see the timing of the design.", JLabel.CENTER));
        }
        super.refresh();
    }

    /** The sections of the report shown (the design's, then the clocks' and the clock pairs'). */
    public List<SectionPanel> getSections() {
        return new ArrayList<SectionPanel>(sections);
    }

    /** Shows the section of a tree row (the design's summary at row 1). */
    public void selectSection(String sectionName) {
        for (int r = 0; r < tree.getRowCount(); r++) {
            Object o = ((DefaultMutableTreeNode) tree.getPathForRow(r).getLastPathComponent()).getUserObject();
            if (o instanceof SectionPanel && ((SectionPanel) o).getSectionName().equals(sectionName)) {
                tree.setSelectionRow(r);
            }
        }
    }

    /** The section picked in the tree, or null. */
    public SectionPanel getSelectedSection() {
        Object node = tree.getLastSelectedPathComponent();
        Object o = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : null;
        return o instanceof SectionPanel ? (SectionPanel) o : null;
    }

    private void showSection() {
        SectionPanel section = getSelectedSection();
        if (section != null) {
            page.removeAll();
            page.add(section, BorderLayout.CENTER);
            page.revalidate();
            page.repaint();
        }
    }

    /** "clk_a" of "Intra-Clock Paths - clk_a" (a name without " - " as it is). */
    private static String subtitle(String sectionName) {
        int i = sectionName.indexOf(" - ");
        return i < 0 ? sectionName : sectionName.substring(i + 3);
    }

    /**
     * The worst paths of a check (setup or hold) of a section ("" for the design, "clk" for a clock,
     * "src to dst" for a clock pair), worst first, in the design's path report.
     */
    @Override
    public void showPaths(AnalysisType type, String groupName) {
        List<TimingPath> paths = worstPaths(view.getDesignLanguage(), type, groupName);
        view.getPathReportManager().showPaths(paths, (type == AnalysisType.HOLD ? "Hold" : "Setup") + " paths of "
                + (groupName == null || groupName.isEmpty() ? "the design" : groupName));
    }

    /** See showPaths: at most MAX_PATHS paths (none for pulse width: the report times no pins). */
    static List<TimingPath> worstPaths(Design design, AnalysisType type, String groupName) {
        List<TimingPath> out = new ArrayList<TimingPath>();
        EngineObject d = design == null ? null : design.getEngineObject();
        if (d == null || (type != AnalysisType.SETUP && type != AnalysisType.HOLD)) {
            return out;
        }
        String key = type == AnalysisType.HOLD ? "hold_slack" : "setup_slack";
        String[] clocks = groupName == null || groupName.isEmpty() ? new String[0] : groupName.split(" to ", 2);
        List<EngineObject> found = new ArrayList<EngineObject>();
        for (EngineObject p : d.children(engine.TimingCommands.PATH)) {
            String src = p.getString("src_clock", "");
            String dst = p.getString("dst_clock", "");
            boolean inGroup = clocks.length == 0 || (clocks.length == 1 ? src.equals(clocks[0]) && dst.equals(clocks[0])
                    : src.equals(clocks[0]) && dst.equals(clocks[1]));
            if (inGroup && !p.getString(key, "").isEmpty()) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingDouble(p -> Double.parseDouble(p.getString(key, "0"))));
        for (EngineObject p : found.subList(0, Math.min(MAX_PATHS, found.size()))) {
            out.add(new TimingPath(p.handle(), out.size(), design));
        }
        return out;
    }

    /** The design's timing summary report of REPORT_NAME, else its last one, or null. */
    static EngineObject report(Design design) {
        EngineObject d = design == null ? null : design.getEngineObject();
        EngineObject last = null;
        for (EngineObject r : d == null ? new ArrayList<EngineObject>() : d.children(engine.TimingCommands.SUMMARY)) {
            if (r.name.equals(REPORT_NAME)) {
                return r;
            }
            last = r;
        }
        return last;
    }

    /** The summary of one group of a report (see report_timing_summary). */
    static TimingSummary readGroup(EngineObject g) {
        TimingSummary.ClockRelation relation;
        try {
            relation = TimingSummary.ClockRelation.valueOf(g.getString("RELATION", "DESIGN"));
        } catch (IllegalArgumentException e) {
            relation = TimingSummary.ClockRelation.DESIGN;
        }
        PathGroupSummary group = relation == TimingSummary.ClockRelation.DESIGN ? new PathGroupSummary("", null, null)
                : new PathGroupSummary("", g.getString("FROM_CLOCK", ""), g.getString("TO_CLOCK", ""));
        group.setSetup(number(g, "WNS"), orZero(number(g, "TNS")), count(g, "SETUP_FAILING"), count(g, "SETUP_TOTAL"),
                count(g, "SETUP_UNCONSTRAINED"));
        group.setHold(number(g, "WHS"), orZero(number(g, "THS")), count(g, "HOLD_FAILING"), count(g, "HOLD_TOTAL"),
                count(g, "HOLD_UNCONSTRAINED"));
        return new TimingSummary(group, relation, "ns");
    }

    private static Double number(EngineObject o, String key) {
        try {
            String v = o.getString(key, "");
            return v.isEmpty() ? null : Double.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double orZero(Double d) {
        return d == null ? 0.0 : d;
    }

    private static int count(EngineObject o, String key) {
        Double d = number(o, key);
        return d == null ? 0 : d.intValue();
    }

    private void cleanupSections() {
        for (SectionPanel s : sections) {
            s.cleanup();
        }
        sections.clear();
    }

    @Override
    public void cleanup() {
        cleanupSections();
        super.cleanup();
    }
}
