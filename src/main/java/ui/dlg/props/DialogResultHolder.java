/*
 * Shows a grid site selection dialog from its constructor and copies the outcome into fields, so
 * callers keep only this holder. The constructor configures a GridSelectionPanel from the design,
 * the BitSets and the optional initial range. It then shows a GridSelectionDialog and reads five
 * results back from the panel. The getters only return those stored values.
 */
package ui.dlg.props;

import java.awt.Component;
import java.util.BitSet;

import ui.data.Design;
import ui.data.pblockops.PblockMultiRange;

/**
 * This class provides access to the results from a dialog
 * without having to keep a reference to the dialog
 */
public class DialogResultHolder {

    private boolean accepted;
    private boolean showGrid;
    private boolean showLabels;
    private BitSet selectedIndices;
    private BitSet disabledIndices;
    
    public DialogResultHolder(
            final Component parent, 
            String dlgTitle, 
            String panelLabel, 
            Design design,
            BitSet gridSites, 
            BitSet legalSites, 
            boolean setSite, 
            boolean grayOutNonSelectable, 
            boolean noOkBinding, 
            PblockMultiRange init) {
        
        GridSelectionPanel gridPanel = new GridSelectionPanel();
        gridPanel.setSiteOnly(design);
        boolean doSetSite = setSite;
        // A site is applied only when setSite is true and an initial range is given.
        if (doSetSite) {
            if (null != init) {
                gridPanel.setSite(design, init);
            }
        }
        gridPanel.setSelectedBits(gridSites);
        gridPanel.setCheckedBits(legalSites);

        StringBuilder sb = new StringBuilder(); 
        // appendClockRegionRange writes the range text into sb and returns whether there was one;
        // only then is the label set and locked bits replaced by an empty set.
        boolean hasRange = null != init && init.appendClockRegionRange(sb);
        if (hasRange) {
            gridPanel.setSiteTypesLabel(new String(sb), null);
            gridPanel.setLockedBits(new BitSet());
        }
        // Checked after the clock-region case, so if both hold, the SLR label is also set and
        // locked bits are reset again.
        hasRange = null != init && init.isSlrRegion();
        if (hasRange) {   
            String slrBasedRangeAsString = init.getSlrRangeAsString(design);
            gridPanel.setCustomLabel(slrBasedRangeAsString);
            gridPanel.setLockedBits(new BitSet());
        }
        GridSelectionDialog dlg = new GridSelectionDialog(parent, dlgTitle, panelLabel, gridPanel.buildPanel("Grids", true));
        // When noOkBinding is true, the OK button is not tied to the panel.
        if (!noOkBinding) {
            gridPanel.bindOkButton(dlg.getOkButton());
        }
        dlg.showDialog();
        // The results are read right after showDialog returns, so they reflect the panel's state
        // at that moment.
        this.accepted = dlg.isAccepted();
        this.showGrid = gridPanel.isSiteTypesSelected();
        this.showLabels = gridPanel.isCustomSelected();
        this.selectedIndices = gridPanel.getSelectedSites();
        this.disabledIndices = gridPanel.getEnabledUnselected();
    }
    
    /**
     * Returns whether the dialog was accepted (true) or cancelled (false)
     * @return , boolean
     */
    public boolean isAccepted() { return this.accepted; }
    
    public boolean isShowGrid() { return this.showGrid; }
    
    public boolean isShowLabels() { return this.showLabels; }
    
    public BitSet getSelectedIndices() { return this.selectedIndices; }
    
    public BitSet getDisabledIndices() { return this.disabledIndices; }
    
}
