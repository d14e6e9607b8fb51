/*
 * Shows one checkbox that mirrors the boolean setting "AIE_GRAPH_SHOW_FIFOS" in AppSettings, which
 * defaults to true. Ticking or clearing the box writes the setting and then, on a later turn of
 * the Swing event thread, fires an Event2 that carries the document and the setting key. update()
 * copies the stored value back into the box with its listener detached. reset() writes back the
 * value that was read when the checkbox was built.
 */
package ui.aie.graph.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.dialog.OptionsDialogBase;
import ui.utils.swing.dialog.DialogOwner;
import ui.utils.swing.panel.ToolBar;
import ui.dialog.FormPanel;
import ui.frmwork.event.Event2;
import ui.frmwork.AppContext;

/**
 * Options dialog for the AIE graph view.
 */
public class AieGraphOptionsDialog extends OptionsDialogBase {

    /**
     * Used as the source document of every Event2 fired by setShowFifos.
     */
    private final AieGraphDocument document;

    /**
     * Baseline read in createFifosCheckBox; reset() restores it even if the box was toggled many
     * times since.
     */
    private boolean showFifos;
    private ResourceCheckBox fifosCheckBox;
    /**
     * Kept in a field so update() can detach and reattach the same listener instance.
     */
    private ActionListener fifosListener;

    AieGraphOptionsDialog(DialogOwner parent, AieGraphDocument document) {
        super(parent, document.getOwnerView().getWindow(), "Aie Graph Options");
        this.document = document;
        init();
    }

    private void init() {
        // The layout is cleared first so the list panel and tool bar are the only components added
        // here.
        removeAll();

        JPanel listPanel = new JPanel(new BorderLayout());
        listPanel.add(createFifosCheckBox(), BorderLayout.NORTH);
        
        add(listPanel, BorderLayout.CENTER);

        add(getToolBarPanel(), BorderLayout.NORTH);

        setPreferredSize(SwingUtils.scale(new Dimension(270, 300)));
    }

    private JPanel createFifosCheckBox() {
        FormPanel panel = new FormPanel();

        // Fifos
        showFifos = isShowFifos();
        fifosCheckBox = panel.addCheckBox(0, 0, "Show Fifos", showFifos, (HResource) null, true, true);
        fifosListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Passes the box's new state on; setShowFifos ignores it when it already matches
                // the stored setting.
                setShowFifos(fifosCheckBox.isSelected());
            }
        };
        fifosCheckBox.addActionListener(fifosListener);

        return panel;
    }

    @Override
    protected ToolBar createToolBar() {
        toolBar = new ToolBar("Aie Metrics Bins", null, toolBarOwner);
        toolBar.setShowLabels(false);
        toolBar.initialize();
        return toolBar;
    }

    private boolean isShowFifos() {
        return AppSettings.getInstance().getBoolean("AIE_GRAPH_SHOW_FIFOS", true);
    }

    private void setShowFifos(boolean show) {
        // Returning when the value is unchanged means no setting write and no event, for example
        // when reset() restores a value that was never changed.
        if (isShowFifos() == show) {
            return;
        }

        AppSettings.getInstance().setBoolean("AIE_GRAPH_SHOW_FIFOS", show);

        final AieGraphDocument finDoc = document;
        // The event is queued with invokeLater, so listeners run after the current action handling
        // has finished, not inside it.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                Event2 event = new Event2(542, finDoc, "AIE_GRAPH_SHOW_FIFOS");
                AppContext.fireEvent(event);
            }

        });
    }

    public void update() {
        // Both fields are null until createFifosCheckBox has run, and the box is touched only when
        // it disagrees with the stored setting.
        if (fifosCheckBox != null && fifosListener != null && fifosCheckBox.isSelected() != isShowFifos()) {
            // The listener is detached so that this programmatic change cannot reach setShowFifos
            // and fire another event.
            fifosCheckBox.removeActionListener(fifosListener);

            fifosCheckBox.setSelected(isShowFifos());

            fifosCheckBox.addActionListener(fifosListener);
        }
    }

    @Override
    protected void reset() {
        // This only rewrites the setting from the baseline; the checkbox itself is brought back in
        // line by a later update() call.
        setShowFifos(showFifos);
    }
}
