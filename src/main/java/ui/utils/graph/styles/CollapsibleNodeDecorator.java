/*
 * Decorates a node style with a collapse button, together with a renderer that routes lookups and
 * hit testing. The button size is a static field shared by all instances: the static initializer
 * sets a scaled 24x24 default, and each call of the two-argument constructor overwrites it for
 * every instance whose button style has not yet been built. tz() builds the CollapseButtonStyle
 * lazily from that size. The nested renderer answers several lookup types from the context of the
 * wrapped or decorated style. When that context has no cx, it supplies a ButtonHitTester that
 * reproduces the button as a label icon to decide whether a point hits it.
 */
package ui.utils.graph.styles;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.geometry.q;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.dL;
import com.yworks.yfiles.graph.dM;
import com.yworks.yfiles.graph.dO;
import com.yworks.yfiles.graph.eQ;
import com.yworks.yfiles.graph.eS;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.styles.CollapsibleNodeStyleDecorator;
import com.yworks.yfiles.graph.styles.CollapsibleNodeStyleDecoratorRenderer;
import com.yworks.yfiles.graph.styles.F;
import com.yworks.yfiles.graph.styles.K;
import com.yworks.yfiles.graph.styles.MemoryIconLabelStyle;
import com.yworks.yfiles.graph.styles.o;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.O;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.bj;
import com.yworks.yfiles.view.by;
import com.yworks.yfiles.view.input.cM;
import com.yworks.yfiles.view.input.cP;
import com.yworks.yfiles.view.input.cV;
import com.yworks.yfiles.view.input.cx;
import com.yworks.yfiles.view.input.cy;
import com.yworks.yfiles.view.input.db;
import com.yworks.yfiles.view.input.dd;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import ui.utils.swing.SwingUtils;

public class CollapsibleNodeDecorator extends CollapsibleNodeStyleDecorator
{
    private static SizeD buttonSize;
    private CollapseButtonStyle buttonStyle;

    public CollapsibleNodeDecorator(final F nodeStyle) {
        // Passes the current static size back in, so this constructor keeps whatever size was set
        // last.
        this(nodeStyle, CollapsibleNodeDecorator.buttonSize);
    }

    public CollapsibleNodeDecorator(final F nodeStyle, final SizeD buttonSize) {
        super(nodeStyle, new CollapsibleNodeRenderer());
        CollapsibleNodeDecorator.buttonSize = buttonSize;
    }

    @Override
    public o tz() {
        // Built once per decorator on first call; a later change of the static size does not reach
        // a style that already exists.
        if (this.buttonStyle == null) {
            this.buttonStyle = new CollapseButtonStyle(CollapsibleNodeDecorator.buttonSize);
        }
        return this.buttonStyle;
    }

    public SizeD getButtonSize() {
        return CollapsibleNodeDecorator.buttonSize;
    }

    static {
        // Class initialization runs this before any constructor, so the one-argument constructor
        // never reads an unset size.
        CollapsibleNodeDecorator.buttonSize = new SizeD(SwingUtils.scale(24.0f), SwingUtils.scale(24.0f));
    }

    private static class CollapsibleNodeRenderer extends CollapsibleNodeStyleDecoratorRenderer
    {
        @Override
        public <TLookup> TLookup b(final Class<TLookup> type) {
            // db lookups use the context of the style wrapped by tA(), whereas the four types
            // below use the context of the style returned by tC().
            if (type == db.class) {
                final F wrapped = this.tA().getWrapped();
                return (TLookup) wrapped.nw().getContext(this.gN(), wrapped).b(type);
            }
            if (type == dO.class || type == dd.class || type == K.class || type == cV.class) {
                final F style = this.tC();
                return (TLookup) style.nw().getContext(this.gN(), style).b(type);
            }
            // The style's own cx wins; only when its context returns null does the renderer fall
            // back to a ButtonHitTester for the current node and decorator.
            if (type == cx.class) {
                final cx o = (cx) this.tC().nw().getContext(this.gN(), this.tC()).b(cx.class);
                if (o != null) {
                    return (TLookup) o;
                }
                return (TLookup) new ButtonHitTester(this.gN(), this.tA());
            }
            else {
                return super.b(type);
            }
        }

        /**
         * Only when a canvas, its dM input mode and that mode's dL editor all exist and the
         * editor's graph holds the node does the editor's ai result decide; in every other case
         * the button counts as visible.
         */
        private boolean isButtonVisible(final bj iRenderContext) {
            final INode node = this.gN();
            final CanvasComponent canvas = iRenderContext.jY();
            if (canvas != null) {
                final dM inputMode = (dM)canvas.b(dM.class);
                if (inputMode != null) {
                    final dL graphEditor = (dL)inputMode.b(dL.class);
                    if (graphEditor != null && graphEditor.getGraph().b(node)) {
                        return graphEditor.ai(node);
                    }
                }
            }
            return true;
        }

        /**
         * Implements both interfaces, and tD returns this same object, so one instance serves both
         * roles.
         */
        private class ButtonHitTester implements cM, cx
        {
            private final INode node;
            private final CollapsibleNodeStyleDecorator decorator;

            public ButtonHitTester(final INode node, final CollapsibleNodeStyleDecorator decorator) {
                this.node = node;
                this.decorator = decorator;
            }

            public cM tD() {
                return this;
            }

            public void h(final cP inputModeContext, final PointD location) {
                // Calls cy.dfs.L for the node and canvas only when the location lies on the
                // button.
                if (this.isButtonHit(inputModeContext, location)) {
                    cy.dfs.L(this.node, inputModeContext.jY());
                }
            }

            @Override
            public boolean isHit(final cP inputModeContext, final PointD location) {
                return this.isButtonHit(inputModeContext, location);
            }

            // Renders the button as the icon of a label placed like the button and hit-tests that label
            private boolean isButtonHit(final cP inputModeContext, final PointD location) {
                final boolean visible = CollapsibleNodeRenderer.this.isButtonVisible(inputModeContext);
                final SizeD buttonSize;
                final MemoryIconLabelStyle memoryBtnLabelStyle = new MemoryIconLabelStyle();
                final O list = new O();
                // The throwaway owner takes a copy of the node's layout, so the label can be
                // placed against the node's bounds without adding anything to the real graph.
                final eS owner = new eS();
                owner.n(new q());
                owner.g((IListEnumerable)list);
                final eQ b = new eQ(owner, "", InteriorLabelModel.CENTER);
                ((q)((eS)b.getOwner()).getLayout()).a(this.node.getLayout());
                memoryBtnLabelStyle.setIconPlacement(InteriorLabelModel.CENTER);
                b.setStyle(memoryBtnLabelStyle);
                final o buttonStyle = this.decorator.tz();
                buttonStyle.W(visible);
                // Both branches build the same icon: the button's painter, called with a null
                // context, draws into an image of the button size, which becomes the label's icon.
                if (visible) {
                    final by btnPainter = buttonStyle.a(null);
                    buttonSize = buttonStyle.tw();
                    final BufferedImage btnImage = com.yworks.yfiles.utils.F.b((int)buttonSize.cO(), (int)buttonSize.getHeight(), true);
                    final Graphics2D g = btnImage.createGraphics();
                    btnPainter.a(null, g);
                    memoryBtnLabelStyle.a(btnImage);
                    g.dispose();
                }
                else {
                    final by btnPainter = buttonStyle.a(null);
                    buttonSize = buttonStyle.tw();
                    final BufferedImage btnImage = com.yworks.yfiles.utils.F.b((int)buttonSize.cO(), (int)buttonSize.getHeight(), true);
                    final Graphics2D g = btnImage.createGraphics();
                    btnPainter.a(null, g);
                    memoryBtnLabelStyle.a(btnImage);
                    g.dispose();
                }
                b.setPreferredSize(buttonSize);
                // The label is sized and positioned with the decorator's button placement, so its
                // bounds match where the button is drawn.
                b.setLayoutParameter(this.decorator.getButtonPlacement());
                // A button that is not visible never counts as hit, even though its label was
                // still built.
                if (visible && b.getStyle().nm().getHitTestable(b, b.getStyle()).isHit(inputModeContext, location)) {
                    return true;
                }
                return false;
            }
        }
    }
}
