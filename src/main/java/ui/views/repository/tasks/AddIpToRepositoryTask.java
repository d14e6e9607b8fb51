package ui.views.repository.tasks;

import ui.bdcmd.DesignCommands;
import ui.data.coregen.IpRepository;
import ui.data.coregen.RepositoryList;
import ui.frmwork.BackgroundTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.views.ViewContext;

/**
 * Adds a packaged IP (its component.xml or a zip archive) to a repository of the IP catalog.
 */
public class AddIpToRepositoryTask extends BackgroundTask {

    private final String repositoryName;
    private final String ipPath;
    private final Project project;

    /**
     * @param repositoryName the repository (its name or path) the IP goes to
     * @param ipPath the IP's component.xml or zip archive
     */
    public AddIpToRepositoryTask(ViewContext context, String repositoryName, String ipPath, Project project) {
        super(context);
        this.repositoryName = repositoryName;
        this.ipPath = ipPath;
        this.project = project;
    }

    @Override
    public String getTitle() {
        return "Add IP to Repository";
    }

    @Override
    public String getMessage() {
        return "Adding IP (" + ipPath + ") to repository " + repositoryName + "...";
    }

    @Override
    public void execute() throws CommandFailedException {
        super.execute();
        DesignCommands.addIpToRepo(project, ipPath, repositoryLocation());
    }

    /** The folder of the repository named (the name itself when no repository has it). */
    private String repositoryLocation() {
        RepositoryList repositories = new RepositoryList();
        project.getRepositoryCatalog().getRepositories(repositories);
        for (IpRepository r : repositories) {
            if (r.getName().equals(repositoryName)) {
                return r.getLocation();
            }
        }
        return repositoryName;
    }
}
