/*
 * Builds preconfigured object selection panels for the dialogs that edit SDC timing constraints.
 * Each static factory chooses which object kinds are offered (ports, instance pins, nets, clocks,
 * timing cells) and which one starts active, and whether one or many objects may be picked. It
 * also supplies the caption, hint, tooltip and title, then constructs either this panel or a
 * SingleObjectPanel. Before most constructions a factory writes a caption into the static
 * HResourceUtils.ms_tipUseCaption field, so that shared field always holds whatever the most
 * recently run factory stored. Several port-oriented factories then narrow the new panel's
 * SelectionModel by port direction, setting both the model's direction filter and the matching
 * node's own direction.
 */
package ui.sdcobjects;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import ui.data.timing.sdc.PortDirection;
import ui.data.ObjectType;
import ui.dlg.selection.ObjectSelectionPanel;
import ui.dlg.selection.SelectionModel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.views.ViewContext;

/**
 * A version of the ObjectSelectionPanel that specifically supports SDC constraint
 * specifications.
 */
public class SdcObjectSelectionPanel extends ObjectSelectionPanel {

    /**
     * Passes every argument straight to ObjectSelectionPanel in the same order; the subclass
     * declares no fields of its own, so all behaviour specific to SDC comes from how the static
     * factories below fill in these arguments and adjust the model afterwards.
     */
    public SdcObjectSelectionPanel(final ViewContext contextRef,
                            final List<ObjectType> objectTypes,
                            final ObjectType initialObjectType,
                            final boolean singleObjectSelection,
                            final String captionText,
                            final Component compAnchorRef,
                            final HResource hintToolTip,
                            final String toolTipText,
                            final HResource toolTipTitle,
                            final boolean showDirectionField) {
        // singleObjectSelection is true only in the master pin, reference pin, output port, input
        // port, disable timing arcs and datasheet reference port factories, and false in the
        // others; showDirectionField is true in every factory in this class.
        super(contextRef, objectTypes, initialObjectType, singleObjectSelection,
            captionText, compAnchorRef, hintToolTip, toolTipText, toolTipTitle, showDirectionField);
    }

    // -----------------------------------------------------

    @Override
    public void cleanup() {

        // Adds nothing beyond the superclass call, so any release of listeners or resources held
        // by the panel happens in ObjectSelectionPanel.cleanup.
        super.cleanup();
    }

    // -----------------------------------------------------

    public static SdcObjectSelectionPanel createClockSourcePanel(final ViewContext contextRef,
                                                           final Component compAnchorRef) {

        // Offers ports, instance pins and nets, starts on ports, and allows many objects; after
        // construction ports are narrowed to inputs. The list order is the order in which the
        // types are handed to the panel.
        final ArrayList<ObjectType> objectTypes = new ArrayList<ObjectType>();
        objectTypes.add(ObjectType.PORT);
        objectTypes.add(ObjectType.INSTANCE_PIN);
        objectTypes.add(ObjectType.NET);

        // quickHints is passed as the plain tooltip text, while the two PAResourceQtoS constants
        // supply the hint tooltip and the tooltip title.
        final String quickHints =
            "Specify the ports, pins, or nets which are the source of the specified clock";
        final String tipCaption = "Specify objects used as clock source";

        // The static caption is assigned before the constructor runs, as in the other factories.
        HResourceUtils.ms_tipUseCaption = tipCaption;
        final SdcObjectSelectionPanel selectionPanel =
            new SdcObjectSelectionPanel(contextRef, objectTypes, ObjectType.PORT, false,
                "Specify Clock Source Objects",
                compAnchorRef,
                PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_CLOCK_SOURCE_OBJECTS,
                quickHints,
                PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_PORTS_PINS_OR_NETS,
                true);

        // ---------------------------------------
        // Initialize the direction filter ...
        // ---------------------------------------

        final SelectionModel model = selectionPanel.getSelectionModel();
        // Sets the model-level filter for ports to IN first; the port node itself is adjusted
        // separately below.
        model.setDirectionFilter(ObjectType.PORT, PortDirection.IN);

        // The node's own direction is changed only when the model returns a port node of the
        // DirectionNode subtype; for any other node type, or none, only the model-level filter set
        // above applies.
        SelectionModel.SelectionNode portNode =
            model.getNode(ObjectType.PORT);
        if ((portNode != null) && (portNode instanceof SelectionModel.DirectionNode)) {
            ((SelectionModel.DirectionNode)portNode).setDirection(PortDirection.IN);
        }

        // The caller receives the panel with both the filter and the node direction already set,
        // so nothing further is needed before showing it.
        return selectionPanel;
    }

    // -----------------------------------------------------

    public static SdcObjectSelectionPanel createMasterPinPanel(final ViewContext contextRef,
                                                               final Component compAnchorRef) {

        // Offers ports and instance pins, starts on pins, and allows exactly one object, since a
        // generated clock is derived from a single master pin.
        final ArrayList<ObjectType> objectTypes = new ArrayList<ObjectType>();
        objectTypes.add(ObjectType.PORT);
        objectTypes.add(ObjectType.INSTANCE_PIN);

        final String quickHints =
                    "Specify the master pin from which the generated clock waveform is to be derived";
        // Unlike the clock source factory, the tooltip text itself doubles as the static caption,
        // so both show the same sentence.
        HResourceUtils.ms_tipUseCaption = quickHints;
        // The same PAResourceQtoS constant is passed both as the hint tooltip and as the tooltip
        // title.
        return new SdcObjectSelectionPanel(contextRef, objectTypes, ObjectType.INSTANCE_PIN, true,
                    "Specify Master Pin", compAnchorRef,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_MASTER_PIN,
                    quickHints,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_MASTER_PIN, true);
    }

    // -----------------------------------------------------

    public static SingleObjectPanel createMasterClockPanel(final ViewContext contextRef,
                                                           final Component compAnchorRef) {

        // Returns a SingleObjectPanel rather than this class, so no list of object types is given;
        // its first and third boolean arguments are both true here.
        final String quickHints =
                    "Specify the master clock to be used for this generated clock if multiple clocks fan into the master pin";
        HResourceUtils.ms_tipUseCaption = quickHints;
        // The static caption is set immediately before this construction, matching the order used
        // by the other factories.
        return new SingleObjectPanel(true, contextRef, true,
                    "Specify Master Clock", compAnchorRef,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_MASTER_CLOCK,
                    quickHints,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_MASTER_CLOCK_TOBE_USED, true);
    }

    // -----------------------------------------------------

    public static SdcObjectSelectionPanel createGeneratedClockSourcePanel(final ViewContext contextRef,
                                                                    final Component compAnchorRef) {

        // Offers the same three types as the clock source panel but starts on instance pins and
        // sets no direction filter on the model afterwards.
        final ArrayList<ObjectType> objectTypes = new ArrayList<ObjectType>();
        objectTypes.add(ObjectType.PORT);
        objectTypes.add(ObjectType.INSTANCE_PIN);
        objectTypes.add(ObjectType.NET);

        final String quickHints =
                    "Specify the pin or port objects to which the generated clock should be assigned";
        // The static caption here is a short phrase distinct from quickHints, so the two tooltips
        // show different text.
        HResourceUtils.ms_tipUseCaption = "Specify generated clock source objects";
        return new SdcObjectSelectionPanel(contextRef, objectTypes, ObjectType.INSTANCE_PIN, false,
                    "Specify Generated Clock Source Objects", compAnchorRef,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_GENERATED_CLOCK_SOURCE_OBJECTS,
                    quickHints,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_PIN_OR_PORT_OBJECTS, true);
    }

    // -----------------------------------------------------

    public static SingleObjectPanel createRelativeClocksPanel(final ViewContext contextRef,
                                                              final Component compAnchorRef) {

        // Built like the master clock panel except that its third boolean argument is false,
        // whereas the master clock panel passes true.
        final String quickHints =
                    "Specify a list of clocks associated with the latency assigned to the specified objects";
        HResourceUtils.ms_tipUseCaption = "Specify relative clocks";
        return new SingleObjectPanel(true,contextRef, false,
                    "Specify Relative Clocks", compAnchorRef,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_RELATIVE_CLOCKS,
                    quickHints,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_LIST_OF_CLOCKS_ASSOCIATED, true);
    }

    // -----------------------------------------------------

    public static SdcObjectSelectionPanel createClockLatencyPanel(final ViewContext contextRef,
                                                                  final Component compAnchorRef) {

        // Clocks come first in the list, yet the starting type is INSTANCE_PIN; the starting type
        // is chosen by the separate initialObjectType argument, not by list order.
        final ArrayList<ObjectType> objectTypes = new ArrayList<ObjectType>();
        objectTypes.add(ObjectType.CLOCK);
        objectTypes.add(ObjectType.PORT);
        objectTypes.add(ObjectType.INSTANCE_PIN);

        final String quickHints =
                "Specify the clock, port, or pin objects on which to apply the latency";

        // Caption and quickHints differ in wording here, so each tooltip shows its own text.
        HResourceUtils.ms_tipUseCaption = "Choose clock latency objects";
        return new SdcObjectSelectionPanel(contextRef, objectTypes, ObjectType.INSTANCE_PIN, false,
                "Specify Clock Latency Objects", compAnchorRef,
                PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_CLOCK_LATENCY_OBJECTS,
                quickHints,
                PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_CLOCK_PORT_OR_PIN_OBJECTS, true);
    }

    // -----------------------------------------------------

    public static SdcObjectSelectionPanel createSimpleUncertaintyPanel(final ViewContext contextRef,
                                                                 final Component compAnchorRef) {

        // Same object types, starting type and multiple selection as the clock latency panel; only
        // the texts and resource constants differ.
        final ArrayList<ObjectType> objectTypes = new ArrayList<ObjectType>();
        objectTypes.add(ObjectType.CLOCK);
        objectTypes.add(ObjectType.PORT);
        objectTypes.add(ObjectType.INSTANCE_PIN);

        final String quickHints =
                    "Specify a list of clocks, ports, or pins for simple uncertainty";
        // quickHints doubles as the static caption.
        HResourceUtils.ms_tipUseCaption = quickHints;
        return new SdcObjectSelectionPanel(contextRef, objectTypes, ObjectType.INSTANCE_PIN, false,
                    "Specify Simple Clock Uncertainty Objects", compAnchorRef,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_SIMPLE_CLOCK_UNCERTAINTY_OBJECTS,
                    quickHints,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_LIST_OF_CLOCKS_PORTS, true);
    }

    // -----------------------------------------------------

    public static SingleObjectPanel createInterClockSourcePanel(final ViewContext contextRef,
                                                                final Component compAnchorRef) {

        // Source side of inter-clock uncertainty; the destination factory below is built the same
        // way and differs only in its texts and resource constants.
        final String quickHints =
                    "Specify source clocks for inter-clock uncertainty";
        HResourceUtils.ms_tipUseCaption = quickHints;
        // One PAResourceQtoS constant serves as both the hint tooltip and the tooltip title.
        return new SingleObjectPanel(true,contextRef, false,
                    "Specify Inter-Clock Uncertainty Source Clocks", compAnchorRef,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_SOURCE_CLOCKS_FOR_INTER_CLOCK,
                    quickHints,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_SOURCE_CLOCKS_FOR_INTER_CLOCK, true);
    }


    // -----------------------------------------------------

    public static SingleObjectPanel createInterClockDestinationPanel(final ViewContext contextRef,
                                                                     final Component compAnchorRef) {

        // Destination side of inter-clock uncertainty, with the same boolean arguments as the
        // source panel (true, then false).
        final String quickHints =
                    "Specify destination clocks for inter-clock uncertainty";
        HResourceUtils.ms_tipUseCaption = quickHints;
        // As with the source panel, the same resource constant is passed as hint and title.
        return new SingleObjectPanel(true, contextRef, false,
                    "Specify Inter-Clock Uncertainty Destination Clocks", compAnchorRef,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_DESTINATION_CLOCKS_FOR_INTER_CLOCK,
                    quickHints,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_DESTINATION_CLOCKS_FOR_INTER_CLOCK, true);
    }

    // -----------------------------------------------------

    public static SingleObjectPanel createClockSenseClocksPanel(final ViewContext contextRef,
                                                                final Component compAnchorRef) {

        // Picks the clocks for a clock sense constraint; the matching pins and ports are chosen
        // through createClockSenseObjectsPanel.
        final String quickHints =
                    "Specify a list of clocks on which to apply the clock sense for the specified pins and ports";
        HResourceUtils.ms_tipUseCaption = quickHints;
        return new SingleObjectPanel(true, contextRef, false,
                    "Specify Clock Sense Source Clocks", compAnchorRef,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_CLOCK_SENSE_SOURCE_CLOCKS,
                    quickHints,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_LIST_OF_CLOCKS_ON, true);
    }

    // -----------------------------------------------------

    public static SdcObjectSelectionPanel createClockSenseObjectsPanel(final ViewContext contextRef,
                                                           final Component compAnchorRef) {

        // Offers ports and instance pins, starts on pins, and allows many objects; no direction
        // filter is set, unlike the port-only factories further down.
        final ArrayList<ObjectType> objectTypes = new ArrayList<ObjectType>();
        objectTypes.add(ObjectType.PORT);
        objectTypes.add(ObjectType.INSTANCE_PIN);

        final String quickHints = "Specify a list of ports and pins to propagate the clock sense to";
        // quickHints doubles as the static caption.
        HResourceUtils.ms_tipUseCaption = quickHints;
        return new SdcObjectSelectionPanel(contextRef, objectTypes, ObjectType.INSTANCE_PIN, false,
            "Specify Clock Sense Objects", compAnchorRef,
            PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_CLOCK_SENSE_OBJECTS,
            quickHints,
            PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_LIST_OF_PORTS_AND_PINS, true);
    }

    // -----------------------------------------------------

    /**
     * Builds a panel to choose the clock that a delay is relative to.
     *
     * @param contextRef
     * @param compAnchorRef
     * @param hintToolTip
     * @return
     */
    public static SingleObjectPanel createClockDelayPanel(final ViewContext contextRef,
                                            final Component compAnchorRef,
                                            final HResource hintToolTip) {

        // The hint tooltip comes from the caller, and this factory assigns no static caption, so
        // ms_tipUseCaption keeps whatever value an earlier factory stored.
        final String toolTipText =
                    "Specify the clock that the delay is relative to";
        // The third boolean is true here, as in the master clock panel.
        return new SingleObjectPanel(true, contextRef, true,
                "Specify Clock", compAnchorRef,
                hintToolTip,
                toolTipText,
                PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_CLOCK_THAT_DELAY, true);
    }

    // -----------------------------------------------------

    /**
     * @param contextRef
     * @param compAnchorRef
     * @param hintToolTip
     * @return
     */
    public static SdcObjectSelectionPanel createReferencePinPanel(final ViewContext contextRef,
                                                              final Component compAnchorRef,
                                                              final HResource hintToolTip) {

        // Pins are listed before ports and pins start active; only one object may be chosen. As in
        // createClockDelayPanel, the hint comes from the caller and no static caption is assigned.
        final ArrayList<ObjectType> objectTypes = new ArrayList<ObjectType>();
        objectTypes.add(ObjectType.INSTANCE_PIN);
        objectTypes.add(ObjectType.PORT);

        final String quickHints =
                "Specify the pin the delay is relative to";
        SdcObjectSelectionPanel panel = new SdcObjectSelectionPanel(contextRef, objectTypes, ObjectType.INSTANCE_PIN, true,
                "Specify Reference Pin", compAnchorRef,
                hintToolTip,
                quickHints,
                PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_PIN_DELAY_RELATIVE, true);

        // Only leaf objects may be picked as the reference pin
        final SelectionModel.SelectionNode node = panel.getSelectionModel().getActiveNode();
        if (null != node) {
            // The expression is stored on that single node only, so switching to a node of another
            // type does not carry the filter with it.
            node.setFilterExpression("is_leaf==true");
        }
        return panel;
    }

    // -----------------------------------------------------

    /**
     * Builds a panel for the ports that a delay value is assigned to, with
     * pins and ports filtered by the given direction.
     *
     * @param direction
     * @param contextRef
     * @param compAnchorRef
     * @param hintToolTip
     * @return
     */
    public static SdcObjectSelectionPanel createDelayObjectsPanel(final PortDirection direction,
                                                                  final ViewContext contextRef,
                                                                  final Component compAnchorRef,
                                                                  final HResource hintToolTip) {

        // Only PORT is offered, starting on ports with multiple selection; the direction argument
        // decides the filter. For example, passing PortDirection.OUT makes both the model filters
        // and the node directions below OUT.
        final ArrayList<ObjectType> objectTypes = new ArrayList<ObjectType>();
        objectTypes.add(ObjectType.PORT);

        final String quickHints =
                "Specify the list of ports to which the delay value will be assigned";
        final SdcObjectSelectionPanel selectionPanel =
            new SdcObjectSelectionPanel(contextRef, objectTypes, ObjectType.PORT, false,
                "Specify Delay Objects", compAnchorRef,
                hintToolTip,
                quickHints,
                PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_LIST_OF_PORTS, true);

        // ---------------------------------------
        // Initialize the direction filter ...
        // ---------------------------------------

        final SelectionModel model = selectionPanel.getSelectionModel();

        // Model filters are set for both INSTANCE_PIN and PORT with the same caller-supplied
        // direction, before either node is adjusted.
        model.setDirectionFilter(ObjectType.INSTANCE_PIN, direction);
        model.setDirectionFilter(ObjectType.PORT, direction);

        // The pin node is adjusted only if the model returns one of the DirectionNode subtype;
        // otherwise only the model-level filter for pins is in place.
        SelectionModel.SelectionNode pinNode =
            model.getNode(ObjectType.INSTANCE_PIN);
        if ((pinNode != null) && (pinNode instanceof SelectionModel.DirectionNode)) {
            ((SelectionModel.DirectionNode)pinNode).setDirection(direction);
        }

        // Same check for the port node, so each of the two nodes is updated independently of the
        // other.
        SelectionModel.SelectionNode portNode =
            model.getNode(ObjectType.PORT);
        if ((portNode != null) && (portNode instanceof SelectionModel.DirectionNode)) {
            ((SelectionModel.DirectionNode)portNode).setDirection(direction);
        }

        // The hint tooltip came from the caller and no static caption was assigned, so
        // ms_tipUseCaption still holds an earlier factory's value.
        return selectionPanel;
    }

    // -----------------------------------------------------

    /**
     * Builds a single-port panel for an external delay, filtered to output ports.
     *
     * @param contextRef
     * @param compAnchorRef
     * @return
     */
    public static SdcObjectSelectionPanel createOutputPortPanel(final ViewContext contextRef,
                                                                final Component compAnchorRef) {

        // Single-port panel for an external delay: only PORT is offered, exactly one may be
        // chosen, and output direction is applied after construction.
        final ArrayList<ObjectType> objectTypes = new ArrayList<ObjectType>();
        objectTypes.add(ObjectType.PORT);

        final String quickHints =
                    "Specify the output port for the external delay";
        // quickHints doubles as the static caption and is set before construction.
        HResourceUtils.ms_tipUseCaption = quickHints;

        final SdcObjectSelectionPanel selectionPanel =
            new SdcObjectSelectionPanel(contextRef, objectTypes, ObjectType.PORT, true,
                    "Specify Output Port", compAnchorRef,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_OUTPUT_PORT,
                    quickHints,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_OUTPUT_PORT_FOR_EXTERNAL, true);

        // ---------------------------------------
        // Initialize the direction filter ...
        // ---------------------------------------

        final SelectionModel model = selectionPanel.getSelectionModel();

        // OUT is set at the model level first; the port node is then given the same direction if
        // it is a DirectionNode.
        model.setDirectionFilter(ObjectType.PORT, PortDirection.OUT);

        SelectionModel.SelectionNode portNode =
            model.getNode(ObjectType.PORT);
        // Without a DirectionNode for ports, only the model-level OUT filter applies.
        if ((portNode != null) && (portNode instanceof SelectionModel.DirectionNode)) {
            ((SelectionModel.DirectionNode)portNode).setDirection(PortDirection.OUT);
        }

        // Returned with the output direction already set in both places.
        return selectionPanel;
    }

    // -----------------------------------------------------

    /**
     * Builds a single-port panel for an external delay, filtered to input ports.
     *
     * @param contextRef
     * @param compAnchorRef
     * @return
     */
    public static SdcObjectSelectionPanel createInputPortPanel(final ViewContext contextRef,
                                                               final Component compAnchorRef) {

        // Mirror of createOutputPortPanel: same construction and single selection, with IN instead
        // of OUT and input-specific texts and resources.
        final ArrayList<ObjectType> objectTypes = new ArrayList<ObjectType>();
        objectTypes.add(ObjectType.PORT);

        final String quickHints =
                    "Specify the input port for the external delay";
        // quickHints doubles as the static caption.
        HResourceUtils.ms_tipUseCaption = quickHints;

        final SdcObjectSelectionPanel selectionPanel =
            new SdcObjectSelectionPanel(contextRef, objectTypes, ObjectType.PORT, true,
                    "Specify Input Port", compAnchorRef,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_INPUT_PORT,
                    quickHints,
                    PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_INPUT_PORT_FOR_EXTERNAL, true);

        // ---------------------------------------
        // Initialize the direction filter ...
        // ---------------------------------------

        final SelectionModel model = selectionPanel.getSelectionModel();

        // IN is set at the model level first, then on the port node below when it is a
        // DirectionNode.
        model.setDirectionFilter(ObjectType.PORT, PortDirection.IN);

        SelectionModel.SelectionNode portNode =
            model.getNode(ObjectType.PORT);
        if ((portNode != null) && (portNode instanceof SelectionModel.DirectionNode)) {
            ((SelectionModel.DirectionNode)portNode).setDirection(PortDirection.IN);
        }

        // Returned with the input direction already set.
        return selectionPanel;
    }

    // -----------------------------------------------------

    /**
     * Build a panel to specify timing_arcs for designated cells, pins, and/or ports.
     *
     * @param contextRef - app context
     * @param compAnchorRef - for nice window placement
     * @return Object Selection Panel set up for handling set_disable_timing
     */
    public static SdcObjectSelectionPanel createDisableTimingArcsPanel(final ViewContext contextRef,
                                                         final Component compAnchorRef) {

        // Offers timing cells, instance pins and ports, starts on timing cells, and allows exactly
        // one object.
        final ArrayList<ObjectType> objectTypes = new ArrayList<ObjectType>();
        objectTypes.add(ObjectType.TIMING_CELL);
        objectTypes.add(ObjectType.INSTANCE_PIN);
        objectTypes.add(ObjectType.PORT);
        final String quickHints = "Specify the objects on which to disable timing arcs";
        // quickHints doubles as the static caption and is stored before construction.
        HResourceUtils.ms_tipUseCaption = quickHints;

        return new SdcObjectSelectionPanel(contextRef,
                objectTypes, ObjectType.TIMING_CELL, true,
            "Specify Cells, Pins or Ports", compAnchorRef,
            PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_CELLS_PINS_OR_PORTS,
            quickHints,
            PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_OBJECTS_ON_WHICH_TO_DISABLE, true);
    }

    // -----------------------------------------------------

    public static SdcObjectSelectionPanel createStartPointsPanel(final ViewContext contextRef,
                                                                 final Component compAnchorRef) {

        // Offers timing cells, clocks, instance pins and ports, and delegates construction to
        // buildStartPointsPanel with instance pins as the starting type.
        final ArrayList<ObjectType> objectTypes = new ArrayList<ObjectType>();
        objectTypes.add(ObjectType.TIMING_CELL);
        objectTypes.add(ObjectType.CLOCK);
        objectTypes.add(ObjectType.INSTANCE_PIN);
        objectTypes.add(ObjectType.PORT);

        // The list is built here and handed over whole, so callers with a different set of types
        // can call the builder directly instead.
        return buildStartPointsPanel(contextRef,
                compAnchorRef,
                objectTypes,
                ObjectType.INSTANCE_PIN);
    }

    // -------------------------------------------------------

    public static SdcObjectSelectionPanel buildStartPointsPanel(final ViewContext contextRef,
                                                                   final Component compAnchorRef,
                                                                   final ArrayList<ObjectType> objectTypes,
                                                                   final ObjectType initialObjectType) {

        // Public builder taking the type list and starting type from the caller; it sets the
        // static caption first, then builds a multi-select panel.
        HResourceUtils.ms_tipUseCaption = "Specify the objects that timing paths start from";

        // Null is passed for both the tooltip text and the tooltip title, so only the hint
        // resource and the static caption describe this panel.
        return new SdcObjectSelectionPanel(contextRef,
                objectTypes, initialObjectType, false,
            "Specify Start Points", compAnchorRef,
            PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_START_POINTS,
            null, null, true);
    }

    // -----------------------------------------------------

    public static SdcObjectSelectionPanel createEndPointsPanel(final ViewContext contextRef,
                                                               final Component compAnchorRef) {

        // Same four types and starting type as the start points panel, delegating to
        // buildEndPointsPanel instead.
        final ArrayList<ObjectType> objectTypes = new ArrayList<ObjectType>();
        objectTypes.add(ObjectType.TIMING_CELL);
        objectTypes.add(ObjectType.CLOCK);
        objectTypes.add(ObjectType.INSTANCE_PIN);
        objectTypes.add(ObjectType.PORT);

        return buildEndPointsPanel(contextRef,
                compAnchorRef,
                objectTypes,
                ObjectType.INSTANCE_PIN);
    }

    // -------------------------------------------------------

    public static SdcObjectSelectionPanel buildEndPointsPanel(final ViewContext contextRef,
                                                                 final Component compAnchorRef,
                                                                 final ArrayList<ObjectType> objectTypes,
                                                                 final ObjectType initialObjectType) {

        // Counterpart of buildStartPointsPanel: the caption is set first, and the panel allows
        // many objects with null tooltip text and title.
        HResourceUtils.ms_tipUseCaption = "Specify the objects that timing paths stop at";

        return new SdcObjectSelectionPanel(contextRef,
                objectTypes, initialObjectType, false,
            "Specify End Points", compAnchorRef,
                PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_END_POINTS,
                null, null, true);
    }

    // -----------------------------------------------------

    public static SdcObjectSelectionPanel createThroughPointsPanel(final ViewContext contextRef,
                                                                   final Component compAnchorRef) {

        // Offers timing cells, nets and instance pins but no ports or clocks, and starts on nets;
        // unlike the start and end points panels, it builds the panel directly with no separate
        // builder.
        final ArrayList<ObjectType> objectTypes = new ArrayList<ObjectType>();
        objectTypes.add(ObjectType.TIMING_CELL);
        objectTypes.add(ObjectType.NET);
        objectTypes.add(ObjectType.INSTANCE_PIN);

        // The static caption is set before construction, and tooltip text and title are passed as
        // null, as in the start and end points builders.
        HResourceUtils.ms_tipUseCaption = "Specify the objects that timing paths go through";

        return new SdcObjectSelectionPanel(contextRef,
                objectTypes, ObjectType.NET, false,
            "Specify Through Points", compAnchorRef,
                PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_THROUGH_POINTS, null, null, true);
    }

    // --------------------------------------------------------------

    public static SdcObjectSelectionPanel createDatasheetGroupPortsPanel(final ViewContext contextRef,
                                                         final Component compAnchorRef) {
        // Only PORT is offered, with multiple selection; ports are then narrowed to outputs, as in
        // the output port panel.
        final ArrayList<ObjectType> objectTypes = new ArrayList<ObjectType>();
        objectTypes.add(ObjectType.PORT);

        final String quickHints =
            "Specify  a list of ports for a datasheet group.";
        // The caption text matches quickHints except for spacing, and is stored before
        // construction.
        HResourceUtils.ms_tipUseCaption = "Specify a list of ports for a datasheet group.";
        final SdcObjectSelectionPanel selectionPanel =
            new SdcObjectSelectionPanel(contextRef,
                objectTypes, ObjectType.PORT, false,
                "Specify Datasheet Group Ports", compAnchorRef,
                PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_DATASHEET_GROUP_PORTS,
                quickHints,
                PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_LIST_OF_PORTS_FOR_DATASHEET, true);

        // ---------------------------------------
        // Initialize the direction filter ...
        // ---------------------------------------

        final SelectionModel model = selectionPanel.getSelectionModel();
        // Model-level filter for ports is set to OUT before the port node is adjusted.
        model.setDirectionFilter(ObjectType.PORT, PortDirection.OUT);

        SelectionModel.SelectionNode portNode =
            model.getNode(ObjectType.PORT);
        // The node direction is changed only for a DirectionNode; otherwise only the model filter
        // applies.
        if ((portNode != null) && (portNode instanceof SelectionModel.DirectionNode)) {
            ((SelectionModel.DirectionNode)portNode).setDirection(PortDirection.OUT);
        }
        // Returned with the output direction in place.
        return selectionPanel;
    }

    // --------------------------------------------------------------

    public static SdcObjectSelectionPanel createDatasheetReferencePortPanel(final ViewContext contextRef,
                                                                            final Component compAnchorRef) {

        // Same setup as the datasheet group ports panel, except that exactly one port may be
        // chosen and one resource constant serves as both hint and title.
        final ArrayList<ObjectType> objectTypes = new ArrayList<ObjectType>();
        objectTypes.add(ObjectType.PORT);

        final String quickHints =
            "Specify the reference port for a datasheet group.";
        // Caption and quickHints carry the same sentence.
        HResourceUtils.ms_tipUseCaption = "Specify the reference port for a datasheet group.";
        final SdcObjectSelectionPanel selectionPanel =
            new SdcObjectSelectionPanel(contextRef,
                objectTypes, ObjectType.PORT, true,
                "Specify a Datasheet Group Reference Port", compAnchorRef,
                PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_REFERENCE_PORT_FOR_DATASHEET,
                quickHints,
                PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_REFERENCE_PORT_FOR_DATASHEET, true);

        // ---------------------------------------
        // Initialize the direction filter ...
        // ---------------------------------------

        final SelectionModel model = selectionPanel.getSelectionModel();
        // OUT is applied at the model level, the same direction as the group ports panel.
        model.setDirectionFilter(ObjectType.PORT, PortDirection.OUT);

        SelectionModel.SelectionNode portNode =
            model.getNode(ObjectType.PORT);
        // The port node gets OUT too when the model supplies it as a DirectionNode.
        if ((portNode != null) && (portNode instanceof SelectionModel.DirectionNode)) {
            ((SelectionModel.DirectionNode)portNode).setDirection(PortDirection.OUT);
        }

        // Returned with both the model filter and the node direction set to OUT.
        return selectionPanel;
    }
}
