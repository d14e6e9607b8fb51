package ui.data.coregen.widgets;

import javax.swing.JComponent;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.param.custom.CustomWidgetBase;

/**
 * This is a CustomWidgetBase subclass for use in a customizer
 */
public class PushyWidget extends CustomWidgetBase
    implements HACGCJModel.HACGCJCustomizerListener {

    protected HACGCJModel model;
    DescriptorRegistry registry;

    /**
     * Default constructor.
     *
     * @param model The customizer model
     * @param widget The custom widget being managed
     */
    public PushyWidget(HACGCJModel model, HACGCGuiCustomWidget widget) {
        super (model, widget);

        this.model = model;
        // Both constructors register this widget with the model, so the model keeps a reference to
        // it as a listener.
        this.model.addListener (this);

        // This constructor builds a private registry instead of using the one WidgetFactory stores
        // on the model.
        registry = new DescriptorRegistry (model);
    }

    public PushyWidget(HACGCJModel model, HACGCGuiCustomWidget widget, DescriptorRegistry registry) {
        super(model, widget);

        this.model = model;
        this.model.addListener(this);

        this.registry = registry;
    }

    /**
     * Is the widget stretchable?  Always false.
     * @return It isn't.
     */
    @Override
    public boolean isStretchable () {
        return (false);
    }

    /**
     * Subclasses add their page content through this method.
     */
    protected void addComponent (JComponent component) {
        add (component);
    }

    /**
     * Get the name of the custom widget.
     * @return The name.
     */
    @Override
    public String getTypeName () {
        return ("pushy");
    }
}
