/*
 * Contract for controls configured from a spec: apply sets them up, and notifyChange reports a
 * value under getBindingKey to the enclosing GenericDialog through showDialog.
 */
package ui.binding;

import java.awt.Component;

import ui.dialog.generic.GenericDialog;
import ui.utils.swing.ComponentFinder;

public interface Bindable {
	void apply(Object spec);

	String getBindingKey();

	void onUserChange();

	default void notifyChange(String value, boolean setDirty) {
		/* Find GenericDialog */
		Component dialogAsComponent = ComponentFinder.findAncestor((Component) this, GenericDialog.class);

		if ((dialogAsComponent instanceof GenericDialog) == false) {
			return;
		}

		/* Update GenericDialog */
		GenericDialog candidateDialog = (GenericDialog) dialogAsComponent;
		candidateDialog.showDialog(getBindingKey(), value, setDirty);
	}
}
