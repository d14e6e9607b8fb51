package ui.dlg.finder.search.criteria;

/**
 * The value kind of a text (or untyped) property in a finder row: compared with ==, != or
 * wildcard matching, and searched for a part of the text with "contains".
 */
public class TextCriterionType {

  public static final TextCriterionType INSTANCE = new TextCriterionType();

  /** Whether values of the option type (ui.data.common.OptionTypes) are texts. */
  public static boolean isText(int optionType) {
    return optionType == ui.data.common.OptionTypes.STRING || optionType == ui.data.common.OptionTypes.DEFAULT;
  }

  @Override
  public String toString() {
    return "text";
  }
}
