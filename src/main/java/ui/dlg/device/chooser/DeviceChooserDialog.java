package ui.dlg.device.chooser;

import java.awt.Component;
import java.util.List;

import javax.swing.ListSelectionModel;

import ui.data.Board;
import ui.data.DeviceSettings;
import ui.dialog.BaseDialog;
import ui.dlg.project.template.PartChoice;
import ui.project.Project;

/**
 * The dialog that picks a part or a board: the parts of the part library or the boards of the
 * project, in a list ({@link DeviceChooser}). OK takes the selected entry as the chosen object;
 * unless {@link #allowsNoSelection()}, OK does nothing while nothing is selected.
 */
public class DeviceChooserDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;

    /** The list of parts or boards of the dialog. */
    public static class DeviceChooser extends PartChoice {

        private static final long serialVersionUID = 1L;

        private boolean multiMode;

        /** In multi mode several entries can be selected at once. */
        public void setMultiMode(boolean multiMode) {
            this.multiMode = multiMode;
            getList().setSelectionMode(multiMode ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                    : ListSelectionModel.SINGLE_SELECTION);
        }

        public boolean isMultiMode() {
            return multiMode;
        }

        /** Selects a part or board (a board switches the list to boards); null clears the selection. */
        public void setSelectedObject(Object object) {
            if (object == null) {
                getList().clearSelection();
            } else {
                select(object);
            }
        }

        /** The selected entry (the first one in multi mode), or null. */
        public Object getSelectedObject() {
            return getList().getSelectedValue();
        }

        public List<Object> getSelectedObjects() {
            return getList().getSelectedValuesList();
        }

        /** How the chooser is set now (boards or parts, multi mode). */
        public DeviceSettings getSettings() {
            return new DeviceSettings(getBoard() != null || getSelectedObject() instanceof Board, multiMode);
        }
    }

    private final Project project;
    private DeviceChooser chooser = new DeviceChooser();
    private Object chosenObject;

    /**
     * @param parent the component the dialog is placed over
     * @param selected the part or board selected when the dialog opens (may be null)
     */
    public DeviceChooserDialog(Project project, Component parent, Object selected) {
        super(parent, "Choose Part or Board");
        this.project = project;
        chooser.setSelectedObject(selected);
        chosenObject = selected;
        init();
    }

    public Project getProject() {
        return project;
    }

    @Override
    protected Component createContent() {
        return chooser;
    }

    public DeviceChooser getChooser() {
        return chooser;
    }

    /** Whether OK may close the dialog with nothing selected. */
    public boolean allowsNoSelection() {
        return true;
    }

    /** The part or board taken by OK (the one given at opening until then). */
    public Object getChosenObject() {
        return chosenObject;
    }

    @Override
    public void onConfirm() {
        Object selected = chooser != null ? chooser.getSelectedObject() : chosenObject;
        if (selected == null && !allowsNoSelection()) {
            return;
        }
        chosenObject = selected;
        super.onConfirm();
    }

    /** Releases the dialog; the answer (isConfirmed, getChosenObject) stays readable. */
    @Override
    public void cleanup() {
        super.cleanup();
        dispose();
    }
}
