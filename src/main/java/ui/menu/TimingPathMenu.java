/*
 * Builds the context-menu entries for selected timing paths: a report-timing item and submenus
 * that set false-path, multicycle, maximum-delay and bus-skew constraints. Each item is created
 * lazily by its getter, cached in a field, and has its enabled state recomputed on every getter
 * call. When clicked, an item looks up the matching command handler in the view. It converts the
 * selection into a pair of target strings, either start and end targets through buildTargetStrings
 * or source and destination clocks through getClockTargetsFromSelection, and passes that pair to
 * the handler. A separate check walks the nodes, nets and routes of the selected paths to decide
 * whether the highlight-non-reused submenu is enabled.
 */
package ui.menu;

import com.jidesoft.utils.StringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ui.data.Design;
import ui.data.HierNode;
import ui.data.SelectableObject;
import ui.data.ahier.HierNet;
import ui.data.timing.ReportTimingTarget;
import ui.data.timing.TimingPath;
import ui.data.timing.TimingTarget;
import ui.data.timing.constraint.TimingConstraint;
import ui.frmwork.GuiCommand;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.tcl.BraceFormatter;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.views.ViewContext;
import ui.views.commands.constraint.CommandFactory;
import ui.views.dialog.constraint.handler.BusSkewHandler;
import ui.views.dialog.constraint.handler.FalsePathHandler;
import ui.views.dialog.constraint.handler.MaxDelayHandler;
import ui.views.dialog.constraint.handler.MulticycleHandler;
import ui.views.dialog.report.ReportTimingHandler;
import ui.views.floorplan.RouteItem;
import ui.views.property.access.PAPropertyAccessor;
import ui.views.schematic.PageControls;
import ui.views.timing.SlackSummaryRenderer;

public class TimingPathMenu extends LeafCellMenu
{
    /**
     * Each of these items is built once, on first request by its getter, and reused; only its
     * enabled state changes on later calls.
     */
    private ResourceMenuItem reportTimingItem;
    private ResourceMenuItem startToEndFalsePathItem;
    private ResourceMenuItem clockToClockFalsePathItem;
    private ResourceMenuItem startToEndMulticycleItem;
    private ResourceMenuItem clockToClockMulticycleItem;
    private ResourceMenuItem startToEndMaxDelayItem;
    private ResourceMenuItem clockToClockMaxDelayItem;
    private ResourceMenuItem startToEndBusSkewItem;
    private ResourceMenuItem clockToClockBusSkewItem;

    public TimingPathMenu(ViewContext viewContext)
    {
        // Uses the view's current selection; the other two constructors take the root cell from
        // the design and either a single path or an explicit collection.
        super(viewContext, viewContext.getRootCell(), viewContext.getSelectionModel().getSelectedObjects());
    }

    public TimingPathMenu(Design design, ViewContext viewContext, TimingPath timingPath)
    {
        super(viewContext, design.getRootCell(), timingPath);
    }

    public TimingPathMenu(Design design, ViewContext viewContext, Collection pathSelection)
    {
        super(viewContext, design.getRootCell(), pathSelection);
    }


    /**
     * Returns whether the specified list contains any non-reused cells and nets
     */
    public boolean containsNonReusedObjects(Collection<SelectableObject> objects)
    {
        // A null collection yields false. Only TimingPath entries are examined, and the scan stops
        // at the first node, net or route whose IS_REUSED value is false, so one non-reused net
        // among reused cells is enough to return true.
        if ( objects != null )
        {
            PAPropertyAccessor propertyAccessor = new PAPropertyAccessor(view.getDesignModel().getPropertyStore());

            for ( SelectableObject object : objects )
            {
                if (object instanceof TimingPath )
                {
                    Collection<HierNode> nodes = ((TimingPath)object).getNodes();
                    for (HierNode node : nodes)
                    {
                        // The value is cast and unboxed as a Boolean, so every node, net and route
                        // reached here is expected to carry IS_REUSED.
                        if (!(Boolean) propertyAccessor.getProperty(node, "IS_REUSED"))
                        {
                            return true;
                        }
                    }
                    Collection<HierNet> nets = ((TimingPath)object).getNets();
                    for (HierNet net : nets)
                    {
                        if (!(Boolean) propertyAccessor.getProperty(net, "IS_REUSED"))
                        {
                            return true;
                        }
                    }
                    for (RouteItem route : ((TimingPath)object).getRoutes(view.getRootCell()))
                    {
                        if (!(Boolean) propertyAccessor.getProperty(route, "IS_REUSED"))
                        {
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    public void addHighlightNonReusedItem(JPopupMenu popup)
    {
        ResourceMenu subMenu = new ResourceMenu("Highlight Non-Reused", PAResourceOtoP.PathMenu_HIGHLIGHT_NON_REUSED);
        subMenu.setIcon(iconFor(ui.icon.Icons.HIGHLIGHT));
        // The && chain short-circuits, so the path walk in containsNonReusedObjects runs only when
        // the schematic is open and analysis is ready.
        subMenu.setEnabled(view.getDesignModel().isSchematicOpen() &&
                           view.isAnalysisReady() &&
                           containsNonReusedObjects(view.getSelectionModel().getSelectedObjects()));

        // Items are added even when the submenu ends up disabled.
        for (Iterator itr = createNonReusedCycleItems(null); itr.hasNext();)
        {
            JMenuItem item = (JMenuItem) itr.next();
            subMenu.add(item);
        }
        popup.add(subMenu);
    }

    public ResourceMenuItem getReportTimingItem(final ReportTimingTarget target)
    {
        // The listener captures the target passed on this first call, so later calls with a
        // different target only refresh enablement and do not change what the item reports on.
        if (reportTimingItem == null)
        {
            reportTimingItem = new ResourceMenuItem("Report Timing on Source to Destination...",
                                                PAResourceOtoP.PathMenu_REPORT_TIMING_ON_SOURCE_TO_DESTINATION);
            reportTimingItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    reportTiming(target);
                }
            });
        }
        final Collection selection = getSelection();
        // Enabled for any non-empty selection, whatever kinds of objects it holds; the click may
        // still produce empty target strings.
        reportTimingItem.setEnabled(selection != null && selection.size() > 0);
        return reportTimingItem;
    }

    private void reportTiming(ReportTimingTarget target)
    {
        GuiCommand cmd = GuiCommand.REPORT_TIMING;
        CommandHandler handler = view.findHandler(cmd);
        // With no ReportTimingHandler registered for this command, the click does nothing.
        if (handler != null && handler instanceof ReportTimingHandler)
        {
            // buildTargetStrings always returns two slots, so both indices exist; either may be ""
            // when no selected path contributes a target on that side.
            String[] pathTargets = getPathTargetsFromSelection();

            ((ReportTimingHandler)handler).runReport(false, pathTargets[0], pathTargets[1], target);
        }
    }

    public ResourceMenu createSetFalsePathMenu(boolean base)
    {
        // The static caption field is assigned immediately before each menu or item is constructed
        // throughout this class, so the two steps stay paired.
        HResourceUtils.ms_tipUseCaption = "Set false path based on path startpoint/endpoint or source/destination clock";
        ResourceMenu setFalsePathMenu = new ResourceMenu("Set False Path", PAResourceOtoP.PathMenu_SET_FALSE_PATH);
        // With base true the menu is returned disabled and empty; otherwise it is enabled and
        // holds the two items, which carry their own enablement.
        setFalsePathMenu.setEnabled(!base);
        if (!base)
        {
            setFalsePathMenu.add(getStartpointToEndpointFalsePathItem());
            setFalsePathMenu.add(getClockToClockFalsePathItem());
        }
        return setFalsePathMenu;
    }

    public ResourceMenuItem getStartpointToEndpointFalsePathItem()
    {
        if (startToEndFalsePathItem == null)
        {
            // Set only while the item is first built, since later calls skip this block.
            HResourceUtils.ms_tipUseCaption = "Set false path from startpoint(s) to endpoint(s)";
            startToEndFalsePathItem = new ResourceMenuItem("Startpoint to Endpoint...",
                                                       PAResourceOtoP.PathMenu_STARTPOINT_TO_ENDPOINT);
            startToEndFalsePathItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setStartpointToEndpointFalsePath();
                }
            });
        }
        final Collection selection = getSelection();
        startToEndFalsePathItem.setEnabled(selection != null && selection.size() > 0);
        return startToEndFalsePathItem;
    }

    private void setStartpointToEndpointFalsePath()
    {
        GuiCommand cmd = CommandFactory.forConstraint(TimingConstraint.SET_FALSE_PATH);
        CommandHandler handler = view.findHandler(cmd);
        if (handler != null && handler instanceof FalsePathHandler)
        {
            String[] pathTargets = getPathTargetsFromSelection();
            // buildTargetStrings always returns two slots, so this check passes whenever a
            // FalsePathHandler is found.
            if (pathTargets != null && pathTargets.length == 2)
            {
                ((FalsePathHandler)handler).apply(pathTargets[0], pathTargets[1]);
            }
        }
    }

    public ResourceMenuItem getClockToClockFalsePathItem()
    {
        if (clockToClockFalsePathItem == null)
        {
            HResourceUtils.ms_tipUseCaption = "Set false path from source clock to destination clock";
            clockToClockFalsePathItem = new ResourceMenuItem("Source Clock to Destination Clock...",
                                                          PAResourceOtoP.PathMenu_SOURCE_CLOCK_TO_DESTINATION_CLOCK);
            clockToClockFalsePathItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setClockToClockFalsePath();
                }
            });
        }
        final Collection selection = getSelection();
        clockToClockFalsePathItem.setEnabled(selection != null && selection.size() > 0);
        return clockToClockFalsePathItem;
    }

    private void setClockToClockFalsePath()
    {
        GuiCommand cmd = CommandFactory.forConstraint(TimingConstraint.SET_FALSE_PATH);
        CommandHandler handler = view.findHandler(cmd);
        if (handler != null && handler instanceof FalsePathHandler)
        {
            // Either slot may be null or "" depending on the selection, and the handler receives
            // it as is.
            String[] clockTargets = getClockTargetsFromSelection();
            if (clockTargets != null && clockTargets.length == 2)
            {
                ((FalsePathHandler)handler).apply(clockTargets[0], clockTargets[1]);
            }
        }
    }

    public ResourceMenu createSetMulticyclePathMenu(boolean base)
    {
        HResourceUtils.ms_tipUseCaption = "Set multicycle path based on path startpoint/endpoint or source/destination clock";
        ResourceMenu setMulticyclePathMenu = new ResourceMenu("Set Multicycle Path", PAResourceOtoP.PathMenu_SET_MULTICYCLE_PATH);
        // Same base rule as the false-path menu: true gives a disabled, empty menu.
        setMulticyclePathMenu.setEnabled(!base);
        if (!base)
        {
            setMulticyclePathMenu.add(getStartpointToEndpointMulticycleItem());
            setMulticyclePathMenu.add(getClockToClockMulticycleItem());
        }
        return setMulticyclePathMenu;
    }

    public ResourceMenuItem getStartpointToEndpointMulticycleItem()
    {
        if (startToEndMulticycleItem == null)
        {
            HResourceUtils.ms_tipUseCaption = "Set multicycle path from startpoint(s) to endpoint(s)";
            startToEndMulticycleItem = new ResourceMenuItem("Startpoint to Endpoint...",
                                                        PAResourceOtoP.PathMenu_STARTPOINT_TO_ENDPOINT);
            startToEndMulticycleItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setStartpointToEndpointMulticycle();
                }
            });
        }
        final Collection selection = getSelection();
        startToEndMulticycleItem.setEnabled(selection != null && selection.size() > 0);
        return startToEndMulticycleItem;
    }

    private void setStartpointToEndpointMulticycle()
    {
        GuiCommand cmd = CommandFactory.forConstraint(TimingConstraint.SET_MULTICYCLE_PATH);
        CommandHandler handler = view.findHandler(cmd);
        if (handler != null && handler instanceof MulticycleHandler)
        {
            String[] pathTargets = getPathTargetsFromSelection();
            if (pathTargets != null && pathTargets.length == 2)
            {
                ((MulticycleHandler)handler).apply(pathTargets[0], pathTargets[1]);
            }
        }
    }

    public ResourceMenuItem getClockToClockMulticycleItem()
    {
        if (clockToClockMulticycleItem == null)
        {
            HResourceUtils.ms_tipUseCaption = "Set multicycle path from source clock to destination clock";
            clockToClockMulticycleItem = new ResourceMenuItem("Source Clock to Destination Clock...",
                                                          PAResourceOtoP.PathMenu_SOURCE_CLOCK_TO_DESTINATION_CLOCK);
            clockToClockMulticycleItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setClockToClockMulticycle();
                }
            });
        }
        final Collection selection = getSelection();
        clockToClockMulticycleItem.setEnabled(selection != null && selection.size() > 0);
        return clockToClockMulticycleItem;
    }

    private void setClockToClockMulticycle()
    {
        GuiCommand cmd = CommandFactory.forConstraint(TimingConstraint.SET_MULTICYCLE_PATH);
        CommandHandler handler = view.findHandler(cmd);
        if (handler != null && handler instanceof MulticycleHandler)
        {
            String[] clockTargets = getClockTargetsFromSelection();
            if (clockTargets != null && clockTargets.length == 2)
            {
                ((MulticycleHandler)handler).apply(clockTargets[0], clockTargets[1]);
            }
        }
    }

    public ResourceMenu createSetMaxDelayMenu(boolean base)
    {
        HResourceUtils.ms_tipUseCaption = "Set maximum delay based on path startpoint/endpoint or source/destination clock";
        ResourceMenu setMaxDelayMenu = new ResourceMenu("Set Maximum Delay", PAResourceOtoP.PathMenu_SET_MAXIMUM_DELAY);
        // Same base rule as the false-path and multicycle menus.
        setMaxDelayMenu.setEnabled(!base);
        if (! base)
        {
            setMaxDelayMenu.add(getStartpointToEndpointMaxDelayItem());
            setMaxDelayMenu.add(getClockToClockMaxDelayItem());
        }
        return setMaxDelayMenu;
    }

    public ResourceMenuItem getStartpointToEndpointMaxDelayItem()
    {
        if (startToEndMaxDelayItem == null)
        {
            HResourceUtils.ms_tipUseCaption = "Set maximum delay from startpoint(s) to endpoint(s)";
            startToEndMaxDelayItem = new ResourceMenuItem("Startpoint to Endpoint...",
                                                      PAResourceOtoP.PathMenu_STARTPOINT_TO_ENDPOINT);
            startToEndMaxDelayItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setStartpointToEndpointMaxDelay();
                }
            });
        }
        final Collection selection = getSelection();
        startToEndMaxDelayItem.setEnabled(selection != null && selection.size() > 0);
        return startToEndMaxDelayItem;
    }

    protected void setStartpointToEndpointMaxDelay()
    {
        GuiCommand cmd = CommandFactory.forConstraint(TimingConstraint.SET_MAX_DELAY);
        CommandHandler handler = view.findHandler(cmd);
        if (handler != null && handler instanceof MaxDelayHandler)
        {
            String[] pathTargets = getPathTargetsFromSelection();
            if (pathTargets != null && pathTargets.length == 2)
            {
                ((MaxDelayHandler)handler).apply(pathTargets[0], pathTargets[1]);
            }
        }
    }

    public ResourceMenuItem getClockToClockMaxDelayItem()
    {
        if (clockToClockMaxDelayItem == null)
        {
            HResourceUtils.ms_tipUseCaption = "Set maximum delay from source clock to destination clock";
            clockToClockMaxDelayItem = new ResourceMenuItem("Source Clock to Destination Clock...",
                                                        PAResourceOtoP.PathMenu_SOURCE_CLOCK_TO_DESTINATION_CLOCK);
            clockToClockMaxDelayItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setClockToClockMaxDelay();
                }
            });
        }
        final Collection selection = getSelection();
        clockToClockMaxDelayItem.setEnabled(selection != null && selection.size() > 0);
        return clockToClockMaxDelayItem;
    }

    protected void setClockToClockMaxDelay()
    {
        GuiCommand cmd = CommandFactory.forConstraint(TimingConstraint.SET_MAX_DELAY);
        CommandHandler handler = view.findHandler(cmd);
        if (handler != null && handler instanceof MaxDelayHandler)
        {
            String[] clockTargets = getClockTargetsFromSelection();
            if (clockTargets != null && clockTargets.length == 2)
            {
                ((MaxDelayHandler)handler).apply(clockTargets[0], clockTargets[1]);
            }
        }
    }

    public ResourceMenu createSetBusSkewMenu(boolean flag)
    {
        HResourceUtils.ms_tipUseCaption = "Set bus skew based on path startpoint/endpoint or source/destination clock";
        ResourceMenu setBusSkewMenu = new ResourceMenu("Set Bus Skew", PAResourceOtoP.PathMenu_SET_BUS_SKEW);
        // Unlike the other create methods, a true flag enables the menu, and only the
        // startpoint-to-endpoint item is added.
        setBusSkewMenu.setEnabled(flag);
        if (flag)
        {
            setBusSkewMenu.add(getStartpointToEndpointBusSkewItem());
        }
        return setBusSkewMenu;
    }

    public ResourceMenuItem getStartpointToEndpointBusSkewItem()
    {
        if (startToEndBusSkewItem == null)
        {
            HResourceUtils.ms_tipUseCaption = "Set bus skew from startpoint(s) to endpoint(s)";
            startToEndBusSkewItem = new ResourceMenuItem("Startpoint to Endpoint...",
                                                     PAResourceOtoP.PathMenu_STARTPOINT_TO_ENDPOINT);
            startToEndBusSkewItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setStartpointToEndpointBusSkew();
                }
            });
        }
        // Counts TimingPath objects in the view selection model's getObjects(), not in
        // getSelection(), and does not count TimingGroups. At least two paths are needed: one path
        // plus one group counts 1 and leaves the item disabled.
        int objectCount = 0;
        for ( SelectableObject obj : view.getSelectionModel().getObjects())
        {
            if ( obj instanceof TimingPath )
            {
                objectCount++ ;
            }
        }
        startToEndBusSkewItem.setEnabled(objectCount > 1);
        return startToEndBusSkewItem;
    }

    private void setStartpointToEndpointBusSkew()
    {
        GuiCommand cmd = CommandFactory.forConstraint(TimingConstraint.SET_BUS_SKEW);
        CommandHandler handler = view.findHandler(cmd);
        if (handler != null && handler instanceof BusSkewHandler)
        {
            String[] pathTargets = getPathTargetsFromSelection();
            if (pathTargets != null && pathTargets.length == 2)
            {
                ((BusSkewHandler)handler).apply(pathTargets[0], pathTargets[1]);
            }
        }
    }

    public ResourceMenuItem getClockToClockBusSkewItem()
    {
        if (clockToClockBusSkewItem == null)
        {
            HResourceUtils.ms_tipUseCaption = "Set bus skew from source clock to destination clock";
            clockToClockBusSkewItem = new ResourceMenuItem("Source Clock to Destination Clock...",
                                                       PAResourceOtoP.PathMenu_SOURCE_CLOCK_TO_DESTINATION_CLOCK);
            clockToClockBusSkewItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setClockToClockBusSkew();
                }
            });
        }
        final Collection selection = getSelection();
        clockToClockBusSkewItem.setEnabled(selection != null && selection.size() > 0);
        return clockToClockBusSkewItem;
    }

    private void setClockToClockBusSkew()
    {
        GuiCommand cmd = CommandFactory.forConstraint(TimingConstraint.SET_BUS_SKEW);
        CommandHandler handler = view.findHandler(cmd);
        if (handler != null && handler instanceof BusSkewHandler)
        {
            String[] clockTargets = getClockTargetsFromSelection();
            if (clockTargets != null && clockTargets.length == 2)
            {
                ((BusSkewHandler)handler).apply(clockTargets[0], clockTargets[1]);
            }
        }
    }

    /**
     * Returns source then destination clock target. A single selected path, or the first path of a
     * single selected TimingGroup, goes through fillClockTargets; any other single object returns
     * both slots null. An empty selection or a selection of several objects takes the set-building
     * branch.
     */
    protected String[] getClockTargetsFromSelection()
    {
        String[] clockTargets = new String[2];
        Collection selection = getSelection();
        // An empty selection falls to the else branch and yields two empty strings.
        if (getSelection().size() == 1)
        {
            ui.data.SelectableObject selectedObj = (ui.data.SelectableObject) selection.iterator()
             .next();
            ui.data.timing.TimingPath contextPath;
            if (selectedObj instanceof ui.data.timing.TimingPath)
                contextPath = (ui.data.timing.TimingPath) selectedObj;
            else if (selectedObj instanceof ui.views.schematic.PageControls.TimingGroup)
                contextPath = ((ui.views.schematic.PageControls.TimingGroup) selectedObj).getTimingPaths().iterator().next();
            else
                return clockTargets;
            fillClockTargets(contextPath, clockTargets);
        } else
        {
            // The sets drop repeated clock names but have no fixed iteration order, so the order
            // of names in the list can vary; TimingGroups are skipped in this branch.
            java.util.Set srcClocks = new HashSet();
            java.util.Set dstClocks = new HashSet();
            Iterator i = selection.iterator();
            while (i.hasNext())
            {
                ui.data.SelectableObject selectedObj = (ui.data.SelectableObject) i.next();
                if (!(selectedObj instanceof ui.data.timing.TimingPath))
                    continue;
                ui.data.timing.TimingPath path = (ui.data.timing.TimingPath) selectedObj;
                String srcClock = path.getSrcClockName();
                // Source clocks exclude NO_CLOCK as well as empty names, while destination clocks
                // below exclude only empty names.
                if (ui.utils.StringUtils3.hasText(srcClock) && !srcClock.equals(ui.data.timing.TimingPath.NO_CLOCK))
                    srcClocks.add(srcClock);
                String dstClock = path.getDstClockName();
                if (ui.utils.StringUtils3.hasText(dstClock))
                    dstClocks.add(dstClock);
            }

            // A non-empty set becomes "[get_clocks " plus B plus "]", where B is BraceFormatter's
            // form of the names joined by single spaces; for example, sources clkA and clkB give
            // one get_clocks command naming both. An empty set gives "".
            clockTargets[0] = srcClocks.isEmpty() ? "" : (new StringBuilder()).append("[get_clocks ").append(BraceFormatter.brace(StringUtils.stringList("", "", " ", srcClocks.toArray()))).append("]").toString();
            clockTargets[1] = dstClocks.isEmpty() ? "" : (new StringBuilder()).append("[get_clocks ").append(BraceFormatter.brace(StringUtils.stringList("", "", " ", dstClocks.toArray()))).append("]").toString();
        }
        return clockTargets;
    }

    /**
     * A usable source goes to slot 0 and the destination always goes to slot 1. Without a usable
     * source, slot 0 keeps its previous value (null for a fresh array).
     */
    private void fillClockTargets(ui.data.timing.TimingPath path, String clockTargets[])
    {
        String src = path.getSrcClockName();
        int index = 0;
        if (ui.utils.StringUtils3.hasText(src) && !src.equals(ui.data.timing.TimingPath.NO_CLOCK))
        {
            // The local-clock test decides how formatClockTarget renders the name; no get_clocks
            // list is built on this path.
            boolean isLocal = SlackSummaryRenderer.isLocalClock(view, src);
            String clockTarget = SlackSummaryRenderer.formatClockTarget(view, src, isLocal);
            clockTargets[index++] = clockTarget;
        }
        String dst = path.getDstClockName();
        if (ui.utils.StringUtils3.hasText(dst))
        {
            boolean isLocal = SlackSummaryRenderer.isLocalClock(view, dst);
            String clockTarget = SlackSummaryRenderer.formatClockTarget(view, dst, isLocal);
            clockTargets[1] = clockTarget;
        }
    }

    public String[] getPathTargetsFromSelection()
    {
        Collection selection = getSelection();
        return buildTargetStrings(selection);
    }

    /**
     * Collects start and end targets from TimingPaths and from every path inside TimingGroups,
     * skipping other objects and null targets; the sets keep one copy of equal targets. The result
     * always has two slots, start list then end list, with "" for a side that found nothing.
     */
    public static String[] buildTargetStrings(Collection<? extends SelectableObject> selectedObjects)
    {
        Set startTargets = new HashSet();
        Set endTargets = new HashSet();
        Iterator i = selectedObjects.iterator();

        while (i.hasNext())
        {
            SelectableObject selectedObj = (SelectableObject) i.next();
            if (selectedObj instanceof TimingPath)
            {
                TimingPath path = (TimingPath) selectedObj;
                TimingTarget startTarget = path.getStartTarget();
                if (startTarget != null)
                    startTargets.add(startTarget);
                TimingTarget endTarget = path.getEndTarget();
                if (endTarget != null)
                    endTargets.add(endTarget);
            }
            if (selectedObj instanceof PageControls.TimingGroup)
            {
                Iterator j = ((PageControls.TimingGroup) selectedObj).getTimingPaths().iterator();
                while (j.hasNext())
                {
                    // Group members are cast to TimingPath without a check, so a group is expected
                    // to hold only paths.
                    TimingPath path = (TimingPath) j.next();
                    TimingTarget startTarget = path.getStartTarget();
                    if (startTarget != null)
                        startTargets.add(startTarget);
                    TimingTarget endTarget = path.getEndTarget();
                    if (endTarget != null)
                        endTargets.add(endTarget);
                }
            }
        }

        String result[] = new String[2];
        result[0] = startTargets.isEmpty() ? "" : formatTargetList(startTargets);
        result[1] = endTargets.isEmpty() ? "" : formatTargetList(endTargets);
        return result;
    }

    /**
     * Sorts targets into pins, ports, cells and nets by the first kind that matches, keeps each
     * name once per kind, then emits one get_* command for each non-empty kind in that fixed
     * order.
     */
    private static String formatTargetList(java.util.Set<TimingTarget> targets)
    {
        StringBuilder targetStringBuilder = new StringBuilder();
        java.util.Vector pins = new java.util.Vector();
        java.util.Vector ports = new java.util.Vector();
        java.util.Vector cells = new java.util.Vector();
        java.util.Vector nets = new java.util.Vector();
        java.util.Iterator i = targets.iterator();
        while (i.hasNext())
        {
            ui.data.timing.TimingTarget target = (ui.data.timing.TimingTarget) i.next();
            // A name already listed for its kind skips this continue and is tested against the
            // later kinds; it is added there only if the target also reports that kind and the
            // name is new to that kind's list.
            if (target.isPinTarget() && !pins.contains(target.getName()))
            {
                pins.add(target.getName());
                continue;
            }
            if (target.isPortTarget() && !ports.contains(target.getName()))
            {
                ports.add(target.getName());
                continue;
            }
            if (target.isCellTarget() && !cells.contains(target.getName()))
            {
                cells.add(target.getName());
                continue;
            }
            if (target.isNetTarget() && !nets.contains(target.getName()))
                nets.add(target.getName());
        }

        int typeCount = 0;
        if (pins.size() > 0)
            typeCount++;
        if (ports.size() > 0)
            typeCount++;
        if (cells.size() > 0)
            typeCount++;
        if (nets.size() > 0)
            typeCount++;
        // More than one kind is wrapped in a list; for example, one pin P and one port Q give
        // "[list [get_pins P] [get_ports Q]  ]" (braced names, two spaces before the close). Pins
        // alone give "[get_pins P] " with a trailing space, and nets alone end without one.
        if (typeCount > 1)
            targetStringBuilder.append("[list ");
        if (!pins.isEmpty())
            targetStringBuilder.append("[get_pins ").append(BraceFormatter.brace(StringUtils.stringList("", "", " ", pins.toArray()))).append("] ");
        if (!ports.isEmpty())
            targetStringBuilder.append("[get_ports ").append(BraceFormatter.brace(StringUtils.stringList("", "", " ", ports.toArray()))).append("] ");
        if (!cells.isEmpty())
            targetStringBuilder.append("[get_cells ").append(BraceFormatter.brace(StringUtils.stringList("", "", " ", cells.toArray()))).append("] ");
        if (!nets.isEmpty())
            targetStringBuilder.append("[get_nets ").append(BraceFormatter.brace(StringUtils.stringList("", "", " ", nets.toArray()))).append("]");
        if (typeCount > 1)
            targetStringBuilder.append(" ]");
        return targetStringBuilder.toString();
    }

    @Override
    protected boolean canShowSchematic()
    {
        // Fixed to false for every timing-path menu, replacing the value LeafCellMenu would
        // return.
        return false;
    }


    @Override
    public ResourceMenuItem unmarkSelectionItem()
    {
        // Path menus build their unmark item from the path-specific command.
        return createItem(GuiCommand.UNMARK_PATH_SELECTION);
    }
}
