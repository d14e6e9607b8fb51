/*
 * Builds a titled form for choosing which files to generate: a netlist checkbox, a constraints
 * checkbox and, when requested, two placement radio buttons in one group. The controls are public
 * fields, and callers read their selection directly. The constructor flags hide unused controls
 * and deselect them. While the constraints box is shown, it enables or disables the placement
 * radios.
 */
package ui.dlg.props;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import ui.dialog.FormPanel;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.radio.RadioButton;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.checkbox.ResourceCheckBox;

public class FileTypesToGeneratePanel extends FormPanel {
    
    public ResourceCheckBox netlistCheckBox;
    public ResourceCheckBox constraintsCheckBox;
    /**
     * The two radio fields stay null when showPlacement is false, so callers must check for null
     * before reading them.
     */
    public RadioButton fixedPlacementRadio;
    public RadioButton allPlacementRadio;

    public FileTypesToGeneratePanel(boolean showConstraintsSelector, boolean showPlacement) {
        super();
        setBorder(new TitledBorder("File types to generate"));
        netlistCheckBox = super.addCheckBox(0, 0, "Netlist (EDIF)", true,
                PAResourceEtoH.FileTypesToGeneratePanel_NETLIST,
                true, true);
        constraintsCheckBox = super.addCheckBox(0, 1, "Constraints (UCF)", true,
                PAResourceEtoH.FileTypesToGeneratePanel_CONSTRAINTS,
                true, true);
        // Hiding the constraints box also deselects it, so callers reading its selection see
        // false.
        if (!showConstraintsSelector) {
            constraintsCheckBox.setSelected(false);
            constraintsCheckBox.setVisible(false);
        }
        if (showPlacement) {
            // The shared ButtonGroup makes the two placement radios mutually exclusive.
            ButtonGroup bg = new ButtonGroup();
            fixedPlacementRadio = super.addRadioButton(0, 2,
                    "Export only fixed placement",
                    PAResourceEtoH.FileTypesToGeneratePanel_EXPORT_ONLY_FIXED_PLACEMENT,
                    bg, true, true, true);
            fixedPlacementRadio.applyStyle();
            allPlacementRadio = super.addRadioButton(0, 3,
                    "Export all placement",
                    PAResourceEtoH.FileTypesToGeneratePanel_EXPORT_ALL_PLACEMENT,
                    bg, true, false, true);
            allPlacementRadio.applyStyle();
            // Without the constraints selector the placement choice is hidden and both radios are
            // deselected.
            if (!showConstraintsSelector) {
                fixedPlacementRadio.setSelected(false);
                fixedPlacementRadio.setVisible(false);
                allPlacementRadio.setSelected(false);
                allPlacementRadio.setVisible(false);
            }
            if (showConstraintsSelector) {
                // After each action on the checkbox, both radios' enabled state is set to match
                // whether constraints are selected.
                constraintsCheckBox.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        fixedPlacementRadio.setEnabled(constraintsCheckBox.isSelected());
                        allPlacementRadio.setEnabled(constraintsCheckBox.isSelected());
                    }
                });
            }
        }
    }
    
}
