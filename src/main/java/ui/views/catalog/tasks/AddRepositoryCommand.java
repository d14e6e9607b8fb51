/*
 * Adds a file to a catalog repository as a background task: getTitle and getMessage supply the
 * progress text, and execute does the work. execute finds the repository by name through the view
 * context's repository manager, checks that the path is an existing regular file, then hands the
 * file and the repository's location to DesignCommands. Which DesignCommands call is used depends
 * only on the file's name, not on its contents.
 */
package ui.views.catalog.tasks;

import java.io.File;

import ui.bdcmd.DesignCommands;
import ui.data.coregen.IpRepository;
import ui.data.coregen.IpServices;
import ui.frmwork.BackgroundTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ViewContext;

/**
 * Adds a file to a user repository of the catalog: an interface definition (.xml) goes into the
 * repository's interfaces, an IP (.zip archive or a component.xml) into its IP. The engine reads the
 * repository again afterwards.
 */
public class AddRepositoryCommand extends BackgroundTask {

  private final ViewContext viewContext;
  private final String repositoryName;
  private final String file;
  private final IpServices services;

  public AddRepositoryCommand(ViewContext viewContext, String repositoryName, String file, IpServices services) {
    super(viewContext);
    this.viewContext = viewContext;
    this.repositoryName = repositoryName;
    this.file = file;
    this.services = services;
  }

  @Override
  public String getTitle() {
    return "Add to Repository";
  }

  @Override
  public String getMessage() {
    // Only the last name element of the path is shown, so "/a/b/ip.zip" appears as "ip.zip".
    return "Adding " + new File(file).getName() + " to the repository " + repositoryName + "...";
  }

  @Override
  public void execute() throws CommandFailedException {
    // Both checks throw before any DesignCommands call, so an unknown repository name or a missing
    // path adds nothing; a directory fails the isFile check too.
    IpRepository repository = viewContext.getRepositoryManager().findRepository(repositoryName);
    if (repository == null) {
      throw new CommandFailedException("The repository " + repositoryName + " is not in the IP catalog");
    }
    if (!new File(file).isFile()) {
      throw new CommandFailedException("The file " + file + " does not exist");
    }
    String location = repository.getLocation();
    // The ".zip" test ignores case across the whole path ("IP.ZIP" counts as an IP), but
    // "component.xml" must match exactly; "/x/Component.xml" therefore goes to the interface
    // branch.
    if (file.toLowerCase().endsWith(".zip") || new File(file).getName().equals("component.xml")) {
      DesignCommands.addIpToRepo(viewContext.getProject(), file, location);
    } else {
      DesignCommands.addInterfaceToRepo(viewContext.getProject(), file, location);
    }
  }

  public IpServices getServices() {
    return services;
  }
}
