/*
 * JCheckBox that carries an HResource for its tooltip and name, registers itself with
 * ComponentRegistry and can keep its selection under a preference key. Every constructor funnels
 * into the text-and-icon one, which sets the resource, registers and calls the installListeners
 * hook. When setAction reaches configurePropertiesFromAction, an Action can supply the resource
 * and key through its "HResourceKey" and "UserPrefKey" values. Once initSTRComponentListener is
 * called, mouse, key and action listeners report user changes to the registry. A timestamp shared
 * with doClick keeps one gesture from being reported twice.
 */
package ui.utils.swing.checkbox;

import com.jidesoft.grid.SortableTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

import ui.frmwork.AppSettings;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.ComponentRegistry;
import ui.frmwork.str.RobotRecordable;
import ui.frmwork.str.robot.RobotCommands;
import ui.icon.Icons;
import ui.utils.StringUtils3;
import ui.utils.time.Clock;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.ToolTips;

public class ResourceCheckBox extends JCheckBox implements iResourceComponent, RobotRecordable {
	/**
	 * Time of the last click-related event, compared against event times in _processSTRModified.
	 */
	private long m_lastSTREventTimestamp;
	/**
	 * Set by mouse press and release, cleared by the action listener; getRobotCommand passes
	 * whether it is non-null.
	 */
	private MouseEvent lastMouseEvent;

	private ActionListener prefListener;
	private HResource m_resource;
	private String prefKey;
    private Runnable m_strRunnable;

	public ResourceCheckBox(Action action, HResource rdiResource) {
		this((String) null, (Icon) null, false, rdiResource);
		// Stores the resource in the action only if it has none, so setAction below reads it back
		// through loadResource.
		if (action.getValue("HResourceKey") == null && rdiResource != null) {
	    	action.putValue("HResourceKey", rdiResource);
		}
		setAction(action);
    }

	public ResourceCheckBox(HResource rdiResource) {
        this((String) null, (Icon) null, false, rdiResource);
    }

    public ResourceCheckBox(String text, boolean selected, boolean enabled, HResource rdiResource) {
        this(text, (Icon) null, selected, rdiResource);
		setEnabled(enabled);
    }

    public ResourceCheckBox(String text, String userPrefKey, boolean usedefaultValue, HResource rdiResource) {
        this(text, (Icon) null, false, rdiResource);
		setPrefKey(userPrefKey, usedefaultValue);
    }

    public ResourceCheckBox(String text, boolean selected, HResource rdiResource) {
        this(text, (Icon) null, selected, rdiResource);
    }

    public ResourceCheckBox(String text, HResource rdiResource) {
        this(text, (Icon) null, false, rdiResource);
    }

    public ResourceCheckBox(String text, Icon icon, boolean selected, HResource rdiResource) {
        super(text, icon, selected);
		setResource(rdiResource);
		ComponentRegistry.register(this);
		installListeners();
    }

	@Override
	protected void configurePropertiesFromAction(Action a) {
		// Preference key is applied first, defaulting to the current selection, then the resource,
		// and only then does the superclass copy the other action properties.
		loadPrefKey(a);
		loadResource(a);
		super.configurePropertiesFromAction(a);
	}

	@Override
	public void doClick() {
		// Stamped before clicking, so an action event that follows within 1500 ms is not reported
		// as a user change.
		m_lastSTREventTimestamp = Clock.now();
        super.doClick();
	}

	@Override
	public HResource getResource() {
		return m_resource;
	}

	@Override
	public String getRobotCommand() {
		if (getParent() instanceof SortableTable) {
			// no command for checkboxes placed in a SortableTable
			return null;
		}
		return RobotCommands.checkBoxCommand(this, lastMouseEvent != null);
	}

    @Override
    public void initSTRComponentListener(Runnable rnbl) {
        m_strRunnable = rnbl;
		ActionListener strActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	// Actions while the box is not showing are not reported.
            	if (!isShowing()) {
        			return;
        		}
            	lastMouseEvent = null;
                // A press stamped within the last 1500 ms suppresses this report, e.g. press at
                // 1000 then action at 1050 gives 50, so no second notification.
                _processSTRModified(e.getWhen(), 1500);
            }
        };
        addActionListener(strActionListener);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                processMousePressedEvent(e);
				lastMouseEvent = e;
                _processSTRModified(e.getWhen(), 100);
            }

			@Override
			public void mouseReleased(MouseEvent e) {
				lastMouseEvent = e;
				processMouseReleasedEvent(e);
			}
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Only the activation key or Alt plus the mnemonic count. Any such press removes
                // the action listener for good, so later actions neither clear lastMouseEvent nor
                // report through it.
                if (!SwingUtils.isActivationKey(e) && !(e.isAltDown() && e.getKeyCode() == getMnemonic())) {
                    return;
                }
				removeActionListener(strActionListener);
                _processSTRModified(e.getWhen(), 100);
            }
        });
    }

    /** Whether the box is ticked. */
    public boolean isChecked() {
        return isSelected();
    }

    public boolean isSelectedAndEnabled() {
        return isEnabled() && isSelected();
    }

	public void processMousePressedEvent(MouseEvent evt) {
	}

	public void processMouseReleasedEvent(MouseEvent evt) {

	}

	@Override
	public void setResource(HResource resource) {
		m_resource = resource;
		setToolTipText(m_resource != null ? m_resource.getDescription() : null);
		if (!StringUtils3.isNotEmpty(getName())) {
			setName(m_resource != null ? m_resource.getEnumName() : null);
		}
	}

	public void setText(String text, HResource res) {
		setText(text);
		if (res != null) {
			setResource(res);
		}
	}

	@Override
	public void setToolTipText(String text) {
		if (getAction() != null && getAction().getValue(Action.LONG_DESCRIPTION) != null) {
			text = ToolTips.actionTip(getAction());
        } else if (text == null && m_resource != null) {
        	text = m_resource.getDescription();
		}
		super.setToolTipText(ToolTips.resolveTip(text, getText(), m_resource));
	}

	public void setPrefKey(String prefKey, boolean defaultValue) {
		// Drops the previous persisting listener so a changed key is not written under the old
		// one.
		if (prefListener != null) {
			removeActionListener(prefListener);
		}
		this.prefKey = prefKey;
		// An empty or null key leaves the box without persistence and its selection unchanged.
		if (!StringUtils3.isNotEmpty(prefKey)) {
			return;
		}
		// Selection is loaded at once from settings; the listener then writes it back on each
		// action while the box is showing.
		setSelected(AppSettings.getInstance().readBoolean(this.prefKey, defaultValue));
		prefListener = new ActionListener() {
    		 @Override
    		 public void actionPerformed(ActionEvent e) {
    			 if (!isShowing()) {
    	 			return;
    	 		}
        		 AppSettings.getInstance().putBoolean(ResourceCheckBox.this.prefKey, isSelected());
    		 }
    	};
		addActionListener(prefListener);
	}

	public void translateText(Icons icon) {
		String translated = getText();
		// The untranslated text is kept when translate returns null.
		String str = SwingUtils.translate(translated);
		if (str != null) {
			translated = str;
		}
		if (icon != null) {
			translated = SwingUtils.withIcon(translated,icon);
		}
		setText(translated);
	}

	private void _processSTRModified( long when, long delta) {
		if (m_strRunnable == null) {
			return;
		}
    	// A zero event time is replaced by the current clock.
    	if (when == 0) {
    		when = Clock.now();
    	}
        // Reports only if more than delta has passed since the previous event, and updates the
        // timestamp either way. With delta 100, events at 0, 80 and 160 give just one report when
        // the previous event was long before.
        if (when - m_lastSTREventTimestamp > delta) {
        	ComponentRegistry.notifyModified(m_strRunnable, false);
        }
        m_lastSTREventTimestamp = when;
    }

	private void loadResource(Action action) {
		setResource((HResource) (action != null ? action.getValue("HResourceKey") : null));
	}

	private void loadPrefKey(Action action) {
		setPrefKey((String) (action != null ? action.getValue("UserPrefKey") : null), isSelected());
	}

	/**
	 * Called from the constructor, before any subclass field initializers have run; empty here.
	 */
	protected void installListeners() {
	}
}
