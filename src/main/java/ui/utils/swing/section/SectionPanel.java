package ui.utils.swing.section;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.views.DesignView;

/**
 * A titled section of a report page: a header with the section's title over a content component
 * that the subclass builds in {@link #createContent()} (null for no content). Subclasses set
 * their own fields in the constructor, then call {@link #initialize()}.
 */
public abstract class SectionPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The view the section belongs to. */
    protected DesignView designView;

    /** The title shown in the header. */
    protected String sectionTitle;

    private final boolean m_showHeader;
    private Component m_content;

    /**
     * @param view the view showing the section
     * @param title the section's title
     * @param showHeader whether the title is shown above the content
     */
    public SectionPanel(DesignView view, String title, boolean showHeader) {
        super(new BorderLayout());
        designView = view;
        sectionTitle = title == null ? "" : title;
        m_showHeader = showHeader;
        setName(sectionTitle);
    }

    /** The section's name (its title). */
    public String getSectionName() {
        return sectionTitle;
    }

    /** Builds the header and the content; call once the subclass's fields are set. */
    protected void initialize() {
        removeAll();
        if (m_showHeader) {
            JLabel header = new JLabel(sectionTitle);
            header.setFont(header.getFont().deriveFont(Font.BOLD));
            header.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
            add(header, BorderLayout.NORTH);
        }
        m_content = createContent();
        if (m_content != null) {
            add(m_content, BorderLayout.CENTER);
        }
        revalidate();
        repaint();
    }

    /** The section's body, or null when there is nothing to show. */
    protected abstract Component createContent();

    /** The body built by the last {@link #initialize()} (null when none). */
    public Component getContent() {
        return m_content;
    }

    /** Drops the content and the view so the section's data can be released. */
    public void cleanup() {
        removeAll();
        m_content = null;
        designView = null;
    }
}
