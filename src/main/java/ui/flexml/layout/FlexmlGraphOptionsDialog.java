/*
 * Shows layout and annotation options for the graph report as two titled groups: a vertical or
 * horizontal radio pair, and two checkboxes for tensor info and port names. Each control writes
 * its boolean to AppSettings only when it differs from the stored value, and then queues a
 * runnable on the Swing event thread. The constructor snapshots the three stored values before
 * building the controls. reset writes those snapshots back through the same setters, and update
 * re-reads the settings into the controls.
 */
package ui.flexml.layout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.dialog.FormPanel;
import ui.frmwork.AppContext;
import ui.frmwork.AppSettings;
import ui.frmwork.event.AppEvent;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.radio.RadioButton;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.dialog.DialogOwner;
import ui.utils.swing.dialog.OptionsDialogBase;
import ui.utils.swing.panel.ToolBar;

public class FlexmlGraphOptionsDialog extends OptionsDialogBase {
    private final GraphReportPanel owner;
    /**
     * Snapshots of the stored preferences, taken when the dialog is built; reset uses them to
     * restore the settings.
     */
    private boolean verticalLayout;
    private boolean tensorInfo;
    private boolean portNames;
    private RadioButton verticalButton;
    private RadioButton horizontalButton;
    private ResourceCheckBox tensorInfoBox;
    private ResourceCheckBox portNameBox;

    /**
     * The preferences must be read before init, because the radio buttons take their initial
     * selection from verticalLayout.
     */
    FlexmlGraphOptionsDialog(DialogOwner dialogOwner, GraphReportPanel owner) {
        super(dialogOwner, owner.getParentView().getComponent(), "Flexml Graph Options");
        this.owner = owner;
        this.verticalLayout = this.readVerticalLayoutPreference();
        this.tensorInfo = this.readTensorInfoPreference();
        this.portNames = this.readPortNamePreference();
        this.init();
    }

    private void init() {
        // Clears existing children first, so a second call does not stack another copy of the
        // panels.
        this.removeAll();
        JPanel namesPanel = new JPanel(new BorderLayout());
        namesPanel.add(this.createPanel(), "North");
        this.add(namesPanel, "Center");
        this.add(this.createHeader(), "North");
        // Preferred size is 270 by 300, scaled for the display.
        this.setPreferredSize(SwingUtils.scaleDimension(new Dimension(270, 300)));
    }

    private JPanel createPanel() {
        FormPanel panel = new FormPanel();
        int row = 0;
        int column = 0;
        // row++ puts the layout group in row 0 and the annotations group in row 1, both in column
        // 0.
        panel.addComponent(column, row++, this.createLayoutGroup(), true);
        panel.addComponent(column, row++, this.createAnnotationsGroup(), true);
        return panel;
    }
    /**
     * Action for the two layout radio buttons. Each instance carries a fixed flag, and its name
     * supplies the button text and tooltip.
     */
    public class LayoutAction extends AbstractAction {
        private boolean vertical;

        public LayoutAction(boolean vertical) {
            this.vertical = vertical;
            String txt = vertical ? "Vertical" : "Horizontal";
            this.putValue("Name", txt);
            this.putValue("ActionCommandKey", txt);
            this.putValue("ShortDescription", txt);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Calls the dialog's private setLayout(boolean), not the Container setter that takes a
            // layout manager.
            FlexmlGraphOptionsDialog.this.setLayout(this.vertical);
        }
    }

    private FormPanel createLayoutGroup() {
        // Both radio buttons join this group, so selecting one clears the other.
        ButtonGroup layoutButtonGroup = new ButtonGroup();
        ArrayList layoutButtons = new ArrayList();
        FormPanel panel = SwingUtils.createTitledPanel("Layout");
        String verticalButtonTooltip = "Vertical Layout";
        this.verticalButton = new RadioButton("Vertical", layoutButtonGroup, this.verticalLayout, (HResource) null);
        this.verticalButton.setAction(this.new LayoutAction(true));
        layoutButtons.add(this.verticalButton);
        panel.addComponent(0, 0, this.verticalButton, true);
        String horizontalButtonTooltip = "Horizontal Layout";
        this.horizontalButton = new RadioButton("Horizontal", layoutButtonGroup, !this.verticalLayout, (HResource) null);
        this.horizontalButton.setAction(this.new LayoutAction(false));
        layoutButtons.add(this.horizontalButton);
        panel.addComponent(0, 1, this.horizontalButton, true);
        return panel;
    }

    private FormPanel createAnnotationsGroup() {
        FormPanel panel = SwingUtils.createTitledPanel("Annotations");
        int row = 0;
        // The checkboxes start from the stored settings rather than the snapshots, and each
        // listener passes the box's new selected state.
        this.tensorInfoBox = panel.addCheckBox(0, row++, "Show Tensor Info", this.readTensorInfoPreference(), (HResource) null, true, true);
        this.tensorInfoBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                FlexmlGraphOptionsDialog.this.setTensorInfoVisible(FlexmlGraphOptionsDialog.this.tensorInfoBox.isSelected());
            }
        });
        this.portNameBox = panel.addCheckBox(0, row++, "Show Port Name", this.readPortNamePreference(), (HResource) null, true, true);
        this.portNameBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                FlexmlGraphOptionsDialog.this.setPortNameVisible(FlexmlGraphOptionsDialog.this.portNameBox.isSelected());
            }
        });
        return panel;
    }

    /**
     * When unset, the preferences default to vertical layout, tensor info shown and port names
     * hidden.
     */
    private boolean readVerticalLayoutPreference() {
        return AppSettings.getInstance().getBoolean("FRANK_SHOW_FLEXML_GRAPH_VERTICAL_LAYOUT_PREFERENCE", true);
    }

    private boolean readTensorInfoPreference() {
        return AppSettings.getInstance().getBoolean("FRANK_SHOW_FLEXML_GRAPH_TENSOR_INFO_PREFERENCE", true);
    }

    private boolean readPortNamePreference() {
        return AppSettings.getInstance().getBoolean("FRANK_SHOW_FLEXML_GRAPH_PORT_NAME_PREFERENCE", false);
    }

    private void setTensorInfoVisible(boolean show) {
        // Comparing with the stored value makes a repeat of the same state a no-op: nothing is
        // written and nothing is queued.
        if (this.readTensorInfoPreference() != show) {
            AppSettings.getInstance().setBoolean("FRANK_SHOW_FLEXML_GRAPH_TENSOR_INFO_PREFERENCE", show);
            // announce the changed preference later on the event thread
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ((AppContext) null).fireEvent(new AppEvent(544, owner, "FRANK_SHOW_FLEXML_GRAPH_TENSOR_INFO_PREFERENCE"));
                }
            });
        }
    }

    private void setPortNameVisible(boolean show) {
        if (this.readPortNamePreference() != show) {
            AppSettings.getInstance().setBoolean("FRANK_SHOW_FLEXML_GRAPH_PORT_NAME_PREFERENCE", show);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    (((AppContext)null)).fireEvent(new AppEvent(544, owner, "FRANK_SHOW_FLEXML_GRAPH_PORT_NAME_PREFERENCE"));
                }
            });
        }
    }

    private void setLayout(boolean vl) {
        if (this.readVerticalLayoutPreference() != vl) {
            // The setting is written before the runnable is queued, so the stored value already
            // holds the new choice when the runnable runs.
            AppSettings.getInstance().setBoolean("FRANK_SHOW_FLEXML_GRAPH_VERTICAL_LAYOUT_PREFERENCE", vl);
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ((AppContext) null).fireEvent(new AppEvent(544, owner, "FRANK_SHOW_FLEXML_GRAPH_VERTICAL_LAYOUT_PREFERENCE"));
                }
            });
        }
    }

    @Override
    protected ToolBar createFrame() {
        // The toolbar frame carries the dialog title and cannot be closed.
        frame = new ToolBar("Flexml Graph Options", null, this.frameHandler);
        frame.setCloseable(false);
        frame.initialize();
        return frame;
    }

    public void update() {
        // Each guard skips a control that has not been built yet. Both radio buttons are set from
        // one stored value, so exactly one ends up selected.
        if (this.verticalButton != null && this.horizontalButton != null) {
            this.verticalButton.setSelected(this.readVerticalLayoutPreference());
            this.horizontalButton.setSelected(!this.readVerticalLayoutPreference());
        }

        if (this.tensorInfoBox != null) {
            this.tensorInfoBox.setSelected(this.readTensorInfoPreference());
        }

        if (this.portNameBox != null) {
            this.portNameBox.setSelected(this.readPortNamePreference());
        }

    }

    @Override
    protected void reset() {
        // Writes the constructor's snapshots back through the setters. A preference still equal to
        // its snapshot is left alone, because each setter skips unchanged values.
        this.setLayout(this.verticalLayout);
        this.setTensorInfoVisible(this.tensorInfo);
        this.setPortNameVisible(this.portNames);
    }
}
