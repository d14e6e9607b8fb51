package ui.data.coregen;

import java.util.List;

import engine.IpStatusCommands;
import ui.project.Project;

/**
 * The IP catalog services of a project: its repositories, its interface definitions and the
 * repository paths. The engine reads the catalog the first time it is asked for.
 */
public class IpServices {

    private final Project project;

    public IpServices(Project project) {
        this.project = project;
        if (project != null) {
            IpStatusCommands.ensureCatalog(project.getHandle());
        }
    }

    private long handle() {
        return project == null ? 0 : project.getHandle();
    }

    /** The repositories of the project's catalog. */
    public RepositoryCatalog getRepositoryCatalog() {
        return new RepositoryCatalog(handle());
    }

    /** The interface definitions of the catalog. */
    public BusDefinitionLibrary getBusDefinitionLibrary() {
        return new BusDefinitionLibrary(handle());
    }

    /** The repository paths of the project (IP_REPO_PATHS). */
    public List<String> getRepositoryData() {
        return project == null ? new java.util.ArrayList<>() : project.getIpRepositories();
    }
}
