/*
 * A checkbox-list combo box bound to an HResource. Each constructor passes its items to the
 * superclass, then stores the resource, which sets the tooltip and may set the name, and registers
 * the box with ComponentRegistry. When the superclass sets up the popup list, setupList keeps a
 * reference to it. If a runnable was already supplied through initSTRComponentListener, setupList
 * also attaches a mouse listener that queues the runnable on the event thread for each press over
 * a selected item. The runnable must therefore be set before setupList runs. Tooltips come from
 * the action's long description if there is one, otherwise from the passed text or the resource
 * description.
 */
package ui.utils.swing.combo;

import com.jidesoft.combobox.CheckBoxListExComboBox;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.ComponentRegistry;
import ui.frmwork.str.RobotRecordable;
import ui.frmwork.str.robot.RobotCommands;
import ui.utils.swing.ToolTips;
import ui.utils.StringUtils3;

public class ResourceCheckBoxComboBox extends CheckBoxListExComboBox implements iResourceComponent, RobotRecordable {

    /**
     * Read when the list is set up and again each time a press fires.
     */
    public Runnable m_strRunnable;

    public ResourceCheckBoxComboBox(Object[] items, HResource m_resource) {
        super(items);
        initResource(m_resource);
    }
    public ResourceCheckBoxComboBox(Vector<?> items, HResource m_resource) {
        super(items);
        initResource(m_resource);
    }
    public ResourceCheckBoxComboBox(ComboBoxModel aModel, HResource m_resource) {
        super(aModel);
        initResource(m_resource);
    }
    public ResourceCheckBoxComboBox(Object[] items, Class<?> valueClass, HResource m_resource) {
        super(items, valueClass);
        initResource(m_resource);
    }
    public ResourceCheckBoxComboBox(Vector<?> items, Class<?> valueClass, HResource m_resource) {
        super(items, valueClass);
        initResource(m_resource);
    }
    public ResourceCheckBoxComboBox(ComboBoxModel aModel, Class<?> valueClass, HResource m_resource) {
        super(aModel, valueClass);
        initResource(m_resource);
    }

    private HResource m_resource;
    /**
     * Null until setupList runs.
     */
    private JList list;
    public JList getList() {
        return list;
    }

    private void initResource(HResource resource){
        setResource(resource);
        installListeners();
    }

    @Override
    protected void setupList(JList list) {
        super.setupList(list);

        this.list=list;

        // Without a runnable no mouse listener is installed, and setting one later does not add a
        // listener to a list that is already set up.
        if (m_strRunnable == null) return;
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Ignore presses when no item is selected
                if( list.getSelectedValue() == null ){
                    return;
                }
                // Deferred so it runs after the current press is fully handled. The field is read
                // at run time, so the latest runnable is used.
                SwingUtilities.invokeLater(() -> ResourceCheckBoxComboBox.this.m_strRunnable.run());
            }
        });
    }

    @Override
    public void setResource(HResource resource) {
        m_resource = resource;
        if (resource != null) {
            String tip = m_resource.getDescription();
            // Goes through the overridden setToolTipText below.
            this.setToolTipText(tip);
            // The name is replaced by the resource's enum name only when isBlank reports the
            // current name as not blank.
            if (StringUtils3.isBlank(getName()) == false)
                this.setName(resource.getEnumName());
        }
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    @Override
    public String getRobotCommand() {
        return RobotCommands.commandFor(this);
    }

    @Override
    public void initSTRComponentListener(Runnable strCompListener) {
        m_strRunnable = strCompListener;
    }

    private void installListeners() {
        ComponentRegistry.register(this);
    }

    @Override
    public void setToolTipText(String text) {
        // An action's long description takes priority over the passed text. Otherwise a null text
        // falls back to the resource description, so passing null keeps the resource tip.
        if (getAction() != null && getAction().getValue("LongDescription") != null) {
            text = ToolTips.actionTip(getAction());
        } else if (text == null && m_resource != null) {
            text = m_resource.getDescription();
        }
        // Every path passes the chosen text through ToolTips.formatTip.
        super.setToolTipText(ToolTips.formatTip(text));
    }
}
