/*
 * Selection filter for the device-or-board chooser that keeps the parent component and project it
 * was built with, yet approves each board and device pair without consulting either stored value.
 */
package ui.dlg.filter;

import java.awt.Component;

import ui.data.common.artifact.ArtifactRef;
import ui.data.device.card.DaughterCard;
import ui.dlg.device.DeviceOrBoardChooser;
import ui.project.Project;

public class DeviceFilter implements DeviceOrBoardChooser.SelectionFilter
{
	Project prj;
	Component cmp;

	public DeviceFilter(Component cmp,Project prj)

	{
		this.cmp = cmp;
		this.prj = prj;
	}

	// Every board and device combination is accepted.
	@Override
	public boolean accept(DaughterCard selectedBoard , DaughterCard selectedDevice)

	{
		ArtifactRef ref = new ArtifactRef();
		return true;
	}
}
