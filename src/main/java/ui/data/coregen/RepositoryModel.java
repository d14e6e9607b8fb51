package ui.data.coregen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What catalog items are judged against: the IP repository folders in use, and the target part
 * (when the model is made for a part). InterfaceItem.getStatusText asks it whether an item's
 * definition supports the part and comes from one of the repositories.
 */
public class RepositoryModel {

    private final List<String> m_repositories = new ArrayList<>();
    private final TargetPart m_target;

    /** A model of repository folders (no target part). */
    public RepositoryModel(List<String> repositoryPaths) {
        if (repositoryPaths != null) {
            m_repositories.addAll(repositoryPaths);
        }
        m_target = null;
    }

    /**
     * A model of a target: a TargetPart, a part name, or the repository data of the IP services
     * (anything else: its text as the part name, or no part).
     */
    public RepositoryModel(Object target) {
        if (target instanceof TargetPart) {
            m_target = (TargetPart) target;
        } else if (target instanceof List) {
            for (Object o : (List<?>) target) {
                m_repositories.add(String.valueOf(o));
            }
            m_target = null;
        } else {
            m_target = target == null || target.toString().isEmpty() ? null : new TargetPart(target.toString());
        }
    }

    public List<String> getRepositories() {
        return Collections.unmodifiableList(m_repositories);
    }

    /** The target part, or null when the model has none. */
    public TargetPart getTarget() {
        return m_target;
    }
}
