package ui.views.systembuilder;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

import ui.data.DesignObjectType;
import ui.data.ObjectType;
import ui.data.SelectableObject;
import ui.data.common.LabelNode;
import ui.data.model.Automation;
import ui.data.model.NetConnectionAutomation;
import ui.data.model.BlockPortItem;
import ui.data.model.Cell;
import ui.data.model.SystemModel;
import ui.utils.StringUtils3;
import ui.utils.swing.tree.model.TreeModelBase;
import ui.utils.swing.tree.model.TreeNodeBase;

/**
 * Model backing the signal panel. This is built from the clock or reset nodes
 * of the system model's cell.
 */
public class SignalTreeModel extends TreeModelBase<TreeNodeBase> {
	// Enums ---------------------
	public enum SignalTreeType {
		/**
		 * Display names feed the "Unconnected ..." label and, lowercased, the connecting message.
		 */
		CLOCK("Clocks"), RESET("Resets");

		private String m_name;

		private SignalTreeType(String name) {
			m_name = name;
		}

		public String getDisplayName() {
			return m_name;
		}
	}

	// Static Methods
	private static TreeNodeBase createRootNode() {
		return new TreeNodeBase(new LabelNode(ObjectType.NONE, "root"));
	}

	// Data Fields
	private TreeNodeBase unconnectedNode;
	private SignalTreeType type;

	// Constructor
	/**
	 * Create a SignalTreeModel
	 */
	public SignalTreeModel(SignalTreeType type) {
		super(createRootNode());
		this.type = type;
	}

	// Properties
	/**
	 * @return Signal tree type
	 */
	public SignalTreeType getType() { return this.type; }

	// Methods
	/**
	 * Populate the model from the block diagram.
	 * @param model - System model to be queried 
	 * @param clockDomains - TRUE if clock domains are to be presented
	 */
	public void populate(SystemModel model, boolean clockDomains) {
		// Existing nodes are cleared first, so repeated calls do not duplicate nodes.
		clearNodes();
		Cell cell = model.getCell();
		ArrayList<Automation> ast;
		ArrayList<Automation> trm;
		switch(this.type) {
		case CLOCK:
			ast = cell.getClockNodes();
			trm = cell.getClockPorts();
			break;
		case RESET:
			ast = cell.getResetNodes();
			trm = cell.getResetPorts();
			break;
		// This branch gives empty lists, leaving only the unconnected node.
		default:
			ast = new ArrayList<>();
			trm = new ArrayList<>();
			break;
		}
		// If displaying clock domains, add clock domain nodes as roots. The clock has to be in the domain for
		// there to be anything to do.
		if (clockDomains) {
			for (Automation twc : ast) {
				TreeNodeBase dmtn = findOrCreateClockDomainNode(twc, false);
				if (dmtn == null) {
					dmtn = findOrCreateClockDomainNode(twc, true);
					if (dmtn != null) {
						getRootNode().add(dmtn);
						register(dmtn);
					}
				}
			}
		}
		// Add the tree's root nodes, either clocks, clock domains, or a mixture of the two.
		for (Automation twc : ast) {
			if (twc instanceof SelectableObject) {
				// Clocks without a domain, or all clocks when domains are off, become direct root
				// children.
				TreeNodeBase dmtn = new SignalTreeNode((SelectableObject)twc);
				if (clockDomains) {
					// If there's a clock domain, add the node to it, otherwise make a tree root.
					TreeNodeBase dmtn1 = findOrCreateClockDomainNode(twc, false);
					if (dmtn1 != null) {
						// Pass the pins of the port's connection to the clock domain label node
						LabelNode ln = (LabelNode)dmtn1.getItem();
						if (twc instanceof BlockPortItem) {
							NetConnectionAutomation wcon = ((BlockPortItem)twc).getConnection();
							if (wcon != null) {
								ln.addPins(wcon.getPins().iterator());
							}
						} 
						dmtn1.add(dmtn);
					} else {
						getRootNode().add(dmtn);
					}
				} else {
					getRootNode().add(dmtn);
				}
				register(dmtn);
				// Only the direct children of each clock are added, one level deep.
				for (Automation child : cell.getChildren(twc)) {
					if (child instanceof SelectableObject) {
						SignalTreeNode sdmtn = new SignalTreeNode((SelectableObject)child);
						dmtn.add(sdmtn);
						register(sdmtn);
					}
				}
			}
		}
		// The unconnected node is recreated on each populate and is added even when it has no
		// children.
		unconnectedNode = new SignalTreeNode(new LabelNode(ObjectType.NONE, 
			String.format("Unconnected %s", this.type.getDisplayName())));
		getRootNode().add(unconnectedNode);
		for (Automation t : trm) {
			if (t instanceof SelectableObject) {
				SignalTreeNode sdmtn = new SignalTreeNode((SelectableObject)t);
				unconnectedNode.add(sdmtn);
				register(sdmtn);
			}
		}
		getRootNode().sort();
	}

	/**
	 * @return TRUE if the model is empty
	 */
	public boolean isEmpty() {
		// After populate this is never true, since the unconnected node is always added.
		return ((getRootNode() == null) || (getRootNode().getChildCount() == 0));
	}

	/**
	 * Find or create a node for the clock domain of the clock.
	 * @param twc - Clock object
	 * @param create - TRUE if the node is to be created.
	 * @return Found or created clock domain node or NULL
	 */
	private TreeNodeBase findOrCreateClockDomainNode(Automation twc, boolean create) {
		// A clock without a CLK_DOMAIN property has no domain node, whether or not create is set.
		String cd = twc.getProperty("CLK_DOMAIN");
		if (!StringUtils3.hasText(cd)) {
			return null;
		}
		// Clock domain tree roots are label nodes
		LabelNode lab = new LabelNode(DesignObjectType.RSB_CLOCK_DOMAIN, cd) {
			/*
			 * Clock domain label nodes are equal by name.
			 */
			@Override
			public boolean equals(Object obj) {
				// Equality by name lets a freshly built probe label find the registered domain
				// node.
				return obj instanceof LabelNode && getName().equals(((LabelNode)obj).getName());
			}

			@Override
			public int hashCode() {
				return getName().hashCode() + getObjectType().hashCode();
			}
		};
		// A node is created only when create is set and no registered node matches. A created node
		// is not registered here.
		TreeNodeBase dmtn = findNode(lab);
		if (create && dmtn == null) {
			return new SignalTreeNode(lab);
		}
		return dmtn;
	}

	/**
	 * Obtain a boolean for whether the node is in the unconnected node subtree.
	 * @param dmtn - Test node
	 * @return boolean
	 */
	public boolean isUnconnectedNode(DefaultMutableTreeNode dmtn) {
		// False before the first populate or when there are no unconnected items. Only direct
		// children of the node count.
		return ((this.unconnectedNode != null) && (this.unconnectedNode.getChildCount() > 0) && this.unconnectedNode.isNodeChild(dmtn));
	}

	/**
	 * Obtain the unconnected nodes of the tree.
	 * @return Unconnected nodes.
	 */
	public TreeNodeBase getUnconnectedNode() { return this.unconnectedNode; }

	// Inner Classes -------------------------
	/**
	 * Tree node for the signal panel. This is a simple subtype that overrides toString().
	 */
	public static class SignalTreeNode extends TreeNodeBase {
		/**
		 * Create a SignalTreeNode for an selectable object in the model.
		 * @param item - Selectable object for the node.
		 */
		public SignalTreeNode(SelectableObject item) {
			super(item);
		}
		
		/**
		 * Uses the display name for automation items and the default text otherwise.
		 * @return Text representation
		 */
		@Override
		public String toString() {
			// Automation items show their system display name, and label nodes use the default
			// text.
			if (getItem() instanceof Automation) {
				return SystemModel.displayName((Automation)getItem());
			} else {
				return super.toString();
			}
		}
	}
}
