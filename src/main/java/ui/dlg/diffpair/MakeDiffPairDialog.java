/*
 * Lets the user set polarity for two ports or two buses and then makes them a differential pair,
 * or reverses the polarity of a pair that already exists. setSignals decides from the signal tree
 * whether the inputs already form a pair and, if they do, presents the ends reversed.
 * createContent and updateLabels show the current assignment, and swapEnds flips it. onOk
 * validates every positive and negative signal pair, splits existing pairs, gathers warnings for
 * confirmation in WarningsDialog and then creates the pairs, wrapping bus and reversal work in one
 * application transaction.
 */
package ui.dlg.diffpair;

import com.jidesoft.list.StyledListCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ui.AppController;
import ui.bdcmd.ApplicationHost;
import ui.bdcmd.PortPlacer;
import ui.data.common.artifact.ArtifactRef;
import ui.data.device.diff.DiffPairType;
import ui.data.signal.Bus;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.dialog.BaseDialog;
import ui.dialog.BaseDialog2;
import ui.dialog.FormPanel;
import ui.icon.Icons;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.StringUtils3;
import ui.utils.swing.Dialogs;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.list.CellTypeListBox;
import ui.utils.swing.toggle.DialogButton;
import ui.views.ViewContext;

public class MakeDiffPairDialog extends BaseDialog
{

	// =======================================================================================================
	// STATIC members
	// ========================================================================================================
	private static final String TITLE = "Make I/O Diff Pair";

	// ========================================================================================================
	// PRIVATE members
	// ========================================================================================================
	private Signal positiveSignal;
	private Signal negativeSignal;
	private JLabel positiveLabel;
	private JLabel negativeLabel;
	private Project project;
  private ViewContext view;
  /**
   * True when the given port or bus already belongs to a differential pair, which turns the dialog
   * from creating a pair into reversing its polarity.
   */
  private boolean existingPair;
  /**
   * Non-null only when the bus constructor was used; isBusMode tests this field, and the signal
   * fields stay null in that mode.
   */
  private Bus positiveBus;
  private Bus negativeBus;

	// ========================================================================================================
	// PUBLIC METHODS
	// ========================================================================================================
	public MakeDiffPairDialog (ViewContext aView, Signal aPositive, Signal aNegative)
	{
		super(aView.getOwnerWindow(), TITLE);
    setSignals(aView, aPositive, aNegative, null, null);
		init();
	}
  public MakeDiffPairDialog (ViewContext aView, Bus aPositiveBus, Bus aNegativeBus)
  {
    super(aView.getOwnerWindow(), TITLE);
    setSignals(aView, null, null, aPositiveBus, aNegativeBus);
    init();
  }
  private void setSignals (ViewContext aView, Signal aPositive, Signal aNegative, Bus aPositiveBus, Bus aNegativeBus)
  {
    positiveSignal = aPositive;
    negativeSignal = aNegative;

    positiveBus = aPositiveBus;
    negativeBus = aNegativeBus;

    project = aView.getProject();
    view = aView;

    SignalTree tree = view.getDesignData().getSignalTree();

    // For an existing pair, the end currently marked POS is moved to the negative side, so the
    // dialog always proposes the opposite polarity. For example, with X currently positive and Y
    // negative, both (X, Y) and (Y, X) end with Y as positiveSignal and X as negativeSignal.
    if (positiveSignal != null)
    {
      if (tree.getDiffPairSignal(positiveSignal) != null)
      {
        existingPair = true;
        if (tree.getDiffPairType(positiveSignal).equals(DiffPairType.POS))
        {
          positiveSignal = aNegative;
          negativeSignal = aPositive;
        }
      }
    }
    else
    {
      // In bus mode the pair check uses the bus partner, while the polarity test looks only at the
      // first signal of positiveBus, so that signal's type decides for the whole bus.
      Bus diffBus = (positiveBus != null) ? tree.getPartner(positiveBus) : null;
      if (diffBus != null)
      {
        existingPair = true;
        if (tree.getDiffPairType(positiveBus.getSignals().iterator().next()).equals(DiffPairType.POS))
        {
          positiveBus = aNegativeBus;
          negativeBus = aPositiveBus;
        }
      }
    }

  }

	// ========================================================================================================
	// PROTECTED METHODS
	// ========================================================================================================
	@Override
	protected String getMessage ()
	{
    String msg;
    // For example, an existing pair of ports gives "Reverse polarity for existing Differential I/O
    // Pair ports".
    if (existingPair)
    {
      msg = "Reverse polarity for existing Differential I/O Pair ";
    }
    else
    {
      msg = "Create a Differential I/O Pair from the following two ";
    }
    if (isBusMode())
    {
      msg += "buses";
    }
    else
    {
      msg += "ports";
    }
		return msg;
	}

  private boolean isBusMode()
  {
    return (positiveBus != null);
  }

	@Override
	protected Component createContent ()
	{
		int y = 0;
		FormPanel form = new FormPanel();

		JLabel l;

		// Each value label sits in column 1 beside its caption in column 0, and y advances only
		// after the value so both share a row.
		l = form.addLabel(0, y, "Positive end: ", false);
		positiveLabel = form.addLabel(1, y++, "", true);
		l.setLabelFor(positiveLabel);

		l = form.addLabel(0, y, "Negative end: ", false);
		negativeLabel = form.addLabel(1, y++, "", true);
		l.setLabelFor(negativeLabel);

    JPanel pp = new JPanel(new FlowLayout(FlowLayout.CENTER));
    HResourceUtils.ms_tipUseCaption = "Swap positive and negative differential ends of diff pair";
    DialogButton swap = new DialogButton("Swap", Icons.REFRESH.getIcon(), PAResourceItoN.MakeDiffPairDialog_SWAP);
    // The swap button is only shown for a new pair; for an existing pair setSignals has already
    // fixed the reversed ends.
    if (!existingPair)
    {
      pp.add(swap);
    }
    swap.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed (ActionEvent e)
      {
        swapEnds();
      }
    });

		JPanel panel = new BorderPanel(new BorderLayout());
		panel.add(form, BorderLayout.CENTER);
    panel.add(pp, BorderLayout.SOUTH);

    panel.setBorder(new TitledBorder("Polarity"));

		// The labels are filled only after both have been created; swapEnds relies on the same
		// labels when it redraws.
		updateLabels();

		return panel;
	}

	private void updateLabels ()
	{
		// Names longer than 50 characters are truncated by StringUtils3 before display.
		int maxLen = 50;

    if (isBusMode())
    {
      String labelText = StringUtils3.truncate(positiveBus.getName(), maxLen);
      String labelText2 = StringUtils3.truncate(negativeBus.getName(), maxLen);

      positiveLabel.setText(labelText);
      negativeLabel.setText(labelText2);

      positiveLabel.setIcon(view.getBusIcon(positiveBus, true));
      negativeLabel.setIcon(view.getBusIcon(negativeBus, true));
    }
    else
    {
      String labelText = StringUtils3.truncate(positiveSignal.getName(), maxLen);
      String labelText2 = StringUtils3.truncate(negativeSignal.getName(), maxLen);

      positiveLabel.setText(labelText);
      negativeLabel.setText(labelText2);

      positiveLabel.setIcon(view.getSignalIcon(positiveSignal, true));
      negativeLabel.setIcon(view.getSignalIcon(negativeSignal, true));
    }
	}

	/**
	 * Swaps only the fields of the current mode and redraws the labels; nothing in the design
	 * changes until onOk.
	 */
	private void swapEnds ()
	{
    if (isBusMode())
    {
      Bus temp = positiveBus;
      positiveBus = negativeBus;
      negativeBus = temp;
    }
    else
    {
      Signal temp = positiveSignal;
      positiveSignal = negativeSignal;
      negativeSignal = temp;
    }

		updateLabels();
	}

  /**
   * In bus mode this returns all signals of the bus in its iteration order; getNegativeSignals
   * does the same, and onOk pairs the two lists by position, so the negative bus must supply at
   * least as many signals as the positive one.
   */
  private Collection<Signal> getPositiveSignals()
  {
    Collection<Signal> signals = new ArrayList<Signal>();
    if (isBusMode())
    {
      signals.addAll(positiveBus.getSignals());
    }
    else
    {
      signals.add(positiveSignal);
    }
    return signals;
  }
  private Collection<Signal> getNegativeSignals()
  {
    Collection<Signal> signals = new ArrayList<Signal>();
    if (isBusMode())
    {
      signals.addAll(negativeBus.getSignals());
    }
    else
    {
      signals.add(negativeSignal);
    }
    return signals;
  }

  @Override
	public	void onOk ()
	{
    SignalTree tree = view.getDesignData().getSignalTree();
    ui.data.netlist.DiffPairChecker checker = new ui.data.netlist.DiffPairChecker();
    // This first pass only checks each pair; the first failure shows its first message, as a
    // warning for a reversal and as an error for a new pair, and returns before anything is
    // changed.
    Iterator<Signal> neg = getNegativeSignals().iterator();
    for (Signal pos : getPositiveSignals())
    {
      ArtifactRef errMsgs = new ArtifactRef();
      Signal n = neg.next();
      if (existingPair)
      {
        if (!checker.canReversePolarity(tree, pos, n, errMsgs))
        {
          Dialogs.showMessage(this, errMsgs.getFirst(), TITLE, JOptionPane.WARNING_MESSAGE);
          return;
        }
      }
      else
      {
        if (!checker.canCreatePair(tree, pos, n, errMsgs))
        {
          Dialogs.showMessage(this, errMsgs.getFirst(), TITLE, JOptionPane.ERROR_MESSAGE);
          return;
        }
      }
    }

    PortPlacer pPlacer = new PortPlacer();
    ApplicationHost app = (ApplicationHost)AppController.getInstance();
    // A single new port pair is made without a transaction, while bus mode or a reversal groups
    // every split and creation into one transaction.
    if (isBusMode() || existingPair)
    {
      app.beginTransaction(view.getProject(), view.getActiveDesign());
    }
    // Each pass restarts the negative iterator so it lines up again with the start of the positive
    // list.
    neg = getNegativeSignals().iterator();
    for (Signal pos : getPositiveSignals())
    {
      Signal n = neg.next();
      // Split the pair First ...
      if (existingPair)
      {
        // All existing pairs are split before any warning check or new pair, so the later passes
        // work on the split signals.
        pPlacer.splitPair(project,	view.getActiveDesign(),	pos,	n);
      }
    }

    ArtifactRef rDiffInfo;


    List<String> warnings = new ArrayList<String>();
    neg = getNegativeSignals().iterator();
    for (Signal pos : getPositiveSignals())
    {
      Signal n = neg.next();

      rDiffInfo = new ArtifactRef();
      if (!pPlacer.shouldMakeDiffPair(project, pos, n, rDiffInfo))
      {
        // Tack the errors onto the list so that they are all displayed
        // together.
        for (String s : rDiffInfo)
        {
          warnings.add(s);
        }
      }
    }
    // Warnings from all pairs are shown in one dialog, and only confirming it lets the pairs be
    // made.
    if (!warnings.isEmpty())
    {
      WarningsDialog warningDlg = new WarningsDialog(warnings);
      warningDlg.showDialog();
      if (!warningDlg.isConfirmed())
      {
        // Declining closes any open transaction and then runs undo if a split was made. At this point
        // no pair has been made yet.
        if (isBusMode() || existingPair)
        {
          AppController.getInstance().endTransaction();
        }

        if (existingPair)
        {
          AppController.getInstance().runCommand("undo");
        }

        return;
      }
    }

    // Pairs are made only after every pair passed the checks and any warnings were accepted.
    neg = getNegativeSignals().iterator();
    for (Signal pos : getPositiveSignals())
    {
      Signal n = neg.next();

      pPlacer.makeDiffPair(project,	view.getActiveDesign(),	pos,	n);
    }

    if (isBusMode() || existingPair)
    {
      AppController.getInstance().endTransaction();
    }

		// Every early return above skips this base call; it is reached only once the pairs have
		// been made.
		super.onOk();
	}

  /**
   * Lists the collected warnings; onOk reads isConfirmed after showDialog to decide whether to go
   * on.
   */
  private class WarningsDialog extends BaseDialog2
  {
    private List<String> warnings;

    public WarningsDialog (List<String> aWarnings)
    {
      super(MakeDiffPairDialog.this, 2, "Warnings Found");

      warnings = aWarnings;

      initDialog();
    }

    @Override
    protected String getMessage ()
    {
      // For example, one warning reads "1 problem was found" and three read "3 problems were
      // found".
      return warnings.size() + " problem" + ((warnings.size() == 1) ? " was" : "s were") + " found. Click OK to continue diff pair creation.";
    }

    @Override
    protected Component createContent ()
    {
      JPanel panel = new JPanel(new BorderLayout());

      String errorsTitle = "Make diff pair warning list";
      JList l = new CellTypeListBox(warnings.toArray(), PAResourceItoN.MakeDiffPairDialog_MAKE_DIFF_PAIR_WARNING_LIST);

      l.setCellRenderer(new StyledListCellRenderer() {
        @Override
        public Component getListCellRendererComponent (JList list, Object val, int idx, boolean isSelected, boolean cellHasFocus)
        {
          // false is passed for isSelected so rows never draw the selected highlight, and every
          // row gets the small warning icon.
          Component comp = super.getListCellRendererComponent(list, val, idx, false, cellHasFocus);
          setIcon(Icons.WARNING.getSmallIcon());
          return comp;
        }
      });

      panel.add(new JScrollPane(l));

      return panel;
    }
  }
}
