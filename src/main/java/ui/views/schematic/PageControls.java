package ui.views.schematic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import ui.data.ObjectType;
import ui.data.PblockMapper;
import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.data.ahier.HierInstance;
import ui.data.ahier.Hierarchy;
import ui.data.ahier.HierarchyScope;
import ui.data.timing.TimingPath;

/**
 * A schematic panel with its page controls: the canvas a subclass creates, previous/next page
 * buttons, a page number field (the listeners of this package drive them) and the options button.
 * The canvas is reached as {@link #view} (paging) and {@link #viewer} (display options); both are
 * the same canvas.
 */
public abstract class PageControls extends JPanel {

    /** Paths of a bus shown in a schematic as one object. */
    public static class BusPaths implements SelectableObject {
        private final String name;
        private final List<TimingPath> paths;

        public BusPaths(String name, Collection<TimingPath> paths) {
            this.name = name;
            this.paths = new ArrayList<TimingPath>(paths);
        }

        public List<TimingPath> getPaths() {
            return Collections.unmodifiableList(paths);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getSelectableName(Object on) {
            return name;
        }

        @Override
        public ResourceBackedObject getObjectType() {
            return ObjectType.BUS_PATHS;
        }

        @Override
        public String getTypeName() {
            return ObjectType.BUS_PATHS.getName();
        }

        @Override
        public String getInfo(boolean word) {
            return getTypeName() + (word ? " " : ": ") + name + " (" + paths.size() + ")";
        }
    }

    /** A group of timing paths shown together (a path group). */
    public static class TimingGroup implements SelectableObject {
        private final String name;
        private final List<TimingPath> paths;

        public TimingGroup(String name, Collection<TimingPath> paths) {
            this.name = name;
            this.paths = new ArrayList<TimingPath>(paths);
        }

        public Collection<TimingPath> getTimingPaths() {
            return Collections.unmodifiableList(paths);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getSelectableName(Object on) {
            return name;
        }

        @Override
        public ResourceBackedObject getObjectType() {
            return ObjectType.PATH_GROUP;
        }

        @Override
        public String getTypeName() {
            return ObjectType.PATH_GROUP.getName();
        }

        @Override
        public String getInfo(boolean word) {
            return getTypeName() + (word ? " " : ": ") + name + " (" + paths.size() + ")";
        }
    }

    /** Loads netlist objects into the canvas. */
    public class Controller {
        /** Shows the scope of an instance (its cells and nets) or, for another object, its parent's scope. */
        public void loadObject(Object object) {
            if (viewer != null) {
                SchematicCanvas base = viewer;
                Hierarchy hierarchy = base.currentHierarchy();
                if (object instanceof HierInstance && hierarchy != null) {
                    base.load(hierarchy, new HierarchyScope((HierInstance) object));
                } else if (hierarchy != null) {
                    base.load(hierarchy, base.currentScope());
                }
            }
            refreshFields();
        }

        /** Shows an object again after it changed. */
        public void updateObject(Object object) {
            loadObject(object);
        }

        /** Empties the canvas. */
        public void clearView() {
            view.executeCommand("clear");
            refreshFields();
        }

        /** Lays the canvas out again from page 1. */
        public void resetView() {
            view.redraw(true, true);
            if (view.pageCount() > 0) {
                view.showPage(1, null);
            }
        }
    }

    /** Turns the bundling of nets of a bus into one drawn net on or off. */
    public class NetBundler {
        private boolean bundleNets = true;

        public void setBundleNets(boolean bundle) {
            bundleNets = bundle;
            viewer.executeCommand("property bundlenets " + (bundle ? 1 : 0));
        }

        public boolean isBundleNets() {
            return bundleNets;
        }
    }

    protected SchematicCanvas view;
    protected SchematicCanvas viewer;
    protected final JButton prevButton = new JButton("<");
    protected final JButton nextButton = new JButton(">");
    protected final JTextField pageField = new JTextField(4);
    protected final JLabel pageCountLabel = new JLabel();
    protected final JToggleButton optionsButton = new JToggleButton("Options");
    private final Controller controller = new Controller();
    private final NetBundler netBundler = new NetBundler();
    private final JPanel pageBar = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
    private boolean dfvMode;
    private boolean bundleStateRestored;

    protected PageControls() {
        super(new BorderLayout());
        prevButton.setToolTipText("Previous page");
        nextButton.setToolTipText("Next page");
        pageField.setToolTipText("Page to show");
        pageBar.add(prevButton);
        pageBar.add(pageField);
        pageBar.add(pageCountLabel);
        pageBar.add(nextButton);
        pageBar.add(optionsButton);
        add(pageBar, BorderLayout.NORTH);
    }

    /** The canvas that shows the schematic. */
    protected abstract SchematicCanvas createCanvas(Dimension size);

    /** Creates the canvas and puts it in the panel with its page listeners. */
    protected void initializeCanvas(Dimension size) {
        view = createCanvas(size);
        viewer = view;
        Component shown = view.getDisplayComponent();
        add(shown, BorderLayout.CENTER);
        prevButton.addActionListener(new PrevButtonListener(this));
        nextButton.addActionListener(new NextButtonListener(this));
        pageField.addKeyListener(new PageFieldKeyListener(this));
        refreshFields();
    }

    public SchematicCanvas getCanvas() {
        return view;
    }

    /** Shows the canvas's current page and page count, and enables the buttons that can move. */
    public void refreshFields() {
        if (view == null) {
            return;
        }
        int page = view.currentPage();
        int count = view.pageCount();
        pageField.setText(Integer.toString(page));
        pageCountLabel.setText("of " + count);
        prevButton.setEnabled(page > 1);
        nextButton.setEnabled(page < count);
        pageBar.setVisible(count > 1 || optionsButton.isVisible());
    }

    /** Lays the schematic out again. */
    protected void refreshView() {
        view.redraw(true, false);
    }

    /** Paints the schematic again with the colours the settings hold now (after they changed). */
    public void refreshColors() {
        if (view != null) {
            view.redraw(false, false);
        }
        repaint();
    }

    public Controller getController() {
        return controller;
    }

    /** Builds the schematic from a source; here the controller shows it (subclasses build their own). */
    public void buildView(Object source) {
        getController().loadObject(source);
    }

    /** The netlist the schematic shows, null for none: here the canvas's hierarchy when it is a netlist tree. */
    public PblockMapper getDesign() {
        Hierarchy hierarchy = viewer == null ? null : viewer.currentHierarchy();
        return hierarchy instanceof PblockMapper ? (PblockMapper) hierarchy : null;
    }

    public NetBundler getNetBundler() {
        return netBundler;
    }

    public JToggleButton getOptionsButton() {
        return optionsButton;
    }

    /** Cells of this schematic can be shown bundled or one by one. */
    public boolean canBundleCells() {
        return viewer != null;
    }

    public boolean isBundleStateRestored() {
        return bundleStateRestored;
    }

    public void setBundleStateRestored(boolean restored) {
        bundleStateRestored = restored;
    }

    /** True when the schematic shows a dataflow view (nets grouped by common bus). */
    public boolean isDfvMode() {
        return dfvMode;
    }

    public void setDfvMode(boolean dfvMode) {
        this.dfvMode = dfvMode;
    }

    /** Sends a query of four words to the canvas and gives its result text. */
    public String queryCommand(String cmd, String a1, String a2, String a3) {
        return viewer.query(cmd, a1, a2, a3);
    }

    /** Empties the canvas and lets go of it. */
    public void cleanup() {
        if (view != null) {
            view.executeCommand("clear");
        }
    }
}
