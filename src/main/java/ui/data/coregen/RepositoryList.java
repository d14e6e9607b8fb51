/*
 * Keeps IpRepository objects in a mutable list and hands them back in the order they were added;
 * add keeps duplicates and null as given.
 */
package ui.data.coregen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A list of repositories that a RepositoryCatalog fills. */
public class RepositoryList implements Iterable<IpRepository> {

    private final List<IpRepository> m_repositories = new ArrayList<>();

    public void add(IpRepository repository) {
        m_repositories.add(repository);
    }

    public void clear() {
        m_repositories.clear();
    }

    public int size() {
        return m_repositories.size();
    }

    @Override
    public Iterator<IpRepository> iterator() {
        // The list's own iterator is returned, so adding to the list during a for-each loop can
        // throw ConcurrentModificationException.
        return m_repositories.iterator();
    }
}
