package ui.dlg.filechooser;

import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.plaf.basic.BasicDirectoryModel;

/**
 * Directory model that lists a directory only when it is new or has changed on disk: going back to
 * the same, unchanged directory (or a repeated validate) keeps the current listing instead of
 * reading the directory again. rescanCurrentDirectory and invalidateFileCache force a new listing.
 */
public class CachedDirectoryModel extends BasicDirectoryModel
{
	private final JFileChooser m_chooser;
	private File m_listedDirectory;
	private long m_listedModified = -1;

	public CachedDirectoryModel(JFileChooser chooser)
	{
		super(chooser);
		m_chooser = chooser;
	}

	@Override
	public void validateFileCache()
	{
		// the base constructor lists the directory before m_chooser is set
		if(m_chooser == null)
		{
			super.validateFileCache();
			return;
		}
		File directory = m_chooser.getCurrentDirectory();
		long modified = directory != null ? directory.lastModified() : -1;
		if(directory != null && directory.equals(m_listedDirectory) && modified == m_listedModified)
		{
			return;
		}
		m_listedDirectory = directory;
		m_listedModified = modified;
		super.validateFileCache();
	}

	@Override
	public void invalidateFileCache()
	{
		m_listedDirectory = null;
		m_listedModified = -1;
		super.invalidateFileCache();
	}

	@Override
	public void propertyChange(PropertyChangeEvent e)
	{
		String prop = e.getPropertyName();
		if(JFileChooser.FILE_FILTER_CHANGED_PROPERTY.equals(prop)
			|| JFileChooser.FILE_HIDING_CHANGED_PROPERTY.equals(prop)
			|| JFileChooser.FILE_VIEW_CHANGED_PROPERTY.equals(prop)
			|| JFileChooser.FILE_SELECTION_MODE_CHANGED_PROPERTY.equals(prop))
		{
			m_listedDirectory = null;
			m_listedModified = -1;
		}
		super.propertyChange(e);
	}

	/** Tells the list that shows the model to show its contents again. */
	@Override
	public void fireContentsChanged()
	{
		super.fireContentsChanged();
	}
}
