/*
 * Shows a form seeded with a comment block's text size, border width and text, fill and border
 * colors, and on OK applies the chosen values to that comment and to every other selected comment
 * block. buildFormPanel reads the starting values from the editor's design layout and from the
 * comment's color strings, creates the controls and wires their listeners. Each change to a color
 * or to the border width runs updateControlStates, which keeps the reset buttons and the border
 * width consistent. onOk parses and range-checks the entries, turns colors equal to the
 * application defaults into null, and passes the values to the layout for each target block.
 */
package ui.views.systembuilder;

import com.jidesoft.combobox.ColorExComboBox;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;

import ui.data.DesignObjectType;
import ui.data.SelectableObject;
import ui.data.model.CommentBlock;
import ui.dialog.BaseDialog;
import ui.dialog.FormPanel;
import ui.frmwork.AppSettings;
import ui.icon.Icons;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.ToolTips;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.Dialogs;
import ui.utils.swing.text.TextField;
import ui.utils.swing.toggle.DialogButton;
import ui.utils.widgets.color.ColorPickerBox;

/**
 * Dialog used for applying various format changes to a selected RSB comment block.
 */
public class CommentFormatDialog extends BaseDialog {

    private DesignPanel editor;
    /**
     * The block whose values seed the form; onOk formats it even when it is not part of the
     * current selection.
     */
    private CommentBlock comment;
    private ColorExComboBox textColorBox;
    private ColorExComboBox fillColorBox;
    private ColorExComboBox borderColorBox;
    /**
     * Holds the Integers 0 to 6, so the selected index equals the border width and index 0 means
     * no border.
     */
    private ComboBox borderLineBox;
    private DialogButton resetBorderColorButton; 
    private DialogButton resetTextColorButton; 
    private DialogButton resetFillColorButton; 
    private TextField textSizeField;

    /**
     * Creates a new instance of CommentFormatDialog
     * @param editor The parent editor.
     * @param comment The comment to format.
     */
    public CommentFormatDialog(DesignPanel editor, CommentBlock comment) {
        super(editor.getParentFrame(), "Format Comment");
        this.comment = comment;
        this.editor = editor;
        initDialog();
        SwingUtils.setPreferredWidth(this.getContentPane(), SwingUtils.scale(350.0F));
    }

    /**
     * Get the dialog description
     * 
     * @return the description as a String
     */
    @Override
    protected String getDescription() {
        return "Set various formatting attributes for the selected comment.";
    }
    
    /**
     * Builds the main body of the dialog.
     * @return the form panel as a Component
     */
    @Override
    protected Component buildFormPanel() {

        FormPanel formPanel = new FormPanel();
        int row = 0;

        // Load line border choices
        ArrayList<Object> borderSizes = new ArrayList<Object>();
        // Boxed Integers 0 through 6; the listener and updateControlStates test index 0 as "no
        // border", which holds only because the list starts at 0.
        for (int x=0; x<7; x++)
            borderSizes.add(x);
        
        // The starting size comes from the font the layout resolves for this comment, not from a
        // field stored on the comment.
        int sizeValue = editor.getDesignLayout().getFont(comment).getSize();
        
        textSizeField = formPanel.addTextField(0, row++, "Text size: ", Integer.toString(sizeValue), PAResourceEtoH.FormatCommentDialog_TEXT_SIZE, true, true);

        borderLineBox = formPanel.addLabeledComboBox(0, row++, "Border line:", PAResourceEtoH.FormatCommentDialog_BORDER_LINE, borderSizes.iterator(), false, true);
        borderLineBox.setRenderer(new BorderLineRenderer());
        borderLineBox.setSelectedItem(editor.getDesignLayout().getBorderWidth(comment));
        // Computed here because borderColorBox does not exist yet; it sets the color box's initial
        // state further down.
        boolean hasBorder = editor.getDesignLayout().getBorderWidth(comment)!=0;

        // Manage changes to border width
        borderLineBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Width 0 disables and clears the border color. A nonzero width with no color
                // restores the RSB_COMMENT_BORDER default; otherwise updateControlStates would see
                // a null color and push the width back to 0.
                boolean hasBorder = borderLineBox.getSelectedIndex()!=0;
                borderColorBox.setEnabled(hasBorder);
                if (hasBorder && borderColorBox.getSelectedColor()==null)
                    borderColorBox.setSelectedColor(AppSettings.getInstance().getColor(AppSettings.ColorKey.RSB_COMMENT_BORDER));
                if (!hasBorder)
                    borderColorBox.setSelectedColor(null);
                updateControlStates();
            }
        });

        // Setup border color selector
        borderColorBox = new ColorPickerBox();

        formPanel.addLabel(0, row, "Border color: ");
        JPanel jp = new JPanel(new BorderLayout(5,0));
        jp.add(borderColorBox, BorderLayout.CENTER);
        final String resetBorderTip = "Reset to default color";
        resetBorderColorButton = new DialogButton("", Icons.RELOAD.getIcon(), PAResourceEtoH.FormatCommentDialog_RESET_TO_DEFAULT_COLOR);
        // Fixed 26 by 26 size, shared by all three reset buttons.
        resetBorderColorButton.setPreferredSize(new Dimension(26, 26));
        resetBorderColorButton.setToolTipText(ToolTips.textTip(resetBorderTip,PAResourceEtoH.FormatCommentDialog_RESET_TO_DEFAULT_COLOR));
        jp.add(resetBorderColorButton, BorderLayout.EAST);
        formPanel.addComponent(1, row++, jp, true);
        resetBorderColorButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                borderColorBox.setSelectedColor(AppSettings.getInstance().getColor(AppSettings.ColorKey.RSB_COMMENT_BORDER));
            }
        });

        // Update control states at startup and whenever a change is made to the border, fill, or text colors.
        ActionListener enableListener = new ActionListener () {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updateControlStates();
            }
        };

        // Initial border color state
        borderColorBox.setEnabled(hasBorder);
        if (!hasBorder) {
            borderColorBox.setSelectedColor(null);
        } else {
            if (comment.getBorderColor() != null && comment.getBorderColor().length()>0) {
                java.awt.Color cx = DesignPanel.parseColor(comment.getBorderColor());
                borderColorBox.setSelectedColor(cx);
            } else {
                borderColorBox.setSelectedColor(AppSettings.getInstance().getColor(AppSettings.ColorKey.RSB_COMMENT_BORDER));
            }
        }

        // Text color selector
        textColorBox = new ColorPickerBox();
        textColorBox.setAllowDefaultColor(false);
        formPanel.addLabel(0, row, "Text color: ");
        // The text picker is always given a color here, from the comment or the default, because
        // updateControlStates calls equals on its selection without a null check.
        if (comment.getTextColor() != null && comment.getTextColor().length()>0) {
            java.awt.Color cx = DesignPanel.parseColor(comment.getTextColor());
            textColorBox.setSelectedColor(cx);
        } else {
            textColorBox.setSelectedColor(AppSettings.getInstance().getColor(AppSettings.ColorKey.RSB_COMMENT_TEXT));
        }

        jp = new JPanel(new BorderLayout(5,0));
        jp.add(textColorBox, BorderLayout.CENTER);
        final String resetTextTip = "Reset to default color";
        resetTextColorButton = new DialogButton("", Icons.RELOAD.getIcon(), PAResourceEtoH.FormatCommentDialog_RESET_TO_DEFAULT_COLOR);
        resetTextColorButton.setPreferredSize(new Dimension(26, 26));
        resetTextColorButton.setToolTipText(ToolTips.textTip(resetTextTip,PAResourceEtoH.FormatCommentDialog_RESET_TO_DEFAULT_COLOR));
        jp.add(resetTextColorButton, BorderLayout.EAST);
        formPanel.addComponent(1, row++, jp, true);
        resetTextColorButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                textColorBox.setSelectedColor(AppSettings.getInstance().getColor(AppSettings.ColorKey.RSB_COMMENT_TEXT));
            }
        });

        // Fill color selector
        fillColorBox = new ColorPickerBox();
        // With no stored fill the picker stays unset, and a null fill stands for the transparent
        // fill that the reset button restores.
        if (comment.getFillColor() != null && comment.getFillColor().length()>0) {
            java.awt.Color cx = DesignPanel.parseColor(comment.getFillColor());
            fillColorBox.setSelectedColor(cx);
        }
        formPanel.addLabel(0, row, "Box fill color: ");
        jp = new JPanel(new BorderLayout(5,0));
        jp.add(fillColorBox, BorderLayout.CENTER);
        final String resetFillTip = "Reset to transparent fill";
        resetFillColorButton = new DialogButton("", Icons.RELOAD.getIcon(), PAResourceEtoH.FormatCommentDialog_RESET_TO_TRANSPARENT_FILL);
        resetFillColorButton.setPreferredSize(new Dimension(26, 26));
        resetFillColorButton.setToolTipText(ToolTips.textTip(resetFillTip, PAResourceEtoH.FormatCommentDialog_RESET_TO_TRANSPARENT_FILL));
        jp.add(resetFillColorButton, BorderLayout.EAST);
        // The row is not incremented because this is the last row of the form.
        formPanel.addComponent(1, row, jp, true);
        resetFillColorButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fillColorBox.setSelectedColor(null);
            }
        });
        
        // Listeners are attached only after every initial value is set, so setup cannot trigger
        // them; the explicit call below runs the state check once.
        textColorBox.addActionListener(enableListener);
        borderColorBox.addActionListener(enableListener);
        fillColorBox.addActionListener(enableListener);
        updateControlStates();
     
        return formPanel;
    }

    /**
     * Enables the reset buttons according to the current selections and clears the
     * border line when no border color is chosen.
     */
    private void updateControlStates() {
        // A border counts as present only with both a nonzero width and a chosen color.
        boolean hasBorder = borderLineBox.getSelectedIndex()!=0 && borderColorBox.getSelectedColor()!=null;

        // The short-circuit keeps equals from being called on a null color. For example, width 2
        // with the default color disables the reset button, and any other color enables it.
        resetBorderColorButton.setEnabled(hasBorder && !borderColorBox.getSelectedColor().equals(AppSettings.getInstance().getColor(AppSettings.ColorKey.RSB_COMMENT_BORDER)));
        resetTextColorButton.setEnabled(!textColorBox.getSelectedColor().equals(AppSettings.getInstance().getColor(AppSettings.ColorKey.RSB_COMMENT_TEXT)));
        resetFillColorButton.setEnabled(fillColorBox.getSelectedColor()!=null);
        // If the border color is cleared while a width is still selected, the width is forced back
        // to 0 so the two controls agree.
        if (!hasBorder && borderLineBox.getSelectedIndex()!=0)
            borderLineBox.setSelectedIndex(0);
    }

    /**
     * Called to process the dialog data.
     */
    @Override
    public void onOk() {
        // Items are Integers 0 to 6, so parsing normally succeeds; if it fails, onOk returns
        // without applying anything.
        String t = borderLineBox.getSelectedItem().toString();
        int borderSize;
        try {
            borderSize = Integer.parseInt(t);
        } catch (NumberFormatException nume) {
            return;
        }

        t = textSizeField.getText();
        int size;
        try {
            size = Integer.parseInt(t);
        } catch (NumberFormatException nume) {
            Dialogs.showMessage(this, "Invalid text size: " + t, "Format Comment", 2);
            return;
        }

        // Accepts 6 to 100 inclusive. For example, "5" or "120" shows the message and returns
        // before any block is changed.
        if (size<6 || size>100) {
            Dialogs.showMessage(this, "Invalid text size: " + t, "Format Comment", 2);
            return;
        }
            
        // A text color equal to the RSB_COMMENT_TEXT default is sent as null, and the same rule
        // applies to the border color below. A width of 0 already cleared the border picker, so
        // the border color is null then as well.
        Color textColor = null;
        if (!AppSettings.getInstance().getColor(AppSettings.ColorKey.RSB_COMMENT_TEXT).equals(textColorBox.getSelectedColor()))
            textColor = textColorBox.getSelectedColor();
        // Passed as chosen, with no default comparison; null means no fill.
        Color fillColor = fillColorBox.getSelectedColor();
        Color borderColor = null;
        if (!AppSettings.getInstance().getColor(AppSettings.ColorKey.RSB_COMMENT_BORDER).equals(borderColorBox.getSelectedColor()))
            borderColor = borderColorBox.getSelectedColor();

        DesignLayout layout = editor.getDesignLayout();
        ArrayList<SelectableObject> selectedComments = new ArrayList<SelectableObject>();
        // Collects the selected blocks of the comment type. The contains check adds the dialog's
        // own comment exactly once, so it is formatted even when unselected and never twice.
        editor.getDesignView().getSelectionModel().getSelected(DesignObjectType.RSB_COMMENT_BLOCK, selectedComments);
        if (!selectedComments.contains(comment))
            selectedComments.add(comment);

        editor.getDesignView().getSelectionModel().update(this);
        for (SelectableObject node : selectedComments) {
            // The cast relies on the list holding only RSB_COMMENT_BLOCK objects plus the dialog's
            // comment.
            CommentBlock comp = (CommentBlock)node;
            layout.applyFormat(comp, borderSize, size, textColor, fillColor, borderColor);
        }
        // Reached only when the width and the text size parsed and the size was in range.
        super.onOk();
    }
    
    /**
     * Custom list cell renderer class.
     */
    private static class BorderLineRenderer extends DefaultListCellRenderer {
        /**
         * Set for each cell in getListCellRendererComponent just before the cell is painted.
         */
        Integer lineWidth = 0;

        /**
         * Paints the cell component.
         */
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2 = (Graphics2D)g;
            if (lineWidth>0) {
                // The stroke width equals the item value. For example, item 3 draws a 3-pixel
                // black line across the vertical middle, inset 10 pixels from each side.
                g2.setStroke(new BasicStroke(lineWidth));
                int y = this.getHeight()/2;
                g2.setColor(Color.BLACK);
                g2.draw(new Line2D.Double(10, y, getWidth()-10, y));
            } else {
                // Width 0 draws the text at a fixed baseline of 14, which fits the 20-pixel cell
                // height.
                g2.drawString("No border", 10, 14);
            }
        }

        /**
         * Returns the component used to render the specified list cell.
         * @return a Component object used to render the specified list cell.
         */
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ) {
            // The value is parsed from its string form, and an empty string is passed on so the
            // label shows no number, only the painted line or text.
            lineWidth = Integer.parseInt(value.toString().trim());
            return super.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
        }

        /**
         * Get the preferred size of the component.
         */
        @Override
        public Dimension getPreferredSize() {
            // Every cell reports the same 100 by 20 size, whatever its value.
            return new Dimension(100, 20);
        }
    }
}
