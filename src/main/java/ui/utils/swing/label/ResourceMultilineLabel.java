/*
 * A JIDE multiline label that can be bound to another component. The setLabelFor overrides of the
 * other labels call bindLabel when this label is their target. A bound JLabel names this label,
 * visibility is mirrored onto the bound component, and tool tips are suppressed.
 */
package ui.utils.swing.label;

import com.jidesoft.swing.MultilineLabel;

import java.awt.Component;

import javax.swing.JLabel;

public class ResourceMultilineLabel extends MultilineLabel
{

	private Component boundComponent;

  // ============================================================================================

	public ResourceMultilineLabel() {
		this(null);	
	}

	public ResourceMultilineLabel(String text) {
		super(text);	
	}

	// ============================================================================================	

	public void bindLabel(Component component){
		this.boundComponent = component;
     // Any component is stored, but only a JLabel supplies a name. The helper skips blank text and
     // keeps a name that is already set.
     if (component != null && component instanceof JLabel) {
        JLabel label = (JLabel)boundComponent;

        // If this component has no name yet, it is named after the
        // text of the label
        String labelText = label.getText();
        ComponentNameHelper.setNameFromText(this, labelText);
      }
	}

	public Component getBoundComponent(){
		return boundComponent;
	}

	// ============================================================================================	

	public void setText(String value) {
		super.setText(value);
	}

	public void setSecondaryText(String value){
	}
	
	// ============================================================================================	
	public void setToolTipText(String r){
		// Whatever text is passed, the tip is cleared.
		super.setToolTipText(null);
	}

	public void setVisible(boolean b) {
		super.setVisible(b);
		Component boundComponent = getBoundComponent();
		// Showing or hiding this label does the same to its bound caption, so the two appear and
		// disappear together.
		if (boundComponent != null) boundComponent.setVisible(b);
	}

	public void addNotify(){
		super.addNotify();
	}

}
