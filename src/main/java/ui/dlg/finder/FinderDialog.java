package ui.dlg.finder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import engine.Engine;
import engine.TclError;
import ui.views.ViewContext;

/**
 * The Find dialog (Edit > Find): a choice of the object kind (nets, I/O banks), the finder's
 * criterion rows for it, a description of the search and a Find button that runs the Tcl filter
 * command the rows make. Every change of a row (criteriaChanged) rebuilds description and command.
 */
public class FinderDialog extends JDialog {

  private static final String[] KINDS = { "Nets", "I/O Banks" };

  private final ViewContext view;
  private FinderBase finder;
  private final JPanel center = new JPanel(new BorderLayout());
  private final JLabel descriptionLabel = new JLabel(" ");
  private final JLabel resultLabel = new JLabel(" ");
  private String command = "";
  private String description = "";
  private String result = "";

  public FinderDialog(Window owner, ViewContext view) {
    this(owner, "Find", ModalityType.MODELESS, view);
    JComboBox<String> kinds = new JComboBox<>(KINDS);
    kinds.addActionListener(e -> setFinder(createFinder((String) kinds.getSelectedItem())));
    JPanel top = new JPanel(new FlowLayout(FlowLayout.LEADING));
    top.add(new JLabel("Find:"));
    top.add(kinds);
    JButton find = new JButton("Find");
    find.addActionListener(e -> find());
    JPanel bottom = new JPanel(new BorderLayout());
    bottom.add(descriptionLabel, BorderLayout.NORTH);
    bottom.add(resultLabel, BorderLayout.CENTER);
    bottom.add(find, BorderLayout.EAST);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(top, BorderLayout.NORTH);
    getContentPane().add(center, BorderLayout.CENTER);
    getContentPane().add(bottom, BorderLayout.SOUTH);
    setFinder(createFinder(KINDS[0]));
    pack();
  }

  /** A dialog that lays out its own content (subclasses that show finder panels their way). */
  protected FinderDialog(Window owner, String title, ModalityType modality, ViewContext view) {
    super(owner, title, modality);
    this.view = view;
  }

  /** The finder of a kind of object ("Nets", "I/O Banks"). */
  public FinderBase createFinder(String kind) {
    return "I/O Banks".equals(kind) ? new IoBankFinder(view, this) : new NetFinder(view, this);
  }

  /** Shows the finder's rows in the dialog. */
  public void setFinder(FinderBase finder) {
    this.finder = finder;
    center.removeAll();
    center.add(finder.getPanel(), BorderLayout.CENTER);
    center.revalidate();
    criteriaChanged();
  }

  public FinderBase getFinder() {
    return finder;
  }

  /** Rebuilds the search's description and command from the finder's rows. */
  public void criteriaChanged() {
    if (finder == null) {
      return;
    }
    command = finder.buildFilterCommand();
    description = finder.getDescription();
    descriptionLabel.setText(description);
  }

  /** Runs the command of the current rows; the objects found (or the error) are shown. */
  public String find() {
    criteriaChanged();
    try {
      result = Engine.run(command);
      resultLabel.setText(Engine.split(result).size() + " found");
    } catch (TclError e) {
      result = "";
      resultLabel.setText(e.getMessage());
    }
    return result;
  }

  /** The Tcl command of the current rows (e.g. "get_nets  -filter { NAME =~ \"clk*\" } "). */
  public String getCommand() {
    return command;
  }

  public String getDescription() {
    return description;
  }
}
