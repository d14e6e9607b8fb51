/*
 * Shows one report section as a view: a toolbar at the top and a SectionPanel as content. The
 * toolbar is built from the section definition's items. Each item that has a usable button or menu
 * spec and a known action type becomes a non-toggle button handled by a ViewMenuAction. cleanup
 * releases the SectionPanel before the base view.
 */
package ui.report.parts;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;

import ui.generic.model.ComponentSpec.ButtonSpec;
import ui.generic.model.ComponentSpec.ItemSpec;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.pdm.menu.PdmMenuItem;
import ui.pdm.model.data.SectionDefinition;
import ui.pdm.definition.section.SectionItem;
import ui.pdm.project.StatusHelper;
import ui.pdm.project.PdmConstants.PanelType;
import ui.h.l.menu.ViewMenuAction;
import ui.report.tab.NavigableReportTab;
import ui.utils.swing.panel.ToolBar;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.swing.view.ToolbarViewPanel;
import ui.views.ViewContext2;

/**
 * PDM Report Section panel
 *
 */
public class ReportSectionPanel2 extends ToolbarViewPanel
implements ActionListener
{
	private SectionPanel sectionPanel;
	public SectionDefinition report;
	public NavigableReportTab reportState;

    private final static String GENERIC_PANEL_NAME = "_pdmGenericReportSectionPanel";

	public ReportSectionPanel2(ViewContext2 parentView, NavigableReportTab reportState, String viewId, String viewTitle, SectionDefinition report)
	{
        super(parentView, viewId, viewTitle, true);
		// Both fields are assigned before initPanel, so anything it triggers already has the
		// section definition.
		this.reportState = reportState;
		this.report = report;
        initPanel();
	}


    @Override
    protected void configurePanel() {
        super.configurePanel();
        registerPanel(panelId);
    }

    @Override
	protected ToolBar buildActionPanel()
	{
        ToolBar tb = new ToolBar(panelId, null, viewContext);
		addHeader(tb);
		addReportActions(tb);
		return tb;
	}


	private void addHeader(ToolBar toolBar)
	{

	}


	private void addReportActions(ToolBar toolBar)
	{
		// add current report control buttons

		for (int index = 0; index < report.getItemCount(); index++)
		{
			SectionItem item = report.getItem(index);

			// An item may carry a button spec, a menu item spec, both, or neither. When both are
			// present, each check below applies to the spec it names.
			ButtonSpec button = (item.hasButton()) ? item.getButton() : null;
			ItemSpec menuItem = (item.hasMenuItem()) ? item.getMenuItem() : null;

			if (button == null && menuItem == null)
				continue;

			if (button != null &&
					!button.getShowInToolBar())
			{
				continue;
			}

			if (menuItem != null &&
					!menuItem.getAvailable())
			{
				continue;
			}

			// The button's tooltip is used when there is one; otherwise the menu item's. The
			// earlier checks guarantee at least one of them is non-null.
			String toolTip =
					(button != null) ? button.getTooltip() : menuItem.getTooltip();

            String actionName = null;
            String menuActionName = null;
            HResource actionResource = null;
			Icon buttonIcon;

			// Icon priority is button icon, then menu item icon, then a dot-dot-dot default. The
			// switch below replaces it for every type except GENERIC.
			if (button != null && button.hasIcon())
			{
				buttonIcon = StatusHelper.iconFor(button.getIcon());
			}
			else if (menuItem != null && menuItem.hasIcon())
			{
				buttonIcon = StatusHelper.iconFor(menuItem.getIcon())	;
			}
			else
			{
				buttonIcon = Icons.DOT_DOT_DOT.getIcon();
			}

			// Only these five action types produce a button; any other type leaves actionName null
			// and the item is skipped.
			switch (item.getActionType())
			{
				case GOTO_SUMMARY:
					actionName = PdmMenuItem.GOTO_SUMMARY.getKey();
					buttonIcon = PdmMenuItem.GOTO_SUMMARY.getIcon();
					break;

				case AUTOFIT_COLUMNS:
					actionName = PdmMenuItem.AUTOFIT_COLUMNS.getKey();
					buttonIcon = PdmMenuItem.AUTOFIT_COLUMNS.getIcon();
					break;

				case GENERIC:
					actionName = PdmMenuItem.GENERIC.getKey();
					break;

				case IMPORT_FILE:
				actionName = PdmMenuItem.IMPORT_FILE.getKey();
					buttonIcon = PdmMenuItem.IMPORT_FILE.getIcon();
				break;

				case EXPORT_FILE:
					actionName = PdmMenuItem.EXPORT_FILE.getKey();
					buttonIcon = PdmMenuItem.EXPORT_FILE.getIcon();
					break;

				default:
					break;
			}

			if (actionName != null)
			{
				// actionResource is never set above, so null is always passed.
				ToolbarButton actionButton =
						addActionButton(toolBar, actionName, toolTip, actionResource);

				if (button != null)
				{
					// The button spec takes precedence over the menu item spec as the action
					// source.
					actionButton.addActionListener(new ViewMenuAction(this, button));
				}
				else
				{
					actionButton.addActionListener(new ViewMenuAction(this, menuItem));
				}

				if (buttonIcon != null)
					actionButton.setIcon(buttonIcon);

				if (button != null && button.hasText())
				{
					actionButton.setText(button.getText());
				}

				if (button != null && button.hasDisabled())
					actionButton.setEnabled(!button.getDisabled());

                // Menu item text and disabled state are applied after the button's, so the menu
                // item wins when both are set. For example, button text "Run" with menu text "Go"
                // shows "Go".
                if (menuItem != null && menuItem.hasText())
                {
                    actionButton.setText(menuItem.getText());
                }

                if (menuItem != null && menuItem.hasDisabled())
                    actionButton.setEnabled(!menuItem.getDisabled());
			}
		}
	}


	private ToolbarButton addActionButton(ToolBar toolBar,
                                          String actionID,
			  							  String toolTip,
									      HResource resource)
	{
        // The panel is passed as both listener arguments, and buttons are grouped under
        // GENERIC_PANEL_NAME.
        ToolbarButton button = toolBar.addButton(actionID,
                                         toolTip,
                                         resource,
                                         this,
                                         this,
                                         GENERIC_PANEL_NAME);
        button.setToggleable(false);
        return button;
	}

    public SectionPanel getSectionPanel()
    {
        // Null until createContent runs and again after cleanup.
        return sectionPanel;
    }

    @Override
	public void actionPerformed(ActionEvent event)
    {
		// The command is read but not used; the per-button behaviour comes from the ViewMenuAction
		// attached in addReportActions.
		String subCommand = event.getActionCommand();
    }

	@Override
	protected Component createContent()
	{
		sectionPanel = new SectionPanel(viewContext, this, report, PanelType.REPORT_SECTION_PANEL);

		return sectionPanel;
	}


	@Override
	public void cleanup()
	{
		// The child is cleaned up and dropped before the base view's cleanup, so a second call
		// skips it.
		if (sectionPanel != null)
		{
			sectionPanel.cleanup();
			sectionPanel = null;
		}

		super.cleanup();
	}
}
