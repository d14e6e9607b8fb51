/*
 * Combo box of language names as strings, built from every user-selectable DesignLanguage.
 * updateForType rebuilds the list and drops one name tied to the given language. setSelectedItem
 * appends any value not yet listed, so the list can hold names outside the original set.
 */
package ui.dlg.addfiles;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import ui.data.design.DesignLanguage;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.SystemUtils;
import ui.utils.swing.combo.ComboBox;

public class SourceFileTypeComboBox extends ComboBox {

	private static final String comboName = "SrcFileTypeComboBox";
	private static final String title = "Source File Type";

	private static String[] getTypeNames(Project project) {
		return SystemUtils.filterAndMap(DesignLanguage.allLanguages(), new SystemUtils.Function2<String, DesignLanguage>() {
					@Override
					public String apply(DesignLanguage t) {
						return t.name();
					}
				}, new SystemUtils.Predicate2<DesignLanguage>() {
					@Override
					public Boolean test(DesignLanguage t) {
						return t.isUserSelectable();
					} }).toArray(new String[1]);
	}

public SourceFileTypeComboBox(Project project) {
		super(comboName, getTypeNames(project), PAResourceQtoS.SrcFileTypeComboBox_SOURCE_FILE_TYPE);
		// Shows up to 15 entries before the drop-down scrolls.
		this.setMaximumRowCount(15);
	}

	void resetModel(Project project) {
		setModel(new DefaultComboBoxModel<String>(getTypeNames(project)));
	}

	/**
	 * The subtype's name is removed when the language has a non-null subtype. Otherwise a group
	 * language removes its group type's name, and any other language leaves the full list.
	 */
	void updateForType(Project project, DesignLanguage aGroupType) {
		this.resetModel(project);
		if (aGroupType.hasSubType() && aGroupType.getSubType() != null) {
			this.getComboModel().removeElement(aGroupType.getSubType().name());
		} else if (aGroupType.isGroup()) {
			this.getComboModel().removeElement(aGroupType.getGroupType().name());
		}
	}

	/**
	 * Reads super.getModel() rather than the overridden getModel(), which calls back here; calling
	 * the override would recurse without end.
	 */
	public DefaultComboBoxModel getComboModel() {
		assert super.getModel() instanceof DefaultComboBoxModel
				|| super.getModel() == null;
		return (DefaultComboBoxModel) super.getModel();
	}

	@Override
	public void setSelectedItem(Object anItem) {
		int count = getComboModel().getSize();
		for (int i = 0; i < count; i++) {
			if (getComboModel().getElementAt(i).equals(anItem)) {
				super.setSelectedItem(anItem);
				return; // nothing to do
			}
		}
		getComboModel().addElement(anItem);
		super.setSelectedItem(anItem);
	}

	@Override
	public ComboBoxModel getModel() {
		return getComboModel();
	}
}
