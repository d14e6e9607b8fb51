package ui.views.waveform.difftoolbar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.icon.Icons;
import ui.resource.RDIResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panel.toolbar.ToolBarGroup;
import ui.utils.swing.spinner.NumberSlider;
import ui.utils.swing.toggle.DialogButton;
import ui.utils.swing.toggle.LinkButton;
import ui.views.waveform.WaveformView;

public class DiffToolBarPanel extends BorderPanel
{
    //============================================================
    // Instance - data
    //============================================================

    private ToolBarGroup toolBarGroup = new ToolBarGroup();
    /**
     * Field initializers run in declaration order, so toolBarGroup must be declared above these
     * two bars.
     */
    private BorderPanel leftBar       = toolBarGroup.getLeftBar();
    private BorderPanel rightBar      = toolBarGroup.getRightBar();
    public  ComboBox compareCombo;
    public  BorderPanel timeOffsetPanel;
    public  NumberSlider timeOffsetSpinner;
    /**
     * A single units combo is shared by every call to addTimeOffsetControls. A later call moves it
     * into the newest panel.
     */
    public  ComboBox timeUnitsCombo   = new ComboBox(new String[] {"s", "ms", "us", "ns"},
                                                     RDIResource.WaveformDiffToolBarPanel_TIME_OFFSET_UNITS);
    public  DialogButton closeButton;

    private final WaveformView view;
    private LinkButton compareButton;
    /**
     * This is set by the owner around programmatic updates, so that the time offset and close
     * handlers ignore the events those updates raise.
     */
    private boolean updating = false;

    //============================================================
    // Constructor
    //============================================================

    /**
     * Creates a new diff tool bar panel.
     *
     * @pre     view != null
     * @post    getBorder() == BorderFactory.createEmptyBorder()
     *
     * @param   view    Parent waveform view.
     */
    public DiffToolBarPanel(
        WaveformView view)
    {
        super(new BorderLayout());
        this.view = view;
        _init();
    }

    //============================================================
    // Public methods
    //============================================================

    /**
     * Sets whether the diff widget is in a state of being updated.
     * Used to skip over events from diff listener.
     * @param isUpdating    true if diff widget is being updated.
     */
    public void
    setUpdating(
        boolean isUpdating)
    {
        updating = isUpdating;
    }

    /**
     * Updates the toolbar.
     */
    public void refreshToolBars()
    {
        toolBarGroup.refresh();
    }

    /**
     * Hides the toolbar.
     */
    public void hideToolBars()
    {
        toolBarGroup.hide();
    }

    /**
     * Gets the compare combo box (used for populating list of waveforms to compare to).
     *
     * @return  compareCombo
     */
    public ComboBox getCompareCombo()
    {
        return (compareCombo);
    }

    /**
     * Gets the compare LinkButton (used to show/hide toolbar)
     *
     * @return  compareButton
     */
    public LinkButton getCompareButton()
    {
        return (compareButton);
    }

    private void _init()
    {
        this.setBorder(BorderFactory.createEmptyBorder());

        // Set the layout.
        leftBar.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
        rightBar.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));

        // Compare to label.
        compareButton = new LinkButton(
            "Compare",
            RDIResource.WaveformDiffToolBarPanel_COMPARE_REPORT)
        {
            // The tooltip text is fixed by this override. setToolTipText below is still needed
            // because it registers the button with the ToolTipManager.
            @Override
            public String getToolTipText() { return "Compare Report To"; }
        };
        compareButton.setToolTipText("Compare Report To");
        compareButton.addActionListener(new ActionListener() {
            @Override
            public void
            actionPerformed(ActionEvent actionEvent) {
                // The list is rebuilt from the view's current reports on every click, so reports
                // added since construction show up.
                compareCombo.setItems(view.getReports().iterator());
                compareCombo.setSelectedIndex(0);
                toolBarGroup.hide();
            }
        });
        leftBar.add(compareButton);

        // Combo for selecting which report to compare against.
        rightBar.add(new RecordableLabel("Compare to: "));

        // compareCombo is created after the listener above refers to it. This works because the
        // listener only runs on a later click.
        compareCombo = new ComboBox(
            view.getReports().iterator(),
            RDIResource.WaveformDiffToolBarPanel_COMPARE_TO);
        compareCombo.setPreferredWidth(SwingUtils.scale((float) 200.0));
        rightBar.add(compareCombo);

        this.add(toolBarGroup);
    }

    /**
     * Each call creates a new panel and a new slider and overwrites the public fields. closeButton
     * stays null when addCloseButton is false.
     */
    public void addTimeOffsetControls(boolean addCloseButton)
    {
        timeOffsetPanel = new BorderPanel(new FlowLayout(FlowLayout.LEFT, 1, 0));
        rightBar.add(timeOffsetPanel);

        // Create the time offset and units spinners.
        RecordableLabel tempLabel = new RecordableLabel("  Time offset: ");
        timeOffsetPanel.add(tempLabel);
        String timeOffsetUnitsName = "Time Offset Units";
        String timeOffsetName = "Time offset";
        timeOffsetSpinner = new NumberSlider(RDIResource.WaveformDiffToolBarPanel_TIME_OFFSET);
        timeOffsetSpinner.addChangeListener(new ChangeListener()
        {
            @Override
            public void
            stateChanged(
                ChangeEvent e)
            {
                // The handler is deferred, so the updating flag is read when the slider changed,
                // before the task is queued, so that events raised by programmatic updates are
                // skipped.
                final boolean skip = updating;
                SwingUtilities.invokeLater(() ->
                                           {
                                               if (skip) return;
                                               onTimeOffsetChanged(e);
                                           });
            }
        });
        timeOffsetSpinner.setTextColumns(8);
        timeOffsetPanel.add(timeOffsetSpinner);
        timeOffsetPanel.add(timeUnitsCombo);
        timeUnitsCombo.setPreferredWidth(SwingUtils.scale((float) 55.0));

        // Set up the units combo box.
        timeUnitsCombo.selectItem("ms");

        if (addCloseButton)
        {
            // Add close button.
            timeOffsetPanel.add(new JLabel(" ")); // space
            closeButton = new DialogButton(Icons.CLOSE.getIcon(),
                                           "Close 'Compare To' View",
                                           RDIResource.WaveformDiffToolBarPanel_CLOSE_COMPARE_TO_VIEW);
            closeButton.setAppearance(true, true, true);
            closeButton.addActionListener(new ActionListener() {
                @Override
                public void
                actionPerformed(ActionEvent actionEvent) {
                    // Unlike the time offset handler, this check runs immediately at click time.
                    if (updating) return;
                    onCloseClicked(actionEvent);
                }
            });
            timeOffsetPanel.add(closeButton);
        }
    }

    public NumberSlider getTimeOffsetSpinner()
    {
        return (timeOffsetSpinner);
    }

    /**
     * This is the place to hook into if you want to implement event handler
     * for handling time offset value changes.
     */
    public void
    onTimeOffsetChanged(
        ChangeEvent e)
    {
        // Hook here to do stuff.
    }

    /**
     * This is the place to hook into if you want to implement event handler
     * for handling clicks on the close button.
     */
    public void
    onCloseClicked(
        ActionEvent e)
    {
        // Hook here to do stuff.
    }

}
