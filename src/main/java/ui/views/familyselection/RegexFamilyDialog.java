/*
 * Lets the user type a family-scoped pattern such as virtex7{xc7v[hx].*} and pick a life-cycle,
 * then writes that pair into the caller's selection list and table. The first constructor builds
 * the form through init(), and the second also pre-fills the fields and records which row to
 * overwrite. On OK the pattern is checked against the known family names and against Java regex
 * syntax. Only a passing pattern is stored, saved through ConfigStore and announced to the table.
 */
package ui.views.familyselection;

import java.awt.Component;
import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import ui.data.device.model.DeviceBoard;
import ui.dlg.config.portcmd.ConfigStore;
import ui.dlg.config.model.convert.ListConverter;
import ui.dlg.config.model.BusCategory;
import ui.dialog.FormPanel;
import ui.dialog.BaseDialog;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.HintLabel;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.TextField;
import ui.utils.swing.combo.ComboBox;
import ui.utils.collections.pairs.Pair2;
import ui.views.interfaces.FacetContext;
import ui.views.platform.addressspace.AddressSpaces;

public class RegexFamilyDialog extends BaseDialog{

	public static final String allFamiliesLabel = "All Families and Parts";
	/**
	 * Distinct, non-null family names from every DeviceBoard, filled once by the static block;
	 * isValidRegex accepts a pattern only if its prefix is in this list.
	 */
	public static final ArrayList<String> familyNames = new ArrayList<String>();
	
	private FacetContext owner;
	private ArrayList<Pair2<String, String>> selectionList;
	private AddressSpaces.Table tableModel;
	
	private TextField regexField;
	private ComboBox lifeCycleCombo;
	/**
	 * -1 means OK appends a new entry; any other value is the index in both selectionList and the
	 * table that OK overwrites.
	 */
	private int editRow = -1;
	
	static {
		for (DeviceBoard board : DeviceBoard.getAll()) {
			String family = board.getFamily();
			if (family != null) {
				if (!familyNames.contains(family)) {
					familyNames.add(family);
				}
			}
		}
	}
	
	public RegexFamilyDialog(final FacetContext owner,
			final AddressSpaces.Table tableModel,
			ArrayList<Pair2<String, String>> selectionList) {
		super(owner, "Add Family");

		this.owner = owner;
		this.tableModel = tableModel;
		this.selectionList = selectionList;
		this.init();
	}
	
	public RegexFamilyDialog(final FacetContext owner,
			final AddressSpaces.Table tableModel,
			ArrayList<Pair2<String, String>> selectionList,
			String family, String lifeCycle, int editRow) {
		this(owner, tableModel, selectionList);
		// regexField and lifeCycleCombo are read here, so these steps must follow the delegated
		// constructor, which runs init().
		regexField.setText(family);
		lifeCycleCombo.setSelectedItem(lifeCycle);
		this.editRow = editRow;
	}
	
	@Override
	protected String getDescription() {
		return "Enter a regular expression to match family or part names, and specify a life-cycle to apply to them.";
	}

	@Override
	protected Component createPanel() {
		FormPanel form = new FormPanel(); 
		
		String tip = "Regular Expression must be in the form: familyName{regexp} Example: virtex7{xc7v[hx].*}";
		
		form.addComponent(0, 0, new HintLabel("Regular Expression:", tip), false);
		regexField = form.addTextField(1, 0, "", "", 
				PAResourceQtoS.RegExInputDialog_REGULAR_EXPRESSION_MUST_BE_IN_FORM, true, true);
		regexField.setToolTipText(tip);
		
		BusCategory.Kind[] kinds = BusCategory.Kind.values();
		ArrayList<String> lifeCycles = new ArrayList<String>(kinds.length);
		for (BusCategory.Kind kind : kinds) {
			lifeCycles.add(kind.label());
		}

		// Create the drop down box for entering life-cycles
		form.addLabel(0, 1, "Life-cycle:", false);
		lifeCycleCombo = form.addLabeledComboBox(1, 1, "", PAResourceQtoS.RegExInputDialog_LIFE_CYCLE, lifeCycles.iterator(), false, true);
		
		form.setPreferredSize(SwingUtils.size(400, 80));
		return form;
	}
	
	@Override
	public void onOk() {
		String regex = getRegex();
		if (!isValidRegex(regex)) {
			Dialogs.showMessage(this, "The regular expression you are trying to add is invalid. It must be in the form: familyName{regexp} Example: virtex7{xc7v[hx].*}", "Invalid Regular Expression", 0);
			// Returning before super.onOk() leaves the dialog open, so the user can correct the
			// text.
			return;
		}
		
		Pair2<String, String> p = new Pair2<String, String>(regex, lifeCycleCombo.getSelectedValue());
		if (editRow != -1) {
			// Editing replaces the pair in place and updates the table's two columns, so list and
			// table rows stay aligned at the same index.
			selectionList.set(editRow, p);
			tableModel.setValueAt(regex, editRow, 0);
			tableModel.setValueAt(lifeCycleCombo.getSelectedValue(), editRow, 1);
		} else {
			selectionList.add(p);
			tableModel.addEntry(p);
		}
		
		ConfigStore.saveFamilies(owner.getProject(), ListConverter.toFamilyList(selectionList));
		tableModel.fireTableDataChanged();
		
		super.onOk();
	}
	
	public String getRegex() {
		return regexField.getText();
	}
	
	public String getLifeCycle() {
		return lifeCycleCombo.getSelectedValue();
	}
	
	private boolean isValidRegex(String regex) {
		if (regex == null || regex.isEmpty()) {
			return false;
		}
		
		//Try to isolate the family before the {}
		try {
			String family = regex;
			if (regex.contains("{")) {
				// Only the text before the first brace is lowercased; a pattern with no braces is
				// compared exactly as typed. Example: "Virtex7{xc7v.*}" is checked as "virtex7".
				family = regex.substring(0, regex.indexOf("{")).toLowerCase();
			}
			if (!familyNames.contains(family)) {
				// Thrown only to reach the shared false return in the catch below.
				throw new IndexOutOfBoundsException();
			}
		} catch (IndexOutOfBoundsException e) {
			return false;
		}
			
		//Check for syntax errors
		regex = regex.replace("{", "(");
		regex = regex.replace("}", ")");
		try {
			Pattern.compile(regex);
		} catch (PatternSyntaxException pse) {
			return false;
		}
		return true;
	}
}
