package ui.dlg.exptree;

import java.awt.BorderLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Design;
import ui.data.experiment.ExperimentColumns;
import ui.data.experiment.Strategy;
import ui.dlg.clusterconfig.StrategyPanel;
import ui.frmwork.resource.HResource;

/**
 * Chooses the strategy of a run: a header, then the strategies of the run's flow (those of a
 * synthesis run when the design is a synthesis run, else those of implementation). A choice made
 * by the user is passed to {@link #onStrategySelected}; a choice made from code is not.
 */
public class StrategyChooser extends JPanel {

	/** The strategy list of the chooser. */
	public class StrategySelector {
		/** The panel that shows the list. */
		public StrategyPanel getStrategyPanel() {
			return strategyPanel;
		}

		/** Selects a strategy (added to the list when the flow does not list it; null clears). */
		public void selectStrategy(Strategy strategy) {
			updating = true;
			try {
				if (strategy != null && model.getIndexOf(strategy) < 0) {
					model.addElement(strategy);
				}
				model.setSelectedItem(strategy);
			} finally {
				updating = false;
			}
		}
	}

	/** Shows a strategy's name and description in the header. */
	public class StrategyView {
		public void showStrategy(Strategy strategy) {
			title.setText(strategy == null ? "Strategy:" : "Strategy: " + strategy.getDisplayName());
			title.setToolTipText(strategy == null ? null : strategy.getDescription());
		}
	}

	private final DefaultComboBoxModel<Strategy> model = new DefaultComboBoxModel<>();
	private final JComboBox<Strategy> combo = new JComboBox<>(model);
	private final JPanel headerPanel = new JPanel(new BorderLayout());
	private final JLabel title = new JLabel("Strategy:");
	private final StrategyPanel strategyPanel;
	private final StrategySelector selector = new StrategySelector();
	private final StrategyView view = new StrategyView();
	private boolean updating;
	private final String flow;

	/**
	 * @param owner the window context the chooser is shown in (not used for the list)
	 * @param design the run whose flow gives the strategies; null lists the implementation ones
	 */
	public StrategyChooser(Object owner, Design design, HResource resource) {
		super(new BorderLayout());
		flow = design != null && design.isSynthesis() ? "synthesis" : "implementation";
		for (Strategy s : ExperimentColumns.getInstance().getStrategies()) {
			if (flow.equalsIgnoreCase(s.getFlow())) {
				model.addElement(s);
			}
		}
		if (resource != null) {
			combo.setName(resource.toString());
		}
		headerPanel.add(title, BorderLayout.CENTER);
		strategyPanel = new StrategyPanel(combo);
		add(headerPanel, BorderLayout.NORTH);
		add(strategyPanel, BorderLayout.CENTER);
		combo.addActionListener(e -> {
			if (!updating && combo.isEnabled()) {
				onStrategySelected(getSelectedStrategy());
			}
		});
	}

	/** Told when the user chose a strategy; nothing by default. */
	protected void onStrategySelected(Strategy strategy) {
	}

	public JPanel getHeaderPanel() {
		return headerPanel;
	}

	public StrategySelector getStrategySelector() {
		return selector;
	}

	public StrategyView getStrategyView() {
		return view;
	}

	public StrategyPanel getStrategyPanel() {
		return strategyPanel;
	}

	/** Whether the user may type a strategy name of their own (the list choice stays open). */
	public void setEditable(boolean editable) {
		combo.setEditable(editable);
	}

	/** The selected strategy, or null; a typed name is the listed strategy of that name, else a user strategy of the flow. */
	public Strategy getSelectedStrategy() {
		Object o = combo.getSelectedItem();
		if (o instanceof String && !((String) o).trim().isEmpty()) {
			String name = ((String) o).trim();
			for (int i = 0; i < model.getSize(); i++) {
				if (model.getElementAt(i).getName().equals(name)) {
					return model.getElementAt(i);
				}
			}
			return new Strategy(name, "", flow, true);
		}
		return o instanceof Strategy ? (Strategy) o : null;
	}
}
