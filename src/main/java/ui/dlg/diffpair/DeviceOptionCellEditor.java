/*
 * Supplies a per-row combo box editor for one device attribute column in a table of signals. The
 * attribute is fixed at construction and checked against the supported set. Each time a cell
 * starts editing, getTableCellEditorComponent asks getOptions for that row's choices and installs
 * them as a fresh model with the cell's value selected. Most attributes draw their choices from a
 * fixed enumeration, while drive, VOH, slew and off-chip termination are looked up per row from a
 * PortsTable.
 */
package ui.dlg.diffpair;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;

import ui.data.device.CtleEq;
import ui.data.device.DcBias;
import ui.data.device.DfeEq;
import ui.data.device.Equalization;
import ui.data.device.LvdsPreEmphasis;
import ui.data.device.Odt;
import ui.data.device.OffsetControl;
import ui.data.device.OutputImpedance;
import ui.data.device.PullType;
import ui.data.signal.Signal;
import ui.data.signal.Signal.SignalAttribute;
import ui.utils.debug.ErrorReporter;
import ui.views.ports.PortsTable;
import ui.views.tables.editors.ComboCellEditor;

public class DeviceOptionCellEditor extends ComboCellEditor
{
  // ========================================================================================================
  // PRIVATE members
  // ========================================================================================================
  private Signal.SignalAttribute option;

  // ========================================================================================================
  // PUBLIC METHODS
  // ========================================================================================================
  public DeviceOptionCellEditor(SignalAttribute aOption)
  {
    // Sixteen attributes are accepted here, the same sixteen that getOptions has cases for; any
    // other is reported through ErrorReporter and the constructor returns without storing it.
    if (aOption != Signal.SignalAttribute.DIRECTION && aOption != Signal.SignalAttribute.PULLTYPE
      && aOption != Signal.SignalAttribute.DC_BIAS && aOption != Signal.SignalAttribute.DRIVE && aOption != Signal.SignalAttribute.VOH
      && aOption != Signal.SignalAttribute.SLEW && aOption != Signal.SignalAttribute.OFFCHIP_TERM
      && aOption != Signal.SignalAttribute.OUTPUT_IMPEDANCE && aOption != Signal.SignalAttribute.ODT && aOption != Signal.SignalAttribute.OFFSET_CNTRL
      && aOption != Signal.SignalAttribute.PRE_EMPHASIS && aOption != Signal.SignalAttribute.EQUALIZATION &&
      aOption != Signal.SignalAttribute.DFE_EQ && aOption != Signal.SignalAttribute.CTLE_EQ && aOption != Signal.SignalAttribute.DIFF_TERM_ADV
      && aOption != SignalAttribute.LVDS_PRE_EMPHASIS)
    {
      ErrorReporter.report(aOption + " is not supported", true);
      return;
    }

    option = aOption;
  }

  @Override
  public Component getTableCellEditorComponent (JTable aTable, Object aValue, boolean aIsSelected, int aRow, int aColumn)
  {
    // The base editor builds the component first; the model is replaced afterwards so the choices
    // match the row being edited rather than whichever row was edited before.
    Component comp = super.getTableCellEditorComponent(aTable, aValue, aIsSelected, aRow, aColumn);
    DefaultComboBoxModel model = new DefaultComboBoxModel<>(getOptions(aTable, aRow));
    // DefaultComboBoxModel keeps this selection even when the cell value is not among the row's
    // options, so the current value is still shown.
    model.setSelectedItem(aValue);

    setComboModel(model);

    return comp;
  }

  // ========================================================================================================
  // PRIVATE METHODS
  // ========================================================================================================
  private Object[] getOptions (JTable aTable, int aRow)
  {
    // Only a PortsTable can answer the per-row lookups below; for any other table those attributes
    // get an empty choice list.
    PortsTable table = aTable instanceof PortsTable ? (PortsTable)aTable : null;
    
    switch (option)
    {
      case DIRECTION:
      {
        return ui.data.ahier.HierAttr.Direction.selectableValues();
      }		
      case PULLTYPE:
      {
        return PullType.values();
      }	
      case DC_BIAS:
      {
        return DcBias.values();
      }	
      case DRIVE:
      {
        // Drive choices depend on the row, so they come from the table for aRow; VOH, slew and
        // off-chip termination below follow the same pattern.
        return table != null ? table.getDriveOptions(aRow).toArray() : new Object[0];
      }	
      case VOH:
      {
        return table != null ? table.getVohOptions(aRow).toArray() : new Object[0];
      }	
      case SLEW:
      {
        return table != null ? table.getSlewOptions(aRow).toArray() : new Object[0];
      }	
      case OFFCHIP_TERM:
      {
        return table != null ? table.getOffchipTermOptions(aRow).toArray() : new Object[0];
      }	
      case OUTPUT_IMPEDANCE:
      {
        return OutputImpedance.values();
      }	
      case ODT:
      {
        return Odt.values();
      }	
      case OFFSET_CNTRL:
      {
        return OffsetControl.values();
      }	
      case PRE_EMPHASIS:
      {
        return ui.data.device.PreEmphasis.values();
      }	
      case EQUALIZATION:
      {
        return Equalization.values();
      }
      case DFE_EQ:
      {
        return DfeEq.values();
      }	
      case CTLE_EQ:
      {
        return CtleEq.values();
      }	
      case DIFF_TERM_ADV:
      {
        return ui.data.device.diff.DiffTermAdv.values();
      }
      case LVDS_PRE_EMPHASIS:
      {
        return LvdsPreEmphasis.values();
      }
      // Every attribute the constructor accepts has its own case above, so this empty list is only
      // a fallback.
      default:
      {
        return new Object[0];
      }
    }
  }
}
