/*
 * A find dialog for timing cells, whose tool panel holds a "Find names of type" combo and a
 * timing-cell icon. getSelectedType reads that combo, and createSubPanel supplies a
 * TimingCellColumnProvider for the timing-cell type and defers to the base class for all others.
 */
package ui.dlg.timing;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JPanel;

import ui.data.ObjectType;
import ui.dlg.finder.FinderBase;
import ui.dlg.selection.SelectionModel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.views.ViewContext;

public class TimingCellFindDialog extends SelectionModel {

    public TimingCellFindDialog(final Component showOn, final ViewContext view, final List<ObjectType> allowedTypes, final ObjectType defaultType,
            final boolean singleChoice, final String title, final String helpText, final HResource helpResource, final boolean pathGroup) {
        super(showOn, view, allowedTypes, defaultType, singleChoice, title, helpText, helpResource, pathGroup);
    }

    @Override
    protected JPanel createToolPanel() {
        final BorderPanel panel = new BorderPanel(new FlowLayout(FlowLayout.LEADING, 3, 3));
        panel.setBorder(SwingUtils.createMarginBorder(0, 0, 5, 0));
        typeCombo = new ComboBox("Find", PAResourceQtoS.RDACellChooserDialog_FIND);
        // Up to 15 types show before the drop-down scrolls.
        typeCombo.setMaximumRowCount(15);
        // With a fixed type no entries are added to the combo here.
        if (!isFixedType()) {
            for (final ObjectType nextType : ObjectType.values()) {
                if (isTypeAllowed(nextType)) {
                    typeCombo.addItem(nextType);
                }
            }
        }
        // Preselects the timing-cell type; getSelectedType casts the combo's item to ObjectType,
        // so the combo must hold only ObjectType values.
        typeCombo.setSelectedItem(ObjectType.TIMING_CELL);
        panel.add(typeCombo.withLabel("Find names of type:", 10));
        panel.add(new RecordableLabel(ObjectType.TIMING_CELL.getIcon(true), null));
        // Runs after typeCombo exists and has been filled.
        afterToolPanelCreated();
        return panel;
    }

    @Override
    public ObjectType getSelectedType() {
        return (ObjectType) typeCombo.getSelectedItem();
    }

    @Override
    public FinderBase createSubPanel(final ObjectType type) {
        // The provider gets this dialog as its ObjectFinder.
        if (type == ObjectType.TIMING_CELL) {
            return new TimingCellColumnProvider(view, this);
        }
        return super.createSubPanel(type);
    }

}
