package ui.views.console;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import ui.AppController;
import ui.dialog.TaskDialog;
import ui.frmwork.AppSettings;
import ui.frmwork.BackgroundTask;
import ui.frmwork.event.Event2;
import ui.frmwork.event.EventListener2;
import ui.views.BaseView;
import ui.views.ViewType2;
import ui.views.container.ViewContainer;

/**
 * The Tcl Console (Window &gt; Tcl Console): a command line whose Tcl goes to the engine; above
 * it, each command with what it printed and its result or error, starting with those run before it
 * opened (a -source script, the GUI's), then each as it ends, in the colours of the Console page of
 * Tools &gt; Settings (they follow a change of those settings).
 */
public class TclConsoleView extends BaseView implements EventListener2 {

  public static final ViewType2 TYPE = ViewType2.CONSOLE;

  private final JTextPane transcript = new JTextPane();
  private final JTextField input = new JTextField();
  private final Style command;
  private final Style output;
  private final Style warning;
  private final Style error;
  /** How many journal entries are shown. */
  private int shown;
  /** Shows each command of the journal as it ends (the GUI's, a script's, typed ones), on the EDT. */
  private final AppController.CommandListener journalListener = new AppController.CommandListener() {
    @Override
    public void commandStarted(String tcl) {
      // shown when it ends
    }

    @Override
    public void commandFinished(String tcl) {
      if (SwingUtilities.isEventDispatchThread()) {
        showJournal();
      } else {
        SwingUtilities.invokeLater(TclConsoleView.this::showJournal);
      }
    }

    @Override
    public void allCommandsFinished() {
      // each is shown when it ends
    }
  };

  public TclConsoleView(ViewContainer container) {
    super(TYPE, container);
    setLayout(new BorderLayout());
    transcript.setEditable(false);
    command = transcript.addStyle("command", null);
    output = transcript.addStyle("output", null);
    warning = transcript.addStyle("warning", null);
    error = transcript.addStyle("error", null);
    input.setName("tclConsoleInput");
    input.addActionListener(e -> run(input.getText()));
    add(new JScrollPane(transcript), BorderLayout.CENTER);
    add(input, BorderLayout.SOUTH);
    applyColors();
    settings.addListener(this);
    // what ran before it opened (a -source script, the GUI's commands) comes first, then each as it ends
    showJournal();
    AppController.getInstance().addCommandListener(journalListener);
  }

  /** The command line. */
  public JTextField getInput() {
    return input;
  }

  /** The commands run here and what they gave, as shown. */
  public JTextPane getTranscript() {
    return transcript;
  }

  /** Sends a command to the engine and shows it, the lines it printed, and its result or error. */
  public void run(String tcl) {
    String line = tcl == null ? "" : tcl.trim();
    input.setText("");
    if (line.isEmpty()) {
      return;
    }
    // off the event thread, as the menus run theirs: the engine's events reach some views in the
    // command's thread, which then wait on the event thread; the journal listener shows it. The
    // line takes no new command until this one has ended, so typed commands run in order.
    input.setEditable(false);
    new TaskDialog(this, new BackgroundTask(this) {
      @Override
      public String getTitle() {
        return line;
      }

      @Override
      public void run() {
        AppController.getInstance().execute(line);
      }
    }).start();
    input.setEditable(true);
  }

  /** Shows the journal's commands not shown yet. */
  private void showJournal() {
    List<AppController.JournalEntry> journal = AppController.getInstance().getJournal();
    for (; shown < journal.size(); shown++) {
      AppController.JournalEntry e = journal.get(shown);
      show(e.command(), e.printed(), e.status(), e.result());
    }
  }

  /** Shows a command, the lines it printed, and its result or error. */
  private void show(String line, String printed, int status, String result) {
    append("% " + line, command);
    for (String p : printed.split("\n")) {
      if (!p.isEmpty()) {
        append(p, p.startsWith("ERROR") ? error : p.startsWith("WARNING") || p.startsWith("CRITICAL WARNING") ? warning : output);
      }
    }
    if (status != 0) {
      append(result.startsWith("ERROR") ? result : "ERROR: " + result, error);
    } else if (!result.isEmpty()) {
      append(result, output);
    }
  }

  private void append(String text, Style style) {
    StyledDocument doc = transcript.getStyledDocument();
    // the text takes its colour from the style, so a changed setting recolours what is shown
    SimpleAttributeSet attributes = new SimpleAttributeSet();
    attributes.setResolveParent(style);
    try {
      doc.insertString(doc.getLength(), text + "\n", attributes);
    } catch (BadLocationException e) {
      throw new IllegalStateException(e);
    }
    transcript.setCaretPosition(doc.getLength());
  }

  /** Takes the Console colours of the settings. */
  private void applyColors() {
    transcript.setBackground(settings.getColor(AppSettings.ColorKey.CONSOLE_BACKGROUND));
    input.setBackground(settings.getColor(AppSettings.ColorKey.CONSOLE_BACKGROUND));
    input.setForeground(settings.getColor(AppSettings.ColorKey.CONSOLE_FOREGROUND));
    transcript.setSelectionColor(settings.getColor(AppSettings.ColorKey.CONSOLE_SELECTION_BACKGROUND));
    input.setSelectionColor(settings.getColor(AppSettings.ColorKey.CONSOLE_SELECTION_BACKGROUND));
    input.setCaretColor(settings.getColor(AppSettings.ColorKey.CONSOLE_CURSOR_COLOR));
    StyleConstants.setForeground(command, settings.getColor(AppSettings.ColorKey.CONSOLE_COMMAND_TEXT));
    StyleConstants.setForeground(output, settings.getColor(AppSettings.ColorKey.CONSOLE_FOREGROUND));
    StyleConstants.setForeground(warning, settings.getColor(AppSettings.ColorKey.CONSOLE_WARNING_TEXT));
    StyleConstants.setForeground(error, settings.getColor(AppSettings.ColorKey.CONSOLE_ERROR_TEXT));
    transcript.repaint();
  }

  /** A changed setting (Tools &gt; Settings, Apply or OK) recolours the console. */
  @Override
  public void handleEvent(Event2 event) {
    if (event.getId() == Event2.SETTING_CHANGED) {
      SwingUtilities.invokeLater(this::applyColors);
    }
  }

  @Override
  public void cleanup() {
    settings.removeListener(this);
    AppController.getInstance().removeCommandListener(journalListener);
    super.cleanup();
  }
}
