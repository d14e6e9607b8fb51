package ui.data.coregen;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import engine.Engine;
import ui.project.Project;

/** Lookups over the repositories of a catalog and of a project. */
public final class RepositoryUtils {

    /** The kinds of repositories, by their engine TYPE code and their display name. */
    public enum RepositoryKind {
        USER(0, "User Repository"), SYSTEM(1, "Standard Repository"), SECONDARY(2, "Secondary Repository"),
        OUTPUTREPO(3, "Output Repository");

        private final int type;
        private final String name;

        RepositoryKind(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        /** The kind of a code (USER for an unknown one). */
        public static RepositoryKind fromType(int type) {
            for (RepositoryKind k : values()) {
                if (k.type == type) {
                    return k;
                }
            }
            return USER;
        }

        /** The kind of a display or constant name (USER for an unknown one). */
        public static RepositoryKind fromName(String name) {
            for (RepositoryKind k : values()) {
                if (k.name.equalsIgnoreCase(name) || k.name().equalsIgnoreCase(name)) {
                    return k;
                }
            }
            return USER;
        }
    }

    private RepositoryUtils() {
    }

    private static LinkedHashMap<String, IpRepository> byName(RepositoryCatalog catalog, boolean user) {
        LinkedHashMap<String, IpRepository> out = new LinkedHashMap<>();
        if (catalog == null) {
            return out;
        }
        RepositoryList list = new RepositoryList();
        catalog.getRepositories(list);
        for (IpRepository r : list) {
            boolean isUser = RepositoryKind.fromType(r.getType()) == RepositoryKind.USER;
            if (isUser == user) {
                out.put(r.getName(), r);
            }
        }
        return out;
    }

    public static LinkedHashMap<String, IpRepository> getUserRepositories(RepositoryCatalog catalog) {
        return byName(catalog, true);
    }

    public static LinkedHashMap<String, IpRepository> getStandardRepositories(RepositoryCatalog catalog) {
        return byName(catalog, false);
    }

    /** The installed repositories: the IP catalog labels these with the product name. */
    public static LinkedHashMap<String, IpRepository> getUserRepositoryMap(RepositoryCatalog catalog) {
        return getStandardRepositories(catalog);
    }

    /** The user's repositories: the IP catalog offers Add IP to Repository on these. */
    public static LinkedHashMap<String, IpRepository> getSystemRepositoryMap(RepositoryCatalog catalog) {
        return getUserRepositories(catalog);
    }

    /**
     * Whether a folder is one of the project's IP repositories (IP_REPO_PATHS); with nested, a
     * folder inside one of them counts too.
     */
    public static boolean containsRepository(Project project, String path, boolean nested) {
        if (project == null || path == null || path.isEmpty()) {
            return false;
        }
        String want = new File(path).getAbsoluteFile().toPath().normalize().toString();
        List<String> repos = Engine.split(project.getProperty("IP_REPO_PATHS"));
        for (String r : repos) {
            String repo = new File(r).getAbsoluteFile().toPath().normalize().toString();
            if (want.equals(repo) || (nested && want.startsWith(repo + File.separator))) {
                return true;
            }
        }
        return false;
    }
}
