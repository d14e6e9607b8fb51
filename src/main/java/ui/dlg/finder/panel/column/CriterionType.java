package ui.dlg.finder.panel.column;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;

import ui.data.PropertyMetadata;
import ui.data.common.OptionDefinition;
import ui.data.common.OptionIterator;
import ui.data.common.OptionTypes;
import ui.dialog.FormPanel;
import ui.dlg.finder.ChoiceComboBox;
import ui.dlg.finder.FinderBase;
import ui.dlg.finder.search.criteria.TextCriterionType;
import ui.frmwork.resource.HResource;
import ui.utils.swing.Dialogs;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.text.TextField;

/**
 * One field a finder row can filter on: a property of the finder's object type (its key), shown
 * as the key (with the number of objects having it, when known). The entry made without a key
 * stands for "another property": choosing it asks for one of the type's other properties. The
 * property's option type decides the conditions offered, the value editor and how the row turns
 * into a Tcl filter term (e.g. NAME =~ "clk*").
 */
public class CriterionType {

  /** The conditions of a row; the text is the operator of the filter expression. */
  public enum Condition {
    EQUALS("=="), NOT_EQUALS("!="), MATCHES("=~"), NOT_MATCHES("!~"), CONTAINS("contains"),
    LESS("<"), LESS_EQUAL("<="), GREATER(">"), GREATER_EQUAL(">="), IS_EMPTY("is empty");

    private final String text;

    Condition(String text) {
      this.text = text;
    }

    @Override
    public String toString() {
      return text;
    }
  }

  public static final String OTHER_LABEL = "Other property...";

  private final FinderBase finder;
  private String key;
  private final int count;
  private OptionDefinition definition;
  private boolean definitionLooked;

  /** The "another property" entry. */
  public CriterionType(FinderBase finder) {
    this(finder, null, 0);
  }

  public CriterionType(FinderBase finder, String key) {
    this(finder, key, 0);
  }

  /** A property found on count objects (0: not counted). */
  public CriterionType(FinderBase finder, String key, int count) {
    this.finder = finder;
    this.key = key;
    this.count = count;
  }

  public String getKey() {
    return key == null ? "" : key;
  }

  public String getLabel() {
    if (key == null) {
      return OTHER_LABEL;
    }
    return count > 0 ? key + " (" + count + ")" : key;
  }

  public boolean isStandard() {
    return key != null && finder.containsField(key);
  }

  public boolean isRecent() {
    return key != null && finder.isRecent(key);
  }

  private OptionDefinition getDefinition() {
    if (!definitionLooked && key != null) {
      definitionLooked = true;
      try {
        OptionIterator options = new PropertyMetadata(finder.view.getProject()).getOptionsForType(finder.getObjectType());
        while (options.hasNext()) {
          options.advance();
          if (options.getKey().equals(key)) {
            definition = options.getDefinition();
            break;
          }
        }
      } catch (PropertyMetadata.LookupException e) {
        definition = null;
      }
    }
    return definition;
  }

  private int getOptionType() {
    OptionDefinition def = getDefinition();
    return def == null ? OptionTypes.DEFAULT : def.getType();
  }

  /** The value kind: TextCriterionType for texts, else the option type's name. */
  public Object getType() {
    int type = getOptionType();
    return TextCriterionType.isText(type) ? TextCriterionType.INSTANCE : OptionTypes.toTypeName(type);
  }

  private boolean isNumeric() {
    int type = getOptionType();
    return type == OptionTypes.INTEGER || type == OptionTypes.DOUBLE;
  }

  public List<Enum> getConditions() {
    List<Enum> out = new ArrayList<>();
    int type = getOptionType();
    out.add(Condition.EQUALS);
    out.add(Condition.NOT_EQUALS);
    if (isNumeric()) {
      Collections.addAll(out, Condition.LESS, Condition.LESS_EQUAL, Condition.GREATER, Condition.GREATER_EQUAL);
    } else if (TextCriterionType.isText(type)) {
      Collections.addAll(out, Condition.MATCHES, Condition.NOT_MATCHES, Condition.CONTAINS, Condition.IS_EMPTY);
    }
    return out;
  }

  /** Whether the condition compares with a value (all but "is empty"). */
  public boolean requiresValue(Object condition) {
    return condition != Condition.IS_EMPTY;
  }

  /** The values a property allows (booleans and enumerations), else none. */
  private List<String> getAllowedValues() {
    List<String> values = new ArrayList<>();
    int type = getOptionType();
    if (type == OptionTypes.BOOLEAN) {
      values.add("TRUE");
      values.add("FALSE");
    } else if (type == OptionTypes.ENUM && getDefinition().getValues() != null) {
      getDefinition().getValues().forEachRemaining(values::add);
    }
    return values;
  }

  /**
   * The editor of one or more values (comma separated): a fixed choice for booleans and
   * enumerations, else an editable box starting at "*".
   */
  public Component createValueEditor(FormPanel grid, String name) {
    List<String> values = getAllowedValues();
    if (!values.isEmpty()) {
      return new ChoiceComboBox(name, values, (HResource) null);
    }
    ComboBox box = new ComboBox(name, (HResource) null);
    box.setEditable(true);
    box.setSelectedItem(isNumeric() ? "0" : "*");
    return box;
  }

  /** A single text editor (the "contains" condition). */
  public Component createTextEditor(FormPanel grid, String name) {
    TextField field = new TextField((HResource) null);
    field.setName(name);
    return field;
  }

  public void setValue(FormPanel grid, Component editor, String value) {
    if (value == null) {
      return;
    }
    if (editor instanceof TextField) {
      ((TextField) editor).setText(value);
    } else if (editor instanceof ComboBox) {
      ComboBox box = (ComboBox) editor;
      if (box.isEditable()) {
        box.setSelectedItem(value);
      } else {
        box.selectItem(value);
      }
    }
  }

  private static String valueOf(Component editor) {
    if (editor instanceof TextField) {
      return ((TextField) editor).getText().trim();
    }
    if (editor instanceof ComboBox) {
      return ((ComboBox) editor).getSelectedText().trim();
    }
    return "";
  }

  private String term(Enum op, String value) {
    if (op == Condition.IS_EMPTY) {
      return getKey() + " == \"\"";
    }
    if (op == Condition.CONTAINS) {
      return getKey() + " =~ \"*" + value + "*\"";
    }
    return getKey() + " " + op + " " + (isNumeric() ? value : "\"" + value + "\"");
  }

  /**
   * The filter term of the row: KEY op "value"; several comma-separated values are joined with
   * || (or && for the negated conditions) in parentheses.
   */
  public String buildFilter(Enum op, Component editor) {
    if (!requiresValue(op)) {
      return term(op, "");
    }
    List<String> values = new ArrayList<>();
    for (String v : valueOf(editor).split(",")) {
      if (!v.trim().isEmpty()) {
        values.add(v.trim());
      }
    }
    if (values.isEmpty()) {
      values.add("");
    }
    if (values.size() == 1) {
      return term(op, values.get(0));
    }
    String join = (op == Condition.NOT_EQUALS || op == Condition.NOT_MATCHES) ? " && " : " || ";
    StringBuilder sb = new StringBuilder("(");
    for (int i = 0; i < values.size(); i++) {
      sb.append(i > 0 ? join : "").append(term(op, values.get(i)));
    }
    return sb.append(")").toString();
  }

  /** The row as a reader sees it: KEY op value. */
  public String describe(Enum op, Component editor) {
    return requiresValue(op) ? getKey() + " " + op + " " + valueOf(editor) : getKey() + " " + op;
  }

  /**
   * 1 when the entry names a property (asking for one first for the "another property" entry),
   * 0 when that question was cancelled or no other property exists.
   */
  public int getChooserResult() {
    if (key != null) {
      return 1;
    }
    List<String> others = new ArrayList<>();
    for (String k : finder.getEntryKeys()) {
      if (!finder.containsField(k)) {
        others.add(k);
      }
    }
    Collections.sort(others);
    if (others.isEmpty()) {
      return 0;
    }
    Object chosen = Dialogs.showSelectionDialog(finder.getPanel(), "Property:", null, finder.getFinderName(),
        JOptionPane.QUESTION_MESSAGE, null, others.toArray(), null);
    if (chosen == null) {
      return 0;
    }
    key = chosen.toString();
    definitionLooked = false;
    return 1;
  }

  @Override
  public String toString() {
    return getLabel();
  }
}
