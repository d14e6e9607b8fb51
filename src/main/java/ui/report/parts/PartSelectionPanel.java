/*
 * Shows combo boxes for picking a part, builds the chosen device name from them, and offers a way
 * to apply the change. Each combo is filled from the shared PdmGuiInterface model. When a
 * selection changes, refreshSelection is queued on the Swing event thread. It writes the chosen
 * values back to the model, then reads every combo's choices and selected index back from the
 * model. In wizard mode, a column of architecture combos comes first, and a change there rebuilds
 * the device combos. In report mode, there are device combos only, plus an Apply button that opens
 * a PartUpdateTask dialog.
 */
package ui.report.parts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.common.artifact.ArtifactRef;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.frmwork.resource.HResource;
import ui.pdm.detail.DetailPanel;
import ui.pdm.project.PdmGuiInterface;
import ui.pdm.project.StatusHelper;
import ui.pdm.project.PdmConstants.PanelType;
import ui.pdm.resources.messages.Messages;
import ui.pdm.task.PartUpdateTask;
import ui.utils.swing.border.BorderFactory2;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.chart.slack.SlackChart;
import ui.utils.swing.text.TextField;
import ui.utils.swing.toggle.DialogButton;
import ui.views.ViewContext2;

public class PartSelectionPanel extends BorderPanel implements ItemListener
{
	private final static String SEPARATOR = ":";

	private boolean wizardMode;

  /**
   * Keyed by position 0..n-1 as built by buildWizardGrid. The loops elsewhere read it with get(i)
   * for i below size(), which depends on those keys staying contiguous.
   */
  private HashMap<Integer, PartCombo> wizardCombos;
	/**
	 * Ends up as the last architecture combo built. It stays null if the model lists no
	 * architectures, which getPartName then dereferences.
	 */
	private PartCombo lastWizardCombo;
	private ViewContext2 parentView;
	/**
	 * Device combos keyed by position 0..n-1. The map is cleared and refilled by each
	 * rebuildPartGrid call.
	 */
	private HashMap<Integer, PartCombo> partCombos;
	private FormPanel partGrid;
	private final PdmGuiInterface partModel;
	private TextField partTextField;
	/**
	 * Always a DetailPanel (see createPartPanel), which applySelection relies on when it casts.
	 */
	private SlackChart partChooser;
	private DialogButton applyButton;

	private final static int WIZARD_COLUMNS = 1;
	private final static int PART_COLUMNS = 3;

    public PartSelectionPanel(ViewContext2 parentView,
                              PanelType panelType)
    {
        super(new GridLayout());
        this.parentView = parentView;
        partModel = PdmGuiInterface.getInstance();

        wizardMode = panelType.equals(PanelType.WIZARD);

        partGrid = new FormPanel();
				partCombos = new HashMap<>();
        wizardCombos = new HashMap<>();

				add(createPartPanel(), BorderLayout.CENTER);
				setBorder(BorderFactory2.createPanelBorder());
            // initialize based on last selections from the model.
            refreshSelection(-1, wizardMode);
	}


	@Override
	public void cleanup()
	{

	}


	public String getPartName()
	{
		// Returns the selection of the last architecture combo only, not a joined name.
		return lastWizardCombo.getSelectedText();
	}


	public String getPartText()
	{
		return partTextField.getText();
	}


	@Override
	public void itemStateChanged(ItemEvent event)
	{
		// Only SELECTED events are handled. The DESELECTED event fired for the old item is
		// ignored, so one change triggers one refresh.
		if (event.getStateChange() == ItemEvent.SELECTED)
		{
			Object source = event.getSource();

			if (source instanceof PartCombo)
			{
				PartCombo combo = (PartCombo)source;
				int index = combo.getIndex();
                refreshSelection(index, combo.isWizardCombo());
                if (applyButton != null)
                {
                	// applyButton exists only outside wizard mode.
                	applyButton.setEnabled(true);
                }
			}
		}

	}


	/**
	 * Reset = clear selections and start over.
	 */
	public void reset()
	{
	    // Clearing a combo to null fires no SELECTED event, so the explicit refreshSelection(-1,
	    // …) below is what pushes the cleared state through the model and refills the combos.
	    partModel.resetDeviceSelectionDropDowns();

	    if (wizardMode)
        {
            for (int i = 0; i < wizardCombos.size(); i++)
            {
                wizardCombos.get(i).setSelectedItem(null);
            }
        }
        for (int i = 0; i < partCombos.size(); i++)
        {
            partCombos.get(i).setSelectedItem(null);
        }
	    refreshSelection(-1, wizardMode);
	}


	/**
	 * Passes the flag to each combo's setUpdating. refreshSelection and applySelection call this
	 * with true before they touch the combos and with false afterwards.
	 */
	private void setCombosEnabled(boolean enabled)
	{
        if (wizardMode)
        {
            for (int i = 0; i < wizardCombos.size(); i++)
            {
                final PartCombo combo = wizardCombos.get(i);
                combo.setEditEnabled(enabled);
            }
        }
        for (int i = 0; i < partCombos.size(); i++)
        {
            PartCombo combo = partCombos.get(i);
            combo.setEditEnabled(enabled);
        }
	}


    private FormPanel buildWizardGrid()
    {
        int index = 0;
        int row = 0;
        int col = 0;

        FormPanel fp = new FormPanel();
        wizardCombos.clear();
        Iterator<String> iter = partModel.getArchitectureDropDownsList().iterator();
        while (iter.hasNext())
        {
            String architectureName = iter.next();
            architectureName += SEPARATOR;
            ArtifactRef values = new ArtifactRef();
            // The returned int is the selected position in values; -1 or an empty values leaves
            // the combo with no items.
            int selection = partModel.getArchitectureDropDownValues(index, values);

            PartCombo architectureCombo = new PartCombo(null,
                                                        architectureName,
                                                        index,
                                                        true);
            architectureCombo.setEditable(false);

            lastWizardCombo = architectureCombo;

            if (!values.isEmpty() && selection != -1)
            {
                architectureCombo.setModel(
                        new DefaultComboBoxModel<>(values.toStringArray()));
                architectureCombo.setSelectedIndex(selection);
            }
            wizardCombos.put(index, architectureCombo);
            architectureCombo.addItemListener(this);
            fp.addLabel(col++, row, architectureName);
            fp.addToGrid(col++, row, 1, GridBagConstraints.LINE_START,
                         GridBagConstraints.HORIZONTAL, 1, architectureCombo);

            // With WIZARD_COLUMNS = 1 this is true for every index, so each label/combo pair gets
            // its own row at columns 0 and 1.
            if ((index + 1) % WIZARD_COLUMNS == 0) {
                row++;
                col = 0;
            } else {
                col++;
            }
            index++;
        }

        return fp;
    }


	private void rebuildPartGrid()
	{
	    // Old combos are dropped together with their item listeners, so only the fresh set reports
	    // changes.
	    partGrid.getContentPanel().removeAll();
		partCombos.clear();

		int index = 0;
		int row = 0;
		int col = 0;

		Iterator<String> iter = partModel.getDeviceSelectionDropDownsList().iterator();
		while (iter.hasNext())
		{
			String devicationSelectionName = iter.next();
			devicationSelectionName += SEPARATOR;
            // Labels are HTML-wrapped only in report mode; wizard labels stay plain text.
            if (!wizardMode)
                devicationSelectionName = StatusHelper.wrapHtml(devicationSelectionName);

			ArtifactRef values = new ArtifactRef();
			int selection = partModel.getDeviceSelectionDropDownValues(index, values);

			PartCombo deviceSelectionCombo = new PartCombo(null,
														   devicationSelectionName,
														   index,
														   false);
			deviceSelectionCombo.setEditable(false);

			if (!values.isEmpty() && selection != -1)
			{
				deviceSelectionCombo.setModel(
						new DefaultComboBoxModel<>(values.toStringArray()));
				deviceSelectionCombo.setSelectedIndex(selection);
			}
			partCombos.put(index, deviceSelectionCombo);
			deviceSelectionCombo.addItemListener(this);
			partGrid.addLabel(col++, row, devicationSelectionName);
			partGrid.addToGrid(col++, row, 1, GridBagConstraints.LINE_START,
							   GridBagConstraints.HORIZONTAL, 1, deviceSelectionCombo);

			// Each entry takes three grid columns: the label, the combo, and one skipped by the
			// else branch. For example, index 0 puts the label at 0 and the combo at 1, then col
			// becomes 3; index 2 wraps to row 1, col 0. That gives three devices per row with
			// columns 2 and 5 empty.
			if ((index + 1) % PART_COLUMNS == 0) {
				row++;
				col = 0;
			} else {
				col++;
			}
			index++;
		}
		// Needed because components were removed and added after the grid may already be showing.
		partGrid.revalidate();
		partGrid.repaint();
	}


	private JPanel createPartPanel()
	{
		JPanel partPanel = new JPanel(new GridLayout());

		FormPanel fp = new FormPanel();

		// fp is the content of the DetailPanel; everything added to fp below appears inside
		// partChooser.
		partChooser = new DetailPanel(this, "Part", partModel.getSelectedDeviceToolTip(), fp);

		int row = 0;
		int col = 0;

        if (wizardMode)
        {
            FormPanel wizardPanel = buildWizardGrid();
            // FormPanel.addComponent takes (row, col), the reverse of addLabel/addToGrid's (col,
            // row).
            fp.addComponent(row, col++, wizardPanel, true);
        }
        else
        {
            rebuildPartGrid();
        }

		FormPanel fp2 = new FormPanel();

		String partChooserText = "Vivado part:";
        if (!wizardMode)
            partChooserText = StatusHelper.wrapHtml(partChooserText);

		String tooltipText = "Selected Device";

		partTextField = fp2.addTextField(0, 0,
										 partChooserText,
										 partModel.getSelectedDeviceName(),
										 Messages.PdmDeviceSelectionPanel_SELECTED_DEVICE_TEXT_FIELD,
										 false,
										 true);
		// Fixes the width at 300 pixels but keeps the field's natural height.
		Dimension size = new Dimension(300, partTextField.getPreferredSize().height);
		partTextField.setPreferredSize(size);

		// In wizard mode the order is wizard grid (col 0), part grid (col 1), text field (col 2).
		// In report mode it is part grid (col 0), text field (col 1).
		fp.addComponent(row, col++, partGrid, true);
		fp.addComponent(row, col, fp2, wizardMode);

        if (!wizardMode)
        {
            row++;
            // A blank label that fills row 1 above the Apply button.
            fp.addComponent(row, col, new JLabel("                                   "), false);

            BorderPanel panel = new BorderPanel(new BorderLayout(), 100, -1);
            applyButton = new DialogButton("Apply", null);
            applyButton.setOpaque(true);
            applyButton.setBackground(Color.BLUE);
            applyButton.setToolTipText("Apply Part Changes. Update Results.");
            applyButton.setStyle(false, true, true);
            applyButton.setDefaultCapable(true);
            applyButton.setEnabled(false);
            applyButton.addActionListener(new ActionListener() {
				@Override
                public void actionPerformed(ActionEvent ev) {
					// The dialog opens after this click finishes. The button is disabled at once
					// and is only re-enabled by the next SELECTED event in itemStateChanged.
					SwingUtilities.invokeLater(() -> showPartDialog());
                    applyButton.setEnabled(false);
                }
            });

            panel.add(applyButton);
            row++;
            fp.addComponent(row, col, panel, false);
        }

		partPanel.add(partChooser, BorderLayout.CENTER);

		return partPanel;
	}

	private void showPartDialog()
	{
		PartUpdateTask model = new PartUpdateTask(parentView);
		new TaskDialog(parentView.getFrame(), model, false, false).start();
	}


	/**
	 * An index of -1 means every combo in the chosen group; any other value limits the write-back
	 * to that one combo.
	 */
	private void refreshSelection(int index, boolean fromWizard)
	{
		SwingUtilities.invokeLater(() -> {
		    setCombosEnabled(true);

            if (fromWizard) {
                for (int i = 0; i < wizardCombos.size(); i++)
                {
                    if (index == -1 || (index != -1 && i == index))
                    {
                        final PartCombo combo = wizardCombos.get(i);
                        Object selection = combo.getSelectedItem();

                        if (selection != null)
                        {
                            partModel.setArchitectureDropDownCurrentValue(i, selection.toString());
                        }
                    }
                }
								// After the architecture values reach the model, the whole device
								// grid is rebuilt from the model's current list. Then every device
								// value is written back and re-read.
								rebuildPartGrid();
								applySelection(-1);
            } else {
                applySelection(index);
            }

			setCombosEnabled(false);
		});
	}

    /**
     * First writes the selected device values into the model (all for -1, else only index). Then
     * it re-reads every combo's items and selection, and finally mirrors the resulting device name
     * and tooltip into the text field and detail panel.
     */
    private void applySelection(int index) {
        setCombosEnabled(true);
        for (int i = 0; i < partCombos.size(); i++)
        {
            if (index == -1 || (index != -1 && i == index))
            {
                Object selection = partCombos.get(i).getSelectedItem();

                if (selection != null)
                {
                    partModel.setDeviceSelectionDropDownCurrentValue(i, selection.toString());
                }
            }
        }

        // Refresh the combos with any new values and selection
        for (int i = 0; i < partCombos.size(); i++)
        {
            ArtifactRef values = new ArtifactRef();
            int selection = partModel.getDeviceSelectionDropDownValues(i, values);
            // A combo whose model now reports no values or selection -1 keeps its previous items.
            if (!values.isEmpty() && selection != -1)
            {
                partCombos.get(i).setModel(
                        new DefaultComboBoxModel<>(values.toStringArray()));
                partCombos.get(i).setSelectedIndex(selection);
            }
        }
        setCombosEnabled(false);
        partTextField.setText(partModel.getSelectedDeviceName());
        partTextField.setToolTipText(partModel.getSelectedDeviceToolTip());
				((DetailPanel)partChooser).setDescription(partModel.getSelectedDeviceToolTip());
    }


	/**
	 * A combo that remembers its position in its group and whether it belongs to the wizard group.
	 * itemStateChanged uses both to pick the refresh path.
	 */
	protected static class PartCombo extends ComboBox
	{
		private int index;
		private boolean wizardOnly;

		private PartCombo(HResource iconResource, String name, int index, boolean wizardOnly)
		{
			super(iconResource);
			setName(name);
			this.index = index;
			this.wizardOnly = wizardOnly;
		}


		protected void setEditEnabled(boolean enabled)
		{
			super.setUpdating(enabled);
		}


		public int getIndex()
		{
			return index;
		}


		protected boolean isWizardCombo()
		{
			return wizardOnly;
		}

	}

}
