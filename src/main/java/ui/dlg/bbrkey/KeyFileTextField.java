package ui.dlg.bbrkey;

import ui.frmwork.resource.HResource;
import ui.utils.StringUtils3;
import ui.utils.swing.text.TextField;

class KeyFileTextField extends TextField
{
   final KeyFileChooser chooser;

   KeyFileTextField(KeyFileChooser chooser, HResource tooltip)
   {
      // Set after super (Java runs it first): a text change fired by the TextField constructor, or
      // before the chooser has its owner, is ignored in onTextChanged.
      super(tooltip);
      this.chooser = chooser;
   }

   @Override
   public void onTextChanged()
   {
      // Only an emptied field acts here. It clears the key path and lastKeyFile, so picking the
      // same file again reruns the association, and refreshes the DPA controls.
      if (chooser != null && chooser.owner != null && !StringUtils3.isNotEmpty(getText()))
      {
         chooser.owner.keyHelper.setKeyFilePath("");
         chooser.owner.lastKeyFile = "";
         chooser.owner.updateDpaState();
      }
   }
}
