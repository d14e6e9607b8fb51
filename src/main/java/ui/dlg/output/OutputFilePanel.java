/*
 * Builds a two-row grid: a check box with the path field it enables, then an Options toggle with
 * the Overwrite/Append choices it shows or hides. Callers read the state through the getters, and
 * the panel itself writes nothing.
 */
package ui.dlg.output;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import ui.dialog.PathChooserField;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.radio.RadioButton;
import ui.views.DesignView;

/**
 * The "write results to a file" part of a report dialog: a check box that enables the file field,
 * and the options of how an existing file is written (overwrite or append), shown by the option
 * button.
 */
public class OutputFilePanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private final ResourceCheckBox outputFileCheck;
	private final PathChooserField outputFileField;
	private final RadioButton optionButton;
	private final JPanel optionPanel;

	public OutputFilePanel(DesignView view)
	{
		super(new GridBagLayout());
		outputFileCheck = new ResourceCheckBox("Write results to file:", false, null);
		outputFileField = new PathChooserField(view != null ? view.getFrame() : null, "Select output file", "", true,
			false, null);
		// The field starts disabled to match the unchecked box, and the listener below keeps the
		// two in step after that.
		outputFileField.setEnabled(false);
		outputFileCheck.addItemListener(e -> {
			outputFileField.setEnabled(outputFileCheck.isSelected());
		});

		optionButton = new RadioButton("Options", false, null);
		// Only Overwrite and Append join this group, so exactly one of them is selected, starting
		// with Overwrite. The Options toggle stays outside the group and turns on and off alone.
		ButtonGroup group = new ButtonGroup();
		optionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
		optionPanel.add(new RadioButton("Overwrite", group, true, null));
		optionPanel.add(new RadioButton("Append", group, false, null));
		optionButton.addItemListener(e -> optionPanel.setVisible(optionButton.isSelected()));
		// Sets the starting visibility directly, since the listener fires only on a later change.
		// The toggle is created unselected, so the choices start hidden.
		optionPanel.setVisible(optionButton.isSelected());

		// One constraints object is reused for all four cells, so weightx and fill are reset after
		// the path field, which alone stretches across the extra width.
		GridBagConstraints gc = new GridBagConstraints();
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(2, 0, 2, 4);
		gc.gridx = 0;
		gc.gridy = 0;
		add(outputFileCheck, gc);
		gc.gridx = 1;
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		add(outputFileField, gc);
		gc.gridx = 0;
		gc.gridy = 1;
		gc.weightx = 0;
		gc.fill = GridBagConstraints.NONE;
		add(optionButton, gc);
		gc.gridx = 1;
		add(optionPanel, gc);
	}

	public ResourceCheckBox getOutputFileCheck()
	{
		return outputFileCheck;
	}

	public PathChooserField getOutputFileField()
	{
		return outputFileField;
	}

	public RadioButton getOptionButton()
	{
		return optionButton;
	}

	public JPanel getOptionPanel()
	{
		return optionPanel;
	}
}
