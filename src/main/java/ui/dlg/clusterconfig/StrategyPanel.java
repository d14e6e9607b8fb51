package ui.dlg.clusterconfig;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.experiment.Strategy;

/**
 * Shows a run strategy as a combo of the strategies that may be chosen, with the chosen one's
 * description below it. The compact form (for a table cell) leaves the description out.
 */
public class StrategyPanel extends JPanel {

	private final JComboBox<Strategy> combo;
	private final JLabel description = new JLabel();

	public StrategyPanel(JComboBox<Strategy> combo) {
		super(new BorderLayout());
		this.combo = combo;
		add(combo, BorderLayout.CENTER);
		add(description, BorderLayout.SOUTH);
		combo.addActionListener(e -> showDescription());
		showDescription();
	}

	/** Leaves out the description (compact) or shows it. */
	public void setCompact(boolean compact) {
		description.setVisible(!compact);
		revalidate();
	}

	private void showDescription() {
		Object s = combo.getSelectedItem();
		description.setText(s instanceof Strategy ? ((Strategy) s).getDescription() : "");
	}
}
