/*
 * Text cell editor for picking the partner signal or bus of a differential pair from a hint list.
 * The text field is read-only. accept, called as a signal listener, loads the selected signals
 * into a PartnerSignalModel and feeds its candidates to the hint popup, and stopCellEditing hands
 * the chosen value to that model.
 */
package ui.dlg.diffpair;

import com.jidesoft.grid.TextFieldCellEditor;
import com.jidesoft.hints.ListDataIntelliHints;

import java.util.Collections;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ui.data.SelectableObject;
import ui.data.signal.Bus;
import ui.data.signal.Signal;
import ui.views.TypedListener;
import ui.views.ViewContext;

public class SignalNameCellEditor extends TextFieldCellEditor implements TypedListener.SignalListener
{
  /**
   * Holds the candidate partners and takes the chosen one; accept, stopCellEditing and
   * getCompletionList all work through it.
   */
  PartnerSignalModel delegate = new PartnerSignalModel();
  private ListDataIntelliHints<SelectableObject> hints;

  public SignalNameCellEditor()
  {
    super(SelectableObject.class);
  }

  @Override
  public void accept (List<Signal> signals, ViewContext floorplanView)
  {
    delegate.load(signals, floorplanView);

    // hints is created in createTextField, so that must have run before the first accept.
    hints.setCompletionList(getCompletionList());

    if (hints.isAutoPopup())
    {
      // Clear the text while showing the hints so the whole list pops up, then restore it
      SwingUtilities.invokeLater(() -> {
        final String text = hints.getTextComponent().getText();
        hints.getTextComponent().setText("");
        hints.showHints(true);
        hints.getTextComponent().setText(text);
      });
    }
  }

  @Override
  protected JTextField createTextField()
  {
    JTextField tf = super.createTextField();
    tf.setEditable(false);

    hints = new ListDataIntelliHints<>(tf, Collections.emptyList());
    hints.setCaseSensitive(false);

    return tf;
  }

  @Override
  public boolean stopCellEditing() {
    boolean signalsMatch = false;
    try {
      final Object value = getCellEditorValue();
      // Only null, a Signal or a Bus is passed on; any other value leaves signalsMatch false, so
      // the result is false.
      if (value == null || value instanceof Signal || value instanceof Bus) {
        signalsMatch = delegate.selectPartner((SelectableObject) value);
      }
    } catch (Throwable e) {
      return super.stopCellEditing() && signalsMatch;
    }
    return super.stopCellEditing() && signalsMatch;
  }

  private List<SelectableObject> getCompletionList() {
    return (List<SelectableObject>) delegate.getCandidates();
  }
}
