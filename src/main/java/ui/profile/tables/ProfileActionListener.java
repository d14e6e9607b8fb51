package ui.profile.tables;

import ui.frmwork.objects.DisplayComponent;
import ui.frmwork.objects.WaveformObject;

/**
 * Perform an action on a table entry.
 * 
 */
public interface ProfileActionListener {

    /**
     * Select this row.
     * 
     * @param rowObject the WaveformObject for this row
     */
    void onSelected(WaveformObject rowObject);

    /**
     * Add this row.
     * 
     * @param rowComponent the component for this row
     */
    void onAdded(DisplayComponent rowComponent);

    /**
     * Remove this row.
     * 
     * @param rowComponent the component for this row
     */
    void onRemoved(DisplayComponent rowComponent);

}
