package ui.icon;

import com.jidesoft.wizard.WizardIconsFactory;

import javax.swing.ImageIcon;

/**
 * This class centralizes loading icons for use in {@link com.jidesoft.wizard.Wizard}
 */
public class WizardIcons {
    public static ImageIcon loadWizardIcon(String filename) {
        try {
            // Any failure while loading yields null, so callers must handle a missing icon.
            return WizardIconsFactory.getImageIcon(filename);
        } catch (Exception e) {
            return null;
        }
    }
}
