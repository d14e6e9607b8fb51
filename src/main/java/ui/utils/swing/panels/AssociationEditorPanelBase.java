package ui.utils.swing.panels;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import ui.frmwork.resource.HResource;
import ui.utils.table.grid.ResourceTable;

/**
 * A titled table of associations with Add, Edit and Remove buttons. Subclasses supply the table
 * (createTable), say which buttons are offered, and do the work (addItem, editSelected,
 * removeSelected). While the table is empty a help panel (createHelpPanel) is shown in its place.
 * Subclasses call init() once their own fields are set.
 */
public abstract class AssociationEditorPanelBase extends JPanel {
	private static final long serialVersionUID = 1L;

	private final HResource resource;
	private ResourceTable table;
	private final JButton addButton = new JButton("+");
	private final JButton editButton = new JButton("Edit...");
	private final JButton removeButton = new JButton("-");
	private final CardLayout cards = new CardLayout();
	private final JPanel center = new JPanel(cards);
	private final TableModelListener modelListener = (TableModelEvent e) -> {
		onModelChanged();
		updateButtons();
	};

	protected AssociationEditorPanelBase(String title, HResource resource) {
		super(new BorderLayout(4, 4));
		this.resource = resource;
		setBorder(BorderFactory.createTitledBorder(title));
		addButton.setToolTipText(getAddButtonTooltip());
		editButton.setToolTipText("Edit the selected item");
		removeButton.setToolTipText("Remove the selected items");
	}

	public HResource getResource() {
		return resource;
	}

	protected abstract ResourceTable createTable();

	protected abstract boolean isAddEnabled();

	protected abstract boolean isEditEnabled();

	protected abstract boolean isRemoveEnabled();

	protected abstract void addItem();

	protected abstract void editSelected();

	protected abstract void removeSelected();

	/** Called when the selection becomes empty. */
	protected void onSelectionCleared() {
	}

	/** Called when the table's rows change. */
	protected void onModelChanged() {
	}

	/** Shown instead of the table while it has no rows. */
	protected JComponent createHelpPanel() {
		return new JPanel();
	}

	/** Builds the table, the buttons and the help panel. */
	protected void init() {
		table = createTable();
		addButton.addActionListener(e -> addItem());
		editButton.addActionListener(e -> editSelected());
		removeButton.addActionListener(e -> removeSelected());
		JPanel buttons = new JPanel();
		buttons.setLayout(new javax.swing.BoxLayout(buttons, javax.swing.BoxLayout.Y_AXIS));
		buttons.add(addButton);
		buttons.add(editButton);
		buttons.add(removeButton);
		add(buttons, BorderLayout.WEST);
		center.add(new JScrollPane(table), "table");
		add(center, BorderLayout.CENTER);
		table.getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				if (table.getSelectedRowCount() == 0) {
					onSelectionCleared();
				}
				updateButtons();
			}
		});
		table.addPropertyChangeListener("model", e -> {
			if (e.getOldValue() instanceof TableModel) {
				((TableModel) e.getOldValue()).removeTableModelListener(modelListener);
			}
			watchModel();
		});
		watchModel();
		center.add(createHelpPanel(), "help");
		updateButtons();
	}

	private void watchModel() {
		table.getModel().addTableModelListener(modelListener);
		updateButtons();
	}

	public ResourceTable getTable() {
		return table;
	}

	public AbstractButton getAddButton() {
		return addButton;
	}

	public String getAddButtonText() {
		return "Add";
	}

	public String getAddButtonTooltip() {
		return "Add a new item";
	}

	/** Enables the buttons for the offered actions and the current selection; shows the help while empty. */
	protected void updateButtons() {
		int selected = table == null ? 0 : table.getSelectedRowCount();
		addButton.setEnabled(isAddEnabled());
		editButton.setEnabled(isEditEnabled() && selected == 1);
		removeButton.setEnabled(isRemoveEnabled() && selected > 0);
		if (table != null) {
			cards.show(center, table.getRowCount() == 0 && center.getComponentCount() > 1 ? "help" : "table");
		}
	}
}
