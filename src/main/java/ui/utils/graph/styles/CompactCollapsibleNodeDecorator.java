/*
 * Uses the same decorator, but its lazily built button style takes the shared button size with
 * withCircle false, so the sign is drawn without the circle.
 */
package ui.utils.graph.styles;

import com.yworks.yfiles.graph.styles.F;
import com.yworks.yfiles.graph.styles.o;

public class CompactCollapsibleNodeDecorator extends CollapsibleNodeDecorator
{
    private CollapseButtonStyle buttonStyle;

    public CompactCollapsibleNodeDecorator(final F nodeStyle) {
        super(nodeStyle);
    }

    @Override
    public o tz() {
        if (this.buttonStyle == null) {
            this.buttonStyle = new CollapseButtonStyle(this.getButtonSize(), false);
        }
        return this.buttonStyle;
    }
}
