package ui.data.coregen;

import java.util.ArrayList;
import java.util.List;

/**
 * A query of a repository's definitions; a new query asks for all of them. The repository fills
 * the results (IpRepository.query).
 */
public class ItemQuery {

    private final List<Long> m_results = new ArrayList<>();

    public ItemQuery() {
    }

    void setResults(List<Long> results) {
        m_results.clear();
        m_results.addAll(results);
    }

    public ItemIterator getResults() {
        return new ItemIterator(m_results);
    }
}
