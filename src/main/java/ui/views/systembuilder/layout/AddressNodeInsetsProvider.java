/*
 * Returns the same shared AddressGraphUtils.DEFAULT_INSETS for every node, whatever node is
 * passed.
 */
package ui.views.systembuilder.layout;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.input.db;

public class AddressNodeInsetsProvider implements db
{

	@Override
	public InsetsD ar(INode node)
	{
		return AddressGraphUtils.DEFAULT_INSETS;
	}
}
