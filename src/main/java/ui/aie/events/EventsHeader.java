package ui.aie.events;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The search bar above an events table: the text to find, the column to look in (or all columns),
 * "Match case" and "Whole word", and buttons that find the next or the previous matching cell of
 * the events table its panel shows now.
 */
public class EventsHeader extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The columns that can be searched, in the events table's model order. */
    static final String[] COLUMNS = { "All Columns", "Time", "Event", "Tile", "Bank", "Kernel", "Port", "Buffer",
            "Net", "Data", "Type", "PC", "Switch Port" };

    private final WaveformEventsPanel host;
    private final JTextField searchField = new JTextField(20);
    private final JComboBox<String> columnBox = new JComboBox<>(COLUMNS);
    private final JCheckBox matchCase = new JCheckBox("Match case");
    private final JCheckBox wholeWord = new JCheckBox("Whole word");

    public EventsHeader(WaveformEventsPanel host) {
        super(new FlowLayout(FlowLayout.LEADING, 4, 2));
        this.host = host;
        JButton next = new JButton("Next");
        JButton previous = new JButton("Previous");
        next.addActionListener(this::findNext);
        previous.addActionListener(this::findPrevious);
        searchField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (e.isShiftDown()) {
                        findPrevious(null);
                    } else {
                        findNext(null);
                    }
                }
            }
        });
        add(new JLabel("Find:"));
        add(searchField);
        add(new JLabel("in"));
        add(columnBox);
        add(matchCase);
        add(wholeWord);
        add(previous);
        add(next);
    }

    /** The model column searched, or -1 for all columns. */
    int getSearchColumn() {
        return columnBox.getSelectedIndex() - 1;
    }

    private boolean canSearch() {
        return host.getEventsTable() != null && !searchField.getText().isEmpty();
    }

    private void findNext(ActionEvent e) {
        if (canSearch()) {
            host.getEventsTable().findNext(searchField.getText(), getSearchColumn(), matchCase.isSelected(), wholeWord.isSelected());
        }
    }

    private void findPrevious(ActionEvent e) {
        if (canSearch()) {
            host.getEventsTable().findPrevious(searchField.getText(), getSearchColumn(), matchCase.isSelected(), wholeWord.isSelected());
        }
    }
}
