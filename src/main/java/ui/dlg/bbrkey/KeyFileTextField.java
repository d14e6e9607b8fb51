package ui.dlg.bbrkey;

import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;
import ui.utils.swing.text.TextField;

class KeyFileTextField extends TextField
{
   final KeyFileChooser chooser;

   KeyFileTextField(KeyFileChooser chooser, HResource tooltip)
   {
      // Set before super so onTextChanged can reach the chooser even if the TextField constructor
      // fires it.
      this.chooser = chooser;
      super(tooltip);
   }

   @Override
   public void onTextChanged()
   {
      // Only an emptied field acts here. It clears the key path and lastKeyFile, so picking the
      // same file again reruns the association, and refreshes the DPA controls.
      if (!StringUtils3.isNotEmpty(getText()))
      {
         chooser.owner.keyHelper.setKeyFilePath("");
         chooser.owner.lastKeyFile = "";
         chooser.owner.updateDpaState();
      }
   }
}
