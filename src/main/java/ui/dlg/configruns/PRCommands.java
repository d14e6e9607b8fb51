/*
 * Static entry points that forward partial-reconfiguration commands and queries to partitioncmdi,
 * turning project, design, configuration and partition-definition objects into handles. Every
 * method that passes no project handle calls ProjectGuard.ensureProject(project) first. The four
 * that pass project.getHandle() (getPartitionDefInstancePaths, isPRVerifyEnabled,
 * isTopBDGenerated, areConfigurationsValid) skip that guard. No state is kept, so calls may come
 * in any order the underlying commands allow.
 */
package ui.dlg.configruns;

import ui.bdcmd.ProjectGuard;
import ui.data.common.ExecutionContext;
import ui.data.common.artifact.ArtifactRef;
import ui.data.design.DesignEntry;
import ui.data.partition.ConfigurationDef;
import ui.data.partition.ConfigurationSet;
import ui.data.partition.PartitionDefRef;
import ui.frmwork.partitioncmdi;
import ui.project.Project;

public class PRCommands
{
    public static void removeResourceModule(Project project, String rmName, boolean deleteFiles, String rmDirectories)
    {
        ProjectGuard.ensureProject(project);
        partitioncmdi.HTCPRCmds_removeRM(rmName, deleteFiles, rmDirectories);
    }

    public static void getPartitionDefInstancePaths(Project project, PartitionDefRef partitiondefReference, ArtifactRef designReference, ExecutionContext executionContext)
    {
        // A null project, design reference or execution context throws NullPointerException here,
        // since getHandle is called on each; nothing is returned to the caller.
        partitioncmdi.HTCPRUtils_getPartitionDefInstancePaths(project.getHandle(), PartitionDefRef.toHandle(partitiondefReference), designReference.getHandle(), executionContext.getHandle());
    }

    public static boolean checkPRLicense(Project project)
    {
        ProjectGuard.ensureProject(project);
        // The license check takes no argument; the project is used only for the guard.
        return partitioncmdi.HTCPRUtils_checkPRLicense();
    }

    public static boolean isPRVerifyEnabled(Project project)
    {
        // No guard; the query runs on the given project's handle, so a null project throws
        // NullPointerException.
        return partitioncmdi.HTCPRUtils_isPRVerifyEnabled(project.getHandle());
    }

    public static boolean isTopBDGenerated(Project project)
    {
        return partitioncmdi.HTCPRUtils_isTopBDGenerated(project.getHandle());
    }

    public static void areConfigurationsValid(Project project, ConfigurationSet configurationSet, DesignEntry topDesignEntry, ArtifactRef designReference)
    {
        // Converts the configuration set through ConfigurationSet.toHandle and the design objects
        // through getHandle; this method returns nothing.
        partitioncmdi.HTCPRUtils_areConfigurationsValid(project.getHandle(), ConfigurationSet.toHandle(configurationSet), topDesignEntry.getHandle(), designReference.getHandle());
    }

    public static void convertToPRFlowProject(Project project)
    {
        ProjectGuard.ensureProject(project);
        partitioncmdi.HTCPRCmds_convertToPRFlowProject();
    }

    public static void addFilesToRM(Project project, ArtifactRef designReference, String rmName, boolean scanSources, boolean add)
    {
        ProjectGuard.ensureProject(project);
        // The last two arguments are fixed at an empty string and false, so callers can't set
        // them.
        partitioncmdi.HTCPRCmds_addFilesToRM(designReference.getHandle(), rmName, scanSources, add, "", false);
    }

    public static void importFilesToRM(Project project, ArtifactRef designReference, String rmName, boolean add)
    {
        ProjectGuard.ensureProject(project);
        // Same kind of fixed trailing arguments as addFilesToRM, in the opposite order: false,
        // then an empty string.
        partitioncmdi.HTCPRCmds_importFilesToRM(designReference.getHandle(), rmName, add, false, "");
    }

    public static void removeFiles(Project project, ArtifactRef designReference, String rmName)
    {
        ProjectGuard.ensureProject(project);
        partitioncmdi.HTCPRCmds_removeFiles(designReference.getHandle(), rmName);
    }

    public static void createResourceModule(Project project, String rmName, String moduleDirectories, String pDefName, String pDefDirectories, boolean add, String copySources)
    {
        ProjectGuard.ensureProject(project);
        // All names, directory strings and both flags are forwarded unchanged.
        partitioncmdi.HTCPRCmds_createRM(rmName, moduleDirectories, pDefName, pDefDirectories, add, copySources);
    }

    public static void renameResourceModule(Project project, String oldName, String newName)
    {
        ProjectGuard.ensureProject(project);
        partitioncmdi.HTCPRCmds_renameRM(oldName, newName);
    }

    public static void setRMProperty(Project pr, String attrName, String attrKey, String attrSValue)
    {
        ProjectGuard.ensureProject(pr);
        // Sets one attribute; attrName, attrKey and attrSValue are forwarded unchanged.
        partitioncmdi.HTCPRCmds_setRMProperty(attrName, attrKey, attrSValue);
    }

    public static void deleteConfiguration(Project project, String configuration)
    {
        ProjectGuard.ensureProject(project);
        partitioncmdi.HTCPRCmds_deleteConfiguration(configuration);
    }

    public static void createConfiguration(Project project, String configuration, ConfigurationDef cd, ArtifactRef designReference)
    {
        ProjectGuard.ensureProject(project);
        // createConfiguration and modifyConfiguration pass the same arguments and differ only in
        // the command they call.
        partitioncmdi.HTCPRCmds_createConfiguration(configuration, ConfigurationDef.toHandle(cd), designReference.getHandle());
    }

    public static void modifyConfiguration(Project project, String configuration, ConfigurationDef cd, ArtifactRef designReference)
    {
        ProjectGuard.ensureProject(project);
        partitioncmdi.HTCPRCmds_modifyConfiguration(configuration, ConfigurationDef.toHandle(cd), designReference.getHandle());
    }

    public static void renameConfiguration(Project project, String oldConfiguration, String newConfiguration)
    {
        ProjectGuard.ensureProject(project);
        partitioncmdi.HTCPRCmds_renameConfiguration(oldConfiguration, newConfiguration);
    }

    public static void setCurrentPRConfig(Project project, String configName)
    {
        ProjectGuard.ensureProject(project);
        // Called by SetActiveConfigurationTask in PartitionConfigurationTable to make the named
        // configuration the active one.
        partitioncmdi.HTCPRCmds_setCurrentPRConfig(configName);
    }

    public static void createPartitionDefinition(Project project, String partitionName, String topModuleType, String rmName)
    {
        ProjectGuard.ensureProject(project);
        partitioncmdi.HTCPRCmds_createPartitionDefinition(partitionName, topModuleType, rmName);
    }

    public static void deletePartitionDefinition(Project project, String partitionName, boolean deleteFiles, String rmDirectories)
    {
        ProjectGuard.ensureProject(project);
        partitioncmdi.HTCPRCmds_deletePartitionDefinition(partitionName, deleteFiles, rmDirectories);
    }

    public static void runPRVerify(Project pr, String pdName, ArtifactRef designReference)
    {
        ProjectGuard.ensureProject(pr);
        // The last argument is always true, so callers can't turn it off.
        partitioncmdi.HTCPRCmds_runPRVerify(pdName, designReference.getHandle(), true);
    }
}
