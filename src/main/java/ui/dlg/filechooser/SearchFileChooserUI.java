package ui.dlg.filechooser;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicDirectoryModel;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * Chooser UI whose directory model is a CachedDirectoryModel. Each instance of this UI keeps
 * the model built by its own createModel call.
 */
public class SearchFileChooserUI extends MetalFileChooserUI
{
    private CachedDirectoryModel cachedModel;

    public SearchFileChooserUI(JFileChooser chooser)
    {
        super(chooser);
    }

    /**
     * Swing calls this static factory by reflection when it installs the look-and-feel delegate
     * for a chooser.
     */
    public static ComponentUI createUI(JComponent c)
    {
        return new SearchFileChooserUI((JFileChooser) c);
    }

    @Override
    public void createModel()
    {
        cachedModel = new CachedDirectoryModel(getFileChooser());
    }

    @Override
    public BasicDirectoryModel getModel()
    {
        // Until createModel has run, the superclass model is returned.
        if (cachedModel == null)
            return super.getModel();
        return cachedModel;
    }

    public void refreshContents()
    {
        cachedModel.fireContentsChanged();
    }
}
