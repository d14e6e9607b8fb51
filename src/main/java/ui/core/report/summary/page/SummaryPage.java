/*
 * Abstract Swing page that lays out a build or run summary as stacked section panels: status,
 * timing, command line, clocks, kernels, implementations, files and platform. Each label and link
 * factory appends its text to the shared m_text buffer, and finishPanel stores that text on the
 * panel it closes and then clears the buffer, so the text of one panel is whatever was created
 * since the previous finishPanel. Labels that change later are kept in m_valueLabels under a
 * ValueKey, and setValue, setValueWithTip and updateTiming rewrite them in place. init must run
 * first: it builds the scroll container and calls rebuild, which asks the subclass's createContent
 * for the form. While a run is active, a java.util.Timer refreshes the started and elapsed labels
 * once a second through the event thread, and cleanup stops it.
 */
package ui.core.report.summary.page;

import com.xilinx.frank.frameworks.BuildStep;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.TextAttribute;
import java.io.File;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTMLDocument;

import ui.sysdiagram.model.Clock;
import ui.core.report.items.kernel.KernelServiceSelectable;
import ui.core.report.items.aie.AieReport;
import ui.timing.summary.TimingSummarySelectable;
import ui.logreport.RunLogSelectable;
import ui.core.report.items.trace.OperationTraceSelectable;
import ui.guidance.items.RuntimeSummaryReport;
import ui.core.reports.base.ReportBase;
import ui.utils.swing.view.ViewPanel;
import ui.core.report.summary.compile.CompileSummarySelectable;
import ui.core.report.summary.tools.DebugDirFilesTool;
import ui.buildsummary.BuildContext;
import ui.buildsummary.LinkStrategySelectable;
import ui.core.build.run.RunSelectable;
import ui.frmwork.AppContext;
import ui.core.help.ids.SummaryResources;
import ui.dialog.TaskDialog;
import ui.dialog.FormPanel;
import ui.menu.ResourceMenuItem;
import ui.menu.ResourcePopupMenu;
import ui.frmwork.resource.HResource;
import ui.icon.Icons;
import ui.utils.SystemUtils;
import ui.utils.StringUtils;
import ui.utils.Formatters;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toggle.LinkButton;
import ui.utils.swing.toggle.ToolbarButton;
import ui.utils.swing.label.RecordableLabel;
import ui.utils.swing.label.ResourceStyledLabel;
import ui.utils.swing.panel.BorderPanel;
import ui.utils.swing.panels.scroll.ScrollablePanel;
import ui.utils.swing.text.HtmlPane;
import ui.utils.swing.text.TextField;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.color.ColorScheme;
import ui.utils.lnf.LnfMetrics;
import ui.utils.files.FileNames;
import ui.utils.window.popup.PopupWindow;
import ui.utils.data.tuple.Pair;

@SuppressWarnings( "serial" )
public abstract class SummaryPage extends ViewPanel {

  protected static final int defaultGap = 12;	
  /**
   * Matches one config option in the text made by formatCommandLine: whitespace, "--config",
   * whitespace, a non-blank value captured as group 1, then the "<br>" inserted after it. For
   * example, in "tool<br> --config a.ini<br>" group 1 is "a.ini", because \S+ backtracks so that
   * it stops before "<br>".
   */
  private static final Pattern configPattern = Pattern.compile( "\\s+--config\\s+(\\S+)<br>" );

  /**
   * The multi-line HTML view of the command line. updateCommandLine swaps in a new pane, which is
   * why the toggle listener reads this field and not a local captured when the button was built.
   */
  private HtmlPane m_configEditor;
  /**
   * The one-line, read-only view of the command line. updateCommandLine rewrites its text when it
   * is set.
   */
  private TextField m_commandField;
  /**
   * The outer command-line panel, whose CENTER slot holds the current editor. While it is null,
   * updateCommandLine does nothing.
   */
  private BorderPanel m_commandPanel;
  /**
   * The Completed value and its header are hidden while a run is in progress. updateTiming
   * dereferences both, so createTimingPanel must run before updateTiming.
   */
  private RecordableLabel m_completedValue;
  private RecordableLabel m_completedLabel;
  /**
   * Holds the text of every label created since the last finishPanel, each entry followed by two
   * spaces.
   */
  protected StringBuilder m_text = new StringBuilder( 50 );
  /**
   * The status sub-panel from the most recent createStatusPanel. The resize listener in init fits
   * it to the viewport width and skips the fit while this field is null.
   */
  protected BorderPanel m_statusPanel;
  /**
   * The running timer, or null. Queued timer updates compare themselves against this field, so
   * that clearing or replacing it silences them.
   */
  private Timer m_elapsedTimer;
  private ScrollablePanel m_contentPanel;
  /**
   * Each create*Panel call overwrites the entries for its keys, so setValue reaches only the label
   * from the latest panel built for a key. valueLabels refers to this same map object, so a put
   * through either field is visible through both.
   */
  protected Map< ValueKey, JLabel > m_valueLabels = new HashMap<>();
  /** The same map, under the name the run summary page uses. */
  protected Map< ValueKey, JLabel > valueLabels = m_valueLabels;

  /**
   * Keys for labels that can be updated. This class registers STATUS, INFO_MESSAGE, GUIDANCE and
   * the three time keys, and a setValue on a key with no registered label does nothing.
   */
  public enum ValueKey {
    COMPLETED_TIME, ELAPSED_TIME, GUIDANCE, INFO_MESSAGE, STARTED_TIME, CORE_RUNNING_STATUS, CORE_COMPLETED_STATUS, CORE_ERROR_STATUS, CORE_WARNING_STATUS, CORE_USAGE, STATUS, REQUIRED_DATA;
    /**
     * Enum.valueOf needs the exact, case-sensitive constant name. It throws
     * IllegalArgumentException for an unknown name and NullPointerException for null.
     */
    public static ValueKey fromName( String name ) {
      return Enum.valueOf( ValueKey.class, name );
    }
  }

  /**
   * The constructor builds no components; init does that.
   */
  public SummaryPage( ReportBase selectable ) {
    super( selectable );
  }

  /**
   * Stopping the timer here cancels its thread, so no further label updates are posted for this
   * page.
   */
  @Override
  public void cleanup() {
    super.cleanup();
    stopTimer();
  }

  /**
   * With a non-null archive, the header is followed by a small gray link showing the absolute
   * path, and both a normal activation and a right click open the file menu for it. A null archive
   * gives a panel holding only the header.
   */
  protected BorderPanel createArchivedPanel( final File archive ) {
    BorderPanel panel = new BorderPanel( new FlowLayout( FlowLayout.LEADING, 10, verticalGap() + 10 ) );
    panel.add( createHeaderLabel( "ARCHIVED FROM" ) );

    if ( archive != null ) {
      LinkButton linkButton = createSmallLink( archive.getAbsolutePath(), new ActionListener() {
        @Override
        public void actionPerformed( ActionEvent e ) {
          showFileMenu( archive );
        }
      }, null );

      linkButton.addMouseListener( new MouseListener() {
        @Override
        public void mouseClicked( MouseEvent e ) {
          if ( SwingUtilities.isRightMouseButton( e ) ) {
            showFileMenu( archive );
          }
        }
        @Override
        public void mousePressed( MouseEvent e ) {
        }
        @Override
        public void mouseReleased( MouseEvent e ) {
        }
        @Override
        public void mouseEntered( MouseEvent e ) {
        }
        @Override
        public void mouseExited( MouseEvent e ) {
        }
      } );

      panel.add( linkButton );
    }

    finishPanel( panel );
    return panel;
  }

  /**
   * The horizontal glue after each header and value pair shares any extra width between the pairs,
   * so "Build" stays at the left and "Version" sits mid-row.
   */
  protected BorderPanel createBuildVersionPanel( String build, String version ) {
    BorderPanel panel = new BorderPanel();
    panel.setLayout( new BoxLayout( panel, BoxLayout.LINE_AXIS ) );
    panel.setBorder( SwingUtils.emptyBorder( verticalGap() + 10, 10, verticalGap() + 10, 10 ) );

    panel.add( createHeaderLabel( "Build" ) );
    panel.add( Box.createRigidArea( new Dimension( SwingUtils.scale( 20.0f ), 10 ) ) );
    panel.add( createLabel( build ) );
    panel.add( Box.createHorizontalGlue() );

    panel.add( createHeaderLabel( "Version" ) );
    panel.add( Box.createRigidArea( new Dimension( SwingUtils.scale( 20.0f ), 10 ) ) );
    panel.add( createLabel( version ) );
    panel.add( Box.createHorizontalGlue() );

    finishPanel( panel );
    return panel;
  }

  /**
   * Each name and value pair becomes one column of the grid built by createDetailGrid. A link to
   * the timing summary is added to the header only when one is given.
   */
  protected BorderPanel createClockPanel( java.util.List< Pair< String, String > > values, TimingSummarySelectable timingSummary ) {
    BorderPanel panel = new BorderPanel( new BorderLayout() );
    JPanel header = new JPanel( flowLayout() );
    header.add( createHeaderLabel( "Clock Frequencies" ) );
    if ( timingSummary != null ) {
      header.add( createActionComponent( timingSummary, SummaryResources.FrankSummaryContainer_CLOCK_FREQUENCIES ) );
    }
    panel.add( header, BorderLayout.NORTH );
    panel.add( createDetailGrid( values ) );
    finishPanel( panel );
    return panel;
  }

  /**
   * Same layout as the pair version, but the grid comes from createClockGrid, with default,
   * requested and achieved frequency rows.
   */
  protected BorderPanel createClockPanel( Collection<Clock> clocks, TimingSummarySelectable timingSummary ) {
    BorderPanel panel = new BorderPanel( new BorderLayout() );
    JPanel header = new JPanel( flowLayout() );
    header.add( createHeaderLabel( "Clock Frequencies" ) );
    if ( timingSummary != null ) {
      header.add( createActionComponent( timingSummary, SummaryResources.FrankSummaryContainer_CLOCK_FREQUENCIES ) );
    }
    panel.add( header, BorderLayout.NORTH );
    panel.add( createClockGrid( clocks ) );
    finishPanel( panel );
    return panel;
  }

  /**
   * Builds two views of one command line: a one-line read-only field, and an HTML pane that puts
   * each option on its own line with config values linked. The toggle button switches between
   * them. The field, the pane and the outer panel are kept in fields so that updateCommandLine can
   * replace the pane later.
   */
  protected BorderPanel createCommandLinePanel( final String commandLine, List< BuildStep.IniFile > configFiles ) {
    BorderPanel panel = new BorderPanel( new BorderLayout( 10, 10 ) );
    panel.setBorder( SwingUtils.emptyBorder( verticalGap() + 10, 10, 0, 10 ) );
    panel.add( createHeaderLabel( "Command line" ), BorderLayout.WEST );

    final TextField textField = createTextField( commandLine );
    m_commandField = textField;
    panel.add( textField, BorderLayout.CENTER );

    m_configEditor = createEditor( formatCommandLine( commandLine ), configFiles );

    final String toolTip = "Show command line arguments";
    ToolbarButton toggleButton = new ToolbarButton( Icons.FRANK_EXPAND_FIELD.getIcon(), toolTip,  SummaryResources.FrankSummaryContainer_SHOW_COMMAND_LINE_ARGUMENTS );
    toggleButton.addActionListener( new ActionListener() {
      @Override
      public void actionPerformed( ActionEvent e ) {
        // Visibility is read from m_configEditor at click time, so the toggle acts on whichever
        // pane is currently installed.
        boolean selected = ! m_configEditor.isVisible(); 
        toggleCommandLine( selected, textField, m_configEditor, toggleButton, toolTip );
      }
    } );

    panel.add( toggleButton, BorderLayout.EAST );
    // The page opens expanded: the HTML pane is shown, the field is hidden, and the button shows
    // the collapse icon with a "Hide" tooltip.
    toggleCommandLine( true, textField, m_configEditor, toggleButton, toolTip );

    m_commandPanel = new BorderPanel( new BorderLayout( 10, 10 ) );
    m_commandPanel.setBorder( SwingUtils.emptyBorder( 0, 0, verticalGap(), 0 ) );
    m_commandPanel.add( panel, BorderLayout.NORTH );
    m_commandPanel.add( m_configEditor, BorderLayout.CENTER );
    // The raw command line is appended after the "COMMAND LINE" header text, so the panel text
    // reads "COMMAND LINE  <command>".
    appendText( textField.getText() );
    finishPanel( m_commandPanel );
    return m_commandPanel;
  }

  protected BorderPanel createVersionPanel( String version ) {
    BorderPanel panel = new BorderPanel( new FlowLayout( FlowLayout.LEADING, 10, verticalGap() + 10 ) );

    panel.add( createHeaderLabel( "Version" ) );
    panel.add( Box.createRigidArea( new Dimension( SwingUtils.scale( 20.0f ), 10 ) ) );
    panel.add( createLabel( version ) );

    finishPanel( panel );
    return panel;
  }

  /**
   * Subclasses build the whole page form here. rebuild calls it each time, so it must create fresh
   * components, and any value labels it registers replace earlier ones.
   */
  protected abstract FormPanel createContent();

  /**
   * A leading-aligned flow with a 10-pixel horizontal gap and the vertical gap taken from the look
   * and feel.
   */
  protected FlowLayout flowLayout() {
    return new FlowLayout( FlowLayout.LEADING, 10, verticalGap() );
  }

  /**
   * The guidance label is coloured by statusColor and registered under GUIDANCE, so a later
   * setValue recolours it from the new text. The run-statistics link is added only when one is
   * given.
   */
  protected BorderPanel createGuidancePanel( String guidance, RuntimeSummaryReport runStatistics ) {
    BorderPanel panel = new BorderPanel( new FlowLayout( FlowLayout.LEADING, 10, verticalGap() + 10 ) );
    panel.add( createHeaderLabel( "Guidance" ) );

    JLabel guidanceLabel = createGuidanceLabel( guidance );
    m_valueLabels.put( ValueKey.GUIDANCE, guidanceLabel );
    panel.add( guidanceLabel );

    if ( runStatistics != null ) {
      panel.add( createActionLink( runStatistics, false, SummaryResources.FrankSummaryContainer_GUIDANCE ) );
    }
    finishPanel( panel );
    return panel;
  }

  protected BorderPanel createImplementationsPanel( List< LinkStrategySelectable > strategies ) {

    BorderPanel panel = new BorderPanel( new BorderLayout() );
    panel.add( createImplementationsGrid(  strategies ) );
    finishPanel( panel );
    return panel;
  }

  /**
   * A header link is added for the AIE report and for the integration report, each only when
   * present, ahead of one grid column per kernel.
   */
  protected BorderPanel createKernelsPanel( List<BuildContext> kernels, AieReport aieReport, KernelServiceSelectable integration ) {
    BorderPanel panel = new BorderPanel( new BorderLayout() );
    JPanel header = new JPanel( flowLayout() );
    header.add( createHeaderLabel( "Kernels" ) );
    if ( aieReport != null ) {
      header.add( createActionComponent( aieReport, SummaryResources.FrankSummaryContainer_KERNELS ) );
    }

    if ( integration != null ) {
      header.add( createActionComponent( integration, SummaryResources.FrankSummaryContainer_KERNELS ) );
    }

    panel.add( header, BorderLayout.NORTH );
    panel.add( createKernelGrid( kernels ) );
    finishPanel( panel );
    return panel;
  }

  /**
   * Fixes the preferred width and keeps the label's natural height, so values in different rows
   * line up in columns of the same width.
   */
  protected RecordableLabel createCenteredLabel( String text, int width ) {
    RecordableLabel label = createAlignedLabel( text, RecordableLabel.CENTER );
    label.setPreferredSize( new Dimension( width, label.getPreferredSize().height ) );
    return label;
  }

  protected RecordableLabel createLeftLabel( String text, int width ) {
    RecordableLabel label = createAlignedLabel( text, RecordableLabel.LEFT );
    label.setPreferredSize( new Dimension( width, label.getPreferredSize().height ) );
    return label;
  }

  /**
   * Sets both text position and alignment so the text is placed the same way with or without an
   * icon. Like the other label factories, it uses the 14-point page font and appends its text.
   */
  protected RecordableLabel createAlignedLabel( String text, int alignment ) {
    RecordableLabel label = new RecordableLabel( text );
    label.setHorizontalTextPosition( alignment );
    label.setHorizontalAlignment( alignment );
    label.setFont( LnfMetrics.font( fontSize() ) );
    appendText( text );
    return label;
  }

  protected RecordableLabel createLabel( String text ) {
    RecordableLabel label = new RecordableLabel( text );
    label.setFont( LnfMetrics.font( fontSize() ) );
    appendText( text );
    return label;
  }

  protected RecordableLabel createIconLabel( String text, Icons icon ) {
    RecordableLabel label = new RecordableLabel( text, icon.getIcon() );
    label.setFont( LnfMetrics.font( fontSize() ) );
    appendText( text );
    return label;
  }

  protected RecordableLabel createColoredLabel( String text, Color color ) {
    RecordableLabel coloredLabel = createLabel( text );
    coloredLabel.setForeground( color );
    return coloredLabel;
  }

  /**
   * Same as createLabel, with the page font made bold.
   */
  protected RecordableLabel createBoldLabel( String text ) {
    RecordableLabel boldLabel = new RecordableLabel( text );
    boldLabel.setFont( LnfMetrics.font( fontSize() ).deriveFont( Font.BOLD ) );
    appendText( text );
    return boldLabel;
  }

  /**
   * The font is derived from the 14-point page font, not from the label's current font, so any
   * bold or other size set earlier is replaced by plain, underlined 14-point text.
   */
  protected void underline( JLabel label ) {
    Font font = LnfMetrics.font( fontSize() );
    Map < TextAttribute, Object > attributes = new HashMap<>( font.getAttributes() );
    attributes.put( TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON );
    label.setFont( font.deriveFont( attributes ) );
  }

  /**
   * A 24-point centred status line coloured by its text, with words after the first shown smaller
   * by wrapTwoLines.
   */
  protected ResourceStyledLabel createBannerField( String statusText ) {
    int size = 24;
    ResourceStyledLabel field = createSizedField( statusText, size );
    field.setBorder( SwingUtils.emptyBorder( 0, 20, 7, 20 ) );

    wrapTwoLines( field );
    appendText( statusText );
    return field;
  }

  /** A file panel whose info line tells when the file was created and by which tool version. */
  protected BorderPanel createFilePanel( String text, File file, String creationTime, String toolVersion, HResource resourceContainer ) {
    // Builds the info line from whichever parts have text. A creation time T and a version V give
    // "Created T, V", only V gives "V", and neither gives an empty string.
    StringBuilder info = new StringBuilder();
    if ( creationTime != null && !creationTime.isEmpty() ) {
      info.append( "Created " ).append( creationTime );
    }
    if ( toolVersion != null && !toolVersion.isEmpty() ) {
      info.append( info.length() > 0 ? ", " : "" ).append( toolVersion );
    }
    // The cast selects the overload with an Icons parameter; a bare null would match both
    // five-argument overloads.
    return createFilePanel( text, file, (Icons) null, info.toString(), resourceContainer );
  }

  /**
   * Places the text label WEST, the file link in the default CENTER slot and the info label EAST.
   * The info label is added even when its text is empty.
   */
  protected BorderPanel createFilePanel( String text, File file, Icons icon, String info, HResource resourceContainer ) {
    BorderPanel filePanel = new BorderPanel( new BorderLayout() );

    filePanel.setBorder( SwingUtils.emptyBorder( 5, 0, 5, 10 ) );

    appendText( text );
    RecordableLabel textLabel = new RecordableLabel( text, icon != null ? icon.getIcon() : null );
    JPanel textPanel = new JPanel( flowLayout() );
    textPanel.add( textLabel );
    filePanel.add( textPanel, BorderLayout.WEST );

    if ( file != null ) {
      // The link shows the file's display name and opens the file menu when activated.
      LinkButton linkButton = createSmallLink( FileNames.displayName( file ), event -> showFileMenu( file ), resourceContainer );

      linkButton.addMouseListener( new MouseListener() {
        @Override
        public void mouseClicked( MouseEvent e ) {
          if ( SwingUtilities.isRightMouseButton( e ) ) {
          }
        }
        @Override
        public void mousePressed( MouseEvent e ) {
        }
        @Override
        public void mouseReleased( MouseEvent e ) {
        }
        @Override
        public void mouseEntered( MouseEvent e ) {
        }
        @Override
        public void mouseExited( MouseEvent e ) {
        }
      } );

      filePanel.add( linkButton );
    }
    RecordableLabel infoLabel = new RecordableLabel( info );
    appendText( info );
    filePanel.add( infoLabel, BorderLayout.EAST );

    finishPanel( filePanel );
    return filePanel;
  }

  /**
   * Stores the trimmed buffer on the panel and then clears it. A label must therefore be created
   * before the finishPanel of its own panel; anything made outside a panel builder ends up in the
   * next panel finished.
   */
  protected void finishPanel( BorderPanel filePanel ) {
    filePanel.setText( m_text.toString().trim() );
    refreshText();
  }

  /**
   * The tool link opens a dialog for the debug-directory files of the build. An AIE report link
   * follows only when one is given.
   */
  protected BorderPanel createPlatformPanel( String debugDir, AieReport aieReportSelectable ) {
    BorderPanel platformPanel = new BorderPanel( new FlowLayout( FlowLayout.LEADING, 10, verticalGap() + 10 ) );
    platformPanel.add( createHeaderLabel( "PLATFORM" ) );

    JComponent link = createToolLink( debugDir, SummaryResources.FrankSummaryContainer_PLATFORM );
    platformPanel.add( link );

    if ( aieReportSelectable != null ) {
      JComponent aieLink = createActionLink( aieReportSelectable, false, SummaryResources.FrankSummaryContainer_PLATFORM );
      platformPanel.add( aieLink );
    }

    finishPanel( platformPanel );
    return platformPanel;
  }

  /**
   * The link is wrapped in a BorderLayout panel at its WEST edge.
   */
  protected JComponent createActionComponent( ReportBase reportBase, HResource resourceContainer ) {
    return createActionLink( reportBase, true, resourceContainer );
  }

  /**
   * Uses a fixed 11-point font, not the page font size.
   */
  protected JLabel createSmallLabel( String text ) {
    RecordableLabel smallLabel = new RecordableLabel( text );
    smallLabel.setFont( LnfMetrics.font( 11.0f ) );
    appendText( text );
    return smallLabel;
  }

  /**
   * An empty pair gives an info label with blank text and a blank tooltip.
   */
  protected BorderPanel createStatusPanel( String statusText, RunLogSelectable runLog ) {
    return createStatusPanel( statusText, runLog, new Pair<>( "", "" ) );
  }

  /**
   * Adapts the other pair type to Pair, and treats null as an empty pair.
   */
  protected BorderPanel createStatusPanel( String statusText, RunLogSelectable runLog, ui.utils.collections.pairs.Pair2< String, String > infoText ) {
    return createStatusPanel( statusText, runLog, infoText == null ? new Pair<>( "", "" ) : new Pair<>( infoText.getFirst(), infoText.getSecond() ) );
  }

  /**
   * Lays out the "STATUS" header NORTH, the underlined info label EAST, and a sub-panel WEST that
   * holds the banner and, when a run log is given, its link below. STATUS and INFO_MESSAGE are
   * registered so both can be updated later, and m_statusPanel is replaced each time.
   */
  protected BorderPanel createStatusPanel( String statusText, RunLogSelectable runLog, Pair< String, String > infoText ) {
    BorderPanel panel = new BorderPanel();
    panel.setLayout( new BorderLayout() );
    panel.setBorder( SwingUtils.emptyBorder( verticalGap(), 10, verticalGap() + 10, 10 ) );
    panel.setOpaque( true );
    panel.setBackground( dockingBackground() );

    JLabel statusHeader = createHeaderLabel( "Status" );
    statusHeader.setBorder( SwingUtils.emptyBorder( 10, 1, 0, 0 ) );
    panel.add( statusHeader, BorderLayout.NORTH );

    m_statusPanel = new BorderPanel();
    m_statusPanel.setOpaque( false );
    m_statusPanel.setLayout( new BorderLayout() );

    // status text display
    JLabel bannerField = createBannerField( statusText );
    m_statusPanel.add( bannerField );
    m_valueLabels.put( ValueKey.STATUS, bannerField );

    // underlined info text with its tooltip
    final ResourceStyledLabel infoField = new ResourceStyledLabel( infoText.getFirst() );
    underline( infoField );
    // The second element of the pair becomes the hover tooltip of the underlined first element.
    infoField.setToolTipText( infoText.getSecond() );
    infoField.setTooltipEnabled( true );
    m_valueLabels.put( ValueKey.INFO_MESSAGE, infoField );
    panel.add( infoField, BorderLayout.EAST );

    if ( runLog != null ) {
      JComponent link = createActionLink( runLog, false, null );
      m_statusPanel.add( link, BorderLayout.SOUTH );
    }

    panel.add( m_statusPanel, BorderLayout.WEST );

    finishPanel( panel );
    return panel;
  }

  /**
   * Three header and value pairs separated by glue, with the values registered under the three
   * time keys. The Completed header and value are also kept in fields so that updateTiming can
   * hide them while a run is active.
   */
  protected BorderPanel createTimingPanel( String started, String completed, String elapsed, OperationTraceSelectable trace ) {
    BorderPanel timingPanel = new BorderPanel();
    timingPanel.setLayout( new BoxLayout( timingPanel, BoxLayout.LINE_AXIS ) );
    timingPanel.setBorder( SwingUtils.emptyBorder( verticalGap() + 10, 10, verticalGap() + 10, 10 ) );

    timingPanel.add( createHeaderLabel( "Started" ) );
    timingPanel.add( Box.createRigidArea( new Dimension( SwingUtils.scale( 20.0f ), 10 ) ) );
    RecordableLabel startedValue = createLabel( started );
    timingPanel.add( startedValue );
    m_valueLabels.put( ValueKey.STARTED_TIME, startedValue );
    timingPanel.add( Box.createHorizontalGlue() );

    m_completedLabel = createHeaderLabel( "Completed" );
    timingPanel.add( m_completedLabel );
    timingPanel.add( Box.createRigidArea( new Dimension( SwingUtils.scale( 20.0f ), 10 ) ) );
    m_completedValue = createLabel( completed );
    timingPanel.add( m_completedValue );
    m_valueLabels.put( ValueKey.COMPLETED_TIME, m_completedValue );
    timingPanel.add( Box.createHorizontalGlue() );

    timingPanel.add( createHeaderLabel( "Elapsed" ) );
    timingPanel.add( Box.createRigidArea( new Dimension( SwingUtils.scale( 20.0f ), 10 ) ) );
    RecordableLabel elapsedValue = createLabel( elapsed );
    timingPanel.add( elapsedValue );
    m_valueLabels.put( ValueKey.ELAPSED_TIME, elapsedValue );

    if ( trace != null ) {
      timingPanel.add( Box.createRigidArea( new Dimension( SwingUtils.scale( 20.0f ), 10 ) ) );
      JComponent performanceLink = createActionLink( trace, false, null );
      timingPanel.add( performanceLink );
    }

    timingPanel.add( Box.createHorizontalGlue() );
    finishPanel( timingPanel );
    return timingPanel;
  }

  /**
   * Upper-cases the text with the default locale and appends the upper-cased form, so the panel
   * text carries the header as it is displayed.
   */
  protected RecordableLabel createHeaderLabel( String text ) {
    String upper = text.toUpperCase();
    RecordableLabel headerLabel = new RecordableLabel( upper );

    headerLabel.setFont( LnfMetrics.styledFont( Font.BOLD, fontSize() ) );
    headerLabel.setBorder( SwingUtils.emptyBorder( 12, 1, 12, 0 ) );

    appendText( upper );
    return headerLabel;
  }

  /**
   * Read from the look-and-feel defaults; it is null when the key is not defined.
   */
  protected Color dockingBackground() {
    return UIManager.getDefaults().getColor( "HDockingContainer.background" );
  }

  /**
   * Checks lower-cased substrings in order, and the first hit wins. For example, "Completed with
   * errors" contains "error" and is red, "Critical warnings" is orange, an exact "Not available"
   * is orange, "Demoted" is gray, and anything else gets the navigator foreground. statusText must
   * not be null.
   */
  protected Color statusColor( String statusText ) {
    Color color = navigatorForeground();
    if ( statusText.toLowerCase().contains( "error" ) ) {
      color = errorColor();
    }
    else if ( statusText.toLowerCase().contains( "critical" ) ) {
      color = warningColor();
    }
    else if ( statusText.toLowerCase().contains( "warning" ) || statusText.equals( "Not available" ) ) {
      color = warningColor();
    }
    else if ( statusText.toLowerCase().contains( "demoted" ) || statusText.toLowerCase().contains( "abandoned" ) ) {
      color = grayColor();
    }
    return color;
  }

  protected Color navigatorForeground() {
    return UIManager.getDefaults().getColor( "HNavigator.groupNode.foreground" );
  }

  /**
   * Orange, with RGB values 255, 165, 0.
   */
  protected Color warningColor() {
    return new Color( 255, 165, 0 );
  }

  protected Color errorColor() {
    return new Color(255,0,0);
  }

  private Color grayColor() {
    return Color.gray;
  }

  /**
   * UIDefaults.getInt returns 0 when the key is missing or is not an Integer, so all spacing based
   * on this gap falls back to its fixed offsets.
   */
  protected int verticalGap() {
    return UIManager.getDefaults().getInt( "HFrankSummary.verticalGap" );
  }

  /**
   * Creates m_contentPanel, which rebuild dereferences, so init must run before any rebuild. It
   * then fills the page once.
   */
  protected void init() {
    m_contentPanel = new ScrollablePanel();
    m_contentPanel.setLayout( new BorderLayout() );

    final MarginPanel scrollPane = new MarginPanel( m_contentPanel, MarginPanel.VERTICAL_SCROLLBAR_AS_NEEDED,
        MarginPanel.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    scrollPane.setBorder( SwingUtils.noBorder() );

    setLayout( new BorderLayout() );
    add( scrollPane, BorderLayout.CENTER );

    rebuild();

    // open summary page to top left corner
    SwingUtilities.invokeLater( new Runnable() {
      @Override
      public void run() {
        scrollPane.getVerticalScrollBar().setValue( 0 );
        scrollPane.getHorizontalScrollBar().setValue( 0 );
      }
    } );

    // Fit the status panel to the viewport width when resizing the panel
    scrollPane.addComponentListener( new ComponentAdapter() {
      @Override
      public void componentResized( ComponentEvent event ) {
        if ( m_statusPanel == null ) {
          return;
        }

        if ( event.getComponent() instanceof MarginPanel ) {
          MarginPanel panel = (MarginPanel) event.getComponent();
          int newWidth = panel.getViewport().getSize().width - SwingUtils.scale( 20.0f );
          if ( newWidth > 0 ) {
            SwingUtils.fitWidth( m_statusPanel, newWidth );
          }
          m_statusPanel.revalidate();
          panel.revalidate();
        }
      }
    } );
  }

  @Override
  public void rebuild() {
    m_contentPanel.removeAll();
    final FormPanel formPanel = createContent();
    formPanel.setPreferredWidth( m_contentPanel.getPreferredScrollableViewportSize().width );

    // set the text page's minimum width so it can't be resized any narrower.
    int minimumWidth = maxWidth( formPanel );
    formPanel.setMinWidth( minimumWidth );

    m_contentPanel.add( formPanel, BorderLayout.CENTER );
  }

  /**
   * Empties the text buffer so the next panel starts its text from nothing.
   */
  protected void refreshText() {
    StringUtils.clear( m_text );
  }

  /**
   * Does nothing if the command line is blank or the command panel has not been built. The new
   * pane takes over the old pane's visibility, so the expanded or collapsed state survives. It is
   * put in the CENTER slot and stored in m_configEditor so the toggle button acts on it.
   */
  protected void updateCommandLine( String commandLine, List< BuildStep.IniFile > configFiles ) {
    if ( StringUtils.hasText( commandLine ) && m_commandPanel != null && m_configEditor != null ) {
      HtmlPane configEditor = createEditor( formatCommandLine( commandLine ), configFiles );
      configEditor.setVisible( m_configEditor.isVisible() );
      if ( m_commandField != null ) {
        m_commandField.setText( commandLine );
      }

      m_commandPanel.remove( m_configEditor );
      m_commandPanel.add( configEditor, BorderLayout.CENTER );
      m_configEditor = configEditor;

      m_commandPanel.revalidate();
      m_commandPanel.repaint();
    }
  }

  /** The same as setValue (the name the run summary page uses). */
  protected void setValue2( ValueKey name, String value ) {
    setValue( name, value );
  }

  /**
   * Passes an empty tip, so the label keeps whatever tooltip it already has.
   */
  protected void setValue( ValueKey name, String value ) {
    setValueWithTip( name, value, "" );
  }

  /**
   * Ignores keys that have no registered label. An empty tip leaves the old tooltip in place, and
   * tipMessage must not be null. For GUIDANCE, REQUIRED_DATA, STATUS and CORE_RUNNING_STATUS the
   * colour is recomputed from the new value, which must then be non-null.
   */
  protected void setValueWithTip( ValueKey name, String value, String tipMessage ) {
    JLabel label = m_valueLabels.get( name );
    if ( label == null ) {
      return;
    }

    label.setText( value );
    if ( !tipMessage.isEmpty() ) {
      label.setToolTipText( tipMessage );
    }
    switch ( name ) {
    case GUIDANCE:
    case REQUIRED_DATA:
        label.setForeground( statusColor( value ) );
      break;
    case STATUS:
    case CORE_RUNNING_STATUS:
      label.setForeground( statusColor( value ) );
      // wrapTwoLines reads the plain text just set, so a status label is rebuilt into its two-size
      // HTML form on every update.
      if ( label instanceof ResourceStyledLabel ) {
        wrapTwoLines( (ResourceStyledLabel) label );
      }
      break;
    default:
    }
  }

  /**
   * The two spaces separate entries; finishPanel trims the trailing pair. A null text is appended
   * as "null" by StringBuilder.
   */
  protected void appendText( String text ) {
    m_text.append( text );
    m_text.append( "  " );
  }

  /**
   * Handles three cases. With no run, all three times show "Not available", Completed is shown and
   * the timer stops. With a running run, the timer starts (ignored if one already exists) and
   * Completed is hidden. With a finished run, the run's texts are shown and the timer stops.
   * createTimingPanel must have run first.
   */
  public void updateTiming( RunSelectable runStatus ) {
    if ( runStatus == null ) {
      setValue( ValueKey.STARTED_TIME, "Not available" );
      setValue( ValueKey.COMPLETED_TIME, "Not available" );
      setValue( ValueKey.ELAPSED_TIME, "Not available" );
      m_completedValue.setVisible( true );
      m_completedLabel.setVisible( true );
      stopTimer();
    }
    else if ( runStatus.isRunning() ) {
      startTimer( runStatus );
      m_completedLabel.setVisible( false );
      m_completedValue.setVisible( false );
    }
    else {
      setValue( ValueKey.STARTED_TIME, runStatus.getStartedText() );
      setValue( ValueKey.COMPLETED_TIME, runStatus.getCompletedText() );
      setValue( ValueKey.ELAPSED_TIME, runStatus.getElapsedText() );
      m_completedValue.setVisible( true );
      m_completedLabel.setVisible( true );
      stopTimer();
    }

  }

  /**
   * Splits the text on single spaces and leaves a one-word text unchanged. Otherwise it wraps the
   * words in centred HTML, starting a 75% paragraph at the word index from partialIndex. For
   * example, "Completed with warnings" becomes "Completed " followed by a small-font "with
   * warnings " closed with </p>.
   */
  protected static void wrapTwoLines( ResourceStyledLabel label ) {
    String fullText = label.getText();
    String[] splitText = fullText.split( " " );
    if ( splitText.length == 1 ) {
      return;
    }

    int spaceIndex = partialIndex( fullText );

    // words from spaceIndex on are shown in a smaller font
    StringBuilder builder = new StringBuilder();
    for ( int i = 0; i < splitText.length; i++ ) {
      String s = splitText[i];
      if ( i == spaceIndex ) {
        builder.append( "<p style=\"font-size:75%\">" );
      }
      builder.append( s + " " );

      if ( i > spaceIndex && i == splitText.length - 1 ) {
        builder.append( "</p>" );
      }
    }
    label.setText( "<html><body style=\"text-align:center;\">" + builder.toString() + "</body></html>" );
  }

  /**
   * Returns the index of the first word to shrink: 1 normally, or -1 when the text contains
   * "partially" in any case. No loop index equals -1, so such text stays at full size.
   */
  private static int partialIndex( String text ) {
    // -1 keeps every word at full size
    int index = 1;
    if ( text.toLowerCase().contains( "partially" ) ) {
      index = -1;
    }
    return index;
  }

  /**
   * Works on a copy of the list, so removing files as they are used leaves the caller's list
   * untouched. The n-th "--config" match is paired with the n-th file and becomes an anchor whose
   * href is that file's link target. Once the files run out, later matches are copied unchanged by
   * appendTail.
   */
  private void setCommandLineWithLinks( String cmdlineStr, List<BuildStep.IniFile> configFiles, HtmlPane htmlPane ) {
    if ( configFiles == null ) {
      return;
    }
    List<BuildStep.IniFile> configs = new ArrayList<>( configFiles );

    StringBuffer buffer = new StringBuffer();
    Matcher matcher = configPattern.matcher( cmdlineStr );
    while ( matcher.find() ) {
      if ( !configs.isEmpty() ) {
          // The escaped quotes in the replacement become plain quotes in the output, and the
          // matched leading whitespace collapses to a single space. For example, " --config
          // a.ini<br>" becomes " --config <a href="T">a.ini</a><br>", where T is the file's link
          // target.
          matcher.appendReplacement( buffer, " --config <a href=\\\"" + FileNames.linkTarget( configs.remove( 0 ).m_file.toFile() ) + "\\\">$1</a><br>" );
      }
    }

    // An empty buffer means no replacement was made, so the pane shows the unmodified text.
    if ( StringUtils.hasText( buffer.toString() ) ) {
      matcher.appendTail( buffer );

      htmlPane.setText( buffer.toString() );
      htmlPane.addHyperlinkListener( e -> {
        if( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED ) {
          // The popup for a clicked link is placed at the click's screen position, shifted up by
          // its own height so that it opens above the pointer. The matching file is found by
          // comparing each file's link target with the href.
          Point position = ( (MouseEvent) e.getInputEvent() ).getLocationOnScreen();
          for ( BuildStep.IniFile config : configFiles ) {
            if( FileNames.linkTarget( config.m_file.toFile() ).equals( e.getDescription() ) ) {
              ConfigFilePanel panel = new ConfigFilePanel( config );
              SwingUtilities.invokeLater( () -> new PopupWindow( "Config File", AppContext.getMainFrame(), panel )
                  .showAt( position.x, (int) (position.y - panel.getPreferredSize().getHeight() ) ) );
            }
          }
        }
      } );
    } else {
      // Couldn't match regex so just use the original string.
      htmlPane.setText( cmdlineStr );
    }

  }

  /**
   * Returns the largest preferred width among the form's content components, skipping index 0, and
   * 0 when there are fewer than two. For example, widths 900, 300 and 450 give 450.
   */
  private int maxWidth( FormPanel formPanel ) {
    int minWidth = 0;

    Component[] components = formPanel.getContentPanel().getComponents();
    if ( components.length > 1 ) {
      for ( int i = 1; i < components.length; i++ ) {
        if ( minWidth < components[ i ].getPreferredSize().width ) {
          minWidth = components[ i ].getPreferredSize().width;
        }
      }
    }
    return minWidth;
  }

  /**
   * Puts each pair in its own column: the name with a placeholder icon in row 0 and the value in
   * row 1, indented by a scaled 50-pixel strut. row is reset after each pair and col advances; for
   * example, the second pair goes to cells (0,1) and (1,1).
   */
  private FormPanel createDetailGrid( java.util.List< Pair< String, String > > values ) {
    FormPanel formPanel = new FormPanel( false );

    int row = 0;
    int col = 0;

    for ( int i = 0; i < values.size(); i++ ) {
      Pair<String, String> pair = values.get( i );

      JPanel label1Panel = new JPanel( flowLayout() );
      label1Panel.add( createIconLabel( pair.getFirst(), Icons.DUMMY ) );
      formPanel.addComponent( row++, col, label1Panel, false );

      JPanel rightPanel = new JPanel();
      rightPanel.setLayout( new BoxLayout( rightPanel, BoxLayout.LINE_AXIS ) );
      rightPanel.add( Box.createHorizontalStrut( SwingUtils.scale( 50.0f ) ) );
      RecordableLabel value1Label = createLabel( pair.getSecond() );
      rightPanel.add( value1Label );
      rightPanel.add( Box.createHorizontalGlue() );

      formPanel.addComponent( row, col++, rightPanel, true );
      row = 0;
    }
    return formPanel;
  }

  /**
   * Column 0 holds the captions from row 1 down, leaving row 0 for the clock-name headings. Each
   * clock then fills its own column: the name, with the type in parentheses when present, in row
   * 0, the default frequency in row 1, and requested and achieved in rows 2 and 3 when any clock
   * has them. Frequencies use one decimal in the default locale, so 250 gives "250.0 Mhz".
   */
  private FormPanel createClockGrid( Collection<Clock> clocks ) {
    FormPanel formPanel = new FormPanel( false, new Insets( 3, 3, 3, 50 ) );
    int row = 1;
    int col = 0;

    boolean hasRequestedClocks = hasRequestedClocks( clocks );
    formPanel.addComponent( row++, col, createLabel( "Default" ), !hasRequestedClocks );
    if ( hasRequestedClocks ) {
      formPanel.addComponent( row++, col, createLabel( "Requested" ), false );
      formPanel.addComponent( row++, col, createLabel( "Achieved" ), true );
    }

    col++;
    int creationRow = 0;
    for ( Clock clock : clocks ) {
      JPanel labelPanel = new JPanel( flowLayout() );
      String clockTypeName = StringUtils.hasText( clock.getTypeName() ) ? " (" + clock.getTypeName() + ")" : "";
      labelPanel.add( createIconLabel( clock.getName() + clockTypeName, Icons.CLOCK ) );
      formPanel.addComponent( creationRow++, col, labelPanel, false );
      formPanel.addComponent( creationRow++, col, createLabel( String.format( "%.1f", clock.getDefaultFrequency() ) + " Mhz" ), false );

      // add requested and achieved values
      if ( hasRequestedClocks ) {
        // A clock without a requested frequency shows "N/A" in both rows, even when other clocks
        // have values.
        String requestedFreq = clock.hasRequestedFrequency() ? (String.format( "%.1f", clock.getRequestedFrequency() ) + " Mhz") : "N/A";
        formPanel.addComponent( creationRow++, col, createLabel( requestedFreq ), false );
        String achievedFreq = clock.hasRequestedFrequency() ? (String.format( "%.1f", clock.getAchievedFrequency() ) + " Mhz") : "N/A";
        formPanel.addComponent( creationRow++, col, createLabel( achievedFreq ), false );
      }
      col++;
      creationRow = 0;
    }
    return formPanel;
  }

  /**
   * True as soon as any clock has a positive requested or achieved frequency; false for an empty
   * collection.
   */
  private boolean hasRequestedClocks( Collection<Clock> clocks ) {
    boolean hasRequestedClocks = false;
    for ( Clock clock : clocks ) {
      if ( clock.getRequestedFrequency() > 0 || clock.getAchievedFrequency() > 0 ) {
        hasRequestedClocks = true;
        break;
      }
    }
    return hasRequestedClocks;
  }

  /**
   * A read-only HTML pane whose body style sets a monospaced font at a scaled 12 points. Config
   * links are added only when config files are given; otherwise the text is shown as it is.
   */
  private HtmlPane createEditor( String request, List<BuildStep.IniFile> configFiles ) {
    String name = "Editor Pane";
    HtmlPane htmlEditor = new HtmlPane( SummaryResources.FrankSummaryContainer_EDITOR_PANE );
    htmlEditor.setBorder( SwingUtils.emptyBorder( 0, 10, 0, 10 ) );

    htmlEditor.setEditable( false );
    htmlEditor.setContentType( "text/html" );
    Font font = new Font( "Monospaced", Font.PLAIN, SwingUtils.scale( 12.0f ) );
    String bodyRule = "body { font-family: " + font.getFamily() + "; " + "font-size: " + font.getSize() + "pt; }";
    ( (HTMLDocument) htmlEditor.getDocument() ).getStyleSheet().addRule( bodyRule );
    if ( configFiles == null || configFiles.isEmpty() ) {
      htmlEditor.setText( request );
    }
    else {
      setCommandLineWithLinks( request, configFiles, htmlEditor );
    }

    return htmlEditor;
  }

  /**
   * Read-only and monospaced. It does not append to the text buffer; createCommandLinePanel
   * appends the field's text itself.
   */
  private TextField createTextField( String commandLine ) {
    String name = "Text Field";
    TextField commandLineField = new TextField( commandLine, SummaryResources.FrankSummaryContainer_TEXT_FIELD );
    commandLineField.setEditable( false );
    commandLineField.setFont( LnfMetrics.namedFont( "Monospaced", 12 ) );
    return commandLineField;
  }

  protected JLabel createGuidanceLabel( String text ) {
    return createGuidanceField( text, statusColor( text ) );
  }

  /**
   * A bold, centred label at the page font size with padding around it, coloured by the caller.
   */
  protected JLabel createGuidanceField( String text, Color color ) {
    ResourceStyledLabel field = createField( text, color, fontSize() );
    field.setFont( field.getFont().deriveFont( Font.BOLD ) );
    field.setBorder( SwingUtils.emptyBorder( 5, 30, 5, 30 ) );
    return field;
  }

  /**
   * The 14-point size used by most labels and links on the page.
   */
  private static int fontSize() {
    return 14;
  }

  protected ResourceStyledLabel createSizedField( String text, int size ) {
    return createField( text, statusColor( text ), size );
  }

  /**
   * Creates a centred label at the given size and colour, and appends its text.
   */
  private ResourceStyledLabel createField( String text, Color color, int size ) {
    ResourceStyledLabel textField = new ResourceStyledLabel( text );
    textField.setFont( LnfMetrics.font( size ) );
    textField.setForeground( color );
    textField.setHorizontalTextPosition( RecordableLabel.CENTER );
    textField.setHorizontalAlignment( RecordableLabel.CENTER );
    appendText( text );
    return textField;
  }

  /**
   * The rollover colour returns the normal link colour, so hovering does not change it. Unlike
   * createIconLink and createGrayLink, this factory does not append its text to the buffer.
   */
  protected LinkButton createLink( String text, ActionListener actionListener, HResource resourceContainer ) {
    LinkButton linkButton = new LinkButton( text, actionListener, resourceContainer ) {
      @Override
      protected Color getNormalColor() {
        return ColorScheme.getLinkColor();
      }
      @Override
      protected Color getRolloverColor() {
        return getNormalColor();
      }
    };
    linkButton.setFont( LnfMetrics.font( fontSize() ) );
    linkButton.setAlwaysShowHyperlink( true );
    return linkButton;
  }

  /**
   * Like createLink, but with an icon, leading alignment and the look-and-feel icon gap; it also
   * appends its text.
   */
  protected LinkButton createIconLink( String text, Icon icon, ActionListener actionListener, HResource resourceContainer ) {
    LinkButton linkButton = new LinkButton( text, icon, actionListener, resourceContainer ) {
      @Override
      protected Color getNormalColor() {
        return ColorScheme.getLinkColor();
      }
      @Override
      protected Color getRolloverColor() {
        return getNormalColor();
      }
    };
    linkButton.setFont( LnfMetrics.font( fontSize() ) );
    linkButton.setAlwaysShowHyperlink( true );
    linkButton.setHorizontalAlignment( SwingConstants.LEADING );
    linkButton.setAlignmentX( Component.LEFT_ALIGNMENT );
    linkButton.setIconTextGap( UIManager.getInt( "HLabel.iconTextGap" ) );
    appendText( text );
    return linkButton;
  }

  /**
   * Column 0 holds the header in row 0, skips rows 1 and 2, and puts TNS, WNS, THS and Build Time
   * in rows 3 to 6. Each strategy column has its name in row 0, status in row 1, timing verdict in
   * row 2, the three slacks and the duration in rows 3 to 6, and an optional link after them, so
   * the captions line up with the values.
   */
  private FormPanel createImplementationsGrid( List<LinkStrategySelectable> strategies ) {
    FormPanel formPanel = new FormPanel( false, new Insets( 3, 14, 3, 14 ) );
    int row = 0;
    int col = 0;

    JLabel headerLabel = createHeaderLabel( "Implementations" );
    headerLabel.setBorder( SwingUtils.emptyBorder( 15, 0, 12, 0 ) );
    formPanel.addComponent( row++, col, headerLabel, false );

    row++;
    row++;

    RecordableLabel implLabel = createLabel( "Build Time" );
    // The width of "Build Time" plus a scaled 25 pixels is used for every centred column, so all
    // value cells share one width.
    int colWidth = implLabel.getPreferredSize().width + SwingUtils.scale( 25.0f );
    formPanel.addComponent( row++, col, createCenteredLabel( "TNS", colWidth ), false );
    formPanel.addComponent( row++, col, createCenteredLabel( "WNS", colWidth ), false );
    formPanel.addComponent( row++, col, createCenteredLabel( "THS", colWidth ), false );
    formPanel.addComponent( row++, col++, implLabel, false );

    for ( int i = 0; i < strategies.size(); i++ ) {
      LinkStrategySelectable strategy = strategies.get( i );
      int strategyRow = 0;

      JLabel nameLabel = createIconLabel( strategy.getName(), strategy.getIcon() );

      String promotedString = strategy.isPromoted() ? " (promoted)" : "";
      // A strategy that is not promoted still gets a small label, but with empty text.
      JLabel promotedLabel = createSmallLabel( promotedString );

      JPanel namePane = new JPanel( new FlowLayout( FlowLayout.LEADING, 0, 0 ) );
      namePane.add( nameLabel );
      namePane.add( promotedLabel );
      formPanel.addComponent( strategyRow++, col, namePane, false );

      JLabel criticalWarn = createGuidanceLabel( strategy.getStatus() );
      formPanel.addComponent( strategyRow++, col, criticalWarn, false );

      boolean isTimingPassed = strategy.isConstraintsMet();

      // Unknown slack gives "Timing not available" in gray. Otherwise, met constraints give
      // "Timing met" in the navigator colour and unmet ones give "Timing not met" in orange.
      String text = strategy.isSlackKnown() ? ( isTimingPassed ? "Timing met" : "Timing not met" ) : "Timing not available";
      Color bg = strategy.isSlackKnown() ? ( isTimingPassed ? navigatorForeground() : warningColor() ) : grayColor();
      formPanel.addComponent( strategyRow++, col, createGuidanceField( text, bg ), false );

      // A total slack starting with "-" is shown in red through createField; either way the label
      // is then forced to colWidth so the column stays aligned. The slack text must not be null.
      JLabel totalSlackLabel = strategy.getSetupTotalSlack().startsWith( "-" )
          ? createField( strategy.getSetupTotalSlack(), errorColor(), fontSize() )
          : createCenteredLabel( strategy.getSetupTotalSlack(), colWidth );
      totalSlackLabel.setPreferredSize( new Dimension( colWidth, totalSlackLabel.getPreferredSize().height ) );
      formPanel.addComponent( strategyRow++, col, totalSlackLabel, false );
      formPanel.addComponent( strategyRow++, col, createCenteredLabel( strategy.getSetupWorstSlack(), colWidth ), false );
      formPanel.addComponent( strategyRow++, col, createCenteredLabel( strategy.getHoldTotalSlack(), colWidth ), false );
      formPanel.addComponent( strategyRow++, col, createCenteredLabel( strategy.getDuration(), colWidth ), false );

      // Add a Timing Summary link for this strategy
      final List<TimingSummarySelectable> link =
          strategy.getSelectables().stream().filter( a -> a instanceof TimingSummarySelectable )
              .map( TimingSummarySelectable.class::cast ).collect( Collectors.toList() );
      if ( link.size() > 0 ) {
        ActionListener action = new ActionListener() {
          @Override
          public void actionPerformed( ActionEvent e ) {
            link.stream().forEach( l -> l.activate() );
          }
        };

        LinkButton linkButton = createLink( "Timing Summary", action, SummaryResources.FrankSummaryContainer_TIMING_SUMMARY );
        formPanel.addComponent( strategyRow++, col, linkButton, false );
      }

      // fill out the row to match
      formPanel.addLabel( strategyRow, col++, "", (Icon) null, true );
    }

    return formPanel;
  }

  /**
   * Each kernel gets its own column: the name with its compute-unit count in row 0, and below it a
   * "Compile Summary" link indented by a scaled 70 pixels. A count of 2 reads "2 compute unit".
   */
  private FormPanel createKernelGrid( List<BuildContext> kernels ) {
    FormPanel kernelPanel = new FormPanel( false );

    int row = 0;
    int col = 0;

    for ( int i = 0; i < kernels.size(); i++ ) {
      final BuildContext kernel = kernels.get( i );

      JPanel namePane = new JPanel( flowLayout() );
      namePane.add( createIconLabel( kernel.getName(), Icons.FRANK_KERNEL ) );
      namePane.add( createSmallLabel( kernel.getComputeUnitCount() + " compute unit" ) );
      kernelPanel.addComponent( row++, col, namePane, false );

      ActionListener listener = new ActionListener() {
        @Override
        public void actionPerformed( ActionEvent e ) {
          // A click activates every compile summary selectable of that kernel, found at click
          // time.
          kernel.getSelectables().stream().filter( a -> a instanceof CompileSummarySelectable )
              .collect( Collectors.toList() ).stream().forEach( l -> l.activate() );
        }
      };
      LinkButton compileLink = createLink( "Compile Summary", listener, SummaryResources.FrankSummaryContainer_COMPILE_SUMMARY );

      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout( new BoxLayout( buttonPanel, BoxLayout.LINE_AXIS ) );
      buttonPanel.add( Box.createHorizontalStrut( SwingUtils.scale( 70.0f ) ) );
      buttonPanel.add( compileLink );
      buttonPanel.add( Box.createHorizontalGlue() );

      kernelPanel.addComponent( row, col++, buttonPanel, true );

      row = 0;
    }
    return kernelPanel;
  }

  /**
   * On click, the tool is built from the owning build's debug directory when the owner is a
   * BuildContext and that directory exists; otherwise it is built from the link text. The dialog
   * is then shown.
   */
  private JComponent createToolLink( final String text, HResource resourceContainer ) {
    ActionListener actionListener = new ActionListener() {
      @Override
      public void actionPerformed( ActionEvent e ) {
        DebugDirFilesTool debugDirFilesTool = null;
        if ( getReport().getOwner() instanceof BuildContext ) {
          BuildContext strategyReport = (BuildContext) getReport().getOwner();
          File file = strategyReport.getDebugDir();
          if ( file != null && file.exists() ) {
            debugDirFilesTool = new DebugDirFilesTool( file );
          }
        }
        if ( debugDirFilesTool == null ) {
          debugDirFilesTool = new DebugDirFilesTool( text );
        }
        TaskDialog taskDialog = new TaskDialog( AppContext.getMainFrame(), debugDirFilesTool, false, false );
        taskDialog.showDialog();
      }
    };
    LinkButton linkButton = createLink( text, actionListener, resourceContainer );
    // createLink does not record text, so it is appended here.
    appendText( text );

    linkButton.setBorder( SwingUtils.emptyBorder( 5, 20, 5, 20 ) );

    return linkButton;
  }

  /**
   * The link shows the report's display name, read when the link is built, so report must be
   * non-null at that point. A click activates the report.
   */
  private JComponent createActionLink( final ReportBase report, boolean wrapInPanel, HResource resourceContainer ) {
    ActionListener actionListener = new ActionListener() {
      @Override
      public void actionPerformed( ActionEvent e ) {
        if ( report != null ) {
          report.activate();
        }
      }
    };
    LinkButton linkButton = createLink( report.getDisplayName( false ), actionListener, resourceContainer );
    if ( wrapInPanel ) {
      JPanel linkPanel = new JPanel( new BorderLayout() );
      linkPanel.add( linkButton, BorderLayout.WEST );
      return linkPanel;
    }
    else {
      return linkButton;
    }
  }

  /**
   * A link whose listener does nothing, wrapped the same way as in createActionLink.
   */
  private JComponent createPlainLink( final String text, boolean wrapInPanel, HResource resourceContainer ) {
    ActionListener actionListener = new ActionListener() {
      @Override
      public void actionPerformed( ActionEvent e ) {
      }
    };
    LinkButton linkButton = createLink( text, actionListener, resourceContainer );
    if ( wrapInPanel ) {
      JPanel linkPanel = new JPanel( new BorderLayout() );
      linkPanel.add( linkButton, BorderLayout.WEST );
      return linkPanel;
    }
    else {
      return linkButton;
    }
  }

  /**
   * A gray link from createGrayLink, set to a 12-point font. createGrayLink has already appended
   * its text.
   */
  protected LinkButton createSmallLink( String text, ActionListener actionListener, HResource resourceContainer ) {
    LinkButton linkButton = createGrayLink( text, actionListener, resourceContainer );
    float size = 12.0f;
    linkButton.setFont( LnfMetrics.font( size ) );
    return linkButton;
  }

  protected LinkButton createGrayLink( String text, ActionListener actionListener, HResource resourceContainer ) {
    // Fixed gray (RGB 132, 132, 132) for both the normal and rollover states.
    LinkButton linkButton = new LinkButton( text, actionListener, resourceContainer ) {
      @Override
      protected Color getNormalColor() {
        return new Color( 132, 132, 132 );
      }
      @Override
      protected Color getRolloverColor()  {
        return getNormalColor();
      }
    };
    linkButton.setFont( LnfMetrics.font( fontSize() ) );
    linkButton.setAlwaysShowHyperlink( true );
    appendText( text );
    return linkButton;
  }

  /**
   * Only one timer exists at a time. A call while a timer is running is ignored, even for a
   * different run. The task fires at once and then every 1000 ms on the Timer's own thread, and
   * updates the labels on the event thread.
   */
  private void startTimer( final RunSelectable runStatus ) {
    if ( m_elapsedTimer == null ) {
      // Timer(String) makes a non-daemon thread named after the run, so the thread keeps running
      // until stopTimer cancels it.
      final Timer timer = new Timer( runStatus.getName() + " run status timer" );
      // create a new timer task
      TimerTask recalcTask = new TimerTask() {
        @Override
        public void run() {
          SwingUtilities.invokeLater( () -> {
          // Updates that were queued before stopTimer or before a newer timer find a different
          // m_elapsedTimer and return without touching the labels.
          if ( m_elapsedTimer != timer ) {
            return;
          }
          // get the time of now (different from where the task is created)
          if ( runStatus != null && runStatus.getStartTime() != null ) {
            // display the initial start time while running
            setValue( ValueKey.STARTED_TIME, runStatus.getStartedText() );
            // Elapsed time is measured from the run's start time to now on each tick. For example,
            // a run started 90 seconds ago passes 90000 ms to the formatter.
            Duration elapsedTime = Duration.between( runStatus.getStartTime(), Instant.now() );
            setValue( ValueKey.ELAPSED_TIME, Formatters.formatDuration( elapsedTime.toMillis() ) );
          }
          else {
            // A run with no start time ends the timer and resets the timing labels to "Not
            // available".
            stopTimer();
            updateTiming( null );
          }
          } );
        }
      };

      m_elapsedTimer = timer;
      // Runs the first tick at once and then repeats with a fixed delay of 1000 ms between ticks,
      // since schedule is used and not scheduleAtFixedRate.
      m_elapsedTimer.schedule( recalcTask, 0, 1 * 1000 );
    }
  }

  /**
   * cancel ends the timer thread after any task that is running, and purge drops the cancelled
   * tasks. Setting the field to null lets startTimer create a new timer and makes pending updates
   * return early.
   */
  private void stopTimer() {
    if ( m_elapsedTimer != null ) {
      m_elapsedTimer.cancel();
      m_elapsedTimer.purge();
      m_elapsedTimer = null;
    }
  }

  /**
   * A popup with "Show in Folder..." and "Copy Name", both using the absolute path. It opens at
   * the current pointer position, converted into the page container's coordinates.
   */
  private void showFileMenu( final File archive ) {
    ResourcePopupMenu menu = new ResourcePopupMenu( "label" );

    ResourceMenuItem showInFolderItem = new ResourceMenuItem( "Show in Folder...", SummaryResources.FrankSummaryContainer_SHOW_IN_FOLDER );
    showInFolderItem.addActionListener( new ActionListener() {
      @Override
      public void actionPerformed( ActionEvent e ) {
        AppContext.showInFolder( new File( archive.getAbsolutePath() ) );
      }
    } );
    menu.add( showInFolderItem );

    ResourceMenuItem copyNameItem = new ResourceMenuItem( "Copy Name", SummaryResources.FrankSummaryContainer_COPY_NAME );
    copyNameItem.addActionListener( new ActionListener() {
      @Override
      public void actionPerformed( ActionEvent e ) {
        SystemUtils.copyToClipboard( archive.getAbsolutePath() );
      }
    } );
    menu.add( copyNameItem );

    Point point = MouseInfo.getPointerInfo().getLocation();
    SwingUtilities.convertPointFromScreen( point, getContainer() );
    SwingUtils.showPopup( menu, getContainer(), point );
  }

  /**
   * Puts every " -" on a new line and ends the text with a break; a blank command gives "". For
   * example, "tool -a 1 --config x.ini" becomes "tool<br> -a 1<br> --config x.ini<br>". A " -"
   * inside a value is split as well.
   */
  private String formatCommandLine( final String commandLine ) {
    if ( !StringUtils.hasText( commandLine ) ) {
      return "";
    }
    return commandLine.replace( " -", "<br> -" ) + "<br>";
  }

  /**
   * When selected is true, the HTML pane is shown and the field hidden, and the button shows the
   * collapse icon with "Hide" in place of "Show" in its tooltip. When it is false, all of this is
   * reversed.
   */
  private void toggleCommandLine( boolean selected, TextField textField, HtmlPane htmlPane,
                                 ToolbarButton toggleButton, String toolTip ) {
    textField.setVisible( !selected );
    htmlPane.setVisible( selected );

    Icon icon = selected ? Icons.FRANK_CLOSE_WORKSPACE.getIcon() : Icons.FRANK_EXPAND_FIELD.getIcon();
    toggleButton.setIcon( icon );

    String text = selected ? toolTip.replace( "Show", "Hide" ) : toolTip;
    toggleButton.setToolTipText( text );
  }

}
