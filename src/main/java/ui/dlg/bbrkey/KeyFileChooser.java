package ui.dlg.bbrkey;

import java.awt.Component;

import ui.dialog.PathChooserField;
import ui.frmwork.resource.HResource;
import ui.utils.swing.text.TextField;

class KeyFileChooser extends PathChooserField
{
   /**
    * Assigned after the super constructor, which creates the text field; until then the field
    * ignores its text changes.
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
      // Java runs the super call first, so owner is still null while the super constructor creates
      // the text field; KeyFileTextField ignores text changes until owner is set.
      super(parent, chooserTitle, selectedFilePath, fileDescription, multiSelection,
            extensions, tooltip);
      this.owner = owner;
   }

   @Override
   protected TextField createTextField(HResource tooltip)
   {
      return new KeyFileTextField(this, tooltip);
   }
}
