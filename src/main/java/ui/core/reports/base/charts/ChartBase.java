package ui.core.reports.base.charts;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

import ui.core.reports.base.ReportBase;
import ui.views.BaseView;

/**
 * The content view of a report whose files are shown as they are: one read-only text page per file
 * of the report (a single page when it has one file), with an optional toolbar to reload them. Files
 * of an archived summary are read from the archive.
 */
@SuppressWarnings("serial")
public class ChartBase extends BaseView {
	private final ReportBase report;
	private JTabbedPane pages;
	private boolean initialized;

	public ChartBase(ReportBase report) {
		super(report.getCategory(), null, report.getName());
		this.report = report;
	}

	public ReportBase getReport() {
		return report;
	}

	/** Builds the content once; later calls do nothing. */
	public void initialize() {
		if (initialized) {
			return;
		}
		initialized = true;
		if (hasToolbar()) {
			JToolBar bar = new JToolBar();
			bar.setFloatable(false);
			JButton reload = new JButton("Reload");
			reload.setName("reload");
			reload.setEnabled(isInteractive());
			reload.addActionListener(e -> refresh());
			bar.add(reload);
			add(bar, BorderLayout.NORTH);
		}
		pages = new JTabbedPane();
		add(pages, BorderLayout.CENTER);
		fill();
	}

	public void initChart() {
		initialize();
	}

	/** Whether the content may be kept when the view is closed and opened again. */
	protected boolean isCacheable() {
		return true;
	}

	/** Whether the text can be edited (never saved: the report's files stay as they are). */
	public boolean isEditable() {
		return false;
	}

	protected boolean hasToolbar() {
		return true;
	}

	public boolean isInteractive() {
		return true;
	}

	private void fill() {
		pages.removeAll();
		List<File> files = report.getReportFiles();
		if (files.isEmpty()) {
			pages.addTab("No data", new JLabel("The report has no file.", JLabel.CENTER));
			return;
		}
		for (File f : files) {
			JTextArea text = new JTextArea(read(f));
			text.setEditable(isEditable());
			text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, text.getFont().getSize()));
			text.setCaretPosition(0);
			text.setName("text_" + f.getName());
			pages.addTab(f.getName(), new JScrollPane(text));
			pages.setToolTipTextAt(pages.getTabCount() - 1, f.getAbsolutePath());
		}
	}

	/** The text of a report file (the listing of a folder), or why it could not be read. */
	protected String read(File f) {
		if (f.isDirectory()) {
			StringBuilder sb = new StringBuilder();
			String[] names = f.list();
			if (names != null) {
				java.util.Arrays.sort(names);
				for (String n : names) {
					sb.append(n).append('\n');
				}
			}
			return sb.toString();
		}
		try (InputStream in = report.openArchivedStream(f);
				BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = r.readLine()) != null) {
				sb.append(line).append('\n');
			}
			return sb.toString();
		} catch (IOException e) {
			return "Unable to read '" + f.getAbsolutePath() + "': " + e.getMessage();
		}
	}

	@Override
	public void refresh() {
		if (initialized) {
			fill();
		}
		super.refresh();
	}
}
