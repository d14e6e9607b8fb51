/*
 * Builds the filter editor for one kind of finder as rows laid out in a FormPanel grid. Each
 * Criterion row holds an optional AND/OR box, a field box, a condition box, a value editor and
 * add/remove buttons. Field choices come from option definitions loaded into entries for the
 * subclass's object type, followed by recently applied custom names and one trailing entry. Any
 * insert or removal renumbers every row and lays the rows out again. buildFilterCommand and
 * getDescription walk the rows in order to produce a Tcl command with a -filter expression and a
 * readable summary.
 */
package ui.dlg.finder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.Design;
import ui.data.PblockMapper;
import ui.data.PropertyMetadata;
import ui.data.SelectableObject;
import ui.data.common.OptionDefinition;
import ui.data.common.OptionIterator;
import ui.data.common.OptionTypes;
import ui.dlg.finder.FinderDialog;
import ui.dlg.finder.panel.column.CriterionType;
import ui.dlg.finder.search.criteria.TextCriterionType;
import ui.dialog.FormPanel;
import ui.dialog.FormPanel2;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.ListenerSupport;
import ui.frmwork.resource.HResource;
import ui.frmwork.rsbcmdi;
import ui.icon.Icons;
import ui.project.DesignNode;
import ui.resource.PAResourceEtoH;
import ui.utils.StringUtils3;
import ui.utils.swing.combo.ComboBox;
import ui.utils.swing.combo.LogicComboBox;
import ui.utils.swing.combo.RendererDecorator;
import ui.utils.swing.text.TextField;
import ui.utils.swing.toggle.TileCounters;
import ui.views.DesignView;
import ui.views.ViewContext;

public abstract class FinderBase
{
	public static final String SITE_TYPE_KEY = "SITE_TYPE";
	public static final String TILE_TYPE_KEY = "TILE_TYPE";
	
	/**
	 * Rows in display order; refreshCriteria keeps each row's index equal to its position in this
	 * list.
	 */
	protected ArrayList<Criterion> criteria = new ArrayList<Criterion>();
	private FormPanel grid;
	protected Design design;
	
	/**
	 * Mapper taken from the view, handed to exporters by subclasses.
	 */
	protected PblockMapper data;
	
	protected JPanel panel;
	
	public ViewContext view;	
	protected FinderDialog dialog;
	protected boolean resetRequired;
	
	/**
	 * Static, so it is shared by every field combo of every finder; the field combos only ever
	 * raise it, and layout or field changes reset it to 0 so the width is measured again.
	 */
	private static int columnWidth;
	
	
	private static final String ALL_TYPES_LABEL = "<ALL TYPES>";
	
	
	protected boolean anyValueAllowed;
	protected boolean hierarchical;
	protected boolean regexp;
	protected boolean noCase;
	protected boolean topNetOfHierarchy;
	/**
	 * Index in the field combo of the last standard field, where the first separator is drawn;
	 * fillChoices recomputes it on every call, and it is -1 when no standard field has a loaded
	 * entry.
	 */
	protected int fixedCount = 0;
	
	/**
	 * Custom field names applied through applyCriterion; applyCriterion drops the oldest before
	 * adding once six are held, so there are never more than six.
	 */
	protected ArrayList<String> recentNames = new ArrayList<String>();
	/**
	 * Name/count pairs supplied through addItems; fillChoices uses them to give recent names their
	 * counts.
	 */
	protected ArrayList<CountedName> items = new ArrayList<CountedName>();
	
	private ListenerSupport listeners;
	/**
	 * Incremented once per inserted row before the row is built, so each row's component keys and
	 * button names get their own suffix.
	 */
	private int counter;
	private static final String FINDER_PREFIX = "pa.Finder.";

	// Whether the value keys for this finder's entries use '.' as separator
	protected boolean dottedKeys;
	
	
	/**
	 * Option definitions keyed by property name; only standard fields present here are offered as
	 * choices.
	 */
	protected HashMap<String, OptionDefinition> entries;
	
	
	/**
	 * The assignment order matters: view and design are set before initialize, because loadEntries
	 * reads the project and getObjectType. The grid also exists before initialize, because the
	 * first row is laid out into it. initialize runs inside this constructor, so subclass
	 * overrides it reaches must not depend on subclass fields; the subclasses shown return
	 * constants and set anyValueAllowed only after super returns.
	 */
	protected FinderBase(ViewContext view, FinderDialog dialog)
	{
		this.view = view;
		this.dialog = dialog;
		data = view.getPblockMapper();
		design = view.getModel();
		
		anyValueAllowed = false;
		hierarchical = false;
		regexp = false;
		noCase = false;
		topNetOfHierarchy = false;
				
		FormPanel2 formPanel = new FormPanel2();
		grid = formPanel.getFormPanel();
		
		panel = new JPanel(new BorderLayout());
		panel.add(formPanel, BorderLayout.CENTER);
		
		listeners = new ListenerSupport();
		initialize();
	}
	
	
	/**
	 * Entries must be loaded before the first row is created, because the row's field box is
	 * filled from them.
	 */
	public void initialize()
	{
		loadEntries();
		insertCriterion(0);
	}
	
	
	/**
	 * Counts only the standard field names, not recent or trailing choices; selectNextCriterion
	 * wraps on this count.
	 */
	public int getFieldCount()
	{
		return getFieldNames().length;
	}
	
	
	/**
	 * For a DesignView this is the same as getSessionOrDefault(true); other view contexts return
	 * their own session.
	 */
	public ui.data.common.Session getSession()
	{
		// Prefer the design view's session, else use the view context session
		if (view instanceof DesignView) {
			return ((DesignView) view).getSession(true);
		}
		else
			return view.getSession();
	}
	
	
	/**
	 * The flag is passed only to a DesignView; other view contexts ignore it.
	 */
	public ui.data.common.Session getSessionOrDefault(boolean useDefault)
	{
		// Prefer the design view's session, else use the view context session
		if (view instanceof DesignView) {
			return ((DesignView) view).getSession(useDefault);
		}
		else
			return view.getSession();
	}
	
	
	public ui.data.device.model.Device getDevice()
	{
		return view.getDevice();
	}
	
	
	public ui.project.Project getProject()
	{
		return view.getProject();
	}
	
	
	public Design getDesign()
	{
		return design;
	}
	
	
	/**
	 * Hook; when it returns true, loadEntries gathers options from each existing object of the
	 * type instead of from the type alone.
	 */
	public boolean usesSiteTypes()
	{
		return false;
	}
	
	
	public boolean isResetRequired()
	{
		return resetRequired;
	}
	
	
	/**
	 * Hook; while it returns false, changing a condition never swaps the value editor.
	 */
	public boolean supportsTextMatch()
	{
		return false;
	}
	
	
	/**
	 * The row is put in the list before selectNextCriterion runs, because that method reads the
	 * row just before it. refreshCriteria then renumbers and re-lays out every row. Apart from the
	 * first row of an empty list, position must be at least 1, since the new row copies from the
	 * row at position - 1.
	 */
	public Criterion insertCriterion(int position)
	{
		counter++;
		
		Criterion criterion = new Criterion(position);
		
		criteria.add(position, criterion);
		criterion.selectNextCriterion();
		refreshCriteria();
		
		return criterion;
	}

	
	/**
	 * Appends a row, and applyCriterion rebuilds its field list so that a non-standard name is
	 * present. selectCriterion then picks the entry whose text matches and gives the value to that
	 * field type.
	 */
	public Criterion addCriterion(String criterionName, String value)
	{
		Criterion criterion = insertCriterion(getLineCount());
		
		criterion.applyCriterion(criterionName);
		criterion.selectCriterion(criterionName, value);
		
		return criterion;
	}
	
	
	/**
	 * position must be a valid row index; the row's components leave the grid before the row
	 * leaves the list, then the remaining rows are renumbered.
	 */
	public void removeCriterion(int position)
	{
		Criterion criternion = criteria.get(position);
		// Remove set of combo boxes from their current position in the screen
		criternion.remove();
		// Remove their object references
		criteria.remove(criternion);
		refreshCriteria();
	}
	
	
	/**
	 * Renumbering must come first, because layoutRow uses the index as the grid row and to decide
	 * whether the AND/OR box is shown. Every row is removed before any is re-added, so shifted
	 * rows never land on cells that are still occupied.
	 */
	private void refreshCriteria()
	{
		for (int i = 0; i < criteria.size(); i++)
		{
			criteria.get(i).setIndex(i);
		}		
		
		for (Criterion criterion : criteria)
			criterion.remove();
			
		// Re-draw them at their new position
		for (Criterion criterion : criteria)
			criterion.layoutRow();
				
		refreshView();
	}
	
	
	public int getLineCount()
	{
		return criteria.size();
	}
	
	
	private void refreshView()
	{
		grid.relayout();
	}
	
	
	public boolean allowsAnyValue()
	{
		return anyValueAllowed;
	}
	
	
	public void setHierarchical(boolean hierarchical)
	{
		this.hierarchical = hierarchical;
	}
	
	
	public boolean isRegexp() {
		return regexp;
	}


	public void setRegexp(boolean regexpMode) {
		this.regexp = regexpMode;
	}


	public boolean isNoCase() {
		return noCase;
	}


	public void setNoCase(boolean noCaseMode) {
		this.noCase = noCaseMode;
	}
	
	public void setTopNetOfHierarchy(boolean topNetOnly)
	{
		topNetOfHierarchy = topNetOnly;
	}

	
	/**
	 * Hook; the base returns the input collection unchanged.
	 */
	protected Collection<SelectableObject> filterCollection(Collection<SelectableObject> sourceItems)
	{
		return sourceItems;
	}
	
	
	public JDialog getDialog()
	{
		return dialog;
	}
	
	
	public JPanel getPanel()
	{
		return panel;
	}
	
	
	public FormPanel getGrid()
	{
		return grid;
	}
	
	
	public abstract String[] getFieldNames(); 
	
	
	/**
	 * Reloads when the map is empty; key order follows the HashMap and is not specified.
	 */
	public ArrayList<String> getEntryKeys()
	{
		ArrayList<String> keys = new ArrayList<String>();
		
		if (entries.isEmpty())
			loadEntries();
		
		for (Map.Entry<String, OptionDefinition> entry : entries.entrySet())
		{
			keys.add(entry.getKey());
		}
		
		return keys;
	}
	
	
	public ArrayList<CountedName> getItems()
	{
		return items;
	}
	
	
	/**
	 * Builds a fresh list on each call; as a side effect fillChoices also updates fixedCount.
	 */
	public Collection<CriterionType> getCriterionChoices()
	{
		ArrayList<CriterionType> choices = new ArrayList<CriterionType>();
		fillChoices(choices);
		return choices;
	}
	
	
	/**
	 * Order: standard fields that have an entry, in getFieldNames order, then recent names, then
	 * one trailing entry. For example, NetFinder with all five fields loaded and two recent names
	 * gives indexes 0-4 standard, fixedCount 4, recent at 5-6 and the trailing entry at 7; the
	 * renderer draws separators at 4 and 6.
	 */
	protected void fillChoices(Collection<CriterionType> choices)
	{
		for (String fieldName : getFieldNames())
		{	
			CriterionType choice = new CriterionType(this, fieldName);
			
			if (entries.containsKey(fieldName))
			{
				choices.add(choice);
			}
		}
		
		fixedCount = choices.size() - 1;
		
		if (recentNames.size() > 0)
		{	
			for (String name : recentNames)
			{
				// A recent name with a matching CountedName carries its count; otherwise it is
				// added without one.
				CountedName item = findItem(name);
				
				if (item != null)
				{
					choices.add(new CriterionType(this, item.getName(), item.getCount()));
				}
				else
				{
					choices.add(new CriterionType(this, name));
				}
			}
		}
		
		// Appended last, after any recent names, and built without a name.
		choices.add(new CriterionType(this));
	}

	
	/**
	 * Replaces entries on every call; a failed lookup leaves the map empty rather than throwing.
	 */
	public void loadEntries()
	{
		if (usesSiteTypes())
		{	
			loadEntriesByType();
		}
		else
		{
			PropertyMetadata metaData = new PropertyMetadata(view.getProject());
			
			OptionIterator options;
			
			try
			{
				options = metaData.getOptionsForType(getObjectType());
			}
			catch (PropertyMetadata.LookupException e)
			{
				options = null;
			}
			
			entries = new HashMap<String, OptionDefinition>();
			
			if (options != null)
			{
				// Reset before the scan; it becomes true as soon as any key contains a '.' and
				// then stays true.
				dottedKeys = false; // No assumptions
				
				while ( (options != null) && (options.hasNext()) )
				{
					options.advance();
					String key = options.getKey();
					if (!dottedKeys) {
						dottedKeys = key.contains(".");
					}
					OptionDefinition definition = options.getDefinition();
					
					entries.put(key, definition);
				}
			}
		}
	}
	
	
	/**
	 * Lists every object of the type through the Tcl command and merges each object's options into
	 * one map, so a key shared by several objects keeps the last definition. Objects whose lookup
	 * fails are skipped.
	 */
	private void loadEntriesByType()
	{
		PropertyMetadata metaData = new PropertyMetadata(view.getProject());
		
		OptionIterator options;
		
		entries = new HashMap<String, OptionDefinition>();
		ui.frmwork.TclObjectList result = new ui.frmwork.TclObjectList();
		rsbcmdi.HRSBTcCommands_getTclAnyObjectsOfType(getObjectType(), result.getHandle());
		ui.frmwork.TclObjectIterator list = result.objectIterator();
		
		while (list.hasNext())
		{
			try
			{
				options = metaData.getOptionsForObject((ui.data.common.DesignObject) list.nextObject()
						.resolve(view.getProject()));
			}
			catch (PropertyMetadata.LookupException e)
			{
				options = null;
			}
			
			if (options != null)
			{
				// Reset for each object whose options are found, so the final value reflects the
				// last such object.
				dottedKeys = false; // No assumptions
				
				while ( (options != null) && (options.hasNext()) )
				{
					options.advance();
					String key = options.getKey();
					if (!dottedKeys) {
						dottedKeys = key.contains(".");
					}
					OptionDefinition definition = options.getDefinition();
					
					entries.put(key, definition);
				}
			}
		}
		
		// If no object yielded options, falls back to the options defined for the type itself.
		if (entries.size() == 0)
		{
			try
			{
				options = metaData.getOptionsForType(getObjectType());
			}
			catch (PropertyMetadata.LookupException e)
			{
				options = null;
			}
			
			entries = new HashMap<String, OptionDefinition>();
			
			if (options != null)
			{
				while ( (options != null) && (options.hasNext()) )
				{
					options.advance();
					String key = options.getKey();
					OptionDefinition definition = options.getDefinition();
					
					entries.put(key, definition);
				}
			}
		}
		
	}
	
	
	/**
	 * Tries the exact key, then its lower-case form; for example "NAME" finds a definition stored
	 * as "name" when no "NAME" entry exists.
	 */
	public OptionDefinition findEntry(String key)
	{
		return (entries.get(key) != null) ? entries.get(key) :
						entries.get(key.toLowerCase());
	}
	
	
	public abstract String getFinderName(); 
	public abstract String getTclCommand(); 
	
	
	/**
	 * Base value is empty; subclasses return the type used for the metadata lookups and the object
	 * query.
	 */
	public String getObjectType()
	{
		return "";
	}
	
	
	/**
	 * Every row after the first adds " & " or " | " from its own AND/OR box before its described
	 * expression. The joined text is then passed through StringUtils3 with the default format.
	 */
	public String getDescription() 
	{ 
		
		String description = getFinderName() + " - ";
		CriterionType type;
		Enum op;
		
		for (Criterion criterion : criteria)
		{
			type = criterion.getCriterion(); 				
			op = criterion.getCondition();
			
			
			if (criterion.hasMatchMode())
			{
				if (criterion.getMatchMode().equals(LogicComboBox.Operator.AND))
				{	
					description += " " + "&" + " ";
				}
				else
				{	
					description += " " + "|" + " ";
				}
			}
			
			description += type.describe(op, criterion.valueComponent);
		}
		
		return StringUtils3.format(description, StringUtils3.getDefaultFormat());
	}

	
	/**
	 * Example with two rows, the second set to AND: "get_iobanks -filter { " + first + " && " +
	 * second + " } ". -nocase is added only together with -regexp.
	 */
	public String buildFilterCommand()
	{
		String match = null;
		String command = getTclCommand();
		
		if (regexp)
		{
			command += " -regexp";
			if (noCase)
			{
				command += " -nocase";
			}
		}
		if (topNetOfHierarchy)
			{ command += " -top_net_of_hierarchical_group"; }
		command += " -filter { ";
		
		
		CriterionType type;
		Enum op;
		
		for (Criterion criterion : criteria)
		{
			type = criterion.getCriterion(); 	
			op = criterion.getCondition();
			
			if (criterion.hasMatchMode())
			{
				if (criterion.getMatchMode().equals(LogicComboBox.Operator.AND))
				{	
					match = " && ";
				}
				else
				{	
					match = " || ";
				}
			}
			
			// Each row's joiner comes from that row's own AND/OR box; it is skipped while the
			// command still ends with the opening brace, which is why the first row gets none.
			if (!command.endsWith("{ "))
			{	
				command += match;
			}
			
			command += type.buildFilter(op, criterion.valueComponent);
		}
		
		command += " } ";

		return command;
	}
	
	
	/**
	 * Exact, case-sensitive match against the standard field names only.
	 */
	public boolean containsField(String fieldName)
	{
		String[] standardFields = getFieldNames();
		boolean found = false;
		
		for (String name : standardFields)
		{
			if (fieldName.compareTo(name) == 0)
			{	
				found = true;
				break;
			}
		}
		
		return found;
	}
	
	
	public boolean isRecent(String name)
	{
		return (recentNames.contains(name));
	}
	
	
	/**
	 * Returns the first pair whose name matches exactly, or null when none does.
	 */
	public CountedName findItem(String fieldName)
	{
		CountedName item = null;
		
		for (CountedName name : items)
		{
			if (name.getName().compareTo(fieldName) == 0)
			{	
				item = name;
				break;
			}
		}
		
		return item;
	}
	

	public void addChangeListener(EventListener2 listener)
	{
		listeners.addListener(listener);
	}
	
	
	public void removeChangeListener(EventListener2 listener)
	{
		listeners.removeListener(listener);
	}
	
	
	public void addSelectionListener(Event2 listener)
	{
		listeners.addSelectionListener(listener);
	}
	
	
	/**
	 * Skips pairs already in the list; CountedName does not override equals, so only the same
	 * instance counts as already present, not a pair with an equal name.
	 */
	public void addItems(ArrayList<CountedName> list)
	{
		for (CountedName pair : list)
		{
			if (!items.contains(pair))
			{	
				items.add(pair);
			}
		}
	}
	
	
	public boolean isDottedKeys() {
		return dottedKeys;
	}
	
	
	
	/**
	 * One filter row. The constructor builds its parts in a fixed order: the condition box and
	 * value editor read the selected field, so the field box must exist before them.
	 */
	public class Criterion
	{
		/**
		 * Row position, kept in sync by refreshCriteria; it is used as the grid row and read by
		 * the button handlers at click time.
		 */
		private int index;
		private LogicComboBox matchMode;
		ActionHandler criterionBox;
		ComboBox conditionBox;
		Component valueComponent;
		JPanel buttonPanel;
		TileCounters removeButton;
		
		/**
		 * Field most recently deselected; SelectionHandler restores it when the chooser does not
		 * confirm a choice.
		 */
		private CriterionType lastCriterion;
		private CriterionItemListener itemHandler;
		private SelectionHandler actionHandler;
		/**
		 * Condition text from before the current change, so shouldSwitchToText can tell when
		 * "contains" is being left.
		 */
		private String lastCondition = "";
		
		
		public Criterion(int index)
		{
			this.index = index;
			
			createMatchCombo();
			createCriterionBox();
			createConditionBox();
			createValue();
			createButtons();
		}
		
		
		public void setIndex(int index)
		{
			this.index = index;
		}
		
		
		public Component getValueComponent()
		{
			return valueComponent;
		}
		
		
		/**
		 * Grid columns 0-4 hold the AND/OR box, field, condition, value and buttons; column 0
		 * stays empty for the first row. The remove button shows only while more than one row
		 * exists.
		 */
		private void layoutRow()
		{
			columnWidth = 0;
			
			if (index > 0)
			{
				grid.addComponent(0, index, matchMode, false);
			}
			
			grid.addComponent(1, index, criterionBox, false);
			grid.addComponent(2, index, conditionBox, false);
			
			if (valueComponent != null)
			{
				grid.addComponent(3, index, valueComponent, false);
			}
			
			grid.addComponent(4, index, buttonPanel, false);
			removeButton.setVisible(criteria.size() > 1);
		}
		
		
		/**
		 * Takes the components out of the grid only; removing the row from criteria is the
		 * caller's job.
		 */
		private void remove()
		{
			columnWidth = 0;
			
			if (matchMode != null)
			{
				grid.removeComponent(matchMode);
			}
			
			grid.removeComponent(criterionBox);
			grid.removeComponent(conditionBox);
			
			if (valueComponent != null)
			{
				grid.removeComponent(valueComponent);
			}
			
			grid.removeComponent(buttonPanel);
		}
		
		
		public TileCounters getRemoveButton()
		{
			return removeButton;
		}
		

		/**
		 * Compares each item's toString with field; when nothing matches, or field is null, the
		 * current selection stays and only the value is applied.
		 */
		public void selectCriterion(String field, String value)
		{
			if (field != null)
			{	
				int itemCount = criterionBox.getItemCount();
				
				for (int i = 0; i < itemCount; i++)
				{	
					if (criterionBox.getItemAt(i).toString().equals(field))
					{
						criterionBox.setSelectedIndex(i);
						break;
					}
				}
			}
			
			CriterionType criterion = (CriterionType) criterionBox.getSelectedItem();
			criterion.setValue(grid, valueComponent, value);
		}

		
		/**
		 * Selects the field after the previous row's, wrapping at the standard field count. For
		 * example, with NetFinder's five fields loaded, a previous row on index 4 gives 5, which
		 * is at least 5, so the new row starts on index 0.
		 */
		private void selectNextCriterion()
		{
			if (criteria.size() == 1)
				return;
			
			int index = criteria.get(this.index - 1).criterionBox.getSelectedIndex();
			int nextItem = index + 1;
			if (nextItem >= getFieldCount())
			{
				nextItem = 0;
			}
			criterionBox.setSelectedIndex(nextItem);
		}
		
			
		/**
		 * Only rows created at index above 0 get an AND/OR box. Rows created at index 2 or more
		 * copy the previous row's operator, while the row at index 1 keeps the box's default.
		 */
		private void createMatchCombo()
		{
			matchMode = null;
			if (index > 0)
			{
				matchMode = new LogicComboBox(FINDER_PREFIX + getFinderName() + "_boolean_" + counter, (HResource) null);
			}
			
			if (index > 1)
			{
				if (criteria.get(index - 1).matchMode.isAnd())
					{ matchMode.selectAnd(); }
				else
					{ matchMode.selectOr(); }
			}
			
			if (matchMode != null)
			matchMode.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					dialog.criteriaChanged();
				}
			});
		}
		
		
		/**
		 * Every condition of every choice is registered first; refreshConditions then shows only
		 * the selected field's conditions. lastCondition is recorded at the end, after the
		 * listener has been attached.
		 */
		private void createConditionBox()
		{
			conditionBox = new ComboBox(FINDER_PREFIX + getFinderName() + "_condition_" + counter, (HResource) null);
			
			for (CriterionType choice : getCriterionChoices())
			{
				for (Enum criterion : choice.getConditions())
				{	
					conditionBox.registerItem(criterion);
				}
			}
			
			refreshConditions();
			conditionBox.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					if (e.getStateChange() == ItemEvent.SELECTED)
					{
						// When shouldSwitchToText rebuilt the editor, rebuildValue has already set
						// visibility and relaid the grid.
						if (! shouldSwitchToText())
						{	
							updateValueVisibility();
							refreshView();
						}
						
						dialog.criteriaChanged();
						// Updated after shouldSwitchToText has run, so that method still sees the
						// previous condition.
						lastCondition = conditionBox.getSelectedText();
					}
				}
			});
			
			lastCondition = conditionBox.getSelectedText();
		}
		
		
		private void refreshConditions()
		{
			conditionBox.clearItems(false);
			CriterionType criterion = (CriterionType) criterionBox.getSelectedItem();
			
			for (Enum condition : criterion.getConditions())
			{	
				conditionBox.addItem(condition);
			}
		}
		
		
		/**
		 * Acts only for text-type fields when the finder supports text matching. Choosing
		 * "contains" swaps in a single text editor, and moving from "contains" to another
		 * condition restores the multi-entry editor. It returns true only when the editor was
		 * rebuilt.
		 */
		private boolean shouldSwitchToText()
		{
			
			if (!supportsTextMatch())
			{	
				return false;
			}
			
			if (((CriterionType) criterionBox.getSelectedItem()).getType() instanceof TextCriterionType)
			{
				if (conditionBox.getSelectedText().compareTo("contains") == 0)
				{	
					rebuildValue(false);
					return true;
				}
				else
				{
					if (lastCondition.compareTo("contains") == 0)
					{	
						resetValue();
						return true;
					}
				}
			}
			
			return false;
		}
		
		
		public void resetValue()
		{
			rebuildValue(true);
		}
		
		
		/**
		 * The old value is carried over only into a single text editor, and defaults to "*" when
		 * there is nothing to take. For example, a combo showing "clk" becomes a text field
		 * showing "clk" when "contains" is chosen. A multi-entry rebuild starts empty of that
		 * value.
		 */
		public void rebuildValue(boolean multipleEntries)
		{
			String value = "*";
			
			if (valueComponent != null)
			{	
				grid.removeComponent(valueComponent);
				
				if (valueComponent instanceof ComboBox)
				{	
					value = ((ComboBox) valueComponent).getSelectedText();
				}
				
				if (valueComponent instanceof ChoiceComboBox)
				{	
					value = ((ChoiceComboBox) valueComponent).getSelectedItem().toString();
				}
			}
			
			createValueComponent(multipleEntries);
			if (!multipleEntries && valueComponent instanceof TextField)	
			{	
				((TextField) valueComponent).setText(value);
			}
			
			if (valueComponent != null)
			{
				updateValueVisibility();
				grid.addComponent(3, index, valueComponent, false);
			}
			
			grid.relayout();
		}
		
		
		/**
		 * Hides the value editor when the selected field type says the chosen condition needs no
		 * value.
		 */
		public void updateValueVisibility()
		{
			if (valueComponent == null || conditionBox == null)
			{
				return;
			}
			
			CriterionType criterion = (CriterionType) criterionBox.getSelectedItem();
			valueComponent.setVisible(criterion.requiresValue(conditionBox
					.getSelectedItem()));
		}
		
				
		private void createValue()
		{
			createValueComponent(true);
		}
		
		
		/**
		 * Multi-entry mode asks the field type for its value editor, otherwise for a plain text
		 * editor. The key uses the finder-wide counter at the time of the call.
		 */
		private void createValueComponent(boolean multipleEntries)
		{
			CriterionType criterion = (CriterionType) criterionBox.getSelectedItem();

			if (multipleEntries)
			{
				valueComponent = criterion.createValueEditor(grid, FINDER_PREFIX + getFinderName() + "_filter_" + counter);
			}
			else
			{	
				valueComponent = criterion.createTextEditor(grid, FINDER_PREFIX + getFinderName() + "_filter_" + counter);
			}
		}
		
		
		/**
		 * Both handlers read index when clicked, so they stay correct after rows are renumbered.
		 * Add inserts directly below this row, remove deletes this row, and both notify the
		 * dialog.
		 */
		private void createButtons()
		{
			TileCounters addButton = new TileCounters(Icons.ADD.getIcon(), "Add a new criterion", PAResourceEtoH.Finder_ADD_NEW_CRITERION);
			removeButton = new TileCounters(Icons.REMOVE.getIcon(), "Remove this criterion", PAResourceEtoH.Finder_REMOVE_THIS_CRITERION);
			Insets insets = new Insets(3, 3, 3, 3);
			addButton.setMargin(insets);
			removeButton.setMargin(insets);
			
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			buttonPanel.add(addButton);
			buttonPanel.add(removeButton);
			
			addButton.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					insertCriterion(index + 1);
					dialog.criteriaChanged();
				}
			});
			
			addButton.setName(addButton.getResource() + "_" + counter);
			
			removeButton.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					removeCriterion(index);
					dialog.criteriaChanged();
				}
			});
			
			removeButton.setName(removeButton.getResource() + "_" + counter);
		}
		
		
		/**
		 * The first entry is selected before the listeners are attached, so building the row fires
		 * no selection handling.
		 */
		private void createCriterionBox()
		{
			criterionBox = new ActionHandler(FINDER_PREFIX + getFinderName() + "_criteria_" + counter, (HResource) null);
			
			for (CriterionType choice : getCriterionChoices())
			{	
				criterionBox.addItem(choice);
			}
			
			criterionBox.setSelectedIndex(0);

			itemHandler = new CriterionItemListener();
			actionHandler = new SelectionHandler();
			criterionBox.addItemListener(itemHandler);
			criterionBox.addActionListener(actionHandler);								
		}
		
			
		/**
		 * Listeners are detached while the list is cleared and refilled, so repopulating fires no
		 * handlers. The entry whose key equals newItem is selected, or index 0 if none matches.
		 * Rebuilding from getCriterionChoices also brings in any name just added to recentNames.
		 */
		private void reselectCriterion(String newItem)
		{
			criterionBox.removeActionListener(actionHandler);
			criterionBox.removeItemListener(itemHandler);
			criterionBox.clearItems(false);
			
			int index = 0;
			int selected = 0;

			
			for (CriterionType item : getCriterionChoices())
			{
				if (item.getKey().compareTo(newItem) == 0)
				{
					selected = index;
				}
				
				criterionBox.addItem(item);
				index++;
			}

			criterionBox.setSelectedIndex(selected);
			criterionBox.addItemListener(itemHandler);
			criterionBox.addActionListener(actionHandler);
		}
		
		
		/**
		 * Runs after pending events. Standard and recent picks need nothing more. For any other
		 * pick the chooser result is polled: -1 means not ready yet, 1 means apply the new label
		 * when it differs, and any other value restores the previous field, or the first entry
		 * when there is none.
		 */
		private class SelectionHandler implements ActionListener
		{
			/**
			 * Label captured on the first poll and kept across retries, so the final comparison
			 * uses the label from before the chooser answered.
			 */
			private String pendingSelection;
			
			@Override
			public void actionPerformed(ActionEvent e) 
			{	
				// Handle the selection once pending events are processed
				SwingUtilities.invokeLater(() -> handleSelection(e));
			}

			private void handleSelection(ActionEvent e)
			{ 
				CriterionType type = (CriterionType) criterionBox.getSelectedItem(); 
				String pending = pendingSelection;
				pendingSelection = null;
				
				if ((type.isStandard()) || (type.isRecent()))
					{ return; }
				
				criterionBox.hidePopup();
				
				String lastSelection = (pending != null) ? pending : type.getLabel(); 
				int result = type.getChooserResult(); 
				
				// Check again later until the chooser has a result
				if (result == -1)
				{
					pendingSelection = lastSelection;
					// One-shot 100 ms timer that re-runs the check with the same event.
					javax.swing.Timer retry = new javax.swing.Timer(100, ev -> handleSelection(e));
					retry.setRepeats(false);
					retry.start();
					return;
				}
				
				if (result == 1)
				{ 
					final String newItem = type.getLabel(); 
					
					if (!newItem.equals(lastSelection))
					{	
						SwingUtilities.invokeLater(() -> applyCriterion(newItem));
					}
				}
				else 
				{ 
					CriterionType selected = lastCriterion;
					
					// Without a previous criterion, fall back to the first element in the list
					if ((selected == null) && (criterionBox.getItemCount() > 0)) {
						selected = (CriterionType) criterionBox.getItemAt(0);
					}

					if (selected != null) {
						criterionBox.setSelectedItem(selected); 
					}
				} 
			} 
		} 
		
		
		/**
		 * A deselect only records the outgoing field. A select refills the conditions, rebuilds
		 * the value editor, resets the shared width and notifies the dialog.
		 */
		private class CriterionItemListener implements ItemListener
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				
				if (e.getStateChange() == ItemEvent.DESELECTED)
				{ 
					if (e.getItem() instanceof CriterionType)
					{	
						lastCriterion = (CriterionType) e.getItem();
					}
				}
				else
				{					
					refreshConditions();
					resetValue();
					
					columnWidth = 0;
					refreshView();
					dialog.criteriaChanged();
				}
			}
		}
		
			
		/**
		 * The first row has no AND/OR box and reports AND.
		 */
		public Enum getMatchMode()
		{
			return (matchMode == null) ? LogicComboBox.Operator.AND : (Enum) matchMode.getSelectedItem();
		}
		
		
		public boolean hasMatchMode()
		{
			return (matchMode != null);
		}
		
		
		public Enum getCondition()
		{
			return (Enum) conditionBox.getSelectedItem();
		}

		public CriterionType getCriterion() 
		{
			return (CriterionType) criterionBox.getSelectedItem();
		}
		
		
		/**
		 * Records names that are neither standard nor already recent, then rebuilds this row's
		 * list with newItem selected. Conditions and value must be refreshed explicitly here,
		 * because reselectCriterion runs with the listeners detached.
		 */
		public void applyCriterion(String newItem)
		{
			if (!recentNames.contains(newItem) && (!containsField(newItem)))
			{
				// Once six names are held the oldest is dropped, so adding a seventh still leaves
				// six.
				if (recentNames.size() > 5)
				{	
					recentNames.remove(0);
				}
				
				recentNames.add(newItem);
			}
			
			reselectCriterion(newItem);
			refreshConditions();
			resetValue();
			dialog.criteriaChanged();
			columnWidth = 0;
			refreshView();
		}
	}
	
	
	
	/**
	 * Field combo that draws the separators and sizes itself from the shared static column width.
	 */
	private class ActionHandler extends ComboBox
	{	
		private TextField editorField;
		public ActionHandler(String aKey, HResource resource) 
		{
			super(aKey, resource);
			setEditable(false);
			
			// Separators after the standard fields and after the recent names
			setRenderer(new RendererDecorator.SeparatorRenderer(getRenderer())
			{	
				 @Override
				protected boolean isSeparator(JList list, Object value, int index)
				 {
					 // fixedCount marks the last standard field, and fixedCount plus the number of
					 // recent names marks the last recent name.
					 if (index == fixedCount)
					 {	
						 return true;
					 }
					
					 if (index == fixedCount + recentNames.size())
					 {	
						 return true;
					 }
					 
					 return false;					
				}
			});
			
			Component c = getEditor().getEditorComponent();
			if (c instanceof TextField)
			{
				editorField = (TextField) c;
			}
		}
		
		
		/**
		 * Raises the shared width to the larger of this combo's preferred width and the selected
		 * label's text width, then adds 30. For example, a preferred width of 120 and a label 150
		 * pixels wide give columnWidth 150 and a width of 180. The width is static, so every field
		 * combo reports the same width until it is reset.
		 */
		@Override
		public Dimension getPreferredSize()
		{
			Dimension size = super.getPreferredSize();
			
			if (columnWidth < size.width)
			{	
				columnWidth = size.width;
			}
			
			Object selected = getSelectedItem();
			
			if (selected instanceof CriterionType)
			{
				if (columnWidth < size.width)
				{	
					columnWidth = size.width;
				}
				
				CriterionType item = (CriterionType) selected;
				FontMetrics fm = getFontMetrics(getFont());
				int width = fm.stringWidth(item.getLabel());

				if (columnWidth < width)
				{	
					columnWidth = width;
					return new Dimension(columnWidth + 30, size.height);
				}
			}
			
			return new Dimension(columnWidth + 30, size.height);
		}
		
		
		@Override
		public String getItemText(Object value)
		{
			if (value instanceof CriterionType)
			{	
				return ((CriterionType) value).getLabel();
			}
			
			return super.getItemText(value);
		}
		
		
		/**
		 * editorField stays null when the editor component is not a TextField.
		 */
		public void addEditorKeyListener(KeyListener listener)
		{
			editorField.addKeyListener(listener);
		}
		
			
		/**
		 * A CriterionType that is missing from the model is appended before it is selected. A
		 * non-empty string becomes a new DEFAULT-typed entry and is appended on every call.
		 * Anything else, including null or an empty string, selects the first element.
		 */
		@Override
		public void setSelectedItem(Object anObject)
		{
			if (anObject instanceof CriterionType)
			{	
				int index = 0;
				int count = getModel().getSize();
				Object element;
				boolean exists = false; 
				
				for (index = 0; index < count; index++)
				{	
					element = getModel().getElementAt(index);
					
					if (element.equals(anObject))
					{
						exists = true;
						break;						
					}
				}
				
				if (!exists)
				{
					addItem(anObject);
				}
				
				super.setSelectedItem(anObject);
				return;
			}
			
			if (anObject instanceof String)
			{
				String name = (String) anObject;
				
				if (StringUtils3.isNotEmpty(name))
				{
					CriterionType type = new CriterionType(FinderBase.this, name, OptionTypes.DEFAULT);
					addItem(type);
					super.setSelectedItem(type);
					return;
				}
			}
			
			super.setSelectedItem(getModel().getElementAt(0));
		}
	}
}
