package ui.dlg.props;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.BitSet;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Design;
import ui.data.device.archi;
import ui.data.pblockops.PblockMultiRange;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.checkbox.ResourceCheckBox;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.radio.RadioButton;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.toggle.DialogButton;

/**
 * Panel for selecting sites on a grid - either by site types or explicitly choosing sites.
 * The panel is only set up and must be included through the buildPanel method.
 */
public class GridSelectionPanel {
    public static final int GRID_SLICE = archi.get_SiteGridType_GRID_SLICE();

    // the radio button for the site types option, if the option is enabled
    private RadioButton siteTypesCheck;
    // whether to append extra text to the entry labels
    private boolean hasBelLabels = false;
    // whether to show the option for site types
    private boolean hasSiteTypes = false;
    // the label for the site types option, if shown
    private String siteTypesLabel;
    private HResource siteTypesResource;
    // the radio button for the custom option, if the option is enabled
    private RadioButton customCheck;
    // whether to show the option for custom selection
    private boolean hasCustomCheck;
    // label for the custom option, if shown
    private String customLabel;

    // the bitset of entries that are shown and can be selected
    private BitSet selectedBits = new BitSet();
    // the checked bitset for the explicit options
    private BitSet checkedBits;
    // the locked bitset; set bits are not editable
    private BitSet lockedBits;
    // the check boxes for the sites
    private ArrayList<ResourceCheckBox> sitePanels;
    // the design from which the entries are taken
    private Design site;
    // provides the extra text for the entry labels
    private PblockMultiRange delayCalculator;

    private DialogButton selectAllButton;
    private DialogButton selectNoneButton;


    public GridSelectionPanel() {
        // set(0, 128) sets bits 0 through 127, so by default the first 128 entries are shown,
        // checked and locked. Entries from 128 on are hidden unless a caller replaces the bitset.
        selectedBits.set(0, 128);
        checkedBits = new BitSet();
        checkedBits.set(0, 128);
        lockedBits = new BitSet();
        lockedBits.set(0, 128);
        this.site = null;
    }

    /**
     * Returns the bitset indicating which sites can be selected
     * 
     * @return the bitset
     */
    public BitSet getSelectedBits() {
        return selectedBits;
    }

    /**
     * Sets the bitset indicating which sites can be selected
     * 
     * @param bits the bitset
     */
    public void setSelectedBits(BitSet bits) {
        // The caller's bitset is kept by reference, not copied, and is read when buildPanel runs.
        // The same holds for the checked and locked setters.
        this.selectedBits = bits;
    }

    /**
     * Sets the bitset indicating which checkboxes to show as checked
     * 
     * @param bits the bitset
     */
    public void setCheckedBits(BitSet bits) {
        this.checkedBits = bits;
    }

    /**
     * Sets the bitset indicating which sites to lock
     * 
     * @param bits the bitset
     */
    public void setLockedBits(BitSet bits) {
        // This bitset is also read by setSitesEnabled after the panel is built, so later changes
        // to it affect which boxes can be enabled.
        this.lockedBits = bits;
    }

    /**
     * Sets the site for this panel
     * 
     * @param site the site design
     * @param gridDelayCalculator provides the text shown beside each entry label
     */
    public void setSite(Design site, PblockMultiRange gridDelayCalculator) {
        this.site = site;
        this.delayCalculator = gridDelayCalculator;
        // Extra label text is turned on only here; setSiteOnly leaves hasBelLabels unchanged, so
        // delayCalculator is needed only on this path.
        this.hasBelLabels = true;
    }

    /**
     * Sets the label for the site types option
     * 
     * @param label the string label
     * @param resource the help resource for the label, or null
     */
    public void setSiteTypesLabel(String label, HResource resource) {
        this.hasSiteTypes = true;
        this.siteTypesLabel = label;
        this.siteTypesResource = resource;
    }

    /**
     * Sets the label for the custom selection option
     * 
     * @param label the string label
     */
    public void setCustomLabel(String label) {
        this.hasCustomCheck = true;
        this.customLabel = label;
    }

    /**
     * Sets the site design to reference for labels
     * 
     * @param site the design
     */
    public void setSiteOnly(Design site) {
        this.site = site;
    }

    /**
     * Builds the panel
     * 
     * @param titleString the title string for the panel border
     * @param addScrolling whether to wrap the choices in a scroll pane with select buttons
     * @return the panel, wrapped with scrolling and select buttons if requested
     */
    public BorderPanel buildPanel(String titleString, boolean addScrolling) {
        MarginPanel fillScroll;
        JLabel bucketLabel;

        final TitledBorder title = new TitledBorder(titleString);
        final BorderPanel pane = new BorderPanel(new BorderLayout());

        final FormPanel panel = new FormPanel();

        // set the title
        if (addScrolling) {
            fillScroll = new MarginPanel(panel);
            fillScroll.getViewport().setOpaque(false);
            pane.add(fillScroll, BorderLayout.CENTER);
            pane.add(createSelectButtons(), BorderLayout.SOUTH);
            pane.setPreferredSize(SwingUtils.createDimension(200, 180));
            pane.setBorder(title);
        }
        else {
            panel.setBorder(title);
        }
        sitePanels = new ArrayList<ResourceCheckBox>();
        BitSet selectedSites = new BitSet();

        final int[] i = new int[1];
        i[0] = 0;
        // j advances once per entry, so it always equals x. The bitsets are indexed by entry
        // position, not by the row the check box lands on.
        int j = 0;
        final ButtonGroup group = new ButtonGroup();
        // the actionlistener is used on the radio buttons to enable
        // or disable the explicit choices
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Explicit choices are on only while neither the custom nor the site types radio
                // is selected. Choosing the third radio, labelled "Site Types", deselects both in
                // the shared group and so turns them on.
                boolean on = (siteTypesCheck == null || !siteTypesCheck.isSelected()) && (customCheck == null || !customCheck.isSelected());
                if (selectAllButton != null)
                    selectAllButton.setEnabled(on);
                if (selectNoneButton != null)
                    selectNoneButton.setEnabled(on);
                setSitesEnabled(on);
            }
        };

        customCheck = null;

        if (hasCustomCheck) {
            customCheck = panel.addRadioButton(0, i[0], customLabel, null, group, true, hasCustomCheck, true);
            panel.addBlankCell(1, i[0]);
            i[0] += 1;
            customCheck.addActionListener(listener);
        }

        siteTypesCheck = null;
        if (hasSiteTypes) {
            siteTypesCheck = panel.addRadioButton(0, i[0], siteTypesLabel, null, group, true, !hasCustomCheck, true);
            panel.addBlankCell(1, i[0]);
            i[0] += 1;
            siteTypesCheck.addActionListener(listener);
            // add the site types option
            final RadioButton option = panel.addRadioButton(0, i[0], "Site Types", PAResourceEtoH.GridSelectionPanel_SITE_TYPES, group, true, false, true);
            panel.addBlankCell(1, i[0]);
            i[0] += 1;
            option.addActionListener(listener);
            // When scrolling is requested, createSelectButtons has already run by this point, so
            // these calls take effect; without scrolling the buttons are null. Only the buttons
            // are disabled here. The check boxes change state only once a radio fires the
            // listener.
            if (selectAllButton != null)
                selectAllButton.setEnabled(false);
            if (selectNoneButton != null)
                selectNoneButton.setEnabled(false);
        }

        // the number of site panels (some may be null)
        int civSize = site.getEntryCount();
        for (int x = 0; x < civSize; x++) {
            if (selectedBits.get(j)) {
                // selected site
                selectedSites.set(j);

                int gridLoc;
                gridLoc = site.getGridLocation(x);

                String label;
                if (hasBelLabels) {
                    label = site.getLabel(x) + " (" + delayCalculator.describe(site, gridLoc) + ")";
                }
                else {
                    label = site.getLabel(x);
                }

                boolean lockPanelBool = lockedBits.get(j);

                // A blank label in column 0 indents the check box in column 1 under the radio
                // buttons.
                bucketLabel = new JLabel("    ");
                panel.addComponent(0, i[0], bucketLabel, false);
                ResourceCheckBox bucketCheck = panel.addCheckBox(1, i[0], label, checkedBits.get(j), (HResource) null, lockPanelBool, true);
                sitePanels.add(bucketCheck);
                i[0] += 1;
            }
            else {
                // A null placeholder keeps sitePanels index-aligned with the entries, so bit i in
                // getSelectedSites and getEnabledUnselected refers to entry i. For example, with
                // only entries 0 and 2 shown, the list is [box, null, box].
                sitePanels.add(null);
            }
            j++;
        }
        // Without scrolling, the FormPanel itself is returned, which compiles only because it is a
        // BorderPanel.
        if (addScrolling)
            return pane;
        else
            return panel;
    }

    /**
     * Creates the Select All and Select None buttons
     * 
     * @return the panel containing the buttons
     */
    private JPanel createSelectButtons() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        selectAllButton = new DialogButton("Select All", PAResourceEtoH.GridSelectionPanel_SELECT_ALL);
        selectNoneButton = new DialogButton("Select None", PAResourceEtoH.GridSelectionPanel_SELECT_NONE);
        panel.add(selectAllButton);
        panel.add(selectNoneButton);
        selectAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Only null placeholders are skipped, so locked and disabled boxes are changed
                // too.
                for (ResourceCheckBox cb : sitePanels) {
                    if (cb != null) {
                        cb.setSelected(true);
                    }
                }
            }
        });
        selectNoneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                for (ResourceCheckBox cb : sitePanels) {
                    if (cb != null) {
                        cb.setSelected(false);
                    }
                }
            }
        });
        return panel;
    }

    /**
     * Binds the given OK button to the state of the panel, so that it is enabled while
     * at least one site is selected.
     * 
     * @param okButton the ok button
     */
    public void bindOkButton(final JButton okButton) {
        // the actionlistener is used on the check boxes to determine
        // if the ok button is enabled
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clicks on the check boxes refresh the OK button; Select All and Select None are
                // followed by the item listener below.
                okButton.setEnabled(countSelected() != 0);
            }
        };
        ItemListener itemListener = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                okButton.setEnabled(countSelected() != 0);
            }
        };

        // sitePanels is created by buildPanel, so this must be called after it.
        for (ResourceCheckBox cb : sitePanels) {
            if (cb != null) {
                cb.addActionListener(listener);
                cb.addItemListener(itemListener);
            }
        }

    }

    /**
     * Sets the state of the site check boxes that are not locked.
     * 
     * @param on the state
     */
    public void setSitesEnabled(boolean on) {
        int j = 0;
        for (ResourceCheckBox cb : sitePanels) {
            if (cb != null) {
                // Locked boxes keep their enabled state whatever the radio choice.
                if (!lockedBits.get(j))
                    cb.setEnabled(on);
            }
            j++;
        }
    }

    /**
     * Returns the count of selected sites
     * 
     * @return the count of sites that are selected
     */
    public int countSelected() {
        int i = 0;

        for (ResourceCheckBox cb : sitePanels) {
            if (cb == null)
                continue;
            // This uses the same test as getSelectedSites, so the count equals that bitset's
            // cardinality.
            if (cb.isSelectedAndEnabled())
                i++;
        }
        return i;
    }

    /**
     * Returns true if the site types option is selected
     * 
     * @return true if the site types option is selected
     */
    public boolean isSiteTypesSelected() {
        return (siteTypesCheck != null && siteTypesCheck.isSelected());
    }

    /**
     * Returns true if the custom selection option is selected
     * 
     * @return true if the custom option is selected
     */
    public boolean isCustomSelected() {
        return (customCheck != null && customCheck.isSelected());
    }

    /**
     * Returns the selected sites bitset.
     * 
     * @return the selected sites bitset
     */
    public BitSet getSelectedSites() {
        BitSet retBits = new BitSet();

        int i = 0;

        for (ResourceCheckBox cb : sitePanels) {
            if (cb != null && cb.isSelectedAndEnabled())
                retBits.set(i);
            i++;
        }
        return retBits;
    }

    /**
     * Returns the bitset of sites that are enabled but not selected.
     * 
     * @return the enabled sites bitset that are also unselected
     */
    public BitSet getEnabledUnselected() {
        BitSet retBits = new BitSet();

        int i = 0;

        for (ResourceCheckBox cb : sitePanels) {
            if (cb != null && cb.isEnabled() && !cb.isSelected())
                retBits.set(i);
            i++;
        }
        return retBits;
    }

}
