/*
 * Combo box whose items are DesignLanguage values, each shown with that language's icon. Without
 * an explicit list it offers only languages that are neither hidden nor deprecated and are both
 * enabled for sources and user-selectable.
 */
package ui.dlg.addfiles;

import java.util.Arrays;
import java.util.Collection;

import ui.data.design.DesignLanguage;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.SystemUtils;
import ui.utils.swing.combo.ComboBox;

public class FileTypeComboBox extends ComboBox {

	public FileTypeComboBox(HResource compAttr) {
		this(null, compAttr);
	}

	/**
	 * Passing null for types selects the filtered default list; an empty collection gives an empty
	 * combo.
	 */
	public FileTypeComboBox(Collection<DesignLanguage> types, HResource attr) {
		super(attr);
		if (types == null)
			types = getAvailableTypes();
		assert types != null;
		for (DesignLanguage type : types) {
			addItem(type);
		}
	}

	/**
	 * Throws ClassCastException if the selected item is not a DesignLanguage.
	 */
	public DesignLanguage getSelectedType() {
		return (DesignLanguage) getSelectedItem();
	}

	public void setSelectedType(DesignLanguage type) {
		setSelectedItem(type);
	}

	private Collection<DesignLanguage> getAvailableTypes() {
		return SystemUtils.filter(
				Arrays.asList(DesignLanguage.allLanguageArray()),
				new SystemUtils.Predicate2<DesignLanguage>() {
					@Override
					public Boolean test(DesignLanguage t) {
						if (t.isHidden() || t.isDeprecated())
							return false;
						return t.isEnabledForSources() && t.isUserSelectable();
					} });
	}

	/**
	 * Items that are not DesignLanguage values, null included, get no icon.
	 */
	@Override
	public Icons getIcon(Object item) {
		Icons icon = null;
		if (item instanceof DesignLanguage) {
			DesignLanguage fType = (DesignLanguage) item;
			icon = fType.getIconValue();
		}
		return icon;
	}

	@Override
	public String getLabel(Object item) {
		String result = super.getLabel(item);
		return result;
	}

}
