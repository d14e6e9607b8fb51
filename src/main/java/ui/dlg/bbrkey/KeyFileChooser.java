package ui.dlg.bbrkey;

import java.awt.Component;

import ui.dialog.PathChooserField;
import ui.frmwork.resource.HResource;
import ui.utils.swing.text.TextField;

class KeyFileChooser extends PathChooserField
{
   /**
    * Assigned before the super constructor runs, so it is already set if that constructor calls
    * createTextField and the new field reports a text change.
    */
   final ProgramBbrKeyDialog owner;

   KeyFileChooser(ProgramBbrKeyDialog owner,
                         Component parent,
                         String chooserTitle,
                         String selectedFilePath,
                         String fileDescription,
                         boolean multiSelection,
                         String[] extensions,
                         HResource tooltip)
   {
      // Must precede the super call, because the text field created during super construction
      // reads owner when it reports text changes.
      this.owner = owner;
      super(parent, chooserTitle, selectedFilePath, fileDescription, multiSelection,
            extensions, tooltip);
   }

   @Override
   protected TextField createTextField(HResource tooltip)
   {
      return new KeyFileTextField(this, tooltip);
   }
}
