package ui.data.coregen;

import engine.Engine;
import engine.EngineObject;

/**
 * The repositories of an IP catalog (the catalog's engine object; its children of kind
 * "ip_repository"). Primary repositories are the user's and the installed one; secondary ones are
 * the others; output repositories are where generated IPs go.
 */
public class RepositoryCatalog {

    private final long handle;

    public RepositoryCatalog(long handle) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    private void collect(RepositoryList list, RepositoryUtils.RepositoryKind... kinds) {
        EngineObject c = Engine.get(handle, EngineObject.class);
        if (c == null) {
            return;
        }
        for (EngineObject r : c.children(IpRepository.KIND)) {
            IpRepository repo = new IpRepository(r.handle());
            RepositoryUtils.RepositoryKind kind = RepositoryUtils.RepositoryKind.fromType(repo.getType());
            for (RepositoryUtils.RepositoryKind k : kinds) {
                if (k == kind) {
                    list.add(repo);
                }
            }
        }
    }

    /** Every repository but the output ones. */
    public void getRepositories(RepositoryList list) {
        collect(list, RepositoryUtils.RepositoryKind.USER, RepositoryUtils.RepositoryKind.SYSTEM,
            RepositoryUtils.RepositoryKind.SECONDARY);
    }

    public void collectPrimaryRepositories(RepositoryList list) {
        collect(list, RepositoryUtils.RepositoryKind.USER, RepositoryUtils.RepositoryKind.SYSTEM);
    }

    public void collectSecondaryRepositories(RepositoryList list) {
        collect(list, RepositoryUtils.RepositoryKind.SECONDARY);
    }

    public void getOutputRepositories(RepositoryList list) {
        collect(list, RepositoryUtils.RepositoryKind.OUTPUTREPO);
    }

    /** The interface definition of a VLNV key in the catalog's repositories, or null. */
    public BusDefinitionRef findDefinitionRef(String vlnvKey) {
        return new BusDefinitionLibrary(handle).findBusDefinition(vlnvKey);
    }
}
