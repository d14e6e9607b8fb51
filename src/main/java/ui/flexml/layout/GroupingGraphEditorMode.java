/*
 * Sets up a graph view: it sets default edge and label styles, installs a port highlight
 * decoration, builds a context menu whose collapse and expand items turn themselves on or off from
 * the current selection, and builds HTML tooltips from the path held in the hovered item's tag.
 * Each enable check and each menu action reads the live selection and maps every selected view
 * item to a master-graph node through the mapper before testing or acting on it. The host view
 * supplies node descriptions, the panel refreshed after Expand All, and the view state that can
 * block fitContent.
 */
package ui.flexml.layout;

import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dM;
import com.yworks.yfiles.graph.dY;
import com.yworks.yfiles.graph.do_;
import com.yworks.yfiles.graph.labelmodels.ExteriorLabelModel;
import com.yworks.yfiles.graph.styles.Arrow;
import com.yworks.yfiles.graph.styles.ArrowType;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.graph.styles.PolylineEdgeStyle;
import com.yworks.yfiles.graph.styles.VoidLabelStyle;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.view.Pen;
import com.yworks.yfiles.view.PortStyleDecorationInstaller;
import com.yworks.yfiles.view.cm;
import com.yworks.yfiles.view.input.fs;
import com.yworks.yfiles.view.input.hB;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;

import ui.PlanAhead;
import ui.data.SelectableObject;
import ui.table.model.ContextMenuBuilder;
import ui.menu.ResourceMenuItem;
import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;
import ui.utils.swing.SwingUtils;
import ui.utils.model.tags.ElementTagWithName;
import ui.utils.graph.styles.MultiLineLabelStyle;
import ui.utils.graph.styles.PortHighlightRenderer;
import ui.utils.graph.styles.ZoomStyle;
import ui.utils.events.Colors;
import ui.utils.graph.view.GraphComponent2;

public class GroupingGraphEditorMode extends GraphComponent2 {

    /**
     * Owning report file view; fitContent tolerates it being null, but the tooltip and Expand All
     * paths use it without a null check.
     */
    private final ReportFileView host;

    /**
     * Passes the application's main frame to the superclass.
     */
    GroupingGraphEditorMode(ReportFileView host) {
        super(PlanAhead.getInstance().getMainFrame());
        this.host = host;
    }

    /**
     * Fixed zoom thresholds meant for createLabelStyle; configureDefaults uses only
     * getLabelOffsetRatio, so node and group labels both switch to their full style at the 0.2
     * threshold.
     */
    public static double getTitleRatio() {
        return 0.4;
    }

    public static double getLabelOffsetRatio() {
        return 0.2;
    }

    public static double getSmallLabelRatio() {
        return 0.2;
    }

    /**
     * Overload that always adds the white placeholder step.
     */
    public static ZoomStyle createLabelStyle(com.yworks.yfiles.graph.styles.D labelStyle, double ratio) {
        return createLabelStyle(labelStyle, ratio, true);
    }

    /**
     * Registers label styles by zoom threshold: the void style from 0.0, a white multi-line style
     * from 0.05 when withWhiteBackground is set, and the given style from ratio. With ratio 0.2,
     * the white style covers the band from 0.05 up to 0.2.
     */
    public static ZoomStyle createLabelStyle(com.yworks.yfiles.graph.styles.D labelStyle, double ratio, boolean withWhiteBackground) {
        ZoomStyle style = new ZoomStyle();
        style.getStyleByZoom().add(0.0, VoidLabelStyle.INSTANCE);
        if (withWhiteBackground) {
            style.getStyleByZoom().add(0.05, new MultiLineLabelStyle(true, Color.white));
        }
        style.getStyleByZoom().add(ratio, labelStyle);
        return style;
    }

    @Override
    protected void configureDefaults(dM graph) {
        super.configureDefaults(graph);
        Color defaultColor = ((Colors) null).defaultColor;
        // Edges get a pen scaled for the display and a default target arrow in the same colour;
        // smoothing length 25 rounds the polyline bends.
        PolylineEdgeStyle style = new PolylineEdgeStyle();
        style.setPen(new Pen(defaultColor, SwingUtils.scale(1.0F)));
        style.setTargetArrow(new Arrow(ArrowType.DEFAULT, defaultColor));
        style.setSmoothingLength(25);
        graph.getEdgeDefaults().setStyle(style);

        // Node labels are placed south of their node and use the HTML style, gated by the label
        // offset ratio.
        ZoomStyle nodeLabelStyle = createLabelStyle(createHtmlLabelStyle(), getLabelOffsetRatio());
        graph.getNodeDefaults().getLabelDefaults().setStyle(nodeLabelStyle);
        graph.getNodeDefaults().getLabelDefaults().setLayoutParameter(ExteriorLabelModel.SOUTH);

        HtmlLabelStyle groupLabelStyle = createHtmlLabelStyle();
        // Group labels reuse the HTML style with a font derived at a scaled size of 22, and get
        // the same zoom gating and south placement as node labels.
        groupLabelStyle.setFont(groupLabelStyle.getFont().deriveFont((float) SwingUtils.scale(22.0F)));
        ZoomStyle groupZoomStyle = createLabelStyle(groupLabelStyle, getLabelOffsetRatio());
        graph.getGroupNodeDefaults().getLabelDefaults().setStyle(groupZoomStyle);
        graph.getGroupNodeDefaults().getLabelDefaults().setLayoutParameter(ExteriorLabelModel.SOUTH);
    }

    @Override
    protected void configureDecorations(dM graph) {
        super.configureDecorations(graph);
        do_ coym = graph.ol();
        // The installer's renderer highlights ports in a colour parsed from a hex string; the
        // installer is then passed to the object reached from graph.ol().
        PortStyleDecorationInstaller pos = new PortStyleDecorationInstaller();
        pos.a(cm.cLi);
        pos.c(new PortHighlightRenderer(getRenderContext(), AppSettings.parseColor("fd862b")));
        coym.nH().kn().ao(pos);
    }

    @Override
    public void onPopulateContextMenu(fs ev) {
        super.onPopulateContextMenu(ev);
        // When ev.xp() is already true, nothing is added; otherwise af(true) is called at the end.
        if (ev.xp()) {
            return;
        }
        Object contextMenu = ev.asK();
        // Only a Swing popup menu is filled, in this order: the collapse and expand items, a
        // separator, the copy, select and export entries from the builder, a separator, then view
        // options.
        if (contextMenu instanceof JPopupMenu) {
            ContextMenuBuilder ctx = new ContextMenuBuilder();
            ((JPopupMenu) contextMenu).add(createCollapseItem());
            ((JPopupMenu) contextMenu).add(createCollapseAllItem());
            ((JPopupMenu) contextMenu).add(createExpandItem());
            ((JPopupMenu) contextMenu).add(createExpandAllItem());
            ((JPopupMenu) contextMenu).addSeparator();

            ctx.addCopyItems((JPopupMenu) contextMenu);
            ctx.addSelectItems((JPopupMenu) contextMenu);
            ctx.addExportItems((JPopupMenu) contextMenu);
            ((JPopupMenu) contextMenu).addSeparator();
            ((JPopupMenu) contextMenu).add(createViewOptionsItem());
        }
        // Runs even when the menu object was not a JPopupMenu.
        ev.af(true);
    }

    /**
     * True when any selected item maps to a master node that passes getMasterGraph().y and has the
     * mapper's ai flag set. hasExpandableSelection is the same test with ai negated, so each
     * qualifying node counts toward exactly one of Collapse and Expand.
     */
    private boolean hasCollapsibleSelection() {
        Object[] groupNodes = getSelection().aqu()
                .stream()
                .filter(node -> getMapper().x(node) != null &&
                        getMasterGraph().y((INode) getMapper().x(node)) &&
                        getMapper().ai(node)).toArray();
        return groupNodes.length > 0;
    }

    private boolean hasExpandableSelection() {
        Object[] groupNodes = getSelection().aqu()
                .stream()
                .filter(node -> getMapper().x(node) != null &&
                        getMasterGraph().y((INode) getMapper().x(node)) &&
                        !getMapper().ai(node)).toArray();
        return groupNodes.length > 0;
    }

    /**
     * Widens the expandable test: a node with ai set still qualifies when any of its children from
     * getMasterGraph().v passes hasVisibleChildren. Expand All can therefore be enabled where
     * Expand is not.
     */
    private boolean hasExpandAllSelection() {
        Object[] groupNodes = getSelection().aqu()
                .stream()
                .filter(node -> getMapper().x(node) != null &&
                        getMasterGraph().y((INode) getMapper().x(node)) &&
                        (!getMapper().ai(node) ||
                                hasVisibleChildren(getMasterGraph().v((INode) getMapper().x(node))))).toArray();
        return groupNodes.length > 0;
    }

    /**
     * True when any node in the list has a non-null mapper z value that mapper y accepts; the
     * array is only used to count matches.
     */
    private boolean hasVisibleChildren(IListEnumerable<INode> iNodes) {
        Object[] collapsibleChildren = iNodes
                .stream()
                .filter(node -> getMapper().z(node) != null &&
                        getMapper().y(getMapper().z(node))).toArray();
        return collapsibleChildren.length > 0;
    }

    protected ResourceMenuItem createCollapseItem() {
        // isEnabled is re-evaluated from the live selection on every call, and the action
        // delegates to the navigation input mode's aAx.
        ResourceMenuItem collapseItem = new ResourceMenuItem("Collapse", (HResource) null) {
            @Override
            public boolean isEnabled() {
                return hasCollapsibleSelection();
            }
        };
        collapseItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getNavigationInputMode().aAx();
            }
        });
        return collapseItem;
    }

    protected ResourceMenuItem createCollapseAllItem() {
        // Uses Collapse's enable test, but the action takes every selected item that maps to a
        // qualifying master node, ignoring the ai flag. The stream feeds collapseAll through an
        // iterator, so the filters run while collapseAll iterates.
        ResourceMenuItem collapseAllItem = new ResourceMenuItem("Collapse All", (HResource) null) {
            @Override
            public boolean isEnabled() {
                return hasCollapsibleSelection();
            }
        };
        collapseAllItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Iterator<INode> nodesToCollapse = getSelection().aqu()
                        .stream()
                        .filter(node -> getMapper().x(node) != null &&
                                getMasterGraph().y((INode) getMapper().x(node)))
                        .map(node -> (INode) getMapper().x(node)).iterator();
                collapseAll(nodesToCollapse);
            }
        });
        return collapseAllItem;
    }

    protected ResourceMenuItem createExpandItem() {
        // Enabled by the expandable test; the action delegates to the navigation input mode's aAy.
        ResourceMenuItem expandItem = new ResourceMenuItem("Expand", (HResource) null) {
            @Override
            public boolean isEnabled() {
                return hasExpandableSelection();
            }
        };
        expandItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getNavigationInputMode().aAy();
            }
        });
        return expandItem;
    }

    protected ResourceMenuItem createExpandAllItem() {
        // Collects master nodes the same way as Collapse All; unlike Collapse All, it refreshes
        // the host panel after expandAll returns.
        ResourceMenuItem expandAllItem = new ResourceMenuItem("Expand All", (HResource) null) {
            @Override
            public boolean isEnabled() {
                return hasExpandAllSelection();
            }
        };
        expandAllItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Iterator<INode> nodesToExpandRecursively = getSelection().aqu()
                        .stream()
                        .filter(node -> getMapper().x(node) != null &&
                                getMasterGraph().y((INode) getMapper().x(node)))
                        .map(node -> (INode) getMapper().x(node)).iterator();
                expandAll(nodesToExpandRecursively);
                host.getPanel().refresh();
            }
        });
        return expandAllItem;
    }

    @Override
    public void onQueryToolTip(hB event) {
        // Only the first entry of a non-empty ArrayList from getItemsAt is used. For a named
        // element tag, each path entry with non-empty info adds its info in bold, followed by the
        // host's description, with a blank line between entries. For example, two entries give
        // <b>A</b>descA<br><br><b>B</b>descB before HTML conversion. An HtmlLabelStyle.a result
        // instead yields "Open " plus its description.
        super.onQueryToolTip(event);
        if (event.xp()) {
            return;
        }
        Object tag = getItemsAt(event.aAV());
        if (tag instanceof ArrayList && ((ArrayList) tag).size() > 0) {
            Object nodeTag = ((dY) ((ArrayList) tag).get(0)).getTag();
            if (nodeTag instanceof ElementTagWithName) {
                ArrayList<SelectableObject> path = ((ElementTagWithName) nodeTag).getPath();
                if (path.size() > 0) {
                    String tooltip = "";
                    for (SelectableObject o : path) {
                        String info = o.getInfo(true);
                        if (StringUtils3.isNotEmpty(info)) {
                            String desc = host.describeNode(o);
                            String tt = "<b>" + info + "</b>";
                            if (StringUtils3.isNotEmpty(desc)) {
                                tt += desc;
                            }
                            if (StringUtils3.isNotEmpty(tooltip)) {
                                tooltip += "<br><br>";
                            }
                            tooltip += tt;
                        }
                    }
                    // Entries with empty info are skipped, so a path whose entries all have empty
                    // info sets no tooltip text, yet af(true) is still called below.
                    if (StringUtils3.isNotEmpty(tooltip)) {
                        event.dW(((ui.utils.html.HtmlFormatter) null).toHtml(tooltip, false));
                    }
                }
            }
        } else if (tag instanceof HtmlLabelStyle.a) {
            event.dW("Open " + ((HtmlLabelStyle.a) tag).getDescription());
        }
        event.af(true);
    }

    /**
     * Left empty, so no message is shown for any id.
     */
    @Override
    protected void showMessage(String id) {}

    @Override
    public void fitContent() {
        // Fitting is skipped only when the host has a view state that is frozen; a null host or
        // null view state falls through to the normal fit.
        if (host == null || host.getViewState() == null || !host.getViewState().isFrozen()) {
            super.fitContent();
        }
    }

    @Override
    protected boolean isAutoFitSelection(){
        // Reads the AUTO_FIT_SELECTION_FLEXML_GRAPH_VIEW setting, with false passed as the
        // default.
        return AppSettings.getInstance().getBoolean("AUTO_FIT_SELECTION_FLEXML_GRAPH_VIEW", false);
    }

}
