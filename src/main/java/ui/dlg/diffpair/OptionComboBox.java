/*
 * Combo box listing the choices for one device attribute of a design. The constructor needs a
 * design and one of twelve supported attributes, and it loads an initial list. reloadOptions
 * refreshes the list for a set of selected signals and selects their current value, while
 * updateForOdt rebuilds it from an I/O standard, direction and ODT mode. Every list comes from
 * getOptionsFor, which returns nothing when the signal tree reports no options for the attribute,
 * and getSelectedAs reads the selection back as a typed value.
 */
package ui.dlg.diffpair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

import ui.data.Design;
import ui.data.ahier.HierAttr;
import ui.data.device.CtleEq;
import ui.data.device.DcBias;
import ui.data.device.DfeEq;
import ui.data.device.Equalization;
import ui.data.device.LvdsPreEmphasis;
import ui.data.device.Odt;
import ui.data.device.OffsetControl;
import ui.data.device.OutputImpedance;
import ui.data.device.PreEmphasis;
import ui.data.device.PullType;
import ui.data.device.diff.DiffTermAdv;
import ui.data.device.iostandard.IoSignalType;
import ui.data.device.iostandard.IoStandard;
import ui.data.device.iostd.IoAttrs.AttrMode;
import ui.data.signal.Signal;
import ui.data.signal.Signal.SignalAttribute;
import ui.data.signal.SignalTree;
import ui.frmwork.resource.HResource;
import ui.utils.debug.ErrorReporter;
import ui.utils.swing.combo.ComboBox;

public class OptionComboBox extends ComboBox
{
  /**
   * The design whose signal tree answers every option query; set only when the constructor
   * receives a non-null design.
   */
  private Design floorplan;

  private SignalAttribute option;

  public OptionComboBox (Design aFloorplan, SignalAttribute aOption, HResource aHelp)
  {
    super(aHelp);

    // A missing design or an unsupported attribute is reported, and the constructor returns before
    // any model is set.
    if (aFloorplan == null)
    {
      ErrorReporter.report("must have Floorplan", true);
      return;
    }
    floorplan = aFloorplan;
    if (aOption != SignalAttribute.DIRECTION && aOption != SignalAttribute.PULLTYPE
      && aOption != SignalAttribute.DC_BIAS && aOption != SignalAttribute.OUTPUT_IMPEDANCE
      && aOption != SignalAttribute.ODT && aOption != SignalAttribute.OFFSET_CNTRL
      && aOption != SignalAttribute.PRE_EMPHASIS && aOption != SignalAttribute.EQUALIZATION
      && aOption != SignalAttribute.DFE_EQ && aOption != SignalAttribute.CTLE_EQ && aOption != SignalAttribute.DIFF_TERM_ADV
      && aOption != SignalAttribute.LVDS_PRE_EMPHASIS)
    {
      ErrorReporter.report(aOption + " is not supported", true);
      return;
    }

    option = aOption;

    // The initial list is built with no signal selection.
    setModel(new DefaultComboBoxModel<>(getOptionsFor(null)));
  }



  // ========================================================================================================
  // PUBLIC METHODS
  // ========================================================================================================
  public <T> T getSelectedAs (Class<T> aType)
  {
    // Returns the selected item cast to aType, or null when nothing is selected or the item has
    // another type; for example, asking for Odt.class while a PullType is selected gives null.
    Object selected = getSelectedItem();
    if (!aType.isInstance(selected))
    {
      selected = null;
    }

    if (aType.isInstance(selected))
    {
      return aType.cast(selected);
    }

    return null;
  }

  public void reloadOptions (Collection<Signal> aSelectedSignals)
  {
    List<Object> comboItems = new ArrayList<>();
    // The options for the selection come first; the current value is looked up separately and may
    // not be among them.
    Collections.addAll(comboItems, getOptionsFor(aSelectedSignals));
    SignalTree tree = floorplan.getDataModel().getSignalTree();
    Object current = aSelectedSignals != null ? tree.getCurrent(floorplan, aSelectedSignals, option) : null;
    if (current == null)
    {
      // Without a selection, or when the tree gives no current value, the default is the single
      // choice the tree offers with no signals; the assert states that exactly one is expected and
      // runs only when assertions are enabled.
      Collection<?> choices = tree.getChoices(floorplan, null, option);
      assert(choices.size() == 1);
      current = choices.iterator().next();
    }
    // A current value missing from the options is put at the front so it can still be shown; for
    // example, options [A, B] with current C become [C, A, B] with C selected.
    if (!comboItems.contains(current))
    {
      comboItems.add(0, current);
    }

    DefaultComboBoxModel model = new DefaultComboBoxModel<>(comboItems.toArray());
    model.setSelectedItem(current);
    setModel(model);

    // The box is enabled after each reload, even if updateForOdt disabled it earlier.
    setEnabled(true);
  }

  public void updateForOdt (IoStandard aStandard, IoSignalType aSignalType, HierAttr.Direction aDirection, AttrMode aOdt)
  {
    // Only an ODT box can be updated this way; for any other attribute the call is reported and
    // the box is left unchanged.
    if (option != SignalAttribute.ODT)
    {
      ErrorReporter.report("only works for ODT", true);
      return;
    }

    SignalTree tree = floorplan.getDataModel().getSignalTree();

    // When the combination allows ODT, the full ODT list is shown with the value computeOdt
    // derives; otherwise the list is emptied and the box disabled.
    if (tree.isOdtValid(floorplan, null, aStandard, aDirection, aOdt))
    {
      DefaultComboBoxModel model = new DefaultComboBoxModel<>(getOptionsFor(null));
      model.setSelectedItem(tree.computeOdt(aStandard, aDirection, aOdt));
      setModel(model);
      setEnabled(true);
    }
    else
    {
      setModel(new DefaultComboBoxModel<>(new Object[0]));
      setEnabled(false);
    }
  }

  // ========================================================================================================
  // PRIVATE METHODS
  // ========================================================================================================
  private Object[] getOptionsFor (Collection<Signal> aSelectedSignals)
  {
    SignalTree tree = floorplan.getDataModel().getSignalTree();

    // Returns an empty list whenever the tree says the attribute has no options for the given
    // signals; a null collection stands for no selection.
    if (!tree.hasOptions(floorplan, aSelectedSignals, option))
    {
      return new Object[0];
    }

    switch (option)
    {
      case DIRECTION:
      {
        return HierAttr.Direction.selectableValues();
      }
      case DRIVE:
      case PULLTYPE:
      {
        return PullType.values();
      }
      case DC_BIAS:
      {
        return DcBias.values();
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
        return PreEmphasis.values();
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
        return DiffTermAdv.values();
      }
      case LVDS_PRE_EMPHASIS:
      {
        return LvdsPreEmphasis.values();
      }
      default:
       {
         return new Object[0];
       }
    }

  }
}
