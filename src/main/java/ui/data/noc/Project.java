package ui.data.noc;

/** The NoC side of a design project: NoC paths may be locked or unlocked only while the project can be changed. */
public class Project {

    private final ui.project.Project owner;

    public Project(ui.project.Project owner) {
        this.owner = owner;
    }

    public ui.project.Project getOwner() {
        return owner;
    }

    /** Whether the project's NoC paths may be changed (its project is open and can be written). */
    public boolean isEditable() {
        return owner != null && owner.isEditable();
    }
}
