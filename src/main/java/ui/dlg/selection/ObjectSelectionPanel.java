package ui.dlg.selection;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import ui.data.ObjectType;
import ui.dialog.ObjectChooserBase;
import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;
import ui.views.ViewContext;

/**
 * A field that names design objects (ports, pins, nets, cells, clocks...) with a button that opens
 * a find dialog ({@link SelectionModel}) over the types offered. The objects taken from the dialog
 * are shown in the field and handed to the chooser, if one is set.
 */
public class ObjectSelectionPanel extends ObjectChooserBase {

    private static final long serialVersionUID = 1L;

    protected final ViewContext view;
    protected final List<ObjectType> types;
    protected final ObjectType defaultType;
    protected final boolean singleChoice;
    protected final String m_title;
    protected final String helpText;
    protected final HResource helpResource;
    protected final boolean offerPathGroup;
    private final List<String> chosen = new ArrayList<String>();
    private SelectionModel dialog;
    private Chooser chooser;
    private boolean choosing;

    /**
     * @param textFieldChooserHint resource of the name field
     * @param helpText the text the find dialog shows at its top
     * @param mouseOverHint resource of the help shown over the dialog
     * @param offerPathGroup whether the dialog finds path groups
     */
    public ObjectSelectionPanel(ViewContext view, List<ObjectType> types, ObjectType defaultType, boolean singleChoice,
            String title, Component showOn, HResource textFieldChooserHint, String helpText, HResource mouseOverHint,
            boolean offerPathGroup) {
        super(showOn, textFieldChooserHint, !singleChoice);
        this.view = view;
        this.types = new ArrayList<ObjectType>(types);
        this.defaultType = defaultType;
        this.singleChoice = singleChoice;
        this.m_title = title;
        this.helpText = helpText;
        this.helpResource = mouseOverHint;
        this.offerPathGroup = offerPathGroup;
        // the caption the factories store just before building a panel is its tool tip
        if (HResourceUtils.ms_tipUseCaption != null) {
            setToolTipText(HResourceUtils.ms_tipUseCaption);
        }
    }

    /** The find dialog; subclasses may give another one. */
    protected SelectionModel createDialog() {
        return new SelectionModel(getParentComponent() != null ? getParentComponent() : this, view, types, defaultType,
                singleChoice, m_title, helpText, helpResource, offerPathGroup && types.contains(ObjectType.PATH_GROUP));
    }

    /** The find dialog with its type nodes (created on first use). */
    public SelectionModel getSelectionModel() {
        if (dialog == null) {
            dialog = createDialog();
        }
        return dialog;
    }

    /** Who takes the objects chosen (a table editing the constraint, for example). */
    public void setChooser(Chooser chooser) {
        this.chooser = chooser;
    }

    public Chooser getChooser() {
        return chooser;
    }

    /** The names of the objects chosen. */
    public List<String> getChosenNames() {
        return new ArrayList<String>(chosen);
    }

    @Override
    protected boolean showChooser() {
        SelectionModel d = getSelectionModel();
        choosing = true;
        try {
            d.setVisible(true);
        } finally {
            choosing = false;
        }
        // a modeless dialog hands its selection over through its buttons
        return d.isModal() && d.isAccepted() && takeSelection(d.isAppendChosen());
    }

    /** Replaces the objects chosen by those selected in the dialog. */
    @Override
    protected boolean confirmSelection() {
        boolean changed = takeSelection(false);
        if (changed && !choosing) {
            onConfirm();
        }
        return changed;
    }

    /** Adds the objects selected in the dialog to those chosen. */
    protected boolean appendSelection() {
        boolean changed = takeSelection(true);
        if (changed && !choosing) {
            onConfirm();
        }
        return changed;
    }

    private boolean takeSelection(boolean append) {
        List<String> names = getSelectionModel().getSelectedNames();
        if (names.isEmpty()) {
            return false;
        }
        if (!append || singleChoice) {
            chosen.clear();
        }
        for (String n : names) {
            if (!chosen.contains(n)) {
                chosen.add(n);
            }
        }
        if (chooser != null) {
            chooser.objectsChosen(new ArrayList<String>(chosen));
        }
        return true;
    }

    @Override
    protected String getObjectName() {
        if (chosen.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String n : chosen) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(n);
        }
        return sb.toString();
    }

    /** Closes the find dialog and forgets the objects chosen. */
    public void cleanup() {
        if (dialog != null) {
            dialog.dispose();
            dialog = null;
        }
        chosen.clear();
    }
}
