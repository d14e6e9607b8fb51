/*
 * Shows a block's properties as dialog tabs: a General tab with an editable name and a read-only
 * parent path, and an IP tab that is counted only when the block has an IP definition; other tab
 * indexes are delegated to the base dialog. bindData casts the selected object to a BlockNode and
 * refreshes both tabs from it, so it must run before any method that reads block. For the General
 * index, beforeTabChange validates an edited name and renames the block through a Tcl command, or
 * restores the fields when no rename is applied.
 */
package ui.views.systembuilder;

import java.awt.Component;

import javax.swing.JPanel;

import ui.data.SelectableObject;
import ui.data.coregen.IpDefinition;
import ui.data.coregen.InterfaceItem;
import ui.data.model.Automation;
import ui.data.model.BlockNode;
import ui.data.model.Cell;
import ui.data.model.SystemModel;
import ui.bdcmd.BdTclCommands;
import ui.dlg.ip.details.IpDetailsPanel;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PropDialogBase;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.AppEnvironment;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.TextField;
import ui.views.ViewContext;

public class BlockPropertiesPanel extends PropDialogBase
{
	/**
	 * Indexes 0 and 2 are served here, while 1 and 3 fall to the base dialog's getTabPanel and
	 * getTabName.
	 */
	public static final int GENERAL_TAB = 0;
	private static final int STRUCTURE_TAB = 1;
	public static final int IP_TAB = 2;
	public static final int ADDRESS_TAB = 3;
		
	private FormPanel2 generalPanel;
	private TextField nameField;
	private TextField parentNameField;
	private IpDetailsPanel ipPanel;
	private BlockNode block;
		
	/**
	 * Constructor
	 *
	 * @param context The design view
	 * @param parent The parent component
	 */
	public BlockPropertiesPanel(ViewContext context, Component parent)
	{
		super(context, parent);
	}
	
	protected boolean isCustomizable()
	{
		return true;
	}
	
	/**
	 * Build tabs in this dialog
	 */
	protected void buildTabs()
	{
		buildGeneralTab();
		buildIpTab();
		
		// Starts on index 1, which this class leaves to the base dialog.
		selectTab(STRUCTURE_TAB);
	}
	
	private void buildGeneralTab()
	{
		generalPanel = new FormPanel2();
		FormPanel form = generalPanel.getFormPanel();
		int col = 0;
		int row = 0;
		String fieldName = "Name";
		
		// Only the name is editable; the parent name field is created with editable set to false.
		nameField = addTextField(form, 0, col, row, "Name: ", "", null, PAResourceQtoS.RSBBlockPropPanels_NAME, true, false);
		row++;
		parentNameField = form.addTextField(col, row, "Parent name: ", "", false);
	}
	
	private void buildIpTab()
	{
		ipPanel = new IpDetailsPanel(view);
	}
	
	/**
	 * Applies the changes of the given tab if it was modified.
	 */
	protected void applyTab(int tabIndex)
	{
		// The second if is the body of the first, so only the General tab is applied, and only
		// when its name differs from the block's name.
		if (tabIndex == GENERAL_TAB)
		if (isTabModified(tabIndex))
			super.applyChanges();
	}
		
	/**
	 * Bind block object to dialog tabs
	 */
	protected void bindData(SelectableObject object)
	{
		// Throws ClassCastException for any object that is not a BlockNode.
		block = (BlockNode) object;
		resetTabs();
		refreshFields();
		refreshIpPanel();
		bindTabs(block);
	}
	
	private void refreshFields()
	{
		// The name is editable only if the design does not lock the block and the view is not
		// read-only.
		boolean editable = !view.getDesignContext().getBlockDesign().isLocked(block) && !view.isReadOnly();

		nameField.setText(block.getName());
		nameField.setEditable(editable);

		// A block without a parent cell is at the top level and shows "Top".
		if (block.getParentCell() != null)
			parentNameField.setText(SystemModel.getPathName((Automation)block.getParentCell().getTarget()));
		else
			// top
			parentNameField.setText("Top");
		nameField.setEditable(editable);
	}
	
	private void refreshIpPanel()
	{
		// If we can find IP object, show it in IP Panel
		IpDefinition ipDef = view.getBlockDesign().findIpDefinition(block);
		
		// The IP panel gets an item only when both the IP definition and its definition object
		// exist.
		if (ipDef != null)
		{
			if (ipDef.getDefinition() != null)
				ipPanel.setItem(new InterfaceItem(ipDef.getDefinition()));
		}
	}
	
	public int getTabCount()
	{
		if (block != null)
		{
			// If we can find IP object, show it in a tab
			IpDefinition ipDef = view.getBlockDesign().findIpDefinition(block);
		
			// The IP tab is counted only with a full IP definition: 3 tabs with it, 2 without,
			// which puts index 2 out of range.
			if (ipDef != null && ipDef.getDefinition() != null)
				return IP_TAB + 1;
		}
		
		return IP_TAB;
	}
	
	public JPanel getTabPanel(int index)
	{
		switch (index)
		{
			case GENERAL_TAB:
				return generalPanel;
				
			case IP_TAB:
				return ipPanel;
				
			default:
				return super.getTabPanel(index);
		}
	}
	
	public String getTabName(int index)
	{
		switch (index)
		{
			case GENERAL_TAB:
				return "General";
				
			case IP_TAB:
				return ipPanel.getName();
			
			default:
				return super.getTabName(index);
		}
	}
	
	public HResource getTabResource(int tabIndex)
	{
		String tabName = "";
		PAResourceQtoS res = null;
		
		switch (tabIndex)
		{
			case GENERAL_TAB:
				tabName = "General";
				res = PAResourceQtoS.RSBBlockPropPanels_GENERAL;
				break;

			case IP_TAB:
				tabName = "IP";
				res = PAResourceQtoS.RSBBlockPropPanels_IP;
				break;

		}
		
		// Indexes other than 0 and 2 leave res null and use the base dialog's resource.
		if (res == null)
		{
			return super.getTabResource(tabIndex);
		}
		else
		{
			return res;
		}
	}
	
	public void clear()
	{
		block = null;
		super.clear();
	}
	
	public void beforeTabChange(int index)
	{
		switch (index)
		{
			case GENERAL_TAB:
			
				// applyNameChange also returns false when the name is unchanged, so in that case
				// too the fields are reset and the base handler is skipped.
				if (!applyNameChange())
				{
					afterTabChange(GENERAL_TAB); // reset dlg to show original block name
					return;
				}
				
				break;
			
			// Default:  deliberately no handling here
		}
		
		super.beforeTabChange(index);
	}
	
	public void afterTabChange(int index) 
	{
		switch (index)
		{
			case GENERAL_TAB:
				refreshFields();
				break;
			
			// Default:  deliberately no handling here
		}
		
		super.afterTabChange(index);
	}	

	public boolean isTabModified(int index)
	{
		boolean modified = false;
		
		switch (index)
		{
			case GENERAL_TAB:
				modified = isNameChanged();
				break;
				
			default:
				modified = super.isTabModified(index);
		}
		
		return modified;
	}

	private boolean isNameChanged()
	{
		// The comparison is case-sensitive, so an edit that changes only the case counts as a
		// change.
		return !block.getName().equals(nameField.getText());
	}
	
	private boolean applyNameChange()
	{
		boolean applied = false;
		
		if (!block.getName().equals(nameField.getText()))
		{
			if (validateNewName())
			{
				// The rename goes through the Tcl command layer instead of setting the block's
				// name directly.
				BdTclCommands.setCellName(project, view.getDesignContext().getBlockDesign(), block, nameField.getText());
				applied = true;
			}
		}
		
		return applied;
	}

	private boolean validateNewName()
	{
		// The checks run in order and stop at the first failure, after showing that failure's
		// error dialog.
		String title = AppEnvironment.getProductDisplayName();
		String newName = nameField.getText();
		
		if (!StringUtils3.isValidName(newName))
		{
			Dialogs.showError(view.getFrame(), "Please enter a valid block name", title, 0);
			return false;
		}

		if (!StringUtils3.hasValidCharacters(newName))
		{
			SwingUtils.showError(view.getFrame(), title, "for the block");
			return false;
		}

		String errorMessage = Cell.checkName(newName);
		if (errorMessage != null && errorMessage.length() > 0)
		{
			Dialogs.showError(view.getFrame(), errorMessage, title, 0);
			return false;
		}

		if (!StringUtils3.isLegalName(newName, true))
		{
			Dialogs.showError(view.getFrame(), "Invalid name for block", title, 0);
			return false;
		}

		// Without a parent cell there are no siblings; the lookup is only among that cell's children.
		BlockNode existing = block.getParentCell() != null ? block.getParentCell().findChild(newName) : null;
		
		// A found child is a conflict only if its index differs, so finding the block itself
		// passes.
		if (existing != null && block.getIndex() != existing.getIndex())
		{
			// For example, an existing "Foo" and a new "foo" differ but match when case is
			// ignored, so the case message is shown; an exact match gets the "already exists"
			// message.
			if (!existing.getName().equals(newName) && existing.getName().toLowerCase().equals(newName.toLowerCase()))
			{
				String msg = "An existing block named '" + existing.getName() + "' differs from new name '" + newName + "' only by case. Please enter another name.";
				Dialogs.showError(view.getFrame(), msg, title, 0);
			}
			else
			{
				String msg = "A block named '" + newName + "' already exists. Please enter another name.";
				Dialogs.showError(view.getFrame(), msg, title, 0);
			}
			
			return false;
		}

		return true;
	}
}
