package ui.views.constraints;

/**
 * What a constraint table of the constraints editor is made in: the editor's model.
 */
public class ConstraintEditorContext {

    private final ConstraintEditorModel model;

    public ConstraintEditorContext(ConstraintEditorModel model) {
        this.model = model;
    }

    public ConstraintEditorModel getModel() {
        return model;
    }
}
