/*
 * Collects a name for a new partition definition and a name for its default reconfigurable module,
 * then creates that partition from the block selected in the block design view. The constructor
 * snapshots every reconfigurable module name in the project's configuration set. Both fields are
 * pre-filled with the first free numbered name, such as partitiondef_1 and default_rm_1. onOk
 * validates both names, closes through the base class, then runs a background task. That task
 * starts a partition operation in execute and ends it in onFinished, which also refreshes and
 * shows the IP integrator view.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;

import ui.AppController;
import ui.bdcmd.BdTclCommands;
import ui.data.model.Automation;
import ui.data.model.BlockNode;
import ui.data.model.SystemModel;
import ui.data.partition.ConfigurationSet;
import ui.data.partition.PartitionDefCollector;
import ui.data.partition.PartitionDefIterator;
import ui.data.partition.PartitionDefRef;
import ui.data.partition.RmIterator;
import ui.data.partition.RmNameCollector;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.dialog.TaskDialog;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.AppEnvironment;
import ui.utils.swing.Dialogs;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.TextField;
import ui.views.design.DesignKind;
import ui.views.tasks.base.ViewBackgroundTask;

/**
 * Dialog used to create a partition definition together with its default reconfigurable module.
 */
public class CreatePartitionDialog extends BaseDialog
{
    private static final String DIALOG_TITLE = "Create Partition Definition";

    private TextField partitionNameField;
    private TextField rmNameField;

    private BlockDesignView context;
    private Project project;
    /**
     * The first object of the view's selection when the dialog opened; it is cast to BlockNode in
     * the constructor.
     */
    private BlockNode block;

    /**
     * Replaced in the constructor by a snapshot of the names; both the default module name and the
     * duplicate check in validateFields use it, so names added later are not seen.
     */
    private ArrayList<String> existingRmNames = new ArrayList<String>();

    public CreatePartitionDialog(Component parent, BlockDesignView context)
    {
        super(parent, DIALOG_TITLE);
        this.context = context;
        project = context.getProject();
        block = (BlockNode) context.getSelection().getFirstObject();
        existingRmNames = collectBlockNames(this.context.getProject());
        initDialog();
        setPreferredWidth(SwingUtils.scale(400.0F));
    }

    @Override
    protected String getDescriptionText()
    {
        return "Please specify a name for the new partition definition. '" + SystemModel.getBlockName((Automation) block)
                + "' block will be used to create the default reconfigurable module for the new partition definition.";
    }

    @Override
    protected Component createContentPanel()
    {
        FormPanel formPanel = new FormPanel(false, new Insets(5, 5, 5, 5));
        int curLine = 0;
        partitionNameField = formPanel.addTextField(0, curLine++, "Partition Definition:", uniquePartitionName(project, "partitiondef_"),
                PAResourceAtoD.CreateRSBPartitionDialog_PARTITION_DEFINITION, true, true);
        // This is the last row, so curLine is not incremented again.
        rmNameField = formPanel.addTextField(0, curLine, "Reconfigurable Module::", uniqueRmName(project, "default_rm_", existingRmNames),
                PAResourceAtoD.CreateRSBPartitionDialog_RECONFIGURABLE_MODULE, true, true);

        return formPanel;
    }

    /**
     * Visits the configuration set with a PartitionDefCollector, then each partition definition
     * with an RmNameCollector. It gathers module names from all definitions into one flat list,
     * keeping duplicates that appear under different definitions.
     */
    public static ArrayList<String> collectBlockNames(Project project)
    {
        ConfigurationSet configs = project.getConfigurationSet();
        ArrayList<String> list = new ArrayList<String>();

        PartitionDefCollector collector = new PartitionDefCollector();
        configs.accept(collector);
        PartitionDefIterator iterator = collector.getPartitionDefs();
        while (iterator.hasNext())
        {
            PartitionDefRef ref = iterator.nextPartitionDef();

            RmNameCollector collector2 = new RmNameCollector();
            ref.accept(collector2);
            RmIterator iterator2 = collector2.getModules();
            while (iterator2.hasNext())
            {
                list.add(iterator2.nextModule().getName());
            }
        }

        return list;
    }

    /**
     * Tries prefix1, prefix2 and so on, returning the first name not in existing. For example,
     * existing [default_rm_1, default_rm_2] gives default_rm_3. If 1 through 9999 are all taken,
     * the loop ends and returns prefix9999.
     */
    public static String uniqueRmName(Project project, String prefix, ArrayList<String> existing)
    {
        String name = prefix + "1";
        for (int i = 1; i < 10000; ++i)
        {
            name = prefix + i;
            if (!existing.contains(name))
            {
                break;
            }
        }
        return name;
    }

    /**
     * Create a unique partition definition name starting with the given prefix
     * 
     * @param prefix
     */
    public static String uniquePartitionName(Project project, String prefix)
    {
        String name = prefix + "1";
        for (int i = 1; i < 10000; ++i)
        {
            name = prefix + i;
            if (project.getConfigurationSet().findPartitionDef(name) == null)
            {
                break;
            }
        }

        return name;
    }

    public void onOk()
    {
        final String partitionName = partitionNameField.getText();
        final String rmName = rmNameField.getText();

        // On a validation failure the method returns before super.onOk, so the dialog stays open.
        if (!validateFields())
        {
            return;
        }

        super.onOk();

        ViewBackgroundTask task = new ViewBackgroundTask(this.context) {

            public String getTitle()
            {
                return DIALOG_TITLE;
            }

            public String getProgressMessage()
            {
                return "Creating partition ...";
            }

            public boolean isCancelable()
            {
                return false;
            }

            public void execute()
            {
                super.execute();
                // The partition operation begun here is ended in onFinished, not in a finally
                // block.
                AppController.getInstance().beginPartitionOperation();
                BdTclCommands.createPartitionBlock(project, context.getSystemModel(), block, partitionName, rmName);

            }

            public void onFinished(int resultCode)
            {
                // Runs whatever resultCode is, ending the operation and then refreshing and
                // showing the IP integrator view before the base handling.
                AppController.getInstance().endPartitionOperation();
                context.getViewManager().getView(DesignKind.IP_INTEGRATOR).refresh(context);
                context.getViewManager().showView(DesignKind.IP_INTEGRATOR);
                super.onFinished(resultCode);
            }

        };
        TaskDialog dialog = new TaskDialog(context.getFrame(), task);
        dialog.start();
    }

    /**
     * Validates the dialog's fields
     */
    private boolean validateFields()
    {
        // The partition name is checked first, then the module name. Each goes through non-empty,
        // valid characters, isValidName and not already existing; the first failure shows a
        // message and returns false. The partition duplicate check queries the configuration set
        // live, while the module check uses the constructor's snapshot.
        String title = AppEnvironment.getProductDisplayName();

        String name = partitionNameField.getText();

        if (!ui.utils.StringUtils3.isNotEmpty(name))
        {
            Dialogs.showMessage(this, "Please enter a partition definition name.", title, 2); //$NON-NLS-1$
            return false;
        }

        if (!ui.utils.StringUtils3.hasValidCharacters(name))
        {
            SwingUtils.showInvalidCharactersMessage(this, title, "for the partition definition."); //$NON-NLS-1$
            return false;
        }

        if (!ui.utils.StringUtils3.isValidName(name, true))
        {
            Dialogs.showMessage(this, "Invalid name for partition definition", DIALOG_TITLE, 2); //$NON-NLS-1$
            return false;
        }

        if (project.getConfigurationSet().findPartitionDef(name) != null)
        {
            Dialogs.showMessage(this,
                    " '" + name + "' already exists. Please enter another partition definition name.", DIALOG_TITLE, 2); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }


        name = rmNameField.getText();

        if (!ui.utils.StringUtils3.isNotEmpty(name))
        {
            Dialogs.showMessage(this, "Please enter a default reconfigurable module name.", title, 2); //$NON-NLS-1$
            return false;
        }

        if (!ui.utils.StringUtils3.hasValidCharacters(name))
        {
            SwingUtils.showInvalidCharactersMessage(this, title, "for the default reconfigurable module."); //$NON-NLS-1$
            return false;
        }

        if (!ui.utils.StringUtils3.isValidName(name, true))
        {
            Dialogs.showMessage(this, "Invalid name for default reconfigurable module", DIALOG_TITLE, 2); //$NON-NLS-1$
            return false;
        }

        if (existingRmNames.contains(name))
        {
            Dialogs.showMessage(this,
                    " '" + name + "' already exists. Please enter another reconfigurable module name.", DIALOG_TITLE, 2); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }


        return true;
    }

}
