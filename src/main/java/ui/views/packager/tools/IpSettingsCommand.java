package ui.views.packager.tools;

import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.pages.ip.IpSettingsPage;
import ui.frmwork.cmd.CommandHandler;
import ui.project.Project;
import ui.views.common.settings.ProjectSettingsPanels;
import ui.views.container.ViewContainer;

/**
 * "IP Settings..." (GuiCommand.IP_SETTINGS): the project's settings dialog on its IP page (what the
 * IP packager does after packaging). The dialog is kept as the project's (ProjectSettingsPanels)
 * while the project is open; it does not block the packager. Enabled while a project is open.
 */
public class IpSettingsCommand extends CommandHandler {

    private final ViewContainer container;

    public IpSettingsCommand(ViewContainer container) {
        super(container);
        this.container = container;
    }

    @Override
    protected boolean checkEnabled() {
        return container.getProject() != null;
    }

    @Override
    public String getHandlerName() {
        return "ip_settings";
    }

    @Override
    protected void run() {
        Project project = container.getProject();
        if (project == null) {
            return;
        }
        SettingsDialog dialog = ProjectSettingsPanels.panelsByProject.get(project);
        if (dialog == null || !dialog.isDisplayable()) {
            dialog = new SettingsDialog(container.getFrame());
            dialog.addPage(new IpSettingsPage(dialog));
            ProjectSettingsPanels.panelsByProject.put(project, dialog);
        }
        dialog.selectPage(IpSettingsPage.getPageKey());
        dialog.setModal(false);
        dialog.showDialog();
    }
}
