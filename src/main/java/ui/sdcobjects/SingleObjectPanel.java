package ui.sdcobjects;

import java.awt.Component;
import java.util.Collections;

import ui.data.ObjectType;
import ui.frmwork.resource.HResource;
import ui.views.ViewContext;

/**
 * An SDC selection panel over clocks only: the master clock of a generated clock, the clocks of a
 * clock group or of a clock sense, the clock of a jitter or latency constraint. When it is
 * editable the clock name can also be typed in the field.
 */
public class SingleObjectPanel extends SdcObjectSelectionPanel {

    private static final long serialVersionUID = 1L;

    private final boolean editable;

    /**
     * @param editable whether the clock names can be typed in the field
     * @param singleClock whether only one clock is taken
     */
    public SingleObjectPanel(final boolean editable, final ViewContext contextRef, final boolean singleClock,
            final String captionText, final Component compAnchorRef, final HResource hintToolTip,
            final String toolTipText, final HResource toolTipTitle, final boolean showDirectionField) {
        super(contextRef, Collections.singletonList(ObjectType.CLOCK), ObjectType.CLOCK, singleClock, captionText,
                compAnchorRef, hintToolTip, toolTipText, toolTipTitle, showDirectionField);
        this.editable = editable;
        getTextField().setEditable(editable);
    }

    public boolean isEditable() {
        return editable;
    }

    /** The clocks chosen in the dialog or, when none were and the field is editable, the names typed. */
    @Override
    protected String getObjectName() {
        String name = super.getObjectName();
        if (name == null && editable) {
            String typed = getText().trim();
            return typed.isEmpty() ? null : typed;
        }
        return name;
    }
}
