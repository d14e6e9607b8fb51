package ui.utils.table.grid;

import javax.swing.JTable;

import com.jidesoft.grid.TableUtils;

import ui.frmwork.AppSettings;
import ui.utils.StringUtils3;

/**
 * Loading state of a table: while loading, the table shows a loading message instead of its rows
 * and column changes are not saved as the user's layout. Also saves and loads the column layout
 * under the preference key.
 */
public class TableLoadingState
{
    protected final JTable table;
    protected final String preferenceKey;
    private boolean loading;

    public TableLoadingState(JTable table, String preferenceKey)
    {
        this.table = table;
        this.preferenceKey = preferenceKey;
    }

    public boolean isLoading()
    {
        return loading;
    }

    public void setLoading(boolean loading)
    {
        if (this.loading == loading)
            return;
        this.loading = loading;
        table.repaint();
    }

    public String getPreferenceKey()
    {
        return preferenceKey;
    }

    /** True if a column layout is stored under the key. */
    public boolean hasPreferences()
    {
        return StringUtils3.hasText(preferenceKey)
            && StringUtils3.hasText(AppSettings.getInstance().getString(preferenceKey, null));
    }

    /**
     * Applies the stored column layout.
     *
     * @return false when there is no key, nothing stored or nothing matched
     */
    public boolean loadPreferences()
    {
        if (!hasPreferences())
            return false;
        boolean wasLoading = loading;
        loading = true;
        try
        {
            return TableUtils.setTablePreferenceByName(table, AppSettings.getInstance().getString(preferenceKey, null), true, true);
        }
        finally
        {
            loading = wasLoading;
        }
    }

    /** Stores the current column layout (not while loading). */
    public void savePreferences()
    {
        if (loading || !StringUtils3.hasText(preferenceKey) || table.getColumnCount() == 0)
            return;
        AppSettings.getInstance().setString(preferenceKey, TableUtils.getTablePreferenceByName(table));
    }
}
