/*
 * Shows a read-only properties page for an address name registry. loadObject casts the selected
 * object, sets up the pages, then fills the General form with the base name, full name, range,
 * width and master block. Only page index 0 is handled here, and every other index is passed to
 * the base class for its panel, name, resource and apply state. refreshFields writes into the
 * controls built by createContents, so those controls must exist before an object is loaded.
 */
package ui.views.systembuilder;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.SelectableObject;
import ui.data.model.AddressNameRegistry;
import ui.data.model.SystemModel;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PropDialogBase;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.StringUtils3;
import ui.utils.swing.text.TextField;
import ui.views.ViewContext;

public class BlockPropertiesPage extends PropDialogBase {

	public static final int PAGE_GENERAL = 0;
	public static final int PAGE_OTHER = PAGE_GENERAL + 1;
	/**
	 * PAGE_COUNT equals PAGE_OTHER, which is 1, so getPageCount reports a single page: General at
	 * index 0.
	 */
	public static final int PAGE_COUNT = PAGE_OTHER;

	private FormPanel2 formPanel;

	private TextField nameField;
	private TextField fullNameField;
	private JLabel masterBlockLabel;
	private BlockPanel masterBlockPanel;
	private TextField rangeField;
	private TextField widthField;

	private AddressNameRegistry registry;

	public BlockPropertiesPage(ViewContext viewContext, Component parent) {
		super(viewContext, parent);
	}

	@Override
	protected boolean usesPages() {
		return true;
	}

	@Override
	protected void createContents() {
		createControls();
	}

	private void createControls() {
		formPanel = new FormPanel2();
		FormPanel form = formPanel.getForm();

		int c = 0;
		int r = 0;

		// Each field increments r, so the four text fields fill rows 0 to 3 of column 0, and the
		// master block label and its panel share row 4 in columns 0 and 1.
		nameField = form.addTextField(c, r, "Base name: ", "", false); r++;
		fullNameField = form.addTextField(c, r, "Full name: ", "", false); r++;
		rangeField = form.addTextField(c, r, "Range: ", "", false); r++;
		widthField = form.addTextField(c, r, "Width: ", "", false); r++;
		masterBlockLabel = form.addLabel(c, r, "Master block: ");
		masterBlockPanel = new BlockPanel(view, parentComponent);
		form.addComponent(1, r, masterBlockPanel, false);

	}

	@Override
	protected void loadObject(SelectableObject selectableObject) {
		// Throws ClassCastException if the selected object is not an AddressNameRegistry.
		this.registry = (AddressNameRegistry) selectableObject;

		initPages();

		refreshFields();
	}

	private void refreshFields() {
		nameField.setText(registry.getName());
		fullNameField.setText(SystemModel.getFullName(registry));

		masterBlockPanel.setBlock(registry.getMasterBlock());
		// The master block is only shown when it differs from the top block of the design
		boolean isMaster = !registry.getMasterBlock().equals(view.getEditor().getSystemModel()
				.getTopBlock());
		masterBlockLabel.setVisible(isMaster);
		masterBlockPanel.setVisible(isMaster);

		rangeField.setText(registry.getRange());
		widthField.setText(StringUtils3.formatValue(registry.getWidth()));
	}

	@Override
	public int getPageCount() {
		return PAGE_COUNT;
	}

	@Override
	public JPanel getPage(int pageIndex) {
		JPanel page = null;

		switch (pageIndex) {
		case PAGE_GENERAL:
			page = formPanel;
			break;

		default:
			page = super.getPage(pageIndex);
		}

		return page;
	}

	@Override
	public String getPageName(int pageIndex) {
		String name = "";

		switch (pageIndex) {
		case PAGE_GENERAL:
			name = "General";
			break;

		default:
			name = super.getPageName(pageIndex);
			// Falls back to "Unknown" when the base class has no name for the index.
			if (name == null)
				name = "Unknown";
		}

		return name;
	}

	@Override
	public HResource getPageResource(int pageIndex) {
		String name = "";
		HResource resource = null;

		switch (pageIndex) {
		case PAGE_GENERAL:
			name = "General";
			resource = PAResourceQtoS.RSBAddrSpacePropPanels_GENERAL;
			break;

		default:
			resource = super.getPageResource(pageIndex);
			if (resource == null) {
				name = "Unknown";
				resource = PAResourceQtoS.RSBAddrSpacePropPanels_UNKNOWN;
			}
		}

		return resource;
	}

	/**
	 * Always false, so canApply reports nothing to apply on the General page.
	 */
	private boolean isApplyEnabled() {
		return false;
	}

	private void onHide() {
	}

	@Override
	public void hidePage(int pageIndex) {
		switch (pageIndex) {
		case PAGE_GENERAL:
			onHide();
			break;

		default:
		}

		// The page-specific step runs first, then the base class is always told about the hide.
		super.hidePage(pageIndex);
	}

	@Override
	public void showPage(int pageIndex) {
		// The General fields are reloaded from the registry every time that page is shown, so they
		// reflect the model's current values.
		switch (pageIndex) {
		case PAGE_GENERAL:
			refreshFields();
			break;

		default:
		}
	}

	@Override
	public boolean canApply(int pageIndex) {
		switch (pageIndex) {
		case PAGE_GENERAL:
			return isApplyEnabled();

		default:
			return super.canApply(pageIndex);
		}
	}

}
