package ui.views.chooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import ui.data.Board;
import ui.data.BoardComponentPart;
import ui.data.PinAssignments;
import ui.data.device.card.DaughterCard;
import ui.frmwork.AppSettings;
import ui.frmwork.EventManager;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventHandler2;
import ui.frmwork.event.EventListener2;
import ui.frmwork.event.TclEvent;
import ui.frmwork.event.TclEventType;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.debug.ErrorReporter;
import ui.utils.swing.tabs.TabbedPane;
import ui.views.chooser.BoardConnectorDialogs.FilterControl;
import ui.views.boardchooser.BoardChooser;
import ui.views.chooser.board.entry.PartEntry;

/**
 * A UI for choosing a design part.  The chooser shows an FPGA part chooser,
 * a board chooser, or both of them as tabs.
 */
public class PartChooserPanel extends JPanel implements EventListener2, EventHandler2, FilterControl
{
    
    private Project project;
    private FpgaChooser fpgaChooser;
    private BoardChooser boardChooser;
    private JTabbedPane tabbedPane;
    
    private SelectionListener selectionListener;
    
    private boolean dialogMode;
    
    private enum ChooserType
    {
        FPGA("Parts"),
        BOARD("Boards");
        
        private String m_name;
        
        public static ChooserType fromName(String name)
        {
            // Looks up by constant name such as "FPGA", not by the label "Parts"; an unknown name
            // throws IllegalArgumentException.
            return Enum.valueOf(ChooserType.class, name);
        }
        
        private ChooserType(String name)
        {
            this.m_name = name;
        }
        
        public String getLabel()
        {
            return m_name;
        }
    }
    
    /**
     * Zero argument constructor.
     */
    public PartChooserPanel() 
    {
        // null cannot be a boolean, so this resolves to the Project constructor.
        this(null);
    }

    /**
     * Initializes a new chooser panel
     * @param dialogMode passed on to the board chooser
     */
    public PartChooserPanel(boolean dialogMode)
    {
        this(null, dialogMode);
    }
    
    public PartChooserPanel(Project project, boolean dialogMode)
    {
        // Must be set before initialize(), since createBoardChooser() reads it.
        this.dialogMode = dialogMode;
        this.project = project;
        initialize(project);
    }

    public PartChooserPanel(Project project)
    {
        // Must be set before initialize(), since createFpgaChooser() reads the field.
        this.project = project;
        initialize(project);
    }
    
    /**
     * Tests to see if any item is currently selected.
     * 
     * @return true if a row is selected
     */
    public boolean hasSelection()
    {
        return getSelectedObject() != null;
    }
    
    /**
     * Gets the current selection: the part selected in the FPGA chooser,
     * else the board selected in the board chooser.
     * @see #getSelectedPart()
     * @return The currently selected part or board, or null
     */
    public Object getSelectedObject()
    {
        // A part selected in the FPGA chooser wins over any board selection.
        DaughterCard dc = fpgaChooser.getSelectedPart();
        if(dc != null) return dc;
        // A selected board row can carry a null board; that counts as no selection.
        if(boardChooser.getSelectedBoardRow() != null && boardChooser.getSelectedBoardRow().getBoard() != null) {
            return boardChooser.getSelectedBoardRow().getBoard();
        } else {
            return null;
        }
    }
    
    /**
     * For a selected board this returns the board's own part.
     */
    public DaughterCard getSelectedPart()
    {
        Object o = getSelectedObject();
        DaughterCard part = null;
        if (o instanceof DaughterCard)
            part = (DaughterCard) o;
        else if (o instanceof Board)
            part = ((Board) o).getDevice();
        return part;
    }

    public Board getSelectedBoard()
    {
        Object o = getSelectedObject();
        Board board = null;
        if (o instanceof Board)
            board = (Board) o;
        return board;
    }
    
    /**
     * Selects the given part or board in the matching chooser.
     * 
     * @param part a part, a board or null
     */
    public void setSelectedObject(Object part)
    {
        // null takes the board branch below and so clears both choosers.
        if (part instanceof DaughterCard || part instanceof PartEntry ||
            part instanceof Board || part == null)
        {
            // Guess which chooser gets this. 
            if (part instanceof DaughterCard)
            {
                // The other chooser is cleared so only one selection remains.
                fpgaChooser.setSelectedPart((DaughterCard) part);
                boardChooser.selectBoard((Board) null);
            }
            else 
            {
                // A part entry that is no board is in no board row, so like an unlisted board it
                // leaves the board chooser without a selection.
                boardChooser.selectBoard(part instanceof Board ? (Board)part : null);
                fpgaChooser.setSelectedPart(null);
            }
            
            // Now refresh selection
            refreshSelection();
        }
        else
        {
            ErrorReporter.report("part must be FPGA or Board", true);
        }
    }
    
    /**
     * The result is empty when nothing or a part is selected; otherwise it holds only the board
     * map entries whose component belongs to the selected board.
     */
    public PinAssignments getPinAssignments()
    {
        Board board = getSelectedBoard();
        PinAssignments pa = new PinAssignments();
        if (board != null)
        {
            // Transfer over all assignments related to the board
            for (BoardComponentPart bcp : boardChooser.getBoardMap().keySet())
            {
                if (board.equals(bcp.getBoard()))
                {
                    pa.put(bcp, boardChooser.getBoardMap().get(bcp));
                }
            }
        }
        return pa;
    }
    
    public void setDialogMode(boolean flag)
    {
        dialogMode = flag;
        boardChooser.setEmbedded(dialogMode);
    }
    
    public void addSelectionListener(PropertyChangeListener listener)
    {
        selectionListener.addListener(listener);
    }
    
    public void removeSelectionListener(PropertyChangeListener listener)
    {
        selectionListener.removeListener(listener);
    }
    
    public void addChooserMouseListener(MouseListener listener)
    {
        fpgaChooser.addTableMouseListener(listener);
        boardChooser.addTableMouseListener(listener);
    }
    
    public void removeChooserMouseListener(MouseListener listener)
    {
        fpgaChooser.removeTableMouseListener(listener);
        boardChooser.removeTableMouseListener(listener);
    }
    
    public void addChooserKeyListener(KeyListener listener)
    {
        fpgaChooser.addTableKeyListener(listener);
        boardChooser.addTableKeyListener(listener);
    }
    
    public void removeChooserKeyListener(KeyListener listener)
    {
        fpgaChooser.removeTableKeyListener(listener);
        boardChooser.removeTableKeyListener(listener);
    }
    
    public void setFpgaVisible(boolean visible)
    {
        setTypeVisible(ChooserType.FPGA, visible);
    }

    public void setBoardVisible(boolean visible)
    {
        setTypeVisible(ChooserType.BOARD, visible);
    }

    public void setChoosersEnabled(boolean enabled)
    {
        fpgaChooser.setFiltersHidden(!enabled);
        boardChooser.setFiltersHidden(!enabled);
    }
        
    public void clearSelection()
    {
        fpgaChooser.clearSelection();
        boardChooser.refreshBoardView();
    }
        
    /**
     * Gets additional parts to include in the table.
     * This base version returns null.
     * 
     * @return A list of parts to include in the table, null if not needed
     */
    protected List<DaughterCard> getExtraParts() { return null; } 

    /**
     * Gets additional boards to include in the table.
     * This base version returns null.
     * 
     * @return A list of boards to include in the table, null if not needed
     */
    protected List<Board> getExtraBoards() { return null; } 
    
    public List<DaughterCard> getParts()
    {
        return fpgaChooser.getParts();
    }

    public List<Board> getBoards()
    {
        return boardChooser.getBoardList();
    }
    
    /**
     * Creates the FPGA chooser.
     * A subclass can override this to customize defaults of the chooser.
     * 
     * @return An FPGA chooser
     */
    protected FpgaChooser createFpgaChooser()
    {
        return new FpgaChooser(project)
        {
            @Override
            public List<DaughterCard> getParts()
            {
                List<DaughterCard> parts = super.getParts(); 
                
                // Append extra parts if needed
                List<DaughterCard> parts2 = PartChooserPanel.this.getExtraParts();
                // Extra parts are appended to the chooser's own list, and each call that has
                // extras also sets embedded mode.
                if (parts2 != null)
                {
                    setEmbedded(true);
                    parts.addAll(parts2);
                }
                return parts;
            }
        };
    }
    
    /**
     * Creates the Board chooser.
     * A subclass can override this to customize defaults of the chooser.
     * 
     * @return A Board chooser
     */
    protected BoardChooser createBoardChooser(Project project) 
    {
        return new BoardChooser(project, dialogMode)
        {
            @Override
            public List<Board> getBoardList()
            {
                // Unlike parts, extra boards replace the catalog list rather than extend it.
                List<Board> boardList = PartChooserPanel.this.getExtraBoards();
                if (boardList != null)
                {
                    setEmbedded(true);
                    return boardList;
                }
                else
                {
                    return super.getBoardList();
                }
            }
        };
    }
    
    @Override
    public void update()
    {
        fpgaChooser.update();
        boardChooser.update();
    }
    
    @Override
    public void reset()
    {
        fpgaChooser.reset();
        boardChooser.reset();
    }
    
    /**
     * The filter is reapplied only after the data refresh, so it acts on the new rows.
     */
    public void refreshBoardChooser()
    {
        // Refresh source data first
        boardChooser.update();
        
        // Then reapply the filter
        boardChooser.reapplyTextFilter();
    }
    
    //-------------------------------------------------------------------------
    // Internal Plumbing
    
    private void refreshSelection()
    {
        applySelection(getSelectedObject());
    }
    
    /**
     * A board or part shows its chooser and selects it; anything else, null included, clears both
     * choosers.
     */
    public void applySelection(Object selection)
    {
        if (selection instanceof Board && (Board)selection != null)
        {
            setBoardVisible(true);
            boardChooser.selectBoard((Board)selection);
        }
        else if (selection instanceof DaughterCard)
        {
            setFpgaVisible(true);
            fpgaChooser.setSelectedPart((DaughterCard) selection);
        }
        else
        {
            fpgaChooser.setSelectedPart(null);
            boardChooser.selectBoard((Board)null);
        }
    }
    
    private void setTypeVisible(ChooserType type, boolean visible)
    {
        // Never add a null type
        if (type == null)
        {
            ErrorReporter.report("type cannot be null", true);
            return;
        }
        
        // Modify the view by adding and removing components from the contents. 
        // Pre-calc a couple of cases.
        Component comp = (getComponentCount() == 1) ? getComponent(0) : null;
        
        // comp is null when the panel has zero children or more than one; any single child other
        // than the three known widgets is rejected.
        if (comp != null &&
            !comp.equals(fpgaChooser) &&
            !comp.equals(boardChooser) &&
            !comp.equals(tabbedPane))
        {
            ErrorReporter.report("widget must be either fpga chooser, " +
                "board chooser, both (tabbed pane), or none (null)", true);
            return;
        }
        
        if (visible)
        {
            // Enabling option implies add a component, of which there are
            // two cases
            if (comp == null)
            {
                // a. No component, so add the component specified
                if (type == ChooserType.FPGA)
                    add(fpgaChooser);
                else
                    add(boardChooser);
            }
            else
            {
                // b. current selected component is the other type, 
                // so combine into a tabbed pane
                if (type == ChooserType.FPGA &&
                    comp.equals(boardChooser))
                {
                    // Tabs are always rebuilt FPGA first, Board second, so index 0 is FPGA and 1
                    // is Board; the selected index points at the type just requested.
                    removeAll();
                    tabbedPane.removeAll();
                    tabbedPane.addTab(ChooserType.FPGA.getLabel(), fpgaChooser);
                    tabbedPane.addTab(ChooserType.BOARD.getLabel(), boardChooser);
                    add(tabbedPane);
                    tabbedPane.setSelectedIndex(0);
                }
                else if (type == ChooserType.BOARD &&
                         comp.equals(fpgaChooser))
                {
                    removeAll();
                    tabbedPane.removeAll();
                    tabbedPane.addTab(ChooserType.FPGA.getLabel(), fpgaChooser);
                    tabbedPane.addTab(ChooserType.BOARD.getLabel(), boardChooser);
                    add(tabbedPane);
                    tabbedPane.setSelectedIndex(1);
                }
                else
                {
                    // c. requested chooser is already added, so just
                    // select the tab if needed
                    if (comp.equals(tabbedPane))
                    {
                        // Relies on the fixed tab order: 0 for FPGA, 1 for Board.
                        tabbedPane.setSelectedIndex(
                            type == ChooserType.FPGA ? 0 : 1);
                    }
                }
            }
        }
        else
        {
            // disabling removes only the given type's table
            if (tabbedPane.equals(comp))
            {
                // Hiding one type out of the tabbed pane leaves the other chooser directly in the
                // panel; hiding a type that is not shown changes nothing.
                removeAll();
                if (type == ChooserType.FPGA)
                    add(boardChooser);
                else
                    add(fpgaChooser);
            }
            else if ((type == ChooserType.FPGA && fpgaChooser.equals(comp)) ||
                     (type == ChooserType.BOARD && boardChooser.equals(comp)))
            {
                removeAll();
            }
        }
        
        revalidate();
        repaint();
        
        // Post condition
        if (getComponentCount() >= 2)
            throw new IllegalStateException("should have 0 or 1 component in the view");
    }
    
    /**
     * Removes the selection listener from both choosers.
     */
    public void cleanup()
    {
        fpgaChooser.removeSelectionListener(selectionListener);
        boardChooser.removeSelectionListener(selectionListener);
        // Reset so installListeners() can register again.
        listening = false;
    }

    @Override
    public void addNotify()
    {
        super.addNotify();

        // Catch board catalog changes and update appropriately
        EventManager em = EventManager.getEventManager();
        // Registrations last only while the panel is displayable; removeNotify() drops them all.
        em.register(TclEventType.BOARD_CATALOG_MODIFIED, null, this);
        em.register(TclEventType.XHUB_XSTORE_REFRESH, null, this);
        em.register(TclEventType.XHUB_XSTORE_DIR_CHANGE, null, this);

        AppSettings.getInstance().addListener(this);
    }

    @Override
    public void removeNotify()
    {
        super.removeNotify();

        EventManager.getEventManager().unregister(this);

        AppSettings.getInstance().removeListener(this);
    }

    @Override
    public void handleEvent(Event2 event)
    {
        // Do nothing.
    }

    @Override
    public void handleTclEvent(TclEvent event)
    {
        TclEventType type = event.getType();

        // Global events are checked first, so a global event only clears the table even when it is
        // also initial; an event neither global nor initial is ignored.
        if (type == TclEventType.BOARD_CATALOG_MODIFIED && event.isGlobal())
        {
            reloadBoards();
        }
        else if ((type == TclEventType.XHUB_XSTORE_REFRESH
                || type == TclEventType.XHUB_XSTORE_DIR_CHANGE)
            && event.isGlobal())
        {
            reloadBoards();
        }
        // Otherwise handle events that define changes to board model used for choosing
        else if ( (type == TclEventType.BOARD_CATALOG_MODIFIED ||
                   type == TclEventType.XHUB_XSTORE_REFRESH ||
                   type == TclEventType.XHUB_XSTORE_DIR_CHANGE
                  ) &&
                  event.isInitial()
                  )
        {
            // Refresh board list based on new criteria.
            refreshBoardChooser();
        }
    }
    
    /**
     * Clears the board chooser's table after a board catalog change.
     */
    public void reloadBoards()
    {
        // Only clears the table; repopulating is left to the board chooser.
        boardChooser.clearTable();
    }
    
    /**
     * Guards installListeners() against adding the same listener twice to each chooser.
     */
    private boolean listening = false;
    
    /**
     * Sets up the GUI display.
     */
    private void initialize(Project project)
    {
        setLayout(new BorderLayout());
        
        // Create the main contents
        fpgaChooser = createFpgaChooser();
        boardChooser = createBoardChooser(project);
        tabbedPane = new TabbedPane(1, PAResourceOtoP.PartChooser_TABBED_PANE);
        // Board first, then FPGA, ends with both in a tabbed pane on the Parts tab: the first call
        // adds the board chooser alone, the second combines them and selects index 0.
        setBoardVisible(true);
        setFpgaVisible(true);
        // Runs before the selection listener exists, so the initial load fires no selection
        // events.
        reset();
        
        // Do this after content creation so no need to worry about recursion
        selectionListener = new SelectionListener();
        installListeners();
    }
    
    public void installListeners() 
    {
        if (!listening) 
        {
            fpgaChooser.addSelectionListener(selectionListener);
            boardChooser.addSelectionListener(selectionListener);
            listening = true;
        }
    }

    /**
     * This class listens to table selection events from output tables and
     * translates the table selection event into selection events with the
     * PartChooserPanel as a basis.
     */
    private class SelectionListener implements ListSelectionListener, TableModelListener 
    {
        
        /**
         * Listeners are registered on the enclosing panel under this name, so the panel is the
         * event source.
         */
        private static final String selectionProperty = "PartSelectionChange";
        private Object lastSelection;
        
        public void addListener(PropertyChangeListener listener) 
        {
            addPropertyChangeListener(selectionProperty, listener);
        }
        
        public void removeListener(PropertyChangeListener listener) 
        {
            removePropertyChangeListener(selectionProperty, listener);
        }
        
        @Override
        public void valueChanged(ListSelectionEvent ev) 
        {
            // The other table is cleared first so getSelectedObject() sees a single selection when
            // the change is fired.
            clearOppositeSelection(ev);
            fireSelectionChange();
        }

        @Override
        public void tableChanged(TableModelEvent ev) 
        {
            clearOppositeSelection(ev);
            fireSelectionChange();
        }

        private void fireSelectionChange() 
        {
            // Avoid firing events that are the same selection as last time
            Object oldValue = lastSelection;
            Object newValue = getSelectedObject();
            // Null-safe comparison by equals(); null to null, or a part to an equal part, fires
            // nothing.
            if(oldValue != null ? !oldValue.equals(newValue) : newValue != null)
            {
                lastSelection = newValue;
                firePropertyChange(selectionProperty, oldValue, newValue);
            }
        }
        
        /**
         * Forces only a single selection.
         * <p>
         * This method only has an effect if both choosers have a selection;
         * it then clears the selection of the chooser the event did not
         * come from.
         * @param ev the table event
         */
        private void clearOppositeSelection(EventObject ev)
        {
            // Acts only when both tables have a selected row; a single selection is left alone.
            if (fpgaChooser.getTable().getSelectedRow() > -1 &&
                boardChooser.getTable().getSelectedRow() > -1)
            {
                // We have two tables with selections in both;
                // only the board or the part should be set.
                if (isFromTable(ev, fpgaChooser.getTable()))
                    boardChooser.selectBoard((Board)null);
                else if (isFromTable(ev, boardChooser.getTable()))
                    fpgaChooser.setSelectedPart(null);
            }
        }
        
        private boolean isFromTable(EventObject ev, JTable table)
        {
            Object source = ev.getSource();
            // The source is the table model for tableChanged and the selection model for
            // valueChanged, so both are checked.
            return (source == table.getModel()) ||
                   (source == table.getSelectionModel());
        }

    }

}
