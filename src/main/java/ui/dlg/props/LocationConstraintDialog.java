package ui.dlg.props;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import ui.data.pblockops.PblockChangeRequest;
import ui.dialog.BaseDialog;
import ui.dialog.DialogButtons;
import ui.frmwork.resource.HResource;

/**
 * Asks what happens to the location constraints of cells on sites a pblock change removes: a
 * question above one choice per location mode (move, move unfixed, keep all, trim, trim unfixed,
 * keep none). A choice given without text is not offered. OK confirms the chosen mode; the keep-all
 * choice is selected first.
 */
public class LocationConstraintDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;

    private static final int[] MODES = {PblockChangeRequest.MOVE_MODE, PblockChangeRequest.MOVE_UNFIXED_MODE,
        PblockChangeRequest.KEEP_ALL_MODE, PblockChangeRequest.TRIM_MODE, PblockChangeRequest.TRIM_UNFIXED_MODE,
        PblockChangeRequest.KEEP_NONE_MODE};

    private final String question;
    private final String[] texts;
    private final HResource[] resources;
    private final String toolTip;
    private final JRadioButton[] buttons = new JRadioButton[MODES.length];

    public LocationConstraintDialog(Component parent, String question,
            String moveText, HResource moveResource,
            String moveUnfixedText, HResource moveUnfixedResource,
            String keepAllText, HResource keepAllResource,
            String trimText, HResource trimResource,
            String trimUnfixedText, HResource trimUnfixedResource,
            String keepNoneText, HResource keepNoneResource,
            String toolTipText, HResource toolTipResource) {
        super(parent, "Location Constraints", DialogButtons.DialogOption.OK_CANCEL_OPTION);
        this.question = question;
        this.texts = new String[] {moveText, moveUnfixedText, keepAllText, trimText, trimUnfixedText, keepNoneText};
        this.resources = new HResource[] {moveResource, moveUnfixedResource, keepAllResource, trimResource,
            trimUnfixedResource, keepNoneResource};
        this.toolTip = toolTipText != null ? toolTipText : toolTipResource != null ? toolTipResource.getDescription() : null;
        init();
    }

    @Override
    protected String getMessage() {
        return question;
    }

    @Override
    protected Component createContent() {
        JPanel panel = new JPanel(new GridLayout(0, 1, 0, 2));
        panel.setBorder(BorderFactory.createEmptyBorder(4, 16, 8, 10));
        ButtonGroup group = new ButtonGroup();
        JRadioButton first = null;
        for (int i = 0; i < MODES.length; i++) {
            if (texts[i] == null || texts[i].isEmpty()) {
                continue;
            }
            JRadioButton b = new JRadioButton(texts[i]);
            if (resources[i] != null) {
                b.setName(resources[i].getEnumName());
            }
            b.setToolTipText(toolTip);
            group.add(b);
            panel.add(b);
            buttons[i] = b;
            if (first == null) {
                first = b;
            }
        }
        JRadioButton initial = buttons[2] != null ? buttons[2] : first;
        if (initial != null) {
            initial.setSelected(true);
        }
        return panel;
    }

    /** The location mode chosen (keep all when no choice is offered). */
    public int getLocMode() {
        for (int i = 0; i < MODES.length; i++) {
            if (buttons[i] != null && buttons[i].isSelected()) {
                return MODES[i];
            }
        }
        return PblockChangeRequest.KEEP_ALL_MODE;
    }

    /** The user closed the dialog with OK. */
    public boolean isConfirmed() {
        return isOkSelected();
    }
}
