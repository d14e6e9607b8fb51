/*
 * A panel that chooses one part or board. Two grouped radio buttons set which list the
 * single-selection list shows, and each switch calls update() to rebuild the model. select()
 * switches to the list that matches a given value before selecting it. The getters derive a board,
 * a DaughterCard and a Part from the one selected object.
 */
package ui.dlg.project.template;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import engine.Engine;
import engine.EngineObject;
import ui.data.Board;
import ui.data.Part;
import ui.data.device.card.DaughterCard;

/**
 * The choice of a default part or board: two radio buttons and the list of the parts (the engine's
 * part library) or of the boards (Board.getBoards). update() reloads the lists.
 */
public class PartChoice extends JPanel {
  private static final long serialVersionUID = 1L;

  private final JRadioButton partsButton = new JRadioButton("Parts", true);
  private final JRadioButton boardsButton = new JRadioButton("Boards");
  private final DefaultListModel<Object> model = new DefaultListModel<>();
  private final JList<Object> list = new JList<>(model);

  public PartChoice() {
    super(new BorderLayout(0, 4));
    ButtonGroup g = new ButtonGroup();
    g.add(partsButton);
    g.add(boardsButton);
    JPanel top = new JPanel();
    top.add(partsButton);
    top.add(boardsButton);
    add(top, BorderLayout.NORTH);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    add(new JScrollPane(list), BorderLayout.CENTER);
    partsButton.addActionListener(e -> update());
    boardsButton.addActionListener(e -> update());
    update();
  }

  /**
   * Wraps each engine object of type "part" in a new DaughterCard, so each call returns new
   * objects; DesignSourcePage matches them by name.
   */
  public static List<DaughterCard> getParts() {
    List<DaughterCard> out = new ArrayList<>();
    for (EngineObject p : Engine.all("part")) {
      out.add(new DaughterCard(p.handle()));
    }
    return out;
  }

  /** Reloads the list of the chosen kind, keeping the selection when it is still offered. */
  public void update() {
    Object selected = list.getSelectedValue();
    model.clear();
    if (boardsButton.isSelected()) {
      for (Board b : Board.getBoards(null)) {
        model.addElement(b);
      }
    } else {
      for (DaughterCard d : getParts()) {
        model.addElement(d);
      }
    }
    // The list model's contains compares with equals. When the old value is not offered (for
    // example after switching from parts to boards), the first entry is selected instead, and an
    // empty list leaves nothing selected.
    if (selected != null && model.contains(selected)) {
      list.setSelectedValue(selected, true);
    } else if (!model.isEmpty()) {
      list.setSelectedIndex(0);
    }
  }

  public JList<Object> getList() {
    return list;
  }

  public void select(Object value) {
    // The list kind is switched only when the value's kind differs from the list shown: a Board
    // while parts show, or any other value while boards show. Calling setSelected in code does not
    // fire the button's action listener, so update() is called here explicitly.
    if (value instanceof Board != boardsButton.isSelected()) {
      (value instanceof Board ? boardsButton : partsButton).setSelected(true);
      update();
    }
    list.setSelectedValue(value, true);
  }

  public Board getBoard() {
    Object o = list.getSelectedValue();
    return o instanceof Board ? (Board) o : null;
  }

  /** The chosen part, or the part of the chosen board. */
  public DaughterCard getDevice() {
    Object o = list.getSelectedValue();
    if (o instanceof DaughterCard) {
      return (DaughterCard) o;
    }
    // A selected board gives its own device; with nothing selected the result is null.
    return o instanceof Board ? ((Board) o).getDevice() : null;
  }

  public Part getPart() {
    DaughterCard d = getDevice();
    return d == null ? null : d.getPart();
  }
}
