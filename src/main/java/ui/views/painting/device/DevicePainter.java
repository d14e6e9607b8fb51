/*
 * Paints device-level overlays of a layout view onto a Graphics2D, reading all state from a shared
 * ViewContext. The overlays are site and device outlines, xgd tile detail, highlight groups,
 * metrics, ports, nets and flylines. Wire, site and label work is passed on to a WirePainter,
 * SitePainter and LabelPainter, which the constructor builds with this painter as their owner.
 * Most methods cull against context.clipBounds and branch on view flags such as coarseTiles,
 * outlineMode, xgdDetail, zoomedOut and groupHighlights. Bulk passes are bracketed by
 * context.beginPaint and endPaint, and drawDeviceXgd briefly forces chosen xgd options visible
 * through a matched saveXgdOptions/applyXgdOptions pair.
 */
package ui.views.painting.device;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ui.data.Design;
import ui.data.ObjectGroup;
import ui.data.ObjectKind;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.SelectionManager;
import ui.data.HierNode;
import ui.data.HighlightManager;
import ui.data.ahier.HierNode2;
import ui.data.ahier.HierNet;
import ui.data.device.bel.Device;
import ui.data.device.items.DeviceItem;
import ui.data.device.sets.SiteSet;
import ui.data.device.site.Site;
import ui.data.device.site.SiteItem;
import ui.data.device.SiteShape;
import ui.data.device.bels.Bel;
import ui.data.device.tile.Tile;
import ui.data.device.nodes.Node;
import ui.data.floorplan.pblocks.Pblock;
import ui.data.fed.model.FedData;
import ui.data.metrics.Metric;
import ui.data.metrics.MetricPalette;
import ui.data.metrics.MetricObject;
import ui.data.metrics.MetricStyle;
import ui.data.netlist.NetlistPin;
import ui.data.netlist.NetlistCell;
import ui.data.netlist.NetRef;
import ui.data.netlist.model.NetlistModel;
import ui.data.xgd.model.layout.elements.XgdOption;
import ui.data.xgd.model.layout.elements.XgdElement;
import ui.data.xgd.model.layout.tiles.TileXgd;
import ui.data.xgd.render.LineRenderer;
import ui.data.xgd.types.XgdTypes.XgdElementType;
import ui.data.xgd.util.Profiler;
import ui.data.xgd.util.XgdOptions;
import ui.data.xgd.XgdContext;
import ui.data.timing.TimingPath;
import ui.data.signal.Signal;
import ui.data.hd.PartitionPinSet;
import ui.data.physdb.PhysCell;
import ui.frmwork.AppSettings;
import ui.frmwork.AppSettings.ColorKey;
import ui.utils.collections.pairs.Pair2;
import ui.utils.collections.ListUtils;
import ui.utils.swing.color.ColorScheme;
import ui.utils.swing.geom.GeometryUtils;
import ui.utils.swing.geom.labels.LabelLayout;
import ui.utils.TextAlignment;
import ui.views.floorplan.RouteItem;
import ui.views.painting.context.ViewContext;
import ui.views.device.view.DeviceView;
import ui.views.panes.load.DelayLoadChecker;
import ui.views.painting.support.RenderFlags;

/**
 * Holds no drawing state of its own besides the saved xgd option values. Each call reads the
 * current view flags and models from the context, so results follow whatever the context holds at
 * paint time.
 */
public class DevicePainter
{

    /**
     * Visible-tile count above which saveXgdOptions and applyXgdOptions act only on the options
     * that isHiddenOption matches, rather than doing nothing. With 129 visible tiles the filtered
     * branch runs; with exactly 128 it does not.
     */
    private static final int MAX_DEVICE_THRESHOLD = 128;
    
    /**
     * Shared with the sub-painters through this painter. It is set to null by cleanup, so it must
     * be non-null for every paint call except drawDeviceXgd, which checks for it.
     */
    protected ViewContext context;
   
    private LabelPainter labelPainter;

    public WirePainter wirePainter;

    private SitePainter sitePainter;

    /**
     * Each pair is an xgd option plus the visibility it had before saveXgdOptions forced it on.
     * The Boolean is reset to false once applyXgdOptions has restored it.
     */
    private ArrayList<Pair2<XgdOption, Boolean>> xgdOptions;
    
    /**
     * The context is assigned before _init runs, so it is already set when the sub-painters
     * receive this painter.
     */
    public DevicePainter(ViewContext context)
    {
        this.context = context;
        _init();
    }

    /**
     * Releases the context and the three sub-painters after asking each to clean up. The painter
     * can't be used afterwards, because every method except drawDeviceXgd dereferences the context
     * or a sub-painter without a null check.
     */
    public void cleanup() {
        this.context = null;
        this.wirePainter.cleanup();
        this.wirePainter = null;
        this.sitePainter.cleanup();
        this.sitePainter = null;
        this.labelPainter.cleanup();
        this.labelPainter = null;
    }

    public void refresh() {
        this.sitePainter.refresh();
    }

    public void paintWires(Graphics2D g) 
    {
        this.wirePainter.paintWires(g);
    }
    
	//	Delegated methods

    public final void drawWireLayer(
        Graphics2D g,
        Pair2<Boolean,Boolean> drawPairs, Pair2<Boolean,Boolean> drawOutline,
        Pair2<Color,Color> outlineColors, Pair2<Color,Color> pairColors)
    {
        this.wirePainter.drawWireLayer(g, drawPairs, drawOutline, outlineColors, pairColors);
    }

    public void drawWireLayerStroke(
        Graphics2D g, Stroke highlightStroke)
    {
        this.wirePainter.drawWireLayerStroke(g, highlightStroke);
    }
    
    //	Highlight shapes resolved to device objects
	
	public void drawHighlights(
			Graphics2D g, ArrayList<HierNode> objects, 
			Color hlColor, Composite comp, Composite bComp,
			Stroke stroke, Stroke bStroke)
	{
        // An empty list would only cost a tile walk and a device lookup, so it returns before any
        // of that.
        if (objects.isEmpty()) {
            return;
        }
        
        //	create device lists
        
        Collection<Tile> tiles = 
            this.context.view.coarseTiles ?
            new ArrayList<>() : this.context.getVisibleTiles();
        // Visible tiles are converted into device tiles by index, because the device map resolves
        // objects against device tiles. In coarse-tile mode the source list is empty, so no tiles
        // are passed to getDevices.
        Collection<Tile> dtiles = new ArrayList<>(tiles.size());
        for (Tile tile : tiles) {
            int tileIndex = DelayLoadChecker.toTileIndex((int) tile.getIndex());
            dtiles.add(
                DelayLoadChecker.toDeviceTile(
                        ((DeviceView)this.context.view).getTile(tileIndex), this.context.deviceModel)
                );
    
        }
        // Resolves the highlighted hierarchy nodes to the devices they occupy within the given
        // tiles.
        List<Device> devices = 
                this.context.deviceMap.getDevices(objects, dtiles);

        NetlistModel netlistModel = this.context.getDesignState().getNetlistModel();
        // Nothing can be drawn when there is no netlist model to supply instance bounds and no
        // resolved device either. With a netlist model but no devices, the instance bounds are
        // still drawn.
        if ((netlistModel == null) && (devices.isEmpty())) {
            return;
        }

        //	Resolved devices

        g.setColor(hlColor);

        // Fill mode gathers every shape first and fills them in one fillShapes call. Outline mode
        // instead draws each device with its own border shape.
        if (!this.context.view.outlineMode) {

            ArrayList<Shape> shapes = new ArrayList<>();
            
            if (netlistModel != null) {
                Rectangle rect;
                for (HierNode object : objects) {
                    rect = this.context.view.getInstanceBounds(object);
                    if (rect != null) {
                        shapes.add(rect);
                    }
                }
            }
            
            Shape shape;
            
            // The shape comes from the coarsest level the view is showing: the whole tile in
            // coarse-tile mode, the site when xgd detail is off, and otherwise the device outline
            // itself. Devices with no shape at that level are skipped.
            for (Device device : devices) {
                if (this.context.view.coarseTiles) {
                    shape = ((DeviceView)this.context.view).getTileShape(device.getTile());
                } else if (!this.context.view.xgdDetail) {
                    shape = ((DeviceView)this.context.view).getSiteShape(device.getSite(), false);
                } else {
                    shape = ((DeviceView)this.context.view).getDeviceShape(device, false, true);
                }
                if (shape == null) { continue; }
                shapes.add(shape);
            }
            
            // fillShapes is only called when at least one instance bound or device shape was
            // found.
            if (!shapes.isEmpty()) {
                this.context.fillShapes(g, shapes, comp, bComp, this.context.view.fillHighlights);
            }

        } else {
            
            // Outline mode always uses the detailed device shape and its border, whatever the
            // coarseTiles or xgdDetail setting.
            for (Device device : devices) {

                Shape shape = 
                    ((DeviceView)this.context.view).getDeviceShape(device, false, true);
                if (shape == null) { continue; }

                Shape bshape = ((DeviceView)this.context.view).getDeviceBorder(device, false, true);
                
                this.context.drawShape(g, shape, bshape, comp, bComp, stroke, bStroke, 
                            this.context.view.fillHighlights, this.context.view.fillHighlights, false);
            }
            
            //	Also draw instances if netlist model exists
            
            if (netlistModel != null) {
                Rectangle rect;
                for (HierNode object : objects) {
                    rect = this.context.view.getInstanceBounds(object);
                    if (rect != null) {
                        this.context.drawShape(g, rect, rect, comp, bComp, stroke, bStroke,
                                this.context.view.fillHighlights,
                                this.context.view.fillHighlights, false);
                    }
                }
            }
        }
	}

	/**
	 * Used by drawObjectsByType for instances gathered per color. Each instance is first drawn as
	 * a design object in HIGHLIGHT mode with the context's highlight stroke. When a netlist model
	 * exists, its instance bounds are then drawn as well, using the stroke argument.
	 */
	private void drawInstanceHighlight(
			Graphics2D g, ArrayList<HierNode> objects, 
			Color hlColor, Composite comp, Composite bComp,
			Stroke stroke, Stroke bStroke)
	{
        // Returns when the list is null or empty, as judged by ListUtils.isNotEmpty.
        if (!ListUtils.isNotEmpty(objects)) {
            return;
        }
        
        g.setColor(hlColor);
        
        for (HierNode object : objects) {
            this.context.drawObject(g, object, comp, bComp, this.context.highlightStroke, 
                    bStroke, Design.Mode.HIGHLIGHT);
        }
        
        //	Only draw instances if netlist model exists
        
        if (this.context.getDesignState().getNetlistModel() == null) {
            return;
        }

        Rectangle rect;

        for (HierNode object : objects) {
            rect = this.context.view.getInstanceBounds(object);
            if (rect != null) {
                this.context.drawShape(g, rect, rect, comp, bComp, stroke, bStroke, 
                        this.context.view.fillHighlights, 
                        this.context.view.fillHighlights, false);
            }
        }
    }
    
	public final void paintSiteLayer(Graphics2D g) 
	{
		this.sitePainter.paintSites(g);
	}

    // Devices

    public final void drawSiteShapes(Graphics2D g, SiteShape shaper)
    {
        this.sitePainter.drawSiteShapes(g, shaper);
    }

    /**
     * Owner-less devices outline the bounds of their site. Devices with an owner outline their own
     * bounds. Anything outside the clip rectangle is skipped. Devices without an owner and without
     * a site draw nothing.
     */
    public final void drawSiteOutlines(Graphics2D g)
    {
        if (!RenderFlags.showSiteOutlines()) {
            return;
        }

        Rectangle rect;

        for (Device device : this.context.deviceMap.getAllDevices()) {

            if (device.getOwner() == null)  {

                Site site = device.getSite();
                if (site != null) {
                    rect = this.context.view.getSiteBounds(site);
                    if (!GeometryUtils.intersects(rect, this.context.clipBounds)) {
                        continue;
                    }
                    this.context.drawSiteOutline(g, rect);
                }

            } else {
                rect = this.context.view.getDeviceBounds(device);
                if (!GeometryUtils.intersects(rect, this.context.clipBounds)) {
                    continue;
                }
                this.context.drawDeviceOutline(g, rect);
            }
        }
    }
    
	//	Xgd

    public final void drawDeviceXgd(Graphics2D g)
    {
        // Nothing is painted while the device is not loaded, while the context is busy, or after
        // cleanup has cleared the context.
        if ((this.context == null) || (!this.context.deviceLoaded)
                || (this.context.isBusy())) {
            return;
        }

        this.context.beginPaint(g);

        // Option visibility is changed before the model is drawn and restored by applyXgdOptions
        // below. That call is reached on both paths, whether or not the xgd model is loaded.
        this.saveXgdOptions(this.context.view.showAllXgd);

        // With no xgd model loaded, the render state is set to non-detailed and the options are
        // restored before the paint bracket is closed. This keeps beginPaint and endPaint paired
        // on the early exit.
        if (!this.context.xgdModel.isLoaded()) {
            this.context.xgdModel.context.renderState.setDetailed(false);
            this.applyXgdOptions(this.context.view.showAllXgd);
            this.context.endPaint(g);
            return;
        }

        // wirePainter.prepare runs on every loaded pass, even when drawWires is then skipped
        // because xgd detail is on.
        this.wirePainter.prepare();

        if (!this.context.view.xgdDetail) 
        {
            this.wirePainter.drawWires(g);
        }

        long start = Profiler.start();

        // The render state's detailed flag is set to the opposite of the view's xgdDetail flag.
        this.context.xgdModel.context.renderState.setDetailed(
            (!this.context.view.xgdDetail));

        Profiler.log("FedPainter.drawDevice (xgd only):", start, 0.2F);
        
        // Restoring here, before endPaint, means the forced-visible options never stay on past
        // this pass.
        this.applyXgdOptions(this.context.view.showAllXgd);

        this.context.endPaint(g);

        // Labels are drawn after endPaint, so they are painted outside the begin/end bracket and
        // only in xgd-detail mode.
        if (this.context.view.xgdDetail) {
            this.drawLabels(g);
        }
    }

    /**
     * Tile labels are painted before site labels, so site labels land on top where they overlap.
     */
    public void drawLabels(Graphics2D g) 
    {
        this.labelPainter.drawTileLabels(g);

        this.labelPainter.drawSiteLabels(g);
    }

	/**
	 * Extracts nets, physical cells, timing paths and route items from one highlight group and
	 * draws them with whatever stroke and color g already holds. drawObjectsByType sets the
	 * group's color on g beforehand.
	 */
	public void drawSelectedObjects(Graphics2D g, ObjectGroup.Entry selGroup)
	{
        ArrayList<HierNet> nets = 
            DelayLoadChecker.getNets(selGroup, this.context.getNameProvider());

        ArrayList<PhysCell> cells = DelayLoadChecker.getPhysCells(selGroup);
        ArrayList<TimingPath> paths = DelayLoadChecker.getTimingPaths(selGroup);
        ArrayList<RouteItem> items = DelayLoadChecker.getRouteItems(selGroup);
        
	    this.drawSiteLabels(g, nets, cells);
        this.drawTimingPaths(g, paths);
        this.drawFloorplanCells(g, items);
	}


	/**
	 * Does the same work as drawSelectedObjects but takes its objects from the current selection.
	 * It swaps in the selection stroke for the duration and puts the caller's stroke back at the
	 * end.
	 */
	public void drawSelectedNetsAndPins(Graphics2D g)
	{
        SelectionManager selMgr = this.context.designData.getSelection();

        ArrayList<HierNet> nets = 
            DelayLoadChecker.getSelectedNets(selMgr, this.context.getNameProvider());
        ArrayList<PhysCell> cells = DelayLoadChecker.getSelectedPhysCells(selMgr);
        ArrayList<TimingPath> paths = DelayLoadChecker.getSelectedTimingPaths(selMgr);
        ArrayList<RouteItem> items = DelayLoadChecker.getSelectedRouteItems(selMgr);

        // Returns before touching the stroke when all four lists are empty.
        if ((nets.isEmpty() && (cells.isEmpty()) &&
                paths.isEmpty()) && items.isEmpty()) {
            return;
        }

        Stroke stroke = g.getStroke();

        g.setStroke(this.context.getSelectionStroke());

		this.drawSiteLabels(g, nets, cells);

		this.drawTimingPaths(g, paths);

		this.drawFloorplanCells(g, items);

        g.setStroke(stroke);
     }
    
	/**
	 * Draws the nets of the given group.
	 */
	public void drawTopObjects(Graphics2D g, ObjectGroup.Entry selGroup)
	{
        // The nets are drawn through the context with the flag set to true, using g's current
        // stroke and color.
        ArrayList<HierNet> nets = 
            DelayLoadChecker.getNets(selGroup, this.context.getNameProvider());
        
        if (nets.isEmpty()) {
            return;
        }

	    this.context.drawNets(g, nets, true);
	}

	/**
	 * Draws only the selected nets, not the cells, paths or route items, using the selection
	 * stroke. The caller's stroke is restored afterwards.
	 */
	public void drawHighlighted(Graphics2D g)
	{
        SelectionManager selMgr = this.context.designData.getSelection();

        ArrayList<HierNet> nets = 
            DelayLoadChecker.getSelectedNets(selMgr, this.context.getNameProvider());

        if (nets.isEmpty()) {
            return;
        }

        Stroke stroke = g.getStroke();

        g.setStroke(this.context.getSelectionStroke());

        this.context.drawNets(g, nets, true);

        g.setStroke(stroke);
	}

	/**
	 * Walks every highlight group in its group order. Most objects are drawn directly in the
	 * group's color. Instances are either drawn as their placed pblock bounds or gathered by color
	 * and drawn after all groups. Each group then gets a second pass for nets and related objects
	 * through drawSelectedObjects or drawTopObjects, depending on groupHighlights.
	 */
	public void drawObjectsByType(Graphics2D g)
    {
        HighlightManager highlightMgr = this.context.highlights.getHighlightManager();

        if (!highlightMgr.hasGroups()) {
            return;
        }
        
        this.context.beginPaint(g);

        g.setStroke(this.context.highlightStroke);
        AlphaComposite comp = DelayLoadChecker.getHighlightComposite(this.context.view);
        Composite bComp = this.context.getBorderComposite();
        Stroke bStroke = this.context.getBorderStroke();
        
        // Gathers instances per group color so that each color's instances are drawn together by
        // drawInstanceHighlight once the group loop has finished.
        HashMap<Color, ArrayList<HierNode>> instMap = new HashMap<>();

        // Read once, because the pblock branch below only applies when the design has at least one
        // pblock.
        int numPblocks = this.context.getDesignState().getPblockCount();

        Iterator<ObjectGroup.Entry> iter = highlightMgr.groupIterator();
        ObjectGroup.Entry entry;

        ArrayList<HierNode> nodes;

        while (iter.hasNext()) {

            entry = iter.next();

            Color color = entry.getColor();
            
            g.setColor(color);

            for (SelectableObject object : entry) {

                ObjectKind objectType = object.getObjectType();

                //  Instances are collected per color, other objects drawn directly

                if (!(objectType == ObjectType.INSTANCE)) {

                    // In grouped mode, nets, paths, net segments and filtered nodes (when
                    // hideFilteredNodes is on) are skipped here. Nets, paths and their related
                    // objects are drawn for the whole group by drawSelectedObjects after this
                    // loop.
                    if ((this.context.view.groupHighlights) &&
                        (((objectType == ObjectType.NODE) &&
                            (this.context.view.hideFilteredNodes) &&
                            this.context.canvas.nodeFilter.isFiltered((Node)object)) ||
                            (objectType == ObjectType.NET) ||
                            (objectType == ObjectType.PATH) ||
                            (objectType == ObjectType.NET_SEGMENT))) {
                        continue;
                    }

                    // This condition is true only when grouping is off and the object is a NET.
                    // Those nets are drawn for the whole group by drawTopObjects, so drawing them
                    // here too would paint them twice.
                    if (!((this.context.view.groupHighlights) ||
                        (objectType != ObjectType.NET))) {
                        continue;
                    }

                    this.context.drawObject(g, object, comp, bComp, this.context.highlightStroke, 
                            bStroke, Design.Mode.HIGHLIGHT);

                } else { //  Instance

                    HierNode inst = (HierNode) object;

                    //  Draw assigned instances

                    if ((numPblocks > 0) &&
                        (!this.context.placement.isExcluded(inst)) &&
                        (DelayLoadChecker.isColorEnabled(
                                AppSettings.ColorKey.ASSIGNED_INSTANCE))) {

                        // An instance that is eligible for pblock drawing ends here whether or not
                        // a placed pblock was found. It is never added to the per-color list, so
                        // it gets no instance highlight.
                        Pblock pblock = this.context.designData.getPblock(inst, false);

                        if ((pblock != null) && (pblock.isPlaced())) {
                            Rectangle rect = 
                                pblock.getBounds(
                                this.context.view, inst);
                            if (rect != null) {
                                this.context.drawShape(g, rect, null, comp, bComp,
                                    this.context.highlightStroke, bStroke, true, true, false);
                            }
                        }

                        continue;
                    }

                    //  Add unassigned instances to list

                    if (this.context.view.zoomedOut) {
                        continue;
                    }
                    
                    // A null visible-id set means no visibility filtering. Otherwise only
                    // instances whose id is in the set are collected.
                    if (this.context.visibleInstanceIds != null) {
                        long id = inst.getId();
                        if (!this.context.visibleInstanceIds.contains(id)) {
                            continue;
                        }
                    }
                    
                    nodes = instMap.get(color);
                    if (nodes == null) {
                        nodes = new ArrayList<>();
                        instMap.put(color, nodes);
                    }
                    nodes.add((HierNode)object);

                }
            }
    
            // This runs once per group after its objects, and it reads the group color still set
            // on g.
            if (this.context.view.groupHighlights) {
                this.drawSelectedObjects(g, entry);
            } else {
                this.drawTopObjects(g, entry);
            }
        }

        // Wires are painted after all groups when zoomed out, which is also when unassigned
        // instances were skipped.
        if (this.context.view.zoomedOut) {
            this.paintWires(g);
        }

        if (!instMap.isEmpty()) {
            // HashMap iteration order is not defined, so the order in which the color batches
            // overlap is not fixed.
            for (Color color : instMap.keySet()) {
                this.drawInstanceHighlight(
                    g, instMap.get(color), color, 
                    comp, bComp, this.context.highlightStroke, bStroke);
            }            
        }

        this.context.endPaint(g);
    }
	
    /**
     * Lays out the instance's display name in a strip directly above rectLabel and paints it in
     * the selection color when the instance is selected, or in the given color otherwise.
     */
    public final void drawInstanceName(
            Graphics2D g, Color color, HierNode inst, Rectangle rectLabel)
    {
        //	create label

        int size;
        // Small boxes get a strip as tall as their larger side; a box of 40 by 20 gives size 40.
        // When either side is 1000 or more, the strip is half the smaller side; a box of 2000 by
        // 1200 gives min(600, 1000) = 600.
        if ((rectLabel.width < 1000) && (rectLabel.height < 1000)) {
            size = Math.max(rectLabel.height, rectLabel.width);

        } else {
            size = Math.min(rectLabel.height/2, rectLabel.width/2);
        }

        Rectangle rect = new Rectangle(
                    rectLabel.x, rectLabel.y-size, rectLabel.width, size);
        String name = this.context.getNameProvider().getDisplayName((HierNode2)inst);

            
        // The strip is capped at the context's maximum label height, which limits the font the
        // layouter picks.
        rect.height = Math.min(rect.height, this.context.getMaxLabelHeight());
        int offset = this.context.scale(5);

        LabelLayout layout = this.context.labelLayouter.layout(g,
                        rect, name, LabelLayout.Orientation.HORIZONTAL,
                        TextAlignment.Horizontal.TRAILING, TextAlignment.Vertical.CENTER);

        g.setFont(layout.font);

        if (this.context.designData.getSelection().isSelected(inst)) {
            g.setColor(this.context.getSelectionColor());
        } else {
            g.setColor(color);
        }

        // Only the layout's x and font are used. The y position is a fixed scaled offset of 5
        // above the box top, not the layout's vertical centering.
        this.context.drawString(g, name, layout.x, rectLabel.y-offset);
    }


    /**
     * Draws the routed items of a pin that resolve to straight lines as segments carrying the
     * pin's direction. Item shapes that are not Line2D are skipped.
     */
    public void drawNetPaths(Graphics2D g, NetlistPin pin)
    {
        ArrayList<DeviceItem> items = pin.getRouteItems(this.context.deviceMap);
        if (items.isEmpty()) {
            return;
        }

        Shape shape;

        for (DeviceItem item : items)
        {
            shape = this.context.view.getItemShape(item);

            if (shape instanceof Line2D) {
                this.getLineRenderer().drawSegment(
                        g, (Line2D)shape, true, pin.getDirection());
            }
        }

    }


    /**
     * For each visible metric, the styled objects in the visible tiles are resolved to design
     * objects. Non-instance objects are drawn in their style color in METRIC mode. Instances are
     * gathered per color and drawn afterwards through drawHighlights, which resolves them to
     * device or instance shapes.
     */
    public void drawMetrics(Graphics2D g)
    {
        if (this.context.metricsModel.getMetrics().isEmpty()) {
            return;
        }
        
        this.context.beginPaint(g);

        g.setStroke(this.context.highlightStroke);
        AlphaComposite comp = DelayLoadChecker.getHighlightComposite(this.context.view);
        Composite bComp = this.context.getBorderComposite();
        Stroke bStroke = this.context.getBorderStroke();
        
        HashMap<Color, ArrayList<HierNode>> instMap = new HashMap<>();
        Design.Mode mode = Design.Mode.METRIC;

        // In coarse-tile mode an empty tile collection is handed to getObjects.
        Collection<Tile> tiles = 
                this.context.view.coarseTiles ?
                new ArrayList<>() : this.context.getVisibleTiles();

        Color color;
        SelectableObject object, siteItem;
        MetricStyle style;
        ArrayList<HierNode> nodes;

        Iterator<MetricObject> itObjects;
        
        for (Metric metric : this.context.metricsModel.getMetrics())
        {
            // The metric's lock is held for the whole walk of its object iterator, including the
            // drawing done inside it.
            synchronized(metric) {    

                if (metric.isHidden()) { continue; }

                MetricPalette colorStyle = metric.getPalette();

                itObjects = metric.getObjects(
                        this.context.deviceMap, tiles);

                while (itObjects.hasNext()) {
                    MetricObject mobj = itObjects.next();

                    // A null style or an invisible style means the palette does not show that
                    // value, so the object is skipped.
                    style = colorStyle.getStyle(mobj);

                    if ((style == null) || (!style.isVisible())) {
                        continue;
                    }

                    color = style.getColor();

                    siteItem = mobj.getObject();
                    if (siteItem == null) {
                        continue;
                    }

                    // The metric refers to a site item, which is resolved to its design object.
                    // Items that do not resolve are skipped.
                    object =
                        this.context.designData.resolve(siteItem);

                    if (object == null) {
                        continue;
                    }

                    //	Instances are collected per color

                    if (object.getObjectType() == 
                            ObjectType.INSTANCE) {

                        nodes = instMap.get(color);
                        if (nodes == null) {
                            nodes = new ArrayList<>();
                            instMap.put(color, nodes);
                        }
                        nodes.add((HierNode)object);
                        continue;
                        
                    }

                    //	Color and draw objects

                    g.setColor(color);
                    this.context.drawObject(g, object, comp, bComp, 
                            this.context.highlightStroke, bStroke, mode);
                }   
                
            }
            
        }

        // Instance batches are drawn only after every metric has been walked, so they end up on
        // top of the directly drawn objects.
        if (!instMap.isEmpty()) {
            for (Color c : instMap.keySet()) {
                this.drawHighlights(
                    g, instMap.get(c), c, 
                    comp, bComp, this.context.highlightStroke, bStroke);
            }            
        }

        this.context.endPaint(g);
    }

    //	Signal ports

    /**
     * Draws the marker of a port and, if enabled, its name.
     */

    public void drawPort(Graphics2D g, Signal port)
    {
        // Ports with no bounds are never drawn.
        Rectangle rect =
                this.context.view.getPortBounds(port, false);
        if (rect == null) { return; }

        //	Port outside the clip is still drawn when its site is visible

        if (!GeometryUtils.intersects(rect, this.context.clipBounds))  {
            Site site = port.getSite(this.context.placement);
            if (site == null) { return; }

            if (!GeometryUtils.intersects(this.context.view.getSiteBounds(site), this.context.clipBounds)) {
                return;
            }
        }

        //  Get color key

        ColorKey colorKey;

        // The color key comes from whether the port's cell is fixed. Partition pins then override
        // it with their own key, shown only when partition pins are enabled.
        if (this.context.placement.isFixed(port.getCell())) {
            colorKey = ColorKey.FIXED_PORT;
        } else {
            colorKey = ColorKey.PLACED_PORT;
        }

        //	Get partition info

        PartitionPinSet aps = 
            this.context.designData.getPartitionPins();
        
        if ((aps != null) && (aps.isEnabled()) && port.isPartitionPin(aps)) {
            if (!DelayLoadChecker.showPartitionPins()) {
                return;
            }
            
            colorKey = ColorKey.PARTITION_PIN;
            
        } else if (!DelayLoadChecker.isColorEnabled(colorKey)) {
            return;
        }
        
        //	Resize to set distance from route line

        if (!this.context.view.outlineMode) {

            if (this.context.view.farZoom) {

                GeometryUtils.grow(rect, this.context.view.pixelSize, false);

            } else if (this.context.view.zoomedOut) {

                GeometryUtils.grow(rect, this.context.view.pixelSize * 2.0, false);

            } else {
                GeometryUtils.grow(rect, this.context.view.pixelSize * 3.0, true);
            }
        }

        //	Draw bel pins and port

        this.drawBelPins(g, port.getCell());

        this.context.drawPortMarker(g, colorKey, rect);

        if (this.context.view.showPortNames) {
            // The name is drawn in whatever color drawPortMarker left set on g.
            this.drawPortName(g, g.getColor(), port, rect);
        }
    }

    /**
     * Uses the same strip sizing and placement as drawInstanceName: a box under 1000 on both sides
     * gives a strip of its larger side, otherwise half its smaller side. It shows the port's plain
     * name, in the selection color when the port is selected.
     */
    public final void drawPortName(Graphics2D g, Color color, 
                        Signal port, Rectangle rectLabel)
    {
        //	create label

        int length;
        if ((rectLabel.width < 1000) && (rectLabel.height < 1000)) {
            length = Math.max(rectLabel.height, rectLabel.width);

        } else {
            length = Math.min(rectLabel.height/2, rectLabel.width/2);
        }
        Rectangle rect = new Rectangle(
                    rectLabel.x, rectLabel.y-length, rectLabel.width, length);
        String name = port.getName();
        rect.height = Math.min(rect.height, this.context.getMaxLabelHeight());
        int offset = this.context.scale(5);

        LabelLayout layout = this.context.labelLayouter.layout(g,
                        rect, name, LabelLayout.Orientation.HORIZONTAL,
                        TextAlignment.Horizontal.TRAILING, TextAlignment.Vertical.CENTER);
        g.setFont(layout.font);

        if (this.context.designData.getSelection().isSelected(port)) {
            g.setColor(this.context.getSelectionColor());
        } else {
            g.setColor(color);
        }

        this.context.drawString(g, name, layout.x, rectLabel.y-offset);
    }

	/**
	 * Draws a plain site box for each placed site in the clip that has no drawn site xgd.
	 * Coarse-tile mode thins this to at most one site per block of tiles. Unplaced devices are
	 * drawn at their own bounds when enabled.
	 */
	public final void drawSites(Graphics2D g)
	{
        if (!this.context.placement.hasSites()) {
            return;
        }

        SiteSet siteSet = 
                this.context.placement.getSites();
        
        if (this.context.view.coarseTiles) {

            // Tiles are grouped into blocks 8 wide at far zoom and 4 otherwise.
            int tileSize = this.context.view.farZoom ? 8 : 4;
            Tile tile;

            //	One site is drawn per coarse cell of tileSize x tileSize tiles

            List<List<Boolean>> boolMap = new ArrayList<>();

            // A site is drawn only when it is the first one in its block to pass the clip and xgd
            // checks. It marks the block so that later sites in the same block are skipped.
            Iterator<Site> iter = siteSet.siteIterator();
            Site site;
            Rectangle rect;
            int row, col;
            XgdOption txgd;

            while (iter.hasNext()) {

                site = iter.next();

                //  Create site map

                if (boolMap.isEmpty()) {

                    int numRows =
                            this.context.device.getNumRows();
                    int numCols =
                            this.context.device.getNumColumns();

                    for (row = 0; row < numRows/tileSize + 1; row++) {

                        boolMap.add(new ArrayList<>());

                        for (col = 0; col < numCols/tileSize + 1; col++) {
                            boolMap.get(row).add(false);
                        }	
                    }
                }
                
                tile = site.getTile();
                row = tile.getRowIndex()/tileSize;
                col = tile.getColumnIndex()/tileSize;
                
                if (boolMap.get(row).get(col)) {
                    continue;
                }

                // The clip and xgd checks come before the block is marked. A site rejected by them
                // leaves its block free for a later site.
                rect = this.context.xgdModel.getSiteBounds(site);
                if (!GeometryUtils.intersects(rect, this.context.clipBounds)) {
                    continue;
                }

                txgd = 
                    this.context.xgdModel.getSiteXgd(site);

                // A site whose xgd is already drawn is skipped, so a plain box is not painted over
                // the detailed rendering.
                if ((txgd != null) && (txgd.isDrawn())) {
                    continue;
                }

                boolMap.get(row).set(col, true);
                this.context.drawSite(g, rect);
            }

        } else {

            Iterator<Site> iter = siteSet.siteIterator();
            Site site;
            Rectangle rect;
            XgdOption txgd;

            while (iter.hasNext()) {

                site = iter.next();

                rect = this.context.xgdModel.getSiteBounds(site);
                if (!GeometryUtils.intersects(rect, this.context.clipBounds)) {
                    continue;
                }
                txgd = 
                    this.context.xgdModel.getSiteXgd(site);

                if ((txgd != null) && (txgd.isDrawn())) {
                    continue;
                }

                this.context.drawSite(g, rect);
            }
        }

        //  Devices not associated with a site

        if (RenderFlags.showUnplacedDevices()) {

            for (Device device : this.context.placement.getUnplacedDevices()) {

                Rectangle rect =
                    this.context.view.getDeviceBounds(device);

                if (!GeometryUtils.intersects(rect, this.context.clipBounds)) {
                    continue;
                }

                this.context.drawSite(g, rect);
            }
        }
	}

    /**
     * Draws labels for the given nets and physical cells through the site painter.
     */
    public void drawSiteLabels(
        Graphics2D g,
        ArrayList<HierNet> nets, ArrayList<PhysCell> cells)
    {
        this.sitePainter.drawSiteLabels(g, nets, cells);
    }


    /**
     * Draws the given route items through the site painter.
     */
    public void drawFloorplanCells(
        Graphics2D g, Collection<RouteItem> routeItems)
    {
        this.sitePainter.drawFloorplanCells(g, routeItems);
    }

    /**
     * Draws the given timing paths.
     * @param g Graphics 2D rendering context
     * @param timingPaths Timing paths
     */

    public void drawTimingPaths(
        Graphics2D g, Collection<TimingPath> timingPaths)
    {
        this.sitePainter.drawTimingPaths(g, timingPaths);
    }

    public final void drawBel(
        Graphics2D g, Bel bel, Composite composite, Composite bComposite)
    {
        this.sitePainter.drawBel(g, bel, composite, bComposite);
    }

    //  draw nets

    /** 
     * Draw net and path.
     * @param g Graphics2D Java AWT graphics context.
     * @param pin NetlistPin to draw
     */

    public void drawNet(
        Graphics2D g, 
        NetlistPin pin,              
        Composite comp, Composite bComp, Stroke stroke, Stroke bStroke)
    {
        // Without a pin shape nothing is drawn, not even the route items or flylines.
        Shape shape = 
                this.context.view.getPinShape(pin);
        if (shape == null) {
            return;
        }

         this.context.drawShape(g, shape, null, comp, bComp, stroke, bStroke,
                true, true, false);

        // Each route item is passed to drawRouteSegment, which applies its own zoom and flag
        // checks.
        ArrayList<DeviceItem> items = 
                this.context.deviceMap.getRouteItems(pin);
        if (!items.isEmpty()) {
            for (DeviceItem item : items) {
                this.drawRouteSegment(item);
            }        	
        }

        // Directed net paths are drawn only when grouping is off and the pin has a route in the
        // device map.
        if ((!this.context.view.groupHighlights) && (pin.hasRoute(this.context.deviceMap))) {
            this.drawNetPaths(g, pin);
        }

        // Flylines are drawn only for partition pins, when the view shows flylines and either net
        // or port flylines are enabled.
        if (this.context.view.showFlylines &&
                (DelayLoadChecker.showNetFlylines() || DelayLoadChecker.showPortFlylines())) {

            if (pin.isPartitionPin(this.context.designData.getPartitionPins())) {
                this.drawNetRoute(g, pin, bStroke);
            } 
        }
    }

    /**
     * Draws nothing at zoom level 3 or above, or when route items are turned off in the render
     * flags.
     */
    public final void drawRouteSegment(DeviceItem item)
    {
        if (this.context.view.zoomLevel > 2) {
            return;
        }

        if (!RenderFlags.showRouteItems()) {
            return;
        }

        this.context.xgdModel.drawItem(item);
    }

    /**
     * Draws the port's box, or its site's box when ports are not shown at tile level and the port
     * has a site. For partition pins it also draws the port's net with bStroke.
     */
    public void drawPortWire(
            Graphics2D g,
            Signal port,
            Composite comp, Composite bComp, Stroke stroke, Stroke bStroke)
    {
        if (port == null) {
            return;
        }

        Rectangle rect =
            this.context.view.getPortBounds(port, false);
        if (rect == null) { return; }

        if (!this.context.view.tilePorts) {

            //  Use site if port down at tile level

            Site site = this.context.deviceMap.getPortSite(port);
            if (site != null) {
                rect =
                    this.context.view.getSiteBounds(site);
            }
        }

        //	Draw site box

        if (rect != null) {

            if (!this.context.view.outlineMode) 
            {
                // The box is grown by one pixel outside outline mode, to keep it clear of the
                // route line.
                GeometryUtils.grow(rect, this.context.view.pixelSize, false);
            }

            this.context.drawShape(g, rect, null, comp, bComp, stroke, bStroke,
                true, true, false);
        }

        if (this.context.view.showFlylines &&
                (DelayLoadChecker.showNetFlylines() || DelayLoadChecker.showPortFlylines())
                && port.isPartitionPin(this.context.designData.getPartitionPins())) {

            NetRef netRef = port.getNet();
            if (netRef != null) {

                // The caller's stroke is swapped for bStroke while drawing the net and restored
                // afterwards.
                Stroke oStroke = g.getStroke();

                g.setStroke(bStroke);

                this.context.drawNet(g, netRef, true);

                g.setStroke(oStroke);
            }
        }
    }

    /**
     * Draws a site item through the xgd model when the zoom level and
     * render flags allow it.
     *
     * @param item site item to draw
     */

    public final void drawSiteElement(SiteItem item)
    {
        if (this.context.view.zoomLevel > 2) {
            return;
        }

        if (!RenderFlags.showSiteItems()) {
            return;
        }

        this.context.xgdModel.drawSiteItem(item);
    }

    /**
     * Returns the context's FedData, from which drawNetRoute reads pin points.
     */
    public FedData getFedLayer() {
        return this.context.getFedData();
    }
    
    public SitePainter getSitePainter() {
        return this.sitePainter;
    }

    public LabelPainter getLabelPainter() {
        return this.labelPainter;
    }

    /**
     * Chains flylines through the pins of pin0's net. Each pin that has points is linked to the
     * previous pin that had points, starting from pin0. A pin with no points is skipped without
     * breaking the chain.
     */
    private void drawNetRoute(
            Graphics2D g, NetlistPin pin0, Stroke stroke)
    {
        //	Get first net path
        
        NetRef netRef = pin0.getNet();
        if (netRef == null) { return; }

        FedData fedData = 
            this.context.getFedData();

        // pin0 must have points, since every flyline chain starts from them.
        AbstractList<Point> c0 = fedData.getPoints(pin0, true);
        if (ListUtils.isEmpty(c0)) {
            return;
        }
        
        //	draw net paths (pin0 already has path)
        
        Stroke oStroke = g.getStroke();
        
        g.setStroke(stroke);
        
        // Pins come back in the order the netlist returns them, and that order decides which pairs
        // get linked.
        Collection<NetlistPin> pins = 
            this.context.designData.getNetlist().getPins(netRef, null, false);
        AbstractList<Point> pointsA = c0, pointsB;
        
        for (NetlistPin pin : pins) {

            if (pin.equals(pin0)) {
                continue;
            }

            pointsB = fedData.getPoints(pin, true);
            
            if ((pointsB == null) || (pointsB.isEmpty())) {
                continue;
            }
            
            //	draw route
            
            for (Point p0 : pointsA) {
                for (Point p1 : pointsB) {
                    this.getLineRenderer().drawFlyline(g, p0, p1);

                    this.getLineRenderer().drawArrow(g, 
                            new Line2D.Double(p0, p1), this.context.getArrowStyle());
                }
            }
            
            pointsA = pointsB;
        }
        
        g.setStroke(oStroke);
    }

    /**
     * Comes from the xgd model's context, so it shares that renderer's settings with the rest of
     * xgd drawing.
     */
    private LineRenderer getLineRenderer() {
        return this.context.xgdModel.context.lineRenderer;
    }

    /**
     * The sub-painters are built before the option list. All three receive this painter, whose
     * context is already set.
     */
    private void _init()
    {
        this.labelPainter = new LabelPainter(this);
        this.wirePainter = new WirePainter(this);

        this.sitePainter = new SitePainter(this);

        //	Create XgdOptions

        this.initXgdOptions();
    }

    /**
     * Every entry starts with a saved value of false. A value only becomes meaningful after
     * saveXgdOptions records the option's real visibility.
     */
    private void initXgdOptions()
    {
        this.xgdOptions = new ArrayList<>(10);

        this.xgdOptions.add(
                new Pair2(
                        XgdOptions.getOption("XGD_PINWIRES"), Boolean.FALSE));
        this.xgdOptions.add(
                new Pair2(
                        XgdOptions.getOption("XGD_LOCALWIRES"), Boolean.FALSE));
        this.xgdOptions.add(
                new Pair2(
                        XgdOptions.getOption("XGD_LONGWIRES"), Boolean.FALSE));

        this.xgdOptions.add(
                new Pair2(
                        XgdOptions.getOption("XGD_TILE_LABELS"), Boolean.FALSE));
        this.xgdOptions.add(
                new Pair2(
                        XgdOptions.getOption("XGD_SITE_LABELS"), Boolean.FALSE));
        this.xgdOptions.add(
                new Pair2(
                        XgdOptions.getOption("XGD_SITE_PINS"), Boolean.FALSE));
        this.xgdOptions.add(
                new Pair2(
                        XgdOptions.getOption("XGD_SITE_PIN_LABELS"), Boolean.FALSE));
        this.xgdOptions.add(
                new Pair2(
                        XgdOptions.getOption("XGD_BEL_OUTLINE"), Boolean.FALSE));
        this.xgdOptions.add(
                new Pair2(
                        XgdOptions.getOption("XGD_BEL_PINS"), Boolean.FALSE));
        this.xgdOptions.add(
                new Pair2(
                        XgdOptions.getOption("XGD_BEL_PIN_LABELS"), Boolean.FALSE));
        this.xgdOptions.add(
                new Pair2(
                        XgdOptions.getOption("XGD_PIP_JUNCTIONS"), Boolean.FALSE));
        this.xgdOptions.add(
                new Pair2(
                        XgdOptions.getOption("XGD_ARCS"), Boolean.FALSE));

    }

    /**
     * Matches by substring of the option's name, so any name containing PINS, PIN_LABELS, ARCS or
     * PIP_JUNCTIONS is treated as hidden. These are the options forced on when many tiles are
     * visible.
     */
    private boolean isHiddenOption(XgdOption xgdOption)
    {
        //	pin labels, pins, arcs and pip junctions

        String name = xgdOption.getName();

        return (name.contains("PIN_LABELS")
            || name.contains("PINS") ||
            (name.contains("ARCS")) ||
            (name.contains("PIP_JUNCTIONS")));
    }

    /**
     * Draws faint bel pin paths for a port's cell, and only when zoomScale is at least 3.1. The
     * bel-pin lookup returns a pin mask and a site id. The site id picks the bel device, whose xgd
     * BEL element must have exactly two paths.
     */
    private void drawBelPins(Graphics2D g, NetlistCell p)
    {
        if (this.context.view.zoomScale < 3.1) {
            return;
        }

        Pair2<Integer, Integer> coords =
            this.context.deviceModel.getBelPins(p);
        if (coords == null) { return; }

        int pin = coords.getFirst();
        int siteId = coords.getSecond();

        Site site = this.context.placement.getSite(p);
        if (site == null) { return; }

        Device belTile = 
            DelayLoadChecker.getBelDevice(site, siteId, this.context.xgdModel);
        if (belTile == null) { return; }

        TileXgd txgd = 
            this.context.xgdModel.getTileXgd(belTile);
        if ((txgd == null) || (txgd.elements == null)) {
            return;
        }

        XgdElement xgdElement = txgd.getElement(
            XgdElementType.XGD_BEL);
        if (xgdElement == null) { return; }

        XgdContext xgd = this.context.xgdModel.context;

        if (xgdElement.paths.length != 2) { return; }

        // Composite, color and stroke are saved so that the faint bel drawing leaves g as it found
        // it.
        Composite oComp = g.getComposite();
        Color oColor = g.getColor();
        Stroke oStroke = g.getStroke();

        g.setComposite(
            ColorScheme.getAlphaComposite(10));

        //  Set color

        if (this.context.getSelection().isSelected(belTile)) {
            g.setColor(this.context.getSelectionColor());
            g.setStroke(this.context.belStroke);
        } else {
            g.setStroke(this.context.belStroke);
            g.setColor(
                ColorScheme.fade(
                    g.getColor(), 0.3));
        }

        //  draw Xgd route paths (pin is a mask of the two bel paths)

        if (pin ==  1) {

            this.getLineRenderer().drawPath(g,
                xgdElement.paths[0].toShape(
                xgd, xgd.originX, xgd.originY, false));

        } else if (pin == 2) {

            this.getLineRenderer().drawPath(g,
                xgdElement.paths[1].toShape(
                xgd, xgd.originX, xgd.originY, false));

        } else if (pin == 3) {

            this.getLineRenderer().drawPath(g,
                xgdElement.paths[0].toShape(
                xgd, xgd.originX, xgd.originY, false));

            this.getLineRenderer().drawPath(g,
                xgdElement.paths[1].toShape(
                xgd, xgd.originX, xgd.originY, false));

        }

        g.setComposite(oComp);
        g.setColor(oColor);
        g.setStroke(oStroke);
   }

    // Restores the option values stored by saveXgdOptions

    private void applyXgdOptions(boolean drawAll)
    {
        if (drawAll) {
            for (Pair2<XgdOption,Boolean> opt : this.xgdOptions) {

                (opt.getFirst()).setVisible(opt.getSecond());
                ((Pair2)opt).setSecond(false);
            }
        } else if (this.context.getVisibleTileCount() > 
                DevicePainter.MAX_DEVICE_THRESHOLD) {

            for (Pair2<XgdOption,Boolean> opt : this.xgdOptions) {
                if (this.isHiddenOption(opt.getFirst())) {
                    (opt.getFirst()).setVisible(opt.getSecond());

                    ((Pair2)opt).setSecond(false);
                }
            }
        }
    }

    // Stores the current option values and makes the options visible

    private void saveXgdOptions(boolean drawAll)
    {
        if (drawAll) {
            for (Pair2<XgdOption, Boolean> opt : this.xgdOptions) {
                opt.setSecond((opt.getFirst()).isVisible());

                (opt.getFirst()).setVisible(true);
            }

        } else if (this.context.getVisibleTileCount() > 
                DevicePainter.MAX_DEVICE_THRESHOLD) {

            for (Pair2<XgdOption, Boolean> opt : this.xgdOptions) {
                if (this.isHiddenOption(opt.getFirst())) {
                    opt.setSecond((opt.getFirst()).isVisible());

                    (opt.getFirst()).setVisible(true);
                }
            }
        }
    }

}
