/*
 * Builds the peripheral configuration cards and the peripheral summary table for a PSX device by
 * overriding the section builders of a generic peripherals page. Each builder fills a FormPanel
 * with labelled widgets bound to parameters of the PsxlParameters config and adds it to cardPanel
 * under the peripheral's name; showSection later brings a card to the front. Watchdog cards work
 * differently: their rows depend on the current clock parameter value. addWwdtItem therefore
 * rebuilds them whenever they are shown or their clock parameter appears in setNames, and
 * replaceWwdtCard removes the card being replaced. createTableModel lists each peripheral with its
 * domain and enable state in a fixed order.
 */
package ui.data.coregen.psxconfig;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import ui.data.common.BuildInfo;
import ui.data.coregen.parameters.ConfigContext;
import ui.data.coregen.parameters.DrcModelBase;
import ui.data.coregen.debugport.PeripheralsPage;
import ui.data.coregen.parameters.ComplexValue.WidgetType;
import ui.dialog.FormPanel;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.AppEnvironment;

public class PsxIoPage extends PeripheralsPage {
    /**
     * Holds, for each watchdog peripheral, the card most recently added for it. It is created
     * lazily on the first call that adds a card, and it is how a rebuild finds the older card to
     * remove.
     */
    private Map<Peripheral, Component> wwdtCards;

    public PsxIoPage(String name, ConfigContext context) {
        super(name, context);
    }

    /**
     * Narrows the inherited config to PsxlParameters. The cast throws ClassCastException if the
     * page was built with any other parameter type, and every PSX-specific getter here depends on
     * it.
     */
    protected PsxlParameters getPsxConfig() {
        return (PsxlParameters) config;
    }

    /**
     * Left empty, so this page adds no PMC I2C card.
     */
    @Override
    protected void addI2cPmcSection() {
    }

    /**
     * Builds one card each for USB0 and USB1 with identical layouts, resetting the row index to 0
     * for each card. In advanced mode each card has four rows (Coherency, Route Through FPD, IO
     * Type, Location); otherwise it has only IO Type and Location.
     */
    @Override
    protected void addUsbSection() {
        // usb0
        int index = 0;
        FormPanel panel = createPanel(Peripheral.USB0.getName());
        String title = "Coherency";
        // The advanced-only rows come first, so in normal mode IO Type lands at row 0 and Location
        // at row 1 instead of rows 2 and 3.
        if (AppEnvironment.getSession().isAdvancedMode()) {
            addRow(panel, index++, title, createDefaultWidget(getPsxConfig().getUsb0Coherency(), (HResource) null));
            title = "Route Through FPD";
            addRow(panel, index++, title, createDefaultWidget(getPsxConfig().getUsb0RouteThroughFPD(), (HResource) null));
        }
        title = "IO Type";
        addRow(panel, index++, title, createDefaultWidget(getPsxConfig().getUsb0IOType(), (HResource) null));

        title = "Location";
        addRow(panel, index++, title, createWidget(getPsxConfig().getUsb0IO(), WidgetType.IO_CONFIG, (HResource) null));

        cardPanel.add(toComponent(panel), Peripheral.USB0.getName());

        // usb1
        index = 0;
        panel = createPanel(Peripheral.USB1.getName());
        title = "Coherency";
        if (AppEnvironment.getSession().isAdvancedMode()) {
            addRow(panel, index++, title, createDefaultWidget(getPsxConfig().getUsb1Coherency(), (HResource) null));
            title = "Route Through FPD";
            addRow(panel, index++, title, createDefaultWidget(getPsxConfig().getUsb1RouteThroughFPD(), (HResource) null));
        }
        title = "IO Type";
        addRow(panel, index++, title, createDefaultWidget(getPsxConfig().getUsb1IOType(), (HResource) null));

        title = "Location";
        addRow(panel, index++, title, createWidget(getPsxConfig().getUsb1IO(), WidgetType.IO_CONFIG, (HResource) null));

        cardPanel.add(toComponent(panel), Peripheral.USB1.getName());
    }

    /**
     * Builds a single PCIE Reset card that nests four sub-panels, one per CPM PCIE controller 0 to
     * 3. Each controller uses the matching 1-based parameter set: controller 0 uses the ...1
     * parameters and controller 3 the ...4 ones. Every sub-panel always shows the root port
     * direction and location rows. The End Point Location row is added only when the matching
     * peripheral-enable parameter reads "1".
     */
    @Override
    protected void addPcieResetSection() {
        PsxlParameters config = (PsxlParameters) this.config;
        FormPanel panel = createPanel(Peripheral.PCIE_RESET.getName());

        // The enable values are read once, before any sub-panel is built, so the card reflects the
        // values read at build time.
        String pcie1Enabled = paramReader.getParamValue(this.config.getPsPcie1PeripheralEnable());
        String pcie2Enabled = paramReader.getParamValue(this.config.getPsPcie2PeripheralEnable());
        String pcie3Enabled = paramReader.getParamValue(config.getPsPcie3PeripheralEnable());
        String pcie4Enabled = paramReader.getParamValue(config.getPsPcie4PeripheralEnable());

        // PCIE0
        int index = 0;
        FormPanel pcie0Panel = createPanel("CPM PCIE Controller 0");
        // When the end point row is present, the root port rows sit at indices 1 and 2; without it
        // they move to 0 and 1.
        if (pcie1Enabled.equals("1")) {
            String title = "End Point Location";
            addRow(pcie0Panel, index++, title, createWidget(this.config.getPcieEpReset1IO(), WidgetType.IO_CONFIG, (HResource) null));
        }

        String title = "Root Port Direction";
        addRow(pcie0Panel, index++, title, createWidget(this.config.getPcieRootReset1Dir(), WidgetType.COMBOBOX, (HResource) null));

        title = "Root Port Location";
        addRow(pcie0Panel, index++, title, createWidget(this.config.getPcieRootReset1IO(), WidgetType.IO_CONFIG, (HResource) null));

        // PCIE1
        index = 0;
        FormPanel pcie1Panel = createPanel("CPM PCIE Controller 1");
        if (pcie2Enabled.equals("1")) {
            String title1 = "End Point Location";
            addRow(pcie1Panel, index++, title1, createWidget(this.config.getPcieEpReset2IO(), WidgetType.IO_CONFIG, (HResource) null));
        }

        String title2 = "Root Port Direction";
        addRow(pcie1Panel, index++, title2, createWidget(this.config.getPcieRootReset2Dir(), WidgetType.COMBOBOX, (HResource) null));

        title2 = "Root Port Location";
        addRow(pcie1Panel, index++, title2, createWidget(this.config.getPcieRootReset2IO(), WidgetType.IO_CONFIG, (HResource) null));

        // PCIE2
        index = 0;
        FormPanel pcie2Panel = createPanel("CPM PCIE Controller 2");
        if (pcie3Enabled.equals("1")) {
            String title3 = "End Point Location";
            addRow(pcie2Panel, index++, title3, createWidget(config.getPcieEpReset3IO(), WidgetType.IO_CONFIG, (HResource) null));
        }

        String title4 = "Root Port Direction";
        addRow(pcie2Panel, index++, title4, createWidget(config.getPcieRootReset3Dir(), WidgetType.COMBOBOX, (HResource) null));

        title4 = "Root Port Location";
        addRow(pcie2Panel, index++, title4, createWidget(config.getPcieRootReset3IO(), WidgetType.IO_CONFIG, (HResource) null));

        // PCIE3
        index = 0;
        FormPanel pcie3Panel = createPanel("CPM PCIE Controller 3");
        // Because the literal comes first in this comparison, a null value leaves out the End
        // Point row rather than throwing.
        if ("1".equals(pcie4Enabled)) {
            String title5 = "End Point Location";
            addRow(pcie3Panel, index++, title5, createWidget(config.getPcieEpReset4IO(), WidgetType.IO_CONFIG, (HResource) null));
        }

        String title6 = "Root Port Direction";
        addRow(pcie3Panel, index++, title6, createWidget(config.getPcieRootReset4Dir(), WidgetType.COMBOBOX, (HResource) null));

        title6 = "Root Port Location";
        addRow(pcie3Panel, index++, title6, createWidget(config.getPcieRootReset4IO(), WidgetType.IO_CONFIG, (HResource) null));

        // The index restarts at 0 so the four controller panels stack as rows 0 to 3 of the outer
        // panel, in controller order.
        index = 0;
        addRow(panel, index++, pcie0Panel);
        addRow(panel, index++, pcie1Panel);
        addRow(panel, index++, pcie2Panel);
        addRow(panel, index++, pcie3Panel);

        cardPanel.add(toComponent(panel), Peripheral.PCIE_RESET.getName());
    }

    /**
     * Builds identical cards for the two I3C/I2C controllers, each with six rows at indices 0 to
     * 5. The rows are clock source, requested frequency as an editable text field, actual
     * frequency shown only as a label, type, IO type and location.
     */
    @Override
    protected void addI2cSections() {
        // i3c_i2c0
        FormPanel panel = createPanel(Peripheral.I3C_I2C0.getName());
        int index = 0;
        String title = "Clock Source";
        addRow(panel, index++, title, createDefaultWidget(getPsxConfig().getI3cI2c0ClkSrc(), (HResource) null));
        title = "Requested Frequency (MHz)";
        addRow(panel, index++, title, createWidget(getPsxConfig().getI3cI2c0ClkFreq(), WidgetType.TEXTFIELD, (HResource) null));
        title = "Actual Frequency (MHz)";
        addRow(panel, index++, title, createWidget(getPsxConfig().getI3cI2c0ActClkFreq(), WidgetType.LABEL, (HResource) null));
        title = "Type";
        addRow(panel, index++, title, createWidget(getPsxConfig().getI3cI2c0Type(), WidgetType.COMBOBOX, (HResource) null));
        title = "IO Type";
        addRow(panel, index++, title, createWidget(getPsxConfig().getI3cI2c0IOType(), WidgetType.COMBOBOX, (HResource) null));
        title = "Location";
        addRow(panel, index++, title, createWidget(getPsxConfig().getI3cI2c0IO(), WidgetType.IO_CONFIG, (HResource) null));
        cardPanel.add(toComponent(panel), Peripheral.I3C_I2C0.getName());

        // i3c_i2c1
        panel = createPanel(Peripheral.I3C_I2C1.getName());
        index = 0;
        title = "Clock Source";
        addRow(panel, index++, title, createDefaultWidget(getPsxConfig().getI3cI2c1ClkSrc(), (HResource) null));
        title = "Requested Frequency (MHz)";
        addRow(panel, index++, title, createWidget(getPsxConfig().getI3cI2c1ClkFreq(), WidgetType.TEXTFIELD, (HResource) null));
        title = "Actual Frequency (MHz)";
        addRow(panel, index++, title, createWidget(getPsxConfig().getI3cI2c1ActClkFreq(), WidgetType.LABEL, (HResource) null));
        title = "Type";
        addRow(panel, index++, title, createWidget(getPsxConfig().getI3cI2c1Type(), WidgetType.COMBOBOX, (HResource) null));
        title = "IO Type";
        addRow(panel, index++, title, createWidget(getPsxConfig().getI3cI2c1IOType(), WidgetType.COMBOBOX, (HResource) null));
        title = "Location";
        addRow(panel, index++, title, createWidget(getPsxConfig().getI3cI2c1IO(), WidgetType.IO_CONFIG, (HResource) null));
        cardPanel.add(toComponent(panel), Peripheral.I3C_I2C1.getName());
    }

    /**
     * Builds the first card for each of the six watchdogs. wwdtCards has no entry for them yet, so
     * each call adds a card and removes nothing.
     */
    @Override
    protected void addWwdtSections() {
        addWwdtItem(Peripheral.LPD_WWDT0);
        addWwdtItem(Peripheral.LPD_WWDT1);
        addWwdtItem(Peripheral.FPD_WWDT0);
        addWwdtItem(Peripheral.FPD_WWDT1);
        addWwdtItem(Peripheral.FPD_WWDT2);
        addWwdtItem(Peripheral.FPD_WWDT3);
    }

    /**
     * Resolves a section name to a Peripheral and brings its card to the front. If the name does
     * not resolve, the method returns before showing anything, so the current card stays visible.
     * For a watchdog, the new card is added and the old one removed before cardLayout.show runs,
     * so the card shown uses the clock value read during this call.
     */
    @Override
    protected void showSection(String name) {
        name = DrcModelBase.normalizeName(name);
        name = DrcModelBase.normalizeName(name);
        Peripheral peripheral = Peripheral.fromName(name);
        if (peripheral == null) {
            return;
        }

        // watchdog cards depend on the selected clock, so they are rebuilt before showing
        switch (peripheral) {
            case LPD_WWDT0:
            case LPD_WWDT1:
            case FPD_WWDT0:
            case FPD_WWDT1:
            case FPD_WWDT2:
            case FPD_WWDT3:
                addWwdtItem(peripheral);
                break;
            default:
                break;
        }

        cardLayout.show(cardPanel, DrcModelBase.toDisplayName(name));
    }

    /**
     * Builds one watchdog card and swaps it in for that peripheral's previous card. LPD watchdogs
     * get IO Type, Location and Clock Location rows; FPD watchdogs get a single Clock row. In both
     * cases a Ref Source row follows only when the clock value equals "PLL" ignoring case, so
     * "pll" also shows it. Every watchdog except LPD_WWDT0 and FPD_WWDT0 also gets an EMIO notice
     * below its form.
     */
    protected void addWwdtItem(Peripheral peripheral) {
        PsxlParameters config = (PsxlParameters) this.config;
        FormPanel lpd = createPanel(peripheral.getName());
        // background is the card that is actually added. Grid row 0 holds the form and, where a
        // notice exists, row 1 holds infoPane.
        FormPanel background = new FormPanel();
        FormPanel infoPane = new FormPanel();
        // The child count is taken before anything is added, so replaceWwdtCard can tell whether
        // this call contributed a card.
        int cardCount = cardPanel.getComponentCount();
        int index = 0;
        String title;

        switch (peripheral) {
            case LPD_WWDT0:
                title = "IO Type";
                addRow(lpd, index++, title, createWidget(config.getLpdWwdt0IOType(), WidgetType.COMBOBOX, (HResource) null));

                title = "Location";
                addRow(lpd, index++, title, createWidget(config.getLpdWwdt0IO(), WidgetType.IO_CONFIG, (HResource) null));

                title = "Clock Location";
                addRow(lpd, index++, title, createWidget(config.getLpdWwdt0Clock(), WidgetType.IO_CONFIG, (HResource) null));
                if (paramReader.getParamValue(config.getLpdWwdt0Clock()).equalsIgnoreCase("PLL")) {
                    title = "Ref Source";
                    // Both LPD watchdogs bind Ref Source to the same shared LPD reference-select
                    // parameter, so changing it on one card changes it for the other.
                    addRow(lpd, index++, title, createWidget(config.getLpdWwdtRefCtrlSrcSel(), WidgetType.COMBOBOX, (HResource) null));
                }

                // For the cards without a notice, the form goes into background directly and the
                // whole background is wrapped with toComponent. The cases with a notice instead
                // wrap only the form and add background as is.
                addGridRow(background, 0, 0, "", lpd, true);
                cardPanel.add(toComponent(background), Peripheral.LPD_WWDT0.getName());
                break;
            case LPD_WWDT1:
                title = "IO Type";
                addRow(lpd, index++, title, createWidget(config.getLpdWwdt1IOType(), WidgetType.COMBOBOX, (HResource) null));

                title = "Location";
                addRow(lpd, index++, title, createWidget(config.getLpdWwdt1IO(), WidgetType.IO_CONFIG, (HResource) null));

                title = "Clock Location";
                addRow(lpd, index++, title, createWidget(config.getLpdWwdt1Clock(), WidgetType.IO_CONFIG, (HResource) null));
                if (paramReader.getParamValue(config.getLpdWwdt1Clock()).equalsIgnoreCase("PLL")) {
                    title = "Ref Source";
                    addRow(lpd, index++, title, createWidget(config.getLpdWwdtRefCtrlSrcSel(), WidgetType.COMBOBOX, (HResource) null));
                }
                JLabel label = createLabel("EMIO is not supported for LPD_WWDT1.");
                label.setIcon(Icons.INFORMATION.getIcon());
                label.setVerticalAlignment(SwingConstants.TOP);
                infoPane.addComponent(0, index++, label, true);
                // The empty border gives the notice a 30-pixel top inset and 10 pixels on the
                // other sides, separating it from the form above.
                infoPane.setBorder(BorderFactory.createEmptyBorder(30, 10, 10, 10));

                addGridRow(background, 0, 0, "", toComponent(lpd), true);
                addGridRow(background, 0, 1, "", infoPane, true);
                cardPanel.add(background, Peripheral.LPD_WWDT1.getName());
                break;
            case FPD_WWDT0:
                title = "Clock";
                addRow(lpd, index++, title, createWidget(config.getFpdWwdt0Clock(), WidgetType.COMBOBOX, (HResource) null));
                if (paramReader.getParamValue(config.getFpdWwdt0Clock()).equalsIgnoreCase("PLL")) {
                    title = "Ref Source";
                    addRow(lpd, index++, title, createWidget(config.getFpdWwdtRefCtrlSrcSel(), WidgetType.COMBOBOX, (HResource) null));
                }
                addGridRow(background, 0, 0, "", lpd, true);
                cardPanel.add(toComponent(background), Peripheral.FPD_WWDT0.getName());
                break;
            case FPD_WWDT1:
                title = "Clock";
                addRow(lpd, index++, title, createWidget(config.getFpdWwdt1Clock(), WidgetType.COMBOBOX, (HResource) null));
                if (paramReader.getParamValue(config.getFpdWwdt1Clock()).equalsIgnoreCase("PLL")) {
                    title = "Ref Source";
                    // All four FPD watchdogs share one reference-select parameter, just as the LPD
                    // pair do.
                    addRow(lpd, index++, title, createWidget(config.getFpdWwdtRefCtrlSrcSel(), WidgetType.COMBOBOX, (HResource) null));
                }
                label = createLabel("EMIO is not supported for FPD_WWDT1.");
                label.setIcon(Icons.INFORMATION.getIcon());
                label.setVerticalAlignment(SwingConstants.TOP);
                infoPane.addComponent(0, index++, label, true);
                infoPane.setBorder(BorderFactory.createEmptyBorder(30, 10, 10, 10));

                addGridRow(background, 0, 0, "", toComponent(lpd), true);
                addGridRow(background, 0, 1, "", infoPane, true);
                cardPanel.add(background, Peripheral.FPD_WWDT1.getName());
                break;
            case FPD_WWDT2:
                title = "Clock";
                addRow(lpd, index++, title, createWidget(config.getFpdWwdt2Clock(), WidgetType.COMBOBOX, (HResource) null));
                if (paramReader.getParamValue(config.getFpdWwdt2Clock()).equalsIgnoreCase("PLL")) {
                    title = "Ref Source";
                    addRow(lpd, index++, title, createWidget(config.getFpdWwdtRefCtrlSrcSel(), WidgetType.COMBOBOX, (HResource) null));
                }
                label = createLabel("EMIO is not supported for FPD_WWDT2.");
                label.setIcon(Icons.INFORMATION.getIcon());
                label.setVerticalAlignment(SwingConstants.TOP);
                infoPane.addComponent(0, index++, label, true);
                infoPane.setBorder(BorderFactory.createEmptyBorder(30, 10, 10, 10));

                addGridRow(background, 0, 0, "", toComponent(lpd), true);
                addGridRow(background, 0, 1, "", infoPane, true);
                cardPanel.add(background, Peripheral.FPD_WWDT2.getName());
                break;
            case FPD_WWDT3:
                title = "Clock";
                addRow(lpd, index++, title, createWidget(config.getFpdWwdt3Clock(), WidgetType.COMBOBOX, (HResource) null));
                if (paramReader.getParamValue(config.getFpdWwdt3Clock()).equalsIgnoreCase("PLL")) {
                    title = "Ref Source";
                    addRow(lpd, index++, title, createWidget(config.getFpdWwdtRefCtrlSrcSel(), WidgetType.COMBOBOX, (HResource) null));
                }
                label = createLabel("EMIO is not supported for FPD_WWDT3.");
                label.setIcon(Icons.INFORMATION.getIcon());
                label.setVerticalAlignment(SwingConstants.TOP);
                infoPane.addComponent(0, index++, label, true);
                infoPane.setBorder(BorderFactory.createEmptyBorder(30, 10, 10, 10));

                addGridRow(background, 0, 0, "", toComponent(lpd), true);
                addGridRow(background, 0, 1, "", infoPane, true);
                cardPanel.add(background, Peripheral.FPD_WWDT3.getName());
                break;
            // Any other peripheral adds no card, so replaceWwdtCard sees an unchanged count and
            // does nothing.
            default:
                break;
        }
        // This must run after the add above, because it takes the last child of cardPanel to be
        // the new card.
        replaceWwdtCard(peripheral, cardCount);
    }

    /**
     * Records the card that addWwdtItem just added and removes that peripheral's previous card, so
     * repeated rebuilds keep one card per watchdog in cardPanel. If cardPanel did not grow beyond
     * cardCount, nothing was added, and both the map and the panel are left untouched. Example:
     * with 20 cards before a rebuild, the add makes 21, the child at index 20 becomes the mapped
     * card, and removing the old one leaves 20 again.
     */
    private void replaceWwdtCard(Peripheral peripheral, int cardCount) {
        if (cardPanel.getComponentCount() <= cardCount) {
            return;
        }
        if (wwdtCards == null) {
            wwdtCards = new HashMap<>();
        }
        Component old = wwdtCards.put(peripheral, cardPanel.getComponent(cardPanel.getComponentCount() - 1));
        // On a watchdog's first build, put returns null, so nothing is unbound or removed.
        if (old != null) {
            unbind(old);
            cardPanel.remove(old);
        }
    }

    /**
     * Converts the raw peripheral name to its display form for callers of the base page.
     */
    @Override
    protected String getPeripheralName(Peripheral peripheral) {
        return DrcModelBase.toDisplayName(peripheral.getName());
    }

    /**
     * Builds the three-column summary table: column 0 holds the peripheral name, column 1 the
     * domain ("PMCX" or "PSX"), column 2 the formatted enable parameter. The array is sized up
     * front and filled in a fixed order, so its size must equal the number of rows written. A full
     * build writes PMC GPIO plus 25 PSX rows, which makes the 26, and the WDT feature adds one
     * more. Example: not PMC-only with cips.enableWDT on gives 27 rows, and index ends at 27;
     * PMC-only without the feature gives a single PMC GPIO row.
     */
    @Override
    protected void createTableModel() {
        PsxlParameters config = (PsxlParameters) this.config;
        // Adding or removing a PSX row below means changing 26 to match. Otherwise the array keeps
        // null rows or throws ArrayIndexOutOfBoundsException.
        final int rows = paramReader.isPmcOnly() ? 1 : 26;
        // one extra row when the WDT entry is shown
        Object[][] data = BuildInfo.getInstance().isFeatureEnabled("cips.enableWDT") ? new Object[rows + 1][3] : new Object[rows][3];
        int index = 0;

        data[index][0] = DrcModelBase.toDisplayName(Peripheral.PMC_GPIO.getName());
        data[index][1] = "PMCX";
        data[index++][2] = formatValue(this.config.getPmcGpioEmioEnable());
        // Repeats the sizing check, so the WDT row is written at index 1 exactly when the extra
        // slot was allocated.
        if (BuildInfo.getInstance().isFeatureEnabled("cips.enableWDT")) {
            data[index][0] = Peripheral.WDT.getName();
            data[index][1] = "PMCX";
            data[index++][2] = formatValue(this.config.getWdtEnable());
        }

        // In PMC-only mode the array holds only the PMC rows, so skipping this whole block keeps
        // index inside the array.
        if (!paramReader.isPmcOnly()) {
            data[index][0] = Peripheral.USB0.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(getPsxConfig().getUsb0Enable());
            data[index][0] = Peripheral.USB1.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(getPsxConfig().getUsb1Enable());
            data[index][0] = Peripheral.ENET0.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(this.config.getEnet0Enable());
            data[index][0] = Peripheral.ENET1.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(this.config.getEnet1Enable());
            data[index][0] = Peripheral.GEM_TSU.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(this.config.getGemTsuEnable());
            data[index][0] = Peripheral.CAN0.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(this.config.getCan0Enable());

            data[index][0] = Peripheral.CAN1.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(this.config.getCan1Enable());
            data[index][0] = Peripheral.PCIE_RESET.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(this.config.getPcieResetEnable());
            data[index][0] = Peripheral.UART0.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(this.config.getUart0Enable());

            data[index][0] = Peripheral.UART1.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(this.config.getUart1Enable());
            data[index][0] = Peripheral.SPI0.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(this.config.getSpi0Enable());
            data[index][0] = Peripheral.SPI1.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(this.config.getSpi1Enable());
            data[index][0] = Peripheral.I3C_I2C0.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(getPsxConfig().getI3cI2c0Enable());
            data[index][0] = Peripheral.I3C_I2C1.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(getPsxConfig().getI3cI2c1Enable());
            data[index][0] = Peripheral.TTC0.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(this.config.getTtc0Enable());
            data[index][0] = Peripheral.TTC1.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(this.config.getTtc1Enable());
            data[index][0] = Peripheral.TTC2.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(this.config.getTtc2Enable());
            data[index][0] = Peripheral.TTC3.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(this.config.getTtc3Enable());
            data[index][0] = Peripheral.LPD_WWDT0.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(config.getLpdWwdt0Enable());
            data[index][0] = Peripheral.LPD_WWDT1.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(config.getLpdWwdt1Enable());
            data[index][0] = Peripheral.FPD_WWDT0.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(config.getFpdWwdt0Enable());
            data[index][0] = Peripheral.FPD_WWDT1.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(config.getFpdWwdt1Enable());
            data[index][0] = Peripheral.FPD_WWDT2.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(config.getFpdWwdt2Enable());
            data[index][0] = Peripheral.FPD_WWDT3.getName();
            data[index][1] = "PSX";
            data[index++][2] = formatValue(config.getFpdWwdt3Enable());

            // Like the PMC GPIO row, the PS GPIO name goes through toDisplayName, while the other
            // rows use the raw peripheral name.
            data[index][0] = DrcModelBase.toDisplayName(Peripheral.PS_GPIO.getName());
            data[index][1] = "PSX";
            data[index++][2] = formatValue(this.config.getPsGpioEmioEnable());
        }

        tableModel = new PeripheralTableModel(data);
    }

    /**
     * After the base handling, any watchdog whose clock parameter name is in names is rebuilt and
     * shown through showSection, so its Ref Source row follows the current clock value. The checks
     * run from LPD_WWDT0 to FPD_WWDT3 and each match shows its card, so when several match, the
     * last one checked stays visible; if LPD_WWDT0 and FPD_WWDT3 both match, FPD_WWDT3 is shown.
     */
    @Override
    public void setNames(ArrayList<String> names) {
        super.setNames(names);
        if (names.contains(((PsxlParameters) config).getLpdWwdt0Clock())) {
            showSection(Peripheral.LPD_WWDT0.getName());
        }

        if (names.contains(((PsxlParameters) config).getLpdWwdt1Clock())) {
            showSection(Peripheral.LPD_WWDT1.getName());
        }

        if (names.contains(((PsxlParameters) config).getFpdWwdt0Clock())) {
            showSection(Peripheral.FPD_WWDT0.getName());
        }

        if (names.contains(((PsxlParameters) config).getFpdWwdt1Clock())) {
            showSection(Peripheral.FPD_WWDT1.getName());
        }

        if (names.contains(((PsxlParameters) config).getFpdWwdt2Clock())) {
            showSection(Peripheral.FPD_WWDT2.getName());
        }

        if (names.contains(((PsxlParameters) config).getFpdWwdt3Clock())) {
            showSection(Peripheral.FPD_WWDT3.getName());
        }
    }
}
