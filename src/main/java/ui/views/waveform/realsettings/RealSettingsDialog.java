/*
 * Lets the user choose how a multiple-bit value is read as a real number: fixed point (signed or
 * unsigned, with a binary point) or floating point (single, double or custom exponent and fraction
 * widths). populateMainPanel loads the current WVRealSettings from the view's controller into
 * realSettings, and the panel builders read that field for spinner ranges and initial values, so
 * they must run after the load. Initial choices are made with doClick, so the listeners that
 * handle user clicks also set up panel enabling. On OK or Apply, saveSettings copies the loaded
 * settings into a builder, overwrites the edited fields from the widgets and hands the result back
 * to the controller.
 */
package ui.views.waveform.realsettings;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.dialog.BaseDialog;
import ui.dialog.DialogButtons;
import ui.dialog.FormPanel;
import ui.resource.RDIResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.radio.RadioButton;
import ui.utils.swing.spinner.NumberSpinner;
import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.protobuf.WVDialogs;
import ui.views.waveform.executive.protobuf.WVNameValue;

/**
 * Real settings dialog.
 */
public class RealSettingsDialog extends BaseDialog
{
    //============================================================
    // Class - data
    //============================================================

    private static String TITLE = "Real Settings";

    //============================================================
    // Instance - data
    //============================================================

    private int bitIndex;
    private WVNameValue.WVNameNode nameNode;
    /**
     * Supplies the parent frame and the controller that both loads and stores the real settings.
     */
    private WaveformView view;

    //============================================================
    // Instance - components
    //============================================================

    /** Fixed point radio button. */
    private RadioButton fixedPointRadio;

    /** Fixed panel. */
    private JPanel fixedPanel;

    /** Floating point radio button. */
    private RadioButton floatingPointRadio;

    /** Floating panel. */
    private JPanel floatingPanel;

    /** Binary point spinner. */
    private NumberSpinner binaryPointSpinner;

    /** Signed radio button. */
    private RadioButton signedRadio;

    /** Unsigned radio button. */
    private RadioButton unsignedRadio;

    /** Single precision radio button. */
    private RadioButton singlePrecisionRadio;

    /** Double precision radio button. */
    private RadioButton doublePrecisionRadio;

    /** Custom precision radio button. */
    private RadioButton customPrecisionRadio;

    /** Custom panel. */
    private JPanel customPanel;

    /** Exponent width spinner. */
    private NumberSpinner exponentWidthSpinner;

    /** Fraction width spinner. */
    private NumberSpinner fractionWidthSpinner;

    //============================================================
    // Instance - data
    //============================================================

    private WVDialogs.WVRealSettings realSettings;

    //============================================================
    // Constructor
    //============================================================

    /**
     * Real settings dialog.
     *
     * @param   view
     *          Waveform view.
     * @param   bitIndex
     *          Bit index.
     * @param   nameNode
     *          Name node.
     * @throws  NullPointerException
     *          Thrown if the waveform view parameter is null.
     */
    public RealSettingsDialog(
        WaveformView view,
        int bitIndex,
        WVNameValue.WVNameNode nameNode)
    {
        // view.getFrame() is evaluated before anything else, so a null view throws the documented
        // NullPointerException before any field is set.
        super(view.getFrame(), TITLE, DialogButtons.DialogOption.APPLY_OK_CANCEL_OPTION);
        this.bitIndex = bitIndex;
        this.nameNode = nameNode;
        this.view = view;
        init();
        // Apply starts disabled once init() has built the dialog.
        setApplyEnabled(false);
        setPreferredWidth(SwingUtils.scale(425.0F));
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    /* (non-Javadoc)
     * @see ui.dialog.BaseDialog#getDescription()
     */
    @Override
    protected String getDescription()
    {
        return "Please specify how a multiple-bit object is to be interpreted as a real number value.";

    }

    //============================================================
    // BaseDialog - methods (protected)
    //============================================================

    /* (non-Javadoc)
     * @see ui.dialog.BaseDialog#createContentPanel()
     */
    @Override
    protected Component createContentPanel()
    {
        FormPanel panel = new FormPanel();
        populateMainPanel(panel);
        return (panel);
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    private void
    populateMainPanel(
        FormPanel panel)
    {
        // realSettings is assigned here and read by createFixedPanel, createFloatingPanel and
        // createCustomPrecisionPanel, so those calls must stay below this line.
        realSettings = view.controller.getRealSettings();

        // Rows run 0 to 3: fixed radio, fixed panel, floating radio, floating panel.
        int row = 0;

        // Add the fixed point options.
        fixedPointRadio = panel.addRadioButton(
            0,
            row++,
            "Fixed point",
            RDIResource.WaveformRealSettingsDialog_FIXED_POINT,
            null,
            true,
            false,
            true);
        // Nests the fixed-point options in the row just below their radio button.
        panel.addComponent(0, row++, fixedPanel = createFixedPanel(), true);
        fixedPointRadio.addActionListener(new ActionListener()
        {
            @Override
            public void
            actionPerformed(
                ActionEvent actionEvent)
            {
                // The fixed and floating radios are created without a ButtonGroup, so
                // syncRadioSelection keeps them mutually exclusive by hand.
                syncRadioSelection(true);
            }
        });

        // Add the floating point options.
        floatingPointRadio = panel.addRadioButton(
            0,
            row++,
            "Floating point",
            RDIResource.WaveformRealSettingsDialog_FLOATING_POINT,
            null,
            true,
            false,
            true);
        // row is not incremented because the floating panel is the last row.
        panel.addComponent(0, row, floatingPanel = createFloatingPanel(), true);
        floatingPointRadio.addActionListener(new ActionListener()
        {
            @Override
            public void
            actionPerformed(
                ActionEvent actionEvent)
            {
                syncRadioSelection(false);
            }
        });

        // Any RealType other than FixedPoint, not only FloatingPoint, opens the dialog with
        // floating point selected.
        if (realSettings.getRealType() == WVDialogs.WVRealSettings.RealType.FixedPoint)
        {
            // doClick both selects the radio and fires its action listener, so syncRadioSelection
            // enables the matching panel and disables the other one.
            fixedPointRadio.doClick();
        }
        else
        {
            floatingPointRadio.doClick();
        }
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    /**
     * Creates the panel for the fixed point options.
     *
     * @return  Fixed point options panel.  Never returns null.
     */
    private JPanel
    createFixedPanel()
    {
        FormPanel panel = new FormPanel();

        // Use a compound border to create nested panel look.  Simply setting
        // the panel borders leaves large gaps between the panels.
        CompoundBorder border = BorderFactory.createCompoundBorder(
            BorderFactory.createEtchedBorder(),
            SwingUtils.emptyBorder(6, 6, 6, 6));
        border = BorderFactory.createCompoundBorder(
            SwingUtils.emptyBorder(0, 20, 0, 0),
            border);
        // Outer 20-pixel left inset indents the etched box under its radio; inner 6-pixel padding
        // keeps the controls off the etched line.
        panel.setBorder(border);

        int row = 0;

        // Groups only the two signedness radios, so picking one deselects the other.
        ButtonGroup signedGroup = new ButtonGroup();

        // Add the signed options.
        signedRadio = panel.addRadioButton(
            0,
            row,
            "Signed",
            RDIResource.WaveformRealSettingsDialog_SIGNED,
            signedGroup,
            true,
            false,
            false);
        // The unsigned radio shares row 0 in column 1, and row then advances to 1 for the binary
        // point spinner.
        unsignedRadio = panel.addRadioButton(
            1,
            row++,
            "Unsigned",
            RDIResource.WaveformRealSettingsDialog_UNSIGNED,
            signedGroup,
            true,
            false,
            true);

        // Add binary point spinner.
        binaryPointSpinner = panel.addSpinner(
            0,
            row,
            "Binary point:",
            null,
            RDIResource.WaveformRealSettingsDialog_BINARY_POINT,
            realSettings.getMinBinaryPoint(),
            realSettings.getMaxBinaryPoint(),
            realSettings.getBinaryPoint(),
            true,
            false);
        // Range and starting value come from realSettings' min, max and current binary point.
        binaryPointSpinner.setColumns(3);

        // Initialize the signed options.
        if (realSettings.getIsSigned())
        {
            // Initial signedness follows the stored flag; saveSettings reads it back only from
            // signedRadio.
            signedRadio.doClick();
        }
        else
        {
            unsignedRadio.doClick();
        }

        return (panel);
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    /**
     * Creates the panel for the floating point options.
     *
     * @return  Floating point options panel.  Never returns null.
     */
    private JPanel
    createFloatingPanel()
    {
        FormPanel panel = new FormPanel();

        // Use a compound border to create nested panel look.  Simply setting
        // the panel borders leaves large gaps between the panels.
        CompoundBorder border = BorderFactory.createCompoundBorder(
            BorderFactory.createEtchedBorder(),
            SwingUtils.emptyBorder(6, 6, 6, 6));
        border = BorderFactory.createCompoundBorder(
            SwingUtils.emptyBorder(0, 20, 0, 0),
            border);
        panel.setBorder(border);

        int row = 0;

        ButtonGroup floatingPointGroup = new ButtonGroup();
        singlePrecisionRadio = panel.addRadioButton(
            0,
            row++,
            "Single precision",
            RDIResource.WaveformRealSettingsDialog_SINGLE_PRECISION,
            floatingPointGroup,
            true,
            false,
            false);
        // Preset values written here are the same pairs that the checks below use to recognise
        // single and double precision.
        singlePrecisionRadio.addActionListener(new ActionListener()
        {
            @Override
            public void
            actionPerformed(
                ActionEvent actionEvent)
            {
                // These spinners are created later in createCustomPrecisionPanel; the listener
                // only dereferences them when fired, and the first doClick comes after that panel
                // is built.
                exponentWidthSpinner.setValue(8);
                fractionWidthSpinner.setValue(24);
            }
        });
        doublePrecisionRadio = panel.addRadioButton(
            0,
            row++,
            "Double precision",
            RDIResource.WaveformRealSettingsDialog_DOUBLE_PRECISION,
            floatingPointGroup,
            true,
            false,
            false);
        doublePrecisionRadio.addActionListener(new ActionListener()
        {
            @Override
            public void
            actionPerformed(
                ActionEvent actionEvent)
            {
                // Double precision sets exponent width 11 and fraction width 53, mirroring the
                // check at the end of this method.
                exponentWidthSpinner.setValue(11);
                fractionWidthSpinner.setValue(53);
            }
        });
        customPrecisionRadio = panel.addRadioButton(
            0,
            row++,
            "Custom precision",
            RDIResource.WaveformRealSettingsDialog_CUSTOM_PRECISION,
            floatingPointGroup,
            true,
            false,
            false);
        // Must run before the doClick calls below, because the preset listeners write into the
        // spinners this call creates.
        panel.addComponent(0, row, customPanel = createCustomPrecisionPanel(), true);
        // A ChangeListener, unlike an action listener, also fires when the ButtonGroup deselects
        // this radio, so picking single or double precision disables the custom panel too.
        customPrecisionRadio.addChangeListener(new ChangeListener()
        {
            @Override
            public void
            stateChanged(
                ChangeEvent changeEvent)
            {
                // Custom widths stay editable only while custom precision is selected;
                // syncRadioSelection later reapplies this together with the floating-point choice.
                customPanel.setEnabled(customPrecisionRadio.isSelected());
            }
        });

        // Initialize the floating point options.
        if ( (realSettings.getExponentWidth() == 8) && (realSettings.getFractionWidth() == 24) )
        {
            // Example: stored widths 8 and 24 select single precision, whose listener writes 8 and
            // 24 back into the spinners; widths 8 and 23 match neither preset and fall to custom.
            singlePrecisionRadio.doClick();
        }
        else if ( (realSettings.getExponentWidth() == 11) && (realSettings.getFractionWidth() == 53) )
        {
            doublePrecisionRadio.doClick();
        }
        else
        {
            // Any width pair other than 8/24 or 11/53 is shown as custom precision.
            customPrecisionRadio.doClick();
        }

        return (panel);
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    /**
     * Creates the panel for the custom precision options.
     *
     * @return  Custom precision options panel.  Never returns null.
     */
    private JPanel
    createCustomPrecisionPanel()
    {
        FormPanel panel = new FormPanel();
        // Indents the custom spinners 20 pixels under the custom precision radio.
        panel.setBorder(SwingUtils.emptyBorder(0, 20, 0, 0));

        int col = 0;
        int row = 0;

        // Create the exponent width spinner.
        exponentWidthSpinner = panel.addSpinner(
            col,
            row,
            "Exponent width:",
            null,
            RDIResource.WaveformRealSettingsDialog_EXPONENT_WIDTH,
            realSettings.getMinExponentWidth(),
            realSettings.getMaxExponentWidth(),
            realSettings.getExponentWidth(),
            true,
            false);
        // Three text columns fit the width values entered here.
        exponentWidthSpinner.setColumns(3);

        // Column moves from 0 to 2 for the spacer; the fraction spinner then goes in column 3 and
        // an empty label in column 4.
        col += 2;
        panel.addSpacer(col, row, 1);

        col++;

        // Create the fraction width spinner.
        fractionWidthSpinner = panel.addSpinner(
            col,
            row,
            "Fraction width:",
            null,
            RDIResource.WaveformRealSettingsDialog_FRACTION_WIDTH,
            realSettings.getMinFractionWidth(),
            realSettings.getMaxFractionWidth(),
            realSettings.getFractionWidth(),
            true,
            false);
        fractionWidthSpinner.setColumns(3);

        col++;
        // An empty label closes the single row after the fraction spinner.
        panel.addComponent(col, row, new RecordableLabel(), true);

        return (panel);
    }

    //============================================================
    // Other methods
    //============================================================

    private void
    syncRadioSelection(
        boolean isFixedPointSelected)
    {
        if (isFixedPointSelected)
        {
            boolean isSelected = fixedPointRadio.isSelected();
            fixedPanel.setEnabled(isSelected);
            // Needed because the two top-level radios are not grouped; without it both could
            // appear selected.
            floatingPointRadio.setSelected(!isSelected);
            floatingPanel.setEnabled(!isSelected);
        }
        else
        {
            boolean isSelected = floatingPointRadio.isSelected();
            floatingPanel.setEnabled(isSelected);
            fixedPanel.setEnabled(!isSelected);
            // Mirror of the fixed branch: selecting floating point clears the fixed radio and
            // disables its panel.
            fixedPointRadio.setSelected(!isSelected);
        }
        // Enabling the floating panel enables every child, so the custom spinners are set again
        // to follow the custom radio.
        customPanel.setEnabled(floatingPointRadio.isSelected() && customPrecisionRadio.isSelected());
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    private void
    saveSettings()
    {
        // Building from the loaded realSettings keeps every field this dialog does not edit, such
        // as the min and max bounds, unchanged.
        WVDialogs.WVRealSettings.Builder wvRealSettingsBuilder =
            WVDialogs.WVRealSettings.newBuilder(realSettings);
        // Each cast needs the spinner's current value to be an Integer.
        wvRealSettingsBuilder.setBinaryPoint((Integer)binaryPointSpinner.getValue());
        // Exponent and fraction widths are saved even when fixed point is chosen, and the binary
        // point is saved when floating point is chosen.
        wvRealSettingsBuilder.setExponentWidth((Integer)exponentWidthSpinner.getValue());
        wvRealSettingsBuilder.setFractionWidth((Integer)fractionWidthSpinner.getValue());
        // The signedness radios share a group, so a false value here means unsigned was selected.
        wvRealSettingsBuilder.setIsSigned(signedRadio.isSelected());
        // Real type is taken from the fixed radio alone; anything else is stored as FloatingPoint.
        wvRealSettingsBuilder.setRealType(
            fixedPointRadio.isSelected() ?
                WVDialogs.WVRealSettings.RealType.FixedPoint :
                WVDialogs.WVRealSettings.RealType.FloatingPoint);
        // Sends the rebuilt settings back through the same controller they were loaded from in
        // populateMainPanel.
        view.controller.setRealSettings(wvRealSettingsBuilder.build());
    }

    //============================================================
    // BaseDialog - methods (protected)
    //============================================================

    /* (non-Javadoc)
     * @see ui.dialog.BaseDialog#onOk()
     */
    @Override
    public void
    onOk()
    {
        // Settings are stored before the base class handles OK.
        applyChanges();
        super.onOk();
    }

    //============================================================
    // BaseDialog - methods (public)
    //============================================================

    /* (non-Javadoc)
     * @see ui.dialog.BaseDialog#onApply()
     */
    @Override
    public void
    onApply()
    {
        // Apply stores the settings the same way as OK, then defers to the base class.
        applyChanges();
        super.onApply();
    }

    /* (non-Javadoc)
     * @see ui.dialog.BaseDialog#onCancel()
     */
    @Override
    public void
    onCancel()
    {
        // Nothing is sent to the controller, so only edits already applied are kept.
        super.onCancel();
    }

    //============================================================
    // RealSettingsDialog - methods (private)
    //============================================================

    /**
     * Applies the changes.
     */
    private void
    applyChanges()
    {
        // OK and Apply both store the settings through this one method.
        saveSettings();
    }

}
