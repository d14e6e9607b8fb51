/*
 * Builds the customization panel for a processing-system hybrid core: one navigable set of
 * configuration pages for the item whose name matches the model's parameter key, plus a
 * placeholder tab with a configure button for every other item. The constructor wires a
 * HybridCustomizer to the model, registers as a model listener and for PSPMC_UPDATE_GUI events,
 * then builds the layout; initCore must create the core wrapper before createCorePanel builds the
 * pages from it. Later, handleTclEvent and update push parameter changes into the pages and
 * navigation list, and validateComponents or handleTclEvent write the core's configuration string
 * back to the model parameter. cleanup, or a successful validation, unregisters from the event
 * handler.
 */
package ui.dlg.pshybrid;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.data.common.BuildInfo;
import ui.data.common.artifact.ArtifactRef;
import ui.data.coregen.parameters.DrcModelBase;
import ui.data.coregen.parameters.NavigationPanel;
import ui.data.coregen.debugport.BasePage;
import ui.data.coregen.debugport.ClockMonitorPage;
import ui.data.coregen.debugport.DebugPortPage;
import ui.data.coregen.debugport.FabricPanelBase;
import ui.data.coregen.ip.pspmc.common.wizard.pages.IoPage;
import ui.data.coregen.debugport.PagePllBase;
import ui.data.coregen.debugport.TamperPage;
import ui.data.coregen.debugport.XilSemPage;
import ui.data.coregen.device.ps.boot.BootConfigPage;
import ui.data.coregen.boot.NocInterfacesPage;
import ui.data.coregen.boot.PsPlInterfacesPage;
import ui.data.coregen.boot.SimplePsPage;
import ui.data.coregen.boot.SysMonPage;
import ui.data.coregen.psxconfig.CmnPage;
import ui.data.coregen.psxconfig.InterfacePage;
import ui.data.coregen.psxconfig.PlInterconnectPanel;
import ui.data.coregen.psxconfig.PllPage;
import ui.data.coregen.device.ps.psxl.PsxlBootConfigPage;
import ui.data.coregen.psxconfig.PsxCustomizerModel;
import ui.data.coregen.psxconfig.PsxIoPage;
import ui.data.coregen.psxconfig.PsxVoltageMonitorPage;
import ui.data.device.model.DeviceInfo;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dlg.common.OptionDialog;
import ui.dlg.customize.core.pshybrid.item.PsHybridItem;
import ui.frmwork.AppContext;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.AppEnvironment;
import ui.utils.ParamMapParser;
import ui.utils.StringUtils3;
import ui.utils.html.HtmlFormatter;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.list.CellTypeListBox;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.tabs.TabbedPane;
import ui.utils.swing.toggle.DialogButton;
import ui.views.ViewContext;

/**
 * Acts both as a listener on the customizer model, whose callbacks are update and updateToolTip,
 * and as a handler for Tcl events, which arrive through handleTclEvent.
 */
public class PsHybridPanel extends BorderPanel implements HACGCJModel.HACGCJCustomizerListener, EventHandler2
{
    /**
     * Navigation list that shows the pages in components; created by createCorePanel and used by
     * every later refresh.
     */
    private NavigationPanel componentTree;
    /**
     * Pages in navigation order; rebuilt by populateComponentList and walked by validation and by
     * every change notification.
     */
    private ArrayList<BasePage> components;

    private HybridCustomizer customizer;
    private HACGCJModel model;
    private DeviceInfo deviceInfo;
    /**
     * Wrapper around the matching item's core model; stays null until initCore finds a non-null
     * core model, and update does nothing while it is null.
     */
    private PsxCustomizerModel core;

    /**
     * Page slots filled by createComponents; slots guarded by a feature flag stay null when that
     * flag is off, and interrupts and cmn are set only in the non-wizard branch.
     */
    private BasePage bootMode;
    private BasePage peripherals;
    private BasePage ioConfig;
    private BasePage debugConfig;
    private BasePage clocking;
    private BasePage xilSem;
    private BasePage sysmon;
    private BasePage glitchConfig;
    private BasePage tamper;
    private BasePage plInterfaces;
    private BasePage nocInterfaces;
    private BasePage interrupts;
    private BasePage cmn;

    public PsHybridPanel(ViewContext working, HACGCJModel model, ArrayList<PsHybridItem> items, int cpm)
    {
        super(new BorderLayout());

        deviceInfo = working.getApp().getProject().getDeviceInfo();
        // The customizer is created before the model field is assigned, and it gets the model
        // passed in directly.
        customizer = new HybridCustomizer(this, working, model);
        this.model = model;
        // The listener is added before the tabs are built, so update may be called while core is
        // still null; it returns early in that case.
        model.addListener(this);

        this.buildTabs(items);

        // Registration is undone by cleanup or by a successful validateComponents.
        AppContext.getEventHandler().register(TclEventType.PSPMC_UPDATE_GUI, null, this);
    }

    /**
     * Only the item whose name equals the model's parameter key gets the full page tree; every
     * other item becomes a tab holding a message and a configure button.
     */
    private void buildTabs(ArrayList<PsHybridItem> items)
    {
        String tabbedPaneName = "Tabbed Pane";
        TabbedPane tabbedPane = new TabbedPane(1, 1, false,
                PAResourceAtoD.CustomizePSHybridPanel_TABBED_PANE);
        for (final PsHybridItem item : items)
        {
            String name = item.getName();

            // New core?
            if (name.equals(DrcModelBase.getParamKey(model)))
            {
                // Yes - Populate customizer
                initCore(item);

                if (this.core == null)
                {
                    // No page tree and no tab are added for this item, so the panel shows only the
                    // other items' tabs.
                    AppEnvironment.log("Could not initialize core " + name + ".");
                }
                else
                {
                    // Construct sub-menus for current CPM as needed
                    if (items.size() == 1)
                    {
                        // With a single item no tabs are used and the page tree fills the panel
                        // directly.
                        this.add(createCorePanel(), BorderLayout.CENTER);
                    }
                    else
                    {
                        // The tab title depends on the mode: "PSX PMCX" only when the core is in
                        // PSX mode and is not a PS wizard, otherwise "PS PMC".
                        tabbedPane.addTab(this.core.getCoreConfig().isPsxMode() && !this.core.isPsWizard() ? "PSX PMCX" : "PS PMC", null,
                                createCorePanel(), 0, (HResource) null);
                        tabbedPane.setSelectedIndex(0);
                    }
                }
            }
            else
            {
                // No - Add click to configure GUI
                ActionListener onClick = new ActionListener()
                {
                    // Each placeholder button hands its own item to the customizer, because the
                    // loop variable is final and is captured per item.
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        customizer.configureEntry(item);
                    }
                };

                BorderPanel msgPanel = new BorderPanel(new BorderLayout());
                RecordableLabel msgLabel = new RecordableLabel("Click to configure CPM");

                msgLabel.setHorizontalAlignment(RecordableLabel.CENTER);

                int topMargin = 0;
                int leftMargin = 0;
                int bottomMargin = 0;
                int rightMargin = 0;

                // The label gets a fixed top gap of 10 while the panel below uses a top margin
                // scaled by SwingUtils from 100 and an unscaled bottom margin of 20.
                msgLabel.setBorder(
                        BorderFactory.createEmptyBorder(10, leftMargin, bottomMargin, rightMargin));
                msgPanel.add(msgLabel, BorderLayout.CENTER);

                topMargin = 100;
                bottomMargin = 20;
                msgPanel.setBorder(BorderFactory.createEmptyBorder(SwingUtils.scale((float) topMargin), 0, bottomMargin, 0));

                DialogButton button = customizer.createEntryButton(item, (HResource) null, onClick);

                FormPanel configPanel = new FormPanel(false);

                int gridy = 0;
                int gridx = 0;
                configPanel.addComponent(gridy, gridx, button, false);

                JPanel panel = new JPanel(new BorderLayout(10, 10));
                panel.add(msgPanel, BorderLayout.NORTH);
                panel.add(configPanel, BorderLayout.CENTER);

                tabbedPane.addTab(item.getDisplayName(), panel);
            }
        }

        // The tabbed pane is shown only when there are two or more items; with one item the core
        // panel was already added directly.
        if (items.size() > 1)
        {
            this.add(tabbedPane, BorderLayout.CENTER);
        }
    }

    private JComponent createCorePanel()
    {
        // A new NavigationPanel is created on every call, and createComponents fills it, so this
        // must run after initCore has set core.
        this.componentTree = new NavigationPanel();
        createComponents();

        this.componentTree.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));

        return this.componentTree;
    }

    /**
     * Wraps the preparation in beginUpdate and endUpdate; every branch below ends the update
     * exactly once, and bindCore runs only after the update has ended.
     */
    private void initCore(PsHybridItem item)
    {
        SwingUtils.beginUpdate(this);

        // The entry is prepared first, even when the item turns out to have no definition.
        customizer.prepareEntry(item);

        // Has definition?
        if (item.getDefinition() == null)
        {
            SwingUtils.endUpdate(this);
        }
        else
        {
            // Is definition new?
            if (item.isDirty())
            {
                // A dirty definition means the stored entry is stale, so it is cleared and the
                // flag is reset so it will not be cleared again next time.
                customizer.clearEntry(item);
                item.setDirty(false);
            }

            // Is model valid?
            if (item.getCoreModel() != null)
            {
                // Yes - Create cpm model wrapper
                this.core = new PsxCustomizerModel(item.getCoreModel(), model);
                // The device info read from the project in the constructor is handed to the core
                // configuration before any page is built from it.
                this.core.getCoreConfig().setDeviceInfo(this.deviceInfo);

                SwingUtils.endUpdate(this);

                customizer.bindCore(this.core, item);
            }
            else
            {
                SwingUtils.endUpdate(this);
            }
        }
    }

    /* Creates the configuration pages for the current core and fills the navigation tree */
    private void createComponents()
    {
        components = new ArrayList<BasePage>();

        // The PS wizard and PSX paths build different page classes for the same slots; the feature
        // checks here must match those in populateComponentList, or a null page would be added to
        // the list.
        if (this.core.isPsWizard())
        {
            bootMode = new BootConfigPage("Boot Mode", this.core);
            peripherals = new SimplePsPage("Peripherals", this.core);
            ioConfig = new IoPage("IO", this.core);

            if (BuildInfo.getInstance().hasFeature("ps.debugGui"))
            {
                debugConfig = new DebugPortPage("Debug", this.core);
            }

            clocking = new PagePllBase("Clocking", this.core);

            if (BuildInfo.getInstance().hasFeature("ps.enableXilSem"))
            {
                xilSem = new XilSemPage("XilSEM Library", this.core);
            }

            if (BuildInfo.getInstance().hasFeature("ps.enableSysmon"))
            {
                sysmon = new SysMonPage("Sysmon", this.core);
            }

            if (BuildInfo.getInstance().hasFeature("ps.enableGlitchConfig"))
            {
                glitchConfig = new ClockMonitorPage("Device Security", this.core);
            }

            if (BuildInfo.getInstance().hasFeature("ps.enableTamper"))
            {
                tamper = new TamperPage("Tamper", this.core);
            }

            plInterfaces = new PsPlInterfacesPage("PS PL Interfaces", this.core);
            nocInterfaces = new NocInterfacesPage("NoC", this.core);
        }
        else
        {
            bootMode = new PsxlBootConfigPage("Boot Mode", this.core);
            peripherals = new PsxIoPage("Peripherals", this.core);
            ioConfig = new IoPage("IO", this.core);
            debugConfig = new DebugPortPage("Debug", this.core);
            clocking = new PllPage("Clocking", this.core);

            if (BuildInfo.getInstance().hasFeature("psx.enableXilSem"))
            {
                xilSem = new XilSemPage("XilSEM Library", this.core);
            }

            if (BuildInfo.getInstance().hasFeature("psx.enableSysmon"))
            {
                sysmon = new PsxVoltageMonitorPage("Sysmon", this.core);
            }

            if (BuildInfo.getInstance().hasFeature("psx.enableGlitchConfig"))
            {
                glitchConfig = new ClockMonitorPage("Device Security", this.core);
            }

            if (BuildInfo.getInstance().hasFeature("psx.enableTamperConfig"))
            {
                tamper = new TamperPage("Tamper", this.core);
            }

            plInterfaces = new PlInterconnectPanel("PSX PL Interfaces", this.core);
            nocInterfaces = new InterfacePage("PSX NoC Interfaces", this.core);

            if (BuildInfo.getInstance().hasFeature("psx.enableCMN"))
            {
                cmn = new CmnPage("CMN", this.core);
            }

            // Only the non-wizard path builds an interrupts page, and it is always present there.
            interrupts = new FabricPanelBase("Interrupts", this.core);
        }

        // The list is filled before the tree is refreshed, because refreshComponentTree reads
        // components and selects its first entry.
        populateComponentList();
        refreshComponentTree();
    }

    /**
     * Clears the list first, so calling this again rebuilds it without duplicates; feature flags
     * are read again here, and the order of the adds is the order shown in the navigation.
     */
    public void populateComponentList()
    {
        components.clear();

        if (this.core.isPsWizard())
        {
            components.add(bootMode);
            components.add(peripherals);
            components.add(ioConfig);

            if (BuildInfo.getInstance().hasFeature("ps.debugGui"))
            {
                components.add(debugConfig);
            }

            components.add(clocking);

            if (BuildInfo.getInstance().hasFeature("ps.enableXilSem"))
            {
                components.add(xilSem);
            }

            if (BuildInfo.getInstance().hasFeature("ps.enableSysmon"))
            {
                components.add(sysmon);
            }

            if (BuildInfo.getInstance().hasFeature("ps.enableGlitchConfig"))
            {
                components.add(glitchConfig);
            }

            if (BuildInfo.getInstance().hasFeature("ps.enableTamper"))
            {
                components.add(tamper);
            }

            components.add(plInterfaces);
            components.add(nocInterfaces);
        }
        else
        {
            // Both branches add bootMode first and without a condition, so the list is never empty
            // once this method has run.
            components.add(bootMode);
            components.add(peripherals);
            components.add(ioConfig);

            components.add(debugConfig);

            components.add(clocking);

            if (BuildInfo.getInstance().hasFeature("psx.enableXilSem"))
            {
                components.add(xilSem);
            }

            if (BuildInfo.getInstance().hasFeature("psx.enableSysmon"))
            {
                components.add(sysmon);
            }

            if (BuildInfo.getInstance().hasFeature("psx.enableGlitchConfig"))
            {
                components.add(glitchConfig);
            }

            if (BuildInfo.getInstance().hasFeature("psx.enableTamperConfig"))
            {
                components.add(tamper);
            }

            components.add(plInterfaces);
            components.add(nocInterfaces);

            if (BuildInfo.getInstance().hasFeature("psx.enableCMN"))
            {
                components.add(cmn);
            }

            components.add(interrupts);
        }
    }

    /**
     * Pushes the current list into the navigation panel and selects the first page, which is the
     * boot mode page.
     */
    public void refreshComponentTree()
    {
        this.componentTree.updateEntries(getPages());
        this.componentTree.selectEntry(this.components.get(0));
    }

    /**
     * Returns the live list held by this panel, not a copy, so the caller sees later rebuilds.
     */
    public ArrayList<BasePage> getPages()
    {
        return this.components;
    }

    /**
     * Collects the dependency messages of every page that reports problems and returns false if
     * any page had one, so a page with problems but no messages still fails validation.
     */
    public boolean validateComponents()
    {
        boolean hasError = false;
        ArrayList<String> errors = new ArrayList<String>();

        for (BasePage component : this.components)
        {
            if (component.hasProblems())
            {
                hasError = true;

                for (String error : component.collectDependencies())
                {
                    // Each message is prefixed with the page label in brackets and its text is
                    // HTML-escaped, for example a problem on the Clocking page becomes "[Clocking]
                    // " followed by the escaped text.
                    StringBuilder context = new StringBuilder();
                    context.append("[");
                    context.append(component.getLabel() + "] ");
                    context.append(HtmlFormatter.escape(error));
                    errors.add(context.toString());
                }
            }
        }

        if (hasError)
        {
            // On failure the dialog is shown and the event registration is kept, so the pages
            // still receive updates while the user fixes the errors.
            ErrorDialog dialog = new ErrorDialog(errors);
            dialog.setResizable(false);
            dialog.showDialog();
        }
        else
        {
            // Unregister events
            AppContext.getEventHandler().unregister(this);

            // Save config
            String config = this.core.getCoreConfig().getConfigValue();

            // An empty configuration is never written, so the stored parameter keeps its earlier
            // value.
            if (!config.isEmpty())
            {
                model.setParamValue(DrcModelBase.getParamKey(model), config);
            }
        }

        return !hasError;
    }

    /**
     * Modal list of the error strings built by validateComponents, shown with only an OK option.
     */
    public class ErrorDialog extends OptionDialog
    {
        private static final String prefix = "PSX";
        private ArrayList<String> errors;
        private DefaultListModel listModel;

        public ErrorDialog(ArrayList<String> errors)
        {
            super(PsHybridPanel.this, 0, "Please resolve below error(s)", ErrorDialog.prefix, true,
                    BaseDialog.OK_OPTION,
                    PAResourceAtoD.CustomizePSHybridPanel_RESOLVE_BELOW_ERROR);

            this.errors = errors;
            // listModel is assigned only in createContentPanel, so that method must have run
            // before this line.
            this.listModel.addAll(this.errors);
            this.buildLayout();

            // The width is fixed at 700, passed through SwingUtils.dimension, while the height
            // keeps the preferred height.
            int snap = 700;
            this.setPreferredSize(SwingUtils.dimension(snap, this.getPreferredSize().height));
        }

        @Override
        protected JPanel createContentPanel()
        {
            BorderPanel content = new BorderPanel(new BorderLayout());

            this.listModel = new DefaultListModel();

            String listName = "Customize List";
            CellTypeListBox list = new CellTypeListBox(PAResourceAtoD.CustomizePSHybridPanel_CUSTOMIZE_LIST);
            list.setModel(listModel);

            content.add(new MarginPanel(list), BorderLayout.CENTER);

            return content;
        }
    }

    /**
     * Only PSPMC_UPDATE_GUI is handled; any other event type falls through the switch and is
     * ignored.
     */
    @Override
    public void handleTclEvent(TclEvent evt)
    {

        // Route the event
        TclEventType command = evt.getType();
        switch (command)
        {
            case PSPMC_UPDATE_GUI:
                // The event data is parsed into the names of the parameters that changed, and
                // every page gets that same list.
                ArtifactRef refs = new ArtifactRef(evt.getData());
                ArrayList<String> changedNames = refs.getNames();

                // Notify components
                for (BasePage component : this.components)
                {
                    component.onParamsChanged(changedNames);
                }
                this.componentTree.refreshNavList();

                // Save config if any enabled entries changed
                ArrayList<String> entryNames = customizer.getEntryNames();
                for (String name : entryNames)
                {
                    if (changedNames.contains(name))
                    {
                        String config = this.core.getCoreConfig().getConfigValue();

                        if (!config.isEmpty())
                        {
                            model.setParamValue(DrcModelBase.getParamKey(model), config);
                        }
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds the core's override list from the stored configuration parameter, then refreshes
     * every page and the navigation list.
     */
    @Override
    public void update(HACGCJModel model)
    {
        // Apply the stored configuration to the core model, if there is one
        if (this.core == null)
        {
            return;
        }
        else
        {
            String coreKey = DrcModelBase.getParamKey(this.model);
            String config = this.model.getParamValue(coreKey);

            // A blank stored configuration leaves the current overrides untouched.
            if (StringUtils3.isNotBlank(config))
            {
                // Update entries
                HACGCVectorPairStrStr overrides = new HACGCVectorPairStrStr();
                HashMap<String, String> configMap = ParamMapParser.parse(config);

                // Only names the customizer knows as entries become overrides; for example if the
                // parsed map holds A=x and B=y and the entry names are A and C, the list holds the
                // single pair (A, x).
                for (String name : this.customizer.getEntryNames())
                {
                    if (configMap.containsKey(name))
                    {
                        HACGCPairStrStr newOverride = new HACGCPairStrStr();
                        newOverride.setFirst(name);
                        newOverride.setSecond(configMap.get(name));

                        overrides.push_back(newOverride);
                    }
                }

                // The override list replaces the core's overrides as a whole, so an entry missing
                // from the stored configuration gets no override.
                this.core.getCoreConfig().setOverrides(overrides);
            }
        }

        // Notify components
        for (BasePage component : this.components)
        {
            component.refresh();
        }

        this.componentTree.refreshNavList();
    }

    @Override
    public void updateToolTip(HACGCJModel model)
    {
        // No tooltips needed
    }

    @Override
    public void cleanup()
    {
        // Removes every registration this panel made with the event handler, including
        // PSPMC_UPDATE_GUI from the constructor.
        AppContext.getEventHandler().unregister(this);
    }

    /**
     * @return the parameter key of the CPM configuration
     */
    public String getConfigKey()
    {
        // The key is a fixed string and does not depend on the model, unlike the
        // DrcModelBase.getParamKey(model) key used when saving.
        return "CPM5_CONFIG";
    }
}
