package ui.views.p.devicelayers;

import com.jidesoft.plaf.UIDefaultsLookup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.ProjectView;
import ui.data.device.model.layout.layer.DeviceLayer;
import ui.dialog.BaseDialog2;
import ui.dialog.DialogButtons;
import ui.resource.PAResourceEtoH;
import ui.utils.StringUtils3;
import ui.utils.collections.ListUtils;
import ui.utils.files.FileNames;
import ui.utils.lists.checkbox.ResourceCheckBoxList;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.BorderPanel;
import ui.views.DesignView;
import ui.views.editor.WorkspaceView;

public class DeviceLayersDialog extends BaseDialog2 {
	private ResourceCheckBoxList layerList;
	private List<String> layerNames = new ArrayList<>(4);
	private ProjectView workspace;
	private List<DeviceLayer> layers;
	
	public DeviceLayersDialog(ProjectView workspace) {
		super(workspace.getFrame(), "Show Device Layers");
		this.workspace = workspace;
		this.setDialogOption(DialogButtons.DialogOption.APPLY_OK_CANCEL_OPTION);
		_init();
	}
	
	/**
	 * With no layers, init() is never called and the dialog has no content.
	 */
	private void _init() {
		layers = this.workspace.getDevice().getLayers();
		if (!ListUtils.hasElements(layers)) {
			return;
		}
		
		layerNames = new ArrayList<>(4);
		for (DeviceLayer layer : layers) {
			// Label format is name, then the file name in parentheses. performOk recovers the name
			// with extractName, so the two must agree.
			layerNames.add(layer.getName() + " (" + FileNames.getFileName(layer.getFile()) + ")");
		}
		init();
	}
	
	@Override
	protected String getInstructions() {
		return "Please select one or more device layers to view in the workspace";
	}
	
	@Override
	protected Component createContent() {
		JPanel panel = new BorderPanel(new BorderLayout());

		//---head panel---
		BorderPanel headPanel = new BorderPanel(false, false);
		headPanel.setLayout(new BorderLayout());
		headPanel.setBorder(SwingUtils.createTitledBorder("Device Layers", true));
		panel.add(headPanel, BorderLayout.NORTH);

		// desired layers list
		String name = "Check Box List";
		// The first layer's checkbox is disabled and checked below, so it stays in the checked
		// values. performOk skips the first checked value.
		layerList =new ResourceCheckBoxList<Object> (layerNames.toArray(), PAResourceEtoH.FedShowDeviceLayersDialog_CHECK_BOX_LIST) {
			@Override
			public boolean isCheckBoxEnabled(int index) {
				// The checkbox of the first layer is disabled
	            return index != 0;
	          }
      	};
      	// A click anywhere on a row toggles its checkbox.
      	layerList.setClickInCheckBoxOnly(false);
      	panel.add(layerList);
      	layerList.setCheckedIndex(0);
      	// the layers the design's workspace shows already come checked
      	for (int shown : ((DesignView) workspace.getViewContainer().getViewContext()).getWorkspaceView().getShownLayers()) {
      		layerList.setCheckedIndex(shown);
      	}
		// Background is applied later, on the event thread, after the content exists.
		SwingUtilities.invokeLater(() -> { SwingUtils.applyBackground(this, UIDefaultsLookup.getColor("Panel.background")); });

		return panel;
	}
	
	@Override
	public void performOk() {
		// Deferred, so super.performOk runs first. workspace must be a DesignView or the cast
		// fails.
		SwingUtilities.invokeLater(() -> {
			WorkspaceView view = ((DesignView)workspace.getViewContainer().getViewContext()).getWorkspaceView();
			List selectedLayerNames = layerList.getCheckedValues();
			if (selectedLayerNames.size() == 1) {
				view.refreshLayers();	// the base layer alone: the stacked layers shown go
				return;					// nothing more to do
			}
		    // We only show the first layer and other selected layers in the workspace
			boolean actionTaken = false;
		    // start from index 1, not from 0
		    for (int i = 1; i < selectedLayerNames.size(); i++) {
		     	// extract layer name, which will have some info appended to it by this class
		    	String name = StringUtils3.extractName((String) selectedLayerNames.get(i));
		    	// Names with no matching layer are skipped.
		    	DeviceLayer layerToDisplay = workspace.getDevice().findLayer(name);
		    	if (layerToDisplay != null) {
		    		actionTaken = true;
		    		view.showLayer(layerToDisplay.getIndex(), layerToDisplay.getFile());
		    	}
		    }
		    // Layers are refreshed once, and only if at least one layer was shown.
		    if (actionTaken == true) {
		    	view.refreshLayers();
		    }
		});
		
		// post action - default behavior of the base dialog must be executed
		super.performOk();
	}
	
	@Override
	public Dimension getPreferredSize() {
		Dimension dimension = super.getPreferredSize();
		// Adds 30 pixels of height to the computed preferred size.
		dimension.height += 30;
		return dimension;
	}

}		// End DeviceLayersDialog

// End DeviceLayersDialog.java
