/*
 * A text field with a choose button holds either a daughter card or a board, shows its name, and
 * opens a DeviceChooserDialog to change it. Each constructor stores the project and state machine
 * and then runs init, which records the active device and the initial selection and so builds the
 * first display text. showChooser copies the dialog's chosen object and device settings back only
 * when the dialog is confirmed, and an optional SelectionFilter can stop a confirm in the filtered
 * dialog. getObjectName builds the text from selectedObject and activeDevice, and both setters
 * call updateDisplay.
 */
package ui.dlg.device;

import java.awt.Component;
import java.awt.Dialog;

import ui.data.Board;
import ui.data.DataUtils;
import ui.data.DeviceSettings;
import ui.data.device.card.DaughterCard;
import ui.data.device.state.DeviceStateMachine;
import ui.dlg.device.chooser.DeviceChooserDialog;
import ui.dialog.ObjectChooserBase;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.project.Project;
import ui.utils.StringUtils3;
import ui.utils.debug.ErrorReporter;

public class DeviceOrBoardChooser extends ObjectChooserBase {

    /**
     * Decides whether a confirm in the filtered dialog goes through; returning false makes
     * onConfirm skip the dialog's own confirm.
     */
    public interface SelectionFilter {
        /**
         * @param selectedDevice
         *            the currently selected device. May be null if Board is selected
         */
        boolean accept(DaughterCard candidate, DaughterCard selectedDevice);
    }

    private DeviceStateMachine stateMachine;
    /**
     * Holds a DaughterCard, a Board or null; getObjectName treats any non-null value that is not a
     * card as a Board.
     */
    private Object selectedObject;
    /**
     * Starts as empty settings and is replaced by the dialog's settings on each confirmed choice.
     */
    private DeviceSettings settings = new DeviceSettings();
    private DaughterCard activeDevice;
    private SelectionFilter filter;
    private boolean multiMode;
    private Project project;

    public DeviceOrBoardChooser(final Project project, final Component parent, final DaughterCard activeDevice, final HResource labelHint,
            final DeviceStateMachine stateMachine, final DaughterCard device) {
        super(parent, labelHint, false);
        this.project = project;
        this.stateMachine = stateMachine;
        init(activeDevice, device, false);
    }

    /**
     * @param importActive
     *            the active device
     * @param object
     *            the initially selected object, used instead of importActive
     */
    public DeviceOrBoardChooser(final Project project, final Dialog parentDialog, final DaughterCard importActive, final HResource activeHint,
            final DeviceStateMachine stateMachine, final Object object, final boolean multiMode) {
        super(parentDialog, activeHint, false);
        this.project = project;
        this.stateMachine = stateMachine;
        init(importActive, object, multiMode);
    }

    public DeviceOrBoardChooser(final Project project, final Component parent, final DaughterCard activeDevice, final HResource labelHint,
            final DeviceStateMachine stateMachine, final Object object, final boolean multiMode) {
        super(parent, labelHint, false);
        this.project = project;
        this.stateMachine = stateMachine;
        init(activeDevice, object, multiMode);
    }

    public void setFilter(final SelectionFilter filter) {
        this.filter = filter;
    }

    public void setStateMachine(final DeviceStateMachine stateMachine) {
        this.stateMachine = stateMachine;
    }

    public Object getSelectedObject() {
        return selectedObject;
    }

    /**
     * Null when a Board or nothing is selected.
     */
    public DaughterCard getSelectedDevice() {
        return ((selectedObject instanceof DaughterCard) ? (DaughterCard) selectedObject : null);
    }

    public void setSelectedDevice(final DaughterCard info) {
        setSelectedObject(info);
    }

    /**
     * The icon follows the type: a Board gets the hardware-target icon, and anything else, null
     * included, gets the device icon.
     */
    public void setSelectedObject(final Object object) {
        validateObject(object);
        selectedObject = object;
        setIcon((object instanceof Board) ? Icons.HARDWARE_TARGET.getIcon() : Icons.DEVICE.getIcon());
        updateDisplay();
    }

    public DeviceSettings getSettings() {
        return settings;
    }

    /**
     * Affects only the display text: the active device names the field while nothing is selected,
     * and a selected card equal to it gets the "(active)" suffix.
     */
    public void setActiveDevice(final DaughterCard activeDevice) {
        this.activeDevice = activeDevice;
        updateDisplay();
    }

    @Override
    public void setText(final String label) {
        super.setText(label);
        // The tooltip is taken from getText after the superclass has stored label, wrapped for
        // tooltip display.
        getTextComponent().setToolTipText(StringUtils3.wrapForTooltip(getText()));
    }

    @Override
    protected String getObjectName() {
        String name = null;
        if (selectedObject == null) {
            // With nothing selected the active device's name is shown, or null if there is none.
            name = (activeDevice != null) ? DataUtils.getName(activeDevice) : null;
        } else {
            if (selectedObject instanceof DaughterCard) {
                name = DataUtils.getName((DaughterCard) selectedObject);
            } else {
                // A Board shows its own toString, plus the card's name in brackets when it has a
                // card and either names are not hidden or that card is not hidden; for example
                // board text "B1" and card "X" give "B1 (X)".
                name = selectedObject.toString();
                final DaughterCard device = ((Board) selectedObject).getDaughterCard();
                if (device != null && (!DataUtils.isNameHidden() || !DataUtils.isHidden(device))) {
                    name += " (" + device.getName() + ")";
                }
            }
            // Only a selected card equal to the active one gets the suffix, e.g. "X (active)"; a
            // board never does.
            if (activeDevice != null && selectedObject instanceof DaughterCard && selectedObject.equals(activeDevice)) {
                name += " (active)";
            }
        }
        return name;
    }

    @Override
    protected boolean showChooser() {
        final DeviceChooserDialog chooser;
        // Picks the dialog variant by which panel field the superclass provides; both variants
        // refuse to confirm with no selection.
        if (filterPanel != null) {
            chooser = new DeviceChooserDialog(project, filterPanel, selectedObject) {

                @Override
                public final boolean allowsNoSelection() {
                    return false;
                }

                @Override
                public void onConfirm() {
                    // Without a filter, confirm goes through once. The candidate comes from the
                    // dialog's pending choice; the second argument is this chooser's current selection.
                    if (DeviceOrBoardChooser.this.filter == null) {
                        super.onConfirm();
                    }
                    // The filter sees the dialog's pending choice as a card, or null when it is
                    // not a card, and this chooser's current card, or null when a board or nothing
                    // is selected.
                    final Object chosen = getChooser().getSelectedObject();
                    final DaughterCard device = (chosen instanceof DaughterCard)
                            ? (DaughterCard) chosen : null;
                    if (DeviceOrBoardChooser.this.filter != null
                            && DeviceOrBoardChooser.this.filter.accept(device, DeviceOrBoardChooser.this.getSelectedDevice())) {
                        super.onConfirm();
                    }
                }

            };
        } else {
            chooser = new DeviceChooserDialog(project, plainPanel, selectedObject) {

                @Override
                public final boolean allowsNoSelection() {
                    return false;
                }

            };
        }
        // The dialog starts from this chooser's multi mode and current object.
        chooser.getChooser().setMultiMode(multiMode);
        chooser.getChooser().setSelectedObject(selectedObject);
        chooser.open();
        // On cancel selectedObject, icon and settings stay as they were.
        if (chooser.isConfirmed()) {
            selectedObject = chooser.getChosenObject();
            setIcon((selectedObject instanceof Board) ? Icons.HARDWARE_TARGET.getIcon() : Icons.DEVICE.getIcon());
            settings = chooser.getChooser().getSettings();
        }
        // Cleanup runs on both outcomes; isConfirmed is still read afterwards for the return
        // value.
        chooser.cleanup();
        return chooser.isConfirmed();
    }

    /**
     * Passes anything that is neither a card nor a board, null included, to ErrorReporter; valid
     * objects are not touched.
     */
    private void validateObject(final Object object) {
        if (!(object instanceof DaughterCard || object instanceof Board)) {
            ErrorReporter.reportError(object + " must be a DeviceInfo or Board object", true);
            return;
        }
    }

    /**
     * Order matters: multiMode is stored for showChooser, and the active device is set before the
     * selection so the display text built by setSelectedObject already accounts for it.
     */
    private void init(final DaughterCard activeDevice, final Object device, final boolean multiMode) {
        this.multiMode = multiMode;
        validateObject(device);
        setActiveDevice(activeDevice);
        setSelectedObject(device);
        onInitialized();
        getChooseButton().setMnemonic('P');
    }

    private void onInitialized() {
        // no further initialization
    }
}
