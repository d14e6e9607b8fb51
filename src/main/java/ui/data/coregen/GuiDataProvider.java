package ui.data.coregen;

import java.io.File;
import java.util.function.Supplier;

import ui.project.Project;

/**
 * Gives the IP customization GUI what it needs of the project it runs in: the folder where the
 * design lives (the project directory; "" without a project).
 */
public class GuiDataProvider implements Supplier<String> {

    private final Project m_project;

    private GuiDataProvider(Project project) {
        m_project = project;
    }

    public static GuiDataProvider forProject(Project project) {
        return new GuiDataProvider(project);
    }

    public Project getProject() {
        return m_project;
    }

    /** The design folder: the project's directory, absolute. */
    public String getDesignDirectory() {
        String dir = m_project == null ? null : m_project.getDirectory();
        return dir == null || dir.isEmpty() ? "" : new File(dir).getAbsolutePath();
    }

    /** The design folder (see getDesignDirectory). */
    @Override
    public String get() {
        return getDesignDirectory();
    }

    /** Adds the component's clock interfaces (bus type name "clock") to a list. */
    public static void collectClockInterfaces(CoreGenParams params, BusInterfaceList out) {
        if (params == null) {
            return;
        }
        for (BusInterface b : params.getBusInterfaces()) {
            if (b.getBusTypeName().equals("clock")) {
                out.add(b);
            }
        }
    }

    /** The customization GUI data of a component, or null without a component. */
    public static ui.customizerjni.HACGCGuiData getGuiData(CoreGenParams params) {
        return params == null ? null : new ui.customizerjni.HACGCGuiData(params.getHandle());
    }
}
