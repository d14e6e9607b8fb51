package ui.views.familyselection;

import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.JideScrollPane;
import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.tree.SortableTreeModel;
import com.jidesoft.tree.StyledTreeCellRenderer;
import com.jidesoft.tree.TreeModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ui.data.device.model.DeviceBoard;
import ui.dlg.config.portcmd.ConfigStore;
import ui.dlg.config.model.convert.ListConverter;
import ui.dlg.config.model.BusCategory;
import ui.dialog.FormPanel;
import ui.dialog.BaseDialog;
import ui.icon.Icons;
import ui.resource.PAResourceItoN;
import ui.utils.StringUtils3;
import ui.utils.collections.pairs.Pair2;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.tree.TreeValidator;
import ui.utils.swing.tree.checkbox.CheckBoxPartsTree;
import ui.views.interfaces.FacetContext;
import ui.views.platform.addressspace.AddressSpaces;
import ui.dlg.config.tree.model.FamilyTreeModel;

/**
 * Provides a dialog box for selecting families or parts via a combo box or
 * tree.
 * 
 */
public class FamilySelectionDialog extends BaseDialog {

	/**
	 * Title of the root node. populateTree uses it as the root label, and the edit constructor
	 * uses it as the first element of the path it searches for.
	 */
	public static final String allFamiliesLabel = "All Families and Parts";
	/**
	 * Names in this list count as families: getSelectedFamilies writes any checked node whose name
	 * is not here as a part, in the form family{part}. The list is filled once per class load, by
	 * the static block below.
	 */
	public static final ArrayList<String> familyNames = new ArrayList<String>();

	private FacetContext owner;
	private ArrayList<Pair2<String, String>> selectionList;
	private AddressSpaces.Table tableModel;
	private ToolBar toolbar; 

	private com.jidesoft.swing.CheckBoxTree partsTree;
	private ComboBox lifeCycleCombo;
	private int editRow = -1;

	static {
		// The alias is used where it has text, and the family otherwise. Duplicates are skipped,
		// and so are names containing a space.
		for (DeviceBoard b : DeviceBoard.getAll()) {
			String f = b.getFamily();
			String a = StringUtils3.hasText(b.getAlias()) ? b.getAlias() : f;
			if (!familyNames.contains(a)
					&& !a.contains(" ")) {
				familyNames.add(a);
			}
		}
	}

	/**
	 * Constructs a new dialog that will be place in either the part selection tab 
	 * or in the overall platform tree 
	 * 
	 * @param owner
	 *            Facet context of tab in which table is rendered
	 * @param tableModel
	 *            AddressSpace table model that will store device selection
	 * @param selectionList
	 *            the list of devices specified in BSV file that will need to be
	 *            checked off in tree
	 * 
	 */
	public FamilySelectionDialog(final FacetContext owner,
			final AddressSpaces.Table tableModel,
			ArrayList<Pair2<String, String>> selectionList) {
		super(owner, "Add Family");

		this.owner = owner;
		this.tableModel = tableModel;
		this.selectionList = selectionList;
		// populateTree dereferences partsTree, which createPanel assigns, so it has to run after
		// init().
		this.init();

		populateTree(); 
	}

	/**
	 * Constructs a new dialog that will be place in either the part selection tab 
	 * or in the overall platform tree. Editted entry on the selected parts tab
	 * will be replaced by the new entry. The families in the tree will be
	 * checked off and the life-cycle set to the combo box selection 
	 * 
	 * @param owner
	 *            Facet context of tab in which table is rendered
	 * @param tableModel
	 *            AddressSpace table model that will store device selection
	 * @param selectionList
	 *            : the list of all devices specified in BSV file that will need 
	 *            to be checked off
	 * @param familyName
	 *            : name of the family or part in the array list that was selected for editing 
	 * @param lifeCycle 
	 *            : value to set to combo box based on what the previous one from the selection list was  
	 * @param row 
	 *            : previous row to remove and replace later 
	 * 
	 */
	public FamilySelectionDialog(final FacetContext owner,
			final AddressSpaces.Table tableModel,
			ArrayList<Pair2<String, String>> selectionList, 
			String familyName, String lifeCycle, int row) {
		// The chained constructor has already built the tree and checked the entries from
		// selectionList. The edited entry's path is added on top of that selection, so it does not
		// replace it.
		this(owner, tableModel, selectionList);
		// Create the paths between the node(s) we want to select
		TreePath t = TreeValidator.findPath((DefaultMutableTreeNode) ((FamilyTreeModel) 
				TreeModelWrapperUtils.getActualTreeModel(partsTree.getModel(), FamilyTreeModel.class)).getRoot(), allFamiliesLabel, toTreeLabel(familyName)); 
		// Add paths to the selection model of partsTree
		partsTree.getCheckBoxTreeSelectionModel().addSelectionPath(t);
		lifeCycleCombo.setSelectedItem(lifeCycle); 
		// Kept so that onOk removes this row before it adds the new selections.
		editRow = row; 
	}

	@Override
	protected String getDescription() {
		return "Choose a set of families or parts and specify a life-cycle to apply to them";
	}

	@Override
	protected Component createPanel() {
		FormPanel form = new FormPanel(false); 
		BusCategory.Kind[] kinds = BusCategory.Kind.values();
		// Life-cycle labels appear in BusCategory.Kind declaration order.
		ArrayList<String> lifeCycles = new ArrayList<String>(kinds.length);
		for (BusCategory.Kind kind : kinds) {
			lifeCycles.add(kind.label());
		}
		
		// Create the 2 objects that this dialog builds
		partsTree = new CheckBoxPartsTree(PAResourceItoN.ManualSelectionPanel_FPGA_PARTS);
		JideScrollPane familyScroller = new JideScrollPane();
		
		// Attach the parts tree to our scroller
		familyScroller.setViewportView(partsTree);
		
		// Create the drop down box for entering life-cycles
		lifeCycleCombo = new ComboBox(lifeCycles.toArray(), PAResourceItoN.ManualSelectionPanel_SELECT_LIFECYCLE_FOR_SELECTED_PARTS);
		
		// Format the borders for the added objects 
		BorderPanel familyPanel = new BorderPanel(); 
		familyPanel.setBorder(SwingUtils.titledBorder("Families", false));
		familyPanel.setLayout(new BorderLayout());
		familyScroller.setBorder(SwingUtils.scrollPaneBorder());
		
		// Initialize the tool bar and place the scroller pane within
		initToolbar();
		familyPanel.add(SwingUtils.toolBarPanel(toolbar, familyScroller), BorderLayout.CENTER); 
		form.addToGrid(0, 0, 0, 11, 2, 0.0, familyPanel); // This line places the form panel parts on the grid
		form.addComponent(0, 1, new RecordableLabel("Life-cycle:"), false);
		form.addComponent(1, 1, lifeCycleCombo, true);

		return form;
	}

	/** Initializes a tree with all the devices and appropriate groupings
	 * that will be populated by the user to make their selection */ 
	private void populateTree() {
		// Root of the device tree
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(allFamiliesLabel);
		// Sortable Tree Model
		FamilyTreeModel flatModel = new FamilyTreeModel(root);
		SortableTreeModel sortedModel = new SortableTreeModel(flatModel);
		// Sorts the families and parts by name
		sortedModel.setSortOrder(1);
		sortedModel.sort();
		// Sets the model from above as the model within the tree 
		partsTree.setModel(sortedModel);
		// One can access the selection behavior with the model here  
		partsTree.getCheckBoxTreeSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION); 
		
		SearchableUtils.installSearchable(partsTree); 

		StyledTreeCellRenderer gsCellRenderer = new StyledTreeCellRenderer() {
			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
					boolean leaf, int row, boolean hasFocus){
				JLabel l = (JLabel) super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row,
	                    hasFocus);
				return l; 
			}
		};
		gsCellRenderer.setLeafIcon(Icons.DEVICE.getIcon());
		gsCellRenderer.setClosedIcon(null);
		gsCellRenderer.setOpenIcon(null);
		partsTree.setCellRenderer(gsCellRenderer);
				
		// check boxes for parts that are already selected from BSV 
		// get rootnode to get all tree paths to check off 
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) sortedModel.getActualModel().getRoot();
		ArrayList<TreePath> treePaths = new ArrayList<TreePath>(); 
		// for each device in the selected array list from the BSV table 
		for (Pair2<String, String> entry : selectionList) {
			String deviceName = entry.getKey();
			String[] split = splitTopLevel(deviceName);
			// go through tree to see if that device exists 
			for (int i = 0; i < rootNode.getChildCount(); i++) {
				DefaultMutableTreeNode category = (DefaultMutableTreeNode) rootNode.getChildAt(i);
				if (split.length > 1) {
					// Category labels may carry a " (display name)" suffix, which is stripped
					// before comparing.
					if (stripParenthetical(toTreePath(category).getLastPathComponent().toString()).equals(split[1])) {
						for (int j = 0; j < category.getChildCount(); j++) {
							if (category.getChildAt(j).toString().equals(trimBraces(split[0]))) { 
								treePaths.add(toTreePath((DefaultMutableTreeNode) category.getChildAt(j)));
							}	
						}	
					}
				}
				else if (split.length == 1) {
					if (stripParenthetical(toTreePath(category).getLastPathComponent().toString()).equals(split[0])) { 
						treePaths.add(toTreePath(category));	
					}								
				} 
			}
		}
		
		// mark the correct boxes within the model 
		partsTree.getCheckBoxTreeSelectionModel().setSelectionPaths(treePaths.toArray(new TreePath[0])); 
	}
	
	/** Function that strips a families/part name of the {} braces and any
	 * whitespace
	 * @param input The String representing the name of the family or part 
	 * that is being edited
	 * @return The trimmed input string with no {} or whitespace
	 */
	private String trimBraces(String input) {
		String trimmed = input.trim(); 
		// Only one outer pair is removed, and only when it wraps the whole trimmed string. "{a}"
		// becomes "a", while "a{b}" is returned unchanged.
		if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
			trimmed =  trimmed.substring(1, trimmed.length() - 1).trim(); 
		}
		return trimmed; 
	}

	/** Function that parses a device entry from the BSV file that is selected on the Selected FPGA 
	 * Parts/Family tab and splits it at top-level spaces, keeping each {...} group
	 * together as one element
	 */
	private String[] splitTopLevel(String input) {
        // A {...} group is added to words as soon as its '{' is reached, but plain text is only
        // flushed at a space or at the end. Text touching a group therefore lands after it:
        // "virtex7{xc7vh}" gives ["{xc7vh}", "virtex7"]. A '{' with no matching '}' is dropped,
        // and scanning goes on after it.
        List<String> words = new ArrayList<>();
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
          char c = input.charAt(i);
          if (c == ' ') {
            if (buf.length() != 0) {
              words.add(buf.toString());
              buf.setLength(0);
            }
          } else if (c == '{') {
            // Nested braces stay inside the one group, up to the brace that balances this one.
            int closingBraceIndex = findClosingBrace(input, i);
            if (closingBraceIndex != -1) {
              words.add(input.substring(i, closingBraceIndex + 1));
              i = closingBraceIndex;
            }
          } else {
            buf.append(c);
          }
        }
        if (buf.length() != 0) {
          words.add(buf.toString());
          buf.setLength(0);
        }

        return words.toArray(new String [0]);
	}
	
	private int findClosingBrace(String input, int openingBraceIndex) {
	    // The scan starts on the opening brace, so the stack is never empty when a '}' pops it.
	    // Only depth matters here; the pushed values are not read.
	    Stack<Integer> stack = new Stack<>();
	    for (int i = openingBraceIndex; i < input.length(); i++) {
	        if (input.charAt(i) == '{') {
	            stack.push((int) input.charAt(i));
	        } else if (input.charAt(i) == '}') {
	            stack.pop();
	            if (stack.empty()) {
	                return i;
	            }
	        }
	    }
	    // -1 means the brace is unbalanced through the end of input.
	    return -1;
	}
	
    /**
     * Returns the tree path for the node indicated by <em>treeNode</em>.
     */
    protected TreePath toTreePath(final DefaultMutableTreeNode treeNode) {
        final ArrayList<DefaultMutableTreeNode> path = new ArrayList<DefaultMutableTreeNode>();

        DefaultMutableTreeNode node = treeNode;

        while (node != null) {
            // Nodes are inserted at the front so that the path runs root-first and ends at
            // treeNode.
            path.add(0, node);
            node = (DefaultMutableTreeNode) node.getParent();
        }

        return new TreePath(path.toArray());
    } 

	/**
	 * Initializes the toolbar to contain all the expected buttons/functions for 
	 * manipulation of the JTree 
	 */
	private void initToolbar() {		
		// Create a toolbar for the familyTree 
		toolbar = new ToolBar(owner.getModel(), owner.getSelection());
		toolbar.setRows(1);
		
		// Adds the buttons to the toolbar as well
	    ExpandCollapseAction expandCollapse = new ExpandCollapseAction(); 		
		toolbar.addAction("collapse_all", "Collapse All", PAResourceItoN.ManualSelectionPanel_COLLAPSE_ALL,
				partsTree, expandCollapse, "_collapse_all");
		toolbar.addAction("expand_all", "Expand All", PAResourceItoN.ManualSelectionPanel_EXPAND_ALL,
				partsTree, expandCollapse, "_expand_all");
	}
	/**
	 * Determines which boxes in the selected parts tree were checked so that its information 
	 * can be passed back to the creator
	 * 
	 * @return selected families and/or parts 
	 */
	String[] getSelectedFamilies() {
		// Returned unchanged when nothing is checked.
		String[] families = new String[0]; // default case
		boolean selectedAll = false;
		TreePath[] selectedPaths = partsTree.getCheckBoxTreeSelectionModel().getSelectionPaths();
		// If the top level tree path was included then all families were selected 
		if (selectedPaths != null) {
			for (TreePath tp : selectedPaths) {
				// A checked root means every family was chosen, and the individual paths are then
				// ignored.
				if ((new TreePath(((DefaultMutableTreeNode) partsTree.getModel().getRoot())
						.getPath())).equals(tp)) {
					selectedAll = true;
				}
			}
		}
		// parse out specific that have been checked
		if (selectedPaths != null && selectedAll == false) {
			families = new String[selectedPaths.length];
			for (int i = 0; i < selectedPaths.length; i++) {
				// The display-name suffix is stripped so the name can be compared with
				// familyNames.
				String family = stripParenthetical(selectedPaths[i].getLastPathComponent().toString());
				// A selected part is written with its family: ex virtex7{xc7vh}
				if (!familyNames.contains(family)) {
					String partFamily = stripParenthetical(selectedPaths[i].getParentPath().getLastPathComponent().toString());
					families[i] = String.format("%s{%s}", partFamily, family); 
				} else {
					families[i] = family;
				}	
			}
		}
		 else if (selectedAll == true) {
			// Selecting everything yields all family names and no parts.
			families = familyNames.toArray(new String[familyNames.size()]);
		}
		return families;
	}
	
	/**
	 * Converts a family name into the label shown for it in the tree,
	 * ex: "name (display name)". Other names are returned unchanged.
	 * @return the tree label for the family
	 */
	private String toTreeLabel(String family){
		// Only a name whose lower-case form is a known family gets a suffix. The result "name
		// (display name)" is the same form that stripParenthetical reduces back to the bare name.
		if (familyNames.contains(family.toLowerCase())) {
			DeviceBoard[] boards = DeviceBoard.getAll();
			for (DeviceBoard board : boards) {
				String devName = board.name();
				if (devName.equalsIgnoreCase(family)) {
					return String.format("%s (%s)", devName.toLowerCase(),
							board.getFamilyInfo().getDisplayName());
				}
			}
		}
		return family;
	}
	
	private String stripParenthetical(String s) {
		// "abc (xyz)" becomes "abc". A string with no '(' is returned unchanged.
		int i = s.indexOf("(");
		if (i != -1) {
			return s.substring(0, i).trim();
		} else {
			return s;
		}
	}
	
	/** Add the value of the device tab that we are on as well as the selections 
	 * to the tab's table and then call super */
	@Override
	public void onOk() {
		String[] selectedFamilies = getSelectedFamilies();
		// In edit mode the edited row is removed from both the list and the table model, at the
		// same index.
		if (editRow != -1) {
			selectionList.remove(editRow); 
			tableModel.removeRow(editRow); 
		}
		// The list is rebuilt from the checked boxes alone, since the tree was pre-checked from
		// this list. Entries already in the list keep their life-cycle; new entries get the
		// single life-cycle from the combo box.
		ArrayList<Pair2<String, String>> previous = new ArrayList<Pair2<String, String>>(selectionList);
		for (int i = selectionList.size() - 1; i >= 0; i--) {
			tableModel.removeRow(i);
		}
		selectionList.clear();
		for (String family : selectedFamilies) {
			Pair2<String, String> p = null;
			for (Pair2<String, String> old : previous) {
				if (old.getKey().equals(family)) {
					p = old;
				}
			}
			if (p == null) {
				p = new Pair2<String, String>(family, lifeCycleCombo.getSelectedValue());
			}
			selectionList.add(p);
			tableModel.addEntry(p);
		}
		
		// The saved list is what persists; the table refresh only updates the view.
		ConfigStore.saveFamilies(owner.getProject(), ListConverter.toFamilyList(selectionList));
		tableModel.fireTableDataChanged();

		super.onOk();
	}
	
	// Class extends AbstractAction because toolbar requires that as a parameter 
	// Deals handling the actions for collapsing and expanding all the parts or families 
	private class ExpandCollapseAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent e) {
            if ("expand_all".equals(e.getActionCommand())) {
                // getRowCount() is read again on every pass. Rows revealed by an expansion are
                // therefore visited too, so the whole tree opens.
                for (int i = 0; i < partsTree.getRowCount(); i++) {
                	partsTree.expandRow(i);
                }
            } else {
                // Any action command other than "expand_all" collapses.
                for (int i = 0; i < partsTree.getRowCount(); i++) {
                	partsTree.collapseRow(i);
                }
            }
		}
	}

}
