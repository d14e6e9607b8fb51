package ui.data.coregen;

/** A parameter that a bus definition recommends for its interfaces, with its description. */
public class RecommendedParameter {

    private final String m_name;
    private final String m_description;

    public RecommendedParameter(String name, String description) {
        m_name = name;
        m_description = description;
    }

    public String getName() {
        return m_name;
    }

    public String getDescription() {
        return m_description;
    }
}
