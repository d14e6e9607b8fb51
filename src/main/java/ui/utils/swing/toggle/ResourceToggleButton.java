/*
 * JideToggleButton tied to an HResource and optionally a CommandDescriptor, which supply its name,
 * tooltip and action command. Every constructor ends in _init, which hides action text, applies
 * the command's key and resource, and registers with ComponentRegistry. Tooltips come from
 * _processToolTipText, or show the command key when BuildInfo.showCommandKeys is on. After
 * initSTRComponentListener, mouse, key and action listeners report user changes through the
 * registry, throttled by a timestamp that doClick also sets. A hidden flag overrides setVisible,
 * and the last fired ActionEvent is kept for callers.
 */
package ui.utils.swing.toggle;

import com.jidesoft.swing.JideToggleButton;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;

import ui.data.common.BuildInfo;
import ui.frmwork.cmd.CommandDescriptor;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.ComponentRegistry;
import ui.frmwork.str.RobotRecordable;
import ui.frmwork.str.robot.RobotCommands;
import ui.icon.Icons;
import ui.resource.utils.HResourceUtils;
import ui.utils.StringUtils3;
import ui.utils.time.Clock;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.ToolTips;
import ui.utils.swing.label.ComponentNameHelper;

/**
 * Implements a resource component button with an assigned command descriptor
 *
 */
public class ResourceToggleButton extends JideToggleButton implements iResourceComponent, RobotRecordable {

    /**
     * Caption used for the tooltip in place of the button text; set by constructors, setCommand
     * and setActionWithResource.
     */
    private String m_tipCaption;
    /**
     * Last event passed to fireActionPerformed, kept until clearLastActionEvent.
     */
    private ActionEvent m_lastActionEvent;
    private HResource m_resource;
    private long m_lastSTREventTimestamp;
    private CommandDescriptor command;

    public Runnable m_strRunnable;

    public Component labelComponent;
	/**
	 * While true, setVisible cannot show the button.
	 */
	private boolean hidden;


    public ResourceToggleButton(String tip, Icon icon, HResource resource) {
        set(tip, icon, tip, resource);
        _init();
    }

    public ResourceToggleButton(String tip, HResource res) {
        m_tipCaption = tip;
        setResource(res);
        _init();
    }

    public ResourceToggleButton(Icon icon, String caption, HResource res) {
        super(icon);
        this.m_tipCaption = caption;
        setResource(res);
        _init();
    }

    public ResourceToggleButton(Icon icon, String tipCaption, boolean selected, HResource res) {
        super(icon, selected);
        this.m_tipCaption=tipCaption;
    	setResource(res);
    	_init();
    }

    public ResourceToggleButton(CommandDescriptor cmd,Icons icon) {
        super(icon.getIcon());
        setCommand(cmd);
        _init();
    }

    public ResourceToggleButton(CommandDescriptor command) {
    	setCommand(command);
    	_init();
    }

    public ResourceToggleButton(Action action) {
        super(action);
        _init();
    }

    public ResourceToggleButton(Action action, HResource res) {
        super(action);
        setResource(res);
        _init();
    }

    public void setTooltip(String tip, HResource res) {
        this.m_tipCaption = tip;
        if (res != null) {
            setResource(res);
        }
    }

    public void set(String text, Icon icon, String caption, HResource res){
        setText(text);
        setIcon(icon);
        this.m_tipCaption = caption;
        if (res != null) {
            setResource(res);
        }
    }

    /** Changes the caption and the resource that names it (as setText(text, res)). */
    public void setTextResource(String text, HResource res) {
        setText(text, res);
    }

    public void setText(String text, HResource res) {
        setText(text);
        if (res != null) {
            setResource(res);
        }
    }

    @Override
    public void setAction(Action action) {
        super.setAction(action);
    }

    public void setActionWithDescriptions(Action action, String text, String tooltip) {
        // Writes into the action itself, so every component sharing it sees the new descriptions;
        // LONG_DESCRIPTION then drives setToolTipText.
        action.putValue(Action.LONG_DESCRIPTION, tooltip);
        action.putValue(Action.SHORT_DESCRIPTION, text);
        setAction(action);
    }

    public void setActionWithResource(Action action, HResource res) {
    	setResource(res);
    	// The caption falls back to the action's SHORT_DESCRIPTION, then NAME, only when a
    	// resource is given and no caption is set yet.
    	if (res != null && m_tipCaption == null) {
    		if (action.getValue(Action.SHORT_DESCRIPTION) != null && action.getValue(Action.SHORT_DESCRIPTION) instanceof String) {
    			m_tipCaption = (String) action.getValue(Action.SHORT_DESCRIPTION);
    		} else if (action.getValue(Action.NAME) instanceof String) {
    			m_tipCaption = (String) action.getValue(Action.NAME);
    		}
    	}
        if (res == null) {
            setAction(action);
        } else {
            // With a resource, the short description is the caption or, lacking one, the resource
            // description; the long description is always the resource description.
            setActionWithDescriptions(action, m_tipCaption != null ? m_tipCaption : res.getDescription(), res.getDescription());
        }
    }

    private void _init() {
    	// The action's NAME is not shown as button text.
    	setHideActionText(true);
        if (command != null) {
            // Command key becomes action command and name before setResource, so a non-empty key
            // is not replaced by the resource's enum name.
            setActionCommand(command.getKey());
            setName(command.getKey());
            setResource(command.getResource());
        }
        _installListeners();
    }

    @Override
    public void setToolTipText(String text) {
        // show the command key instead of the regular tooltip
        if(BuildInfo.showCommandKeys()&&command!=null){
            super.setToolTipText(command.getKey());
            return;
        }

        // After the command-key mode, the action's long description takes priority, then the given
        // text or the resource description, resolved by ToolTips.
        if (getAction() != null && getAction().getValue(Action.LONG_DESCRIPTION) != null) {
            text = ToolTips.actionTip(getAction());
        } else if (text == null && m_resource != null) {
            text = m_resource.getDescription();
        }
        super.setToolTipText(ToolTips.resolveTip(text, getText(), m_resource));
    }

    @Override
    public void setResource(HResource resource) {
    	this.m_resource = resource;
        // show the command key instead of the regular tooltip
        if(BuildInfo.showCommandKeys()&&command!=null){
            super.setToolTipText(command.getKey());
            return;
        }

        // Name comes from the resource only when none is set yet.
        if (this.m_resource != null && !StringUtils3.isNotEmpty(getName())) {
            setName(this.m_resource.getEnumName());
        }
        String tooltip = _processToolTipText();
        // A null or empty result leaves the current tooltip in place rather than clearing it.
        if(tooltip!=null && !tooltip.isEmpty()){
            super.setToolTipText(_processToolTipText());
        }
    }

	public CommandDescriptor getCommand() {
		return command;
	}

	@Override
	public HResource getResource() {
		return m_resource;
	}

	public void setLabelComponent(Component labelComponent) {
		this.labelComponent = labelComponent;
		if (labelComponent != null && labelComponent instanceof JLabel) {
			ComponentNameHelper.setNameFromText(this, ((JLabel)labelComponent).getText());
		}
	}

	public Component getLabelComponent() {
		return labelComponent;
	}

	@Override
    public void addNotify() {
        super.addNotify();
        // Runs each time the button joins a displayed hierarchy, so any earlier setFocusable(true)
        // is undone then.
        setFocusable(false);
    }

	public void processMousePressedEvent(MouseEvent evt) {
	}

    private String _processToolTipText() {
        String text = getText();
        if (m_resource != null) {
            if (m_tipCaption != null) {
                // With a resource, a caption always wins. Otherwise the text is used unless, after
                // normalizing, it equals the resource description ignoring case; text matching the
                // description except for case gives null.
                return ToolTips.textTip(m_tipCaption, m_resource);
            } else if (!StringUtils3.isNotEmpty(text) || !StringUtils3.normalize(text, true).equalsIgnoreCase(StringUtils3.normalize(HResourceUtils.getDescription(m_resource),true))) {
                return ToolTips.textTip(text, m_resource);
            }
        } else if (StringUtils3.isNotEmpty(m_tipCaption)) {
            // Without a resource, the caption is returned only when it is non-empty and differs
            // from the normalized text, ignoring case.
            if (!StringUtils3.isNotEmpty(text) || !StringUtils3.normalize(text, true).equalsIgnoreCase(m_tipCaption)) {
                return m_tipCaption;
            }
        }
        return null;
    }

    @Override
	public void doClick() {
		// Stamps the time so the action event from this click, within 1500 ms, is not reported as
		// a user change.
		m_lastSTREventTimestamp = Clock.now();
        super.doClick();
	}

    public void doClick(boolean skipTimestamp) {
		// Passing true leaves the timestamp alone, so the resulting action may be reported.
		if (!skipTimestamp) {
			m_lastSTREventTimestamp = Clock.now();
		}
        super.doClick();
	}

    @Override
    public void initSTRComponentListener(Runnable rnbl) {
        m_strRunnable = rnbl;
        addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Action events use a 1500 ms window, so one following a press or key stamp is not
                // reported again.
                _processSTRModified(e.getWhen(), 1500);
            }
        });
        addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
            	processMousePressedEvent(e);
                // A press reports after a gap of more than 100 ms and stamps the time for the
                // action that follows.
                _processSTRModified(e.getWhen(), 100);
            }
        });
        addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Only the activation key or Alt plus the mnemonic count as a change.
                if (!SwingUtils.isActivationKey(e) && !(e.isAltDown() && e.getKeyCode() == getMnemonic())) {
                    return;
                }
                _processSTRModified(e.getWhen(), 100);
            }
        });
    }


    @Override
    public void setVisible(boolean aFlag) {

    	// hidden forces false; otherwise aFlag passes through.
    	if(hidden){
    		super.setVisible(false);
    	}else{
    		super.setVisible(aFlag);
    	}

    }

	/** Hides the button and keeps it hidden, or shows it again, immediately */
    public void setHidden(boolean hidden) {
    	this.hidden = hidden;
		if (this.hidden) {
			super.setVisible(false);
		}
		else {
			super.setVisible(true);
		}
    }

	public void setCommand(CommandDescriptor command) {
		// command must be non-null: its label becomes the tooltip caption and its resource is
		// applied.
		this.command = command;

		m_tipCaption = command.getLabel();
		setResource(command.getResource());

	}

	@Override
	public String getRobotCommand() {
		return RobotCommands.toggleButtonCommand(this);
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);

		// Keeps the bound action's enabled state in step, which also reaches other components
		// using that action.
		if ( getAction() != null) {
			getAction().setEnabled(b);
		}
	}

	@Override
	protected void fireActionPerformed(ActionEvent e) {
		// Recorded before listeners run, so they can read it through getLastActionEvent.
		m_lastActionEvent = e;
		super.fireActionPerformed(e);
	}

	public void clearLastActionEvent() {
		m_lastActionEvent = null;
	}

	public ActionEvent getLastActionEvent() {
		return m_lastActionEvent;
	}

	private void _installListeners() {
		// Called once per constructor through _init.
		ComponentRegistry.register(this);
	}

    private void _processSTRModified( long when, long delta) {
        // Reports only if more than delta has passed since the previous event, and updates the
        // timestamp either way; e.g. a press at 0 and an action at 40 yield one report.
        if (when - m_lastSTREventTimestamp > delta) {
            ComponentRegistry.notifyModified(m_strRunnable, false);
        }
        m_lastSTREventTimestamp = when;
    }
}
