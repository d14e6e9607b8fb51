/*
 * Shows one lint result in a read-only two-tab details dialog: General holds the rule ID, RTL
 * name, message and file name, and Details shows the long help as HTML. initUi builds both tabs
 * and fills them from the current rule, and setData swaps in a new rule and rewrites the same
 * fields. The build methods read rule, and the refresh methods use the fields the build methods
 * create.
 */
package ui.views.lint;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.html.HTMLDocument;

import ui.data.SelectableObject;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.dialog.PropDialogBase;
import ui.utils.html.HtmlFormatter;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.text.HtmlPane;
import ui.utils.swing.text.TextField;
import ui.views.ViewContext;
import ui.views.editor.popup.EditorFontsAndColors;

/**
 * Details view for Lint results
 */
public class RuleDetailsView extends PropDialogBase {
    public static final int TAB_GENERAL = 0;
    public static final int TAB_DETAILS = 1;
    public static final int TAB_EXTRA = 2;

    private FormPanel2 generalForm;
    private JPanel detailsPanel;
    private TextField nameField;
    private TextField descriptionField;
    private TextField rtlNameField;
    private TextField fileNameField;
    private HtmlPane detailsEditor;

    private LintRuleNode rule;

    /**
     * Create a new details view
     *
     * @param context View context
     * @param owner   Owner of the view
     */
    public RuleDetailsView(ViewContext context, Component owner) {
        super(context, owner);
    }

    @Override
    protected boolean allowsApply() {
        return false;
    }

    @Override
    protected void initUi() {
        buildGeneralTab();
        buildDetailsTab();
    }

    /**
     * Build the general details form
     */
    private void buildGeneralTab() {
        generalForm = new FormPanel2();
        FormPanel form = generalForm.getForm();

        // name
        nameField = form.addBorderedTextField(0, 0, "Name: ", rule.getRuleId(), false);

        // RTL name
        rtlNameField = form.addBorderedTextField(0, 1, "RTL Name: ", rule.getRtlName(), false);

        // description
        descriptionField = form.addBorderedTextField(0, 2, "Description: ", rule.getMessageBody(), false);
        fileNameField = form.addBorderedTextField(0, 3, "File Name: ", rule.getFileName(), true);
    }

    /**
     * Build the details tab
     */
    private void buildDetailsTab() {

        // build details panel
        detailsEditor = new HtmlPane(null);
        // Must come before the cast below, since the HTML content type supplies the HTMLDocument
        // that configureDocument needs.
        detailsEditor.setContentType("text/html");
        HtmlFormatter.configureDocument((HTMLDocument) detailsEditor.getDocument());
        JScrollPane scrollPane = new MarginPanel(detailsEditor);
        detailsEditor.setBackground(Color.WHITE);
        scrollPane.getViewport().setBackground(Color.WHITE);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        // create panel
        detailsPanel = new JPanel(new BorderLayout());
        detailsPanel.add(scrollPane);

        // set properties
        detailsEditor.setHonorDisplayProperties(true);
        detailsEditor.setFont(EditorFontsAndColors.getInstance().getFont());
        detailsEditor.setText(rule.getLongHelp());
    }

    @Override
    protected void setData(SelectableObject data) {
        // The cast assumes only LintRuleNode data is passed.
        rule = (LintRuleNode) data;

        // State is reset before the fields are refilled for the new rule.
        resetState();
        refreshGeneralTab();
        refreshDetailsTab();
    }

    private void refreshGeneralTab() {
        nameField.setText(rule.getRuleId());
        rtlNameField.setText(rule.getRtlName());
        descriptionField.setText(rule.getMessageBody());
        fileNameField.setText(rule.getFileName());
    }

    private void refreshDetailsTab() {
        detailsEditor.setText(rule.getLongHelp());
    }

    @Override
    public int getTabCount() {
        // Only the General and Details tabs are shown; other indexes go to the base class.
        return 2;
    }

    @Override
    public JPanel getTabPanel(int tabIndex) {
        switch (tabIndex) {
            case TAB_GENERAL:
                return generalForm;
            case TAB_DETAILS:
                return detailsPanel;
            default:
                return super.getTabPanel(tabIndex);
        }
    }

    @Override
    public String getTabTitle(int tabIndex) {
        switch (tabIndex) {
            case TAB_GENERAL:
                return "General";
            case TAB_DETAILS:
                return "Details";
            default:
                return super.getTabTitle(tabIndex);
        }
    }

}
