/*
 * A selection panel for timing cells whose createDialog builds a TimingCellFindDialog and, for
 * modeless dialogs, routes the dialog's buttons back to this panel. OK and Set confirm the
 * selection while Append calls appendSelection; Set and Append are labelled and wired only in
 * multi-choice mode. Modal dialogs get no listeners from here.
 */
package ui.dlg.timing;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import ui.data.ObjectType;
import ui.dlg.selection.ObjectSelectionPanel;
import ui.dlg.selection.SelectionModel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.SwingUtils;
import ui.views.ViewContext;

public class TimingCellChooser extends ObjectSelectionPanel {

    public TimingCellChooser(final ViewContext view, final ArrayList<ObjectType> allowedTypes, final ObjectType defaultType, final boolean singleChoice,
            final String title, final Component showOn, final HResource textFieldChooserHint, final String helpText, final HResource mouseOverHint,
            final boolean offerPathGroup) {
        super(view, allowedTypes, defaultType, singleChoice, title, showOn, textFieldChooserHint, helpText, mouseOverHint, offerPathGroup);
    }

    @Override
    protected SelectionModel createDialog() {
        // The dialog runs in path-group mode only when exactly one type is allowed and that type
        // is PATH_GROUP; any other mix gives false.
        final boolean pathGroup = types.size() == 1 && defaultType.equals(ObjectType.PATH_GROUP);
        final SelectionModel dialog = new TimingCellFindDialog(SwingUtils.getOwnerWindow(this), view, types, defaultType, singleChoice, m_title, helpText,
                helpResource, pathGroup);

        // Listeners are attached only to modeless dialogs; a modal dialog is returned as
        // constructed.
        if (dialog.getModalityType().equals(Dialog.ModalityType.MODELESS)) {
            // In single-choice mode only the OK button is wired.
            if (singleChoice) {
                dialog.getOkButton().addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        TimingCellChooser.this.confirmSelection();
                    }
                });
            } else {
                dialog.getOkButton().addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        TimingCellChooser.this.confirmSelection();
                    }
                });
                // The Set and Append buttons get their labels only here, in multi-choice mode.
                dialog.getSetButton().setText("Set", PAResourceQtoS.RDACellChooserPanel_SET);
                dialog.getSetButton().addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        TimingCellChooser.this.confirmSelection();
                    }
                });
                dialog.getAppendButton().setText("Append", PAResourceQtoS.RDACellChooserPanel_APPEND);
                dialog.getAppendButton().addActionListener(new ActionListener() {

                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        TimingCellChooser.this.appendSelection();
                    }
                });
            }
        }

        return dialog;
    }
}
