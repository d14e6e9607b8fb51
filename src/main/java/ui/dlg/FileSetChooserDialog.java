package ui.dlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import ui.data.design.DesignFile;
import ui.data.design.FileSet;
import ui.dialog.BaseDialog;
import ui.views.ViewContext;

/**
 * Asks which of several file sets the files should move to. OK is available once a set is
 * selected; the first set is selected at the start.
 */
public class FileSetChooserDialog extends BaseDialog
{
	private static final long serialVersionUID = 1L;

	private final DefaultListModel<FileSet> listModel = new DefaultListModel<>();
	private final JList<FileSet> list = new JList<>(listModel);
	private final String message;

	/**
	 * @param kind "Source" or "Constraint": the kind of set the files move to
	 */
	public FileSetChooserDialog(ViewContext ctx, Collection<FileSet> fileSets, ArrayList<DesignFile> files, String kind)
	{
		super(ctx != null ? ctx.getFrame() : null, "Choose " + kind + " Set");
		for(FileSet fileSet : fileSets)
		{
			listModel.addElement(fileSet);
		}
		int count = files != null ? files.size() : 0;
		message = "Select the " + kind.toLowerCase() + " set to move " + count + (count == 1 ? " file" : " files") + " to:";
		list.setName("FileSetChooserDialog_LIST");
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		if(!listModel.isEmpty())
		{
			list.setSelectedIndex(0);
		}
		list.addListSelectionListener(e -> {
			if(getOkButton() != null)
			{
				getOkButton().setEnabled(list.getSelectedValue() != null);
			}
		});
	}

	@Override
	protected Component createContent()
	{
		JPanel panel = new JPanel(new BorderLayout(0, 6));
		panel.add(new JLabel(message), BorderLayout.NORTH);
		JScrollPane scroll = new JScrollPane(list);
		scroll.setPreferredSize(new Dimension(320, 160));
		panel.add(scroll, BorderLayout.CENTER);
		return panel;
	}

	/** The set chosen, or null. */
	public FileSet getSelectedFileSet()
	{
		return list.getSelectedValue();
	}

	/** Whether the dialog was closed with OK on a chosen set. */
	public boolean isAccepted()
	{
		return getResult() == JOptionPane.OK_OPTION && getSelectedFileSet() != null;
	}
}
