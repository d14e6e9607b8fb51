package ui.views.document;

import java.awt.Component;
import java.io.File;
import java.util.function.Function;

import ui.frmwork.AppContext;
import ui.utils.AppEnvironment;
import ui.views.BaseView;
import ui.views.SourceOpener;
import ui.views.ViewContext;
import ui.views.container.ViewContainer;
import ui.views.manager.ViewManager;

/**
 * Opens source files in code views: the application's source editor (registered with SourceOpener
 * at the start). A file already open in a code view of the window is brought forward; otherwise a
 * new code view of it opens in the window's current context. The view then shows the line.
 */
public final class CodeViewOpener {

    private CodeViewOpener() {
    }

    /** Makes code views the editor that source files open in. */
    public static void install() {
        SourceOpener.setEditor((parent, file, line) -> {
            if (AppEnvironment.isCodeEditorMonaco()) {
                openMonaco(parent, file, line);
            } else {
                open(parent, file, line);
            }
        });
    }

    /**
     * Opens (or brings forward) the browser-based editor of a file and shows a line (from 1; 0 for
     * none); null when the window has no views or the browser cannot start.
     */
    public static MonacoEditorView openMonaco(Component parent, File file, int line) {
        AppContext app = AppContext.getInstance();
        ViewContainer container = app == null ? null : app.getViewContainer();
        if (container == null) {
            return null;
        }
        ViewManager manager = container.getViewManager();
        MonacoEditorView view = findView(manager, MonacoEditorView.class, file, MonacoEditorView::getFile);
        if (view == null) {
            ViewContext context = container.getViewContext();
            try {
                view = new MonacoEditorView(context != null ? context : container, file.getAbsolutePath(), !file.canWrite(), false);
            } catch (RuntimeException e) {
                // the browser did not start: the user is told why, and the plain code view opens instead
                AppEnvironment.debug(e);
                String why = ui.utils.swing.html.fx.JavaFxToolkit.getFailure();
                ui.utils.swing.Dialogs.showMessage(parent, "The browser code editor cannot start (" + (why != null ? why : e.toString())
                        + "); " + file.getName() + " opens in the text editor.", "Open File", javax.swing.JOptionPane.WARNING_MESSAGE);
                open(parent, file, line);
                return null;
            }
            manager.addView(view, true);
        } else {
            manager.activate(view);
        }
        if (line > 0) {
            view.gotoLine(line);
        }
        return view;
    }

    /** Opens (or brings forward) the code view of a file and shows a line (from 1; 0 for none). */
    public static CodeView open(Component parent, File file, int line) {
        AppContext app = AppContext.getInstance();
        ViewContainer container = app == null ? null : app.getViewContainer();
        if (container == null) {
            return null;
        }
        ViewManager manager = container.getViewManager();
        CodeView view = findView(manager, CodeView.class, file, CodeView::getFile);
        if (view == null) {
            ViewContext context = container.getViewContext();
            boolean isProject = context != null && context.getProject() != null
                    && context.getProject().getDesignManager() != null
                    && context.getProject().getDesignManager().findFileInSets(file) != null;
            view = new CodeView(context != null ? context : container, file.getAbsolutePath(), isProject, false, false);
            view.loadContent();
            manager.addView(view, true);
        } else {
            manager.activate(view);
        }
        if (line > 0) {
            view.gotoLine(line);
        }
        return view;
    }

    /** The view of a type that shows the file, or null. */
    private static <T extends BaseView> T findView(ViewManager manager, Class<T> type, File file, Function<T, File> fileOf) {
        for (BaseView v : manager.getViews()) {
            if (type.isInstance(v)) {
                File shown = fileOf.apply(type.cast(v));
                if (shown != null && file.getAbsoluteFile().equals(shown.getAbsoluteFile())) {
                    return type.cast(v);
                }
            }
        }
        return null;
    }
}
