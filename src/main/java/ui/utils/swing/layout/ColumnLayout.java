package ui.utils.swing.layout;

/**
 * One column of components (e.g. section labels, each above its panel of check boxes): the
 * components top to bottom at their preferred heights and the full width, 2 pixels apart.
 */
public class ColumnLayout extends VerticalLayout {

	public ColumnLayout() {
		super(0, 2);
	}
}
