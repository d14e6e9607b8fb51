package ui.utils.graph.view.input;

import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.input.GraphViewerInputMode;

/**
 * A viewer input mode with a nested viewer mode (for the items of folded groups) that gets the
 * same tooltips and item settings as the outer one.
 */
public class ExtendedViewerInputMode extends GraphViewerInputMode {

    private final GraphViewerInputMode nested = new GraphViewerInputMode();

    public GraphViewerInputMode getNestedInputMode() {
        return nested;
    }

    @Override
    public void install(CanvasComponent canvas) {
        super.install(canvas);
        nested.setSelectableItems(getSelectableItems());
    }
}
