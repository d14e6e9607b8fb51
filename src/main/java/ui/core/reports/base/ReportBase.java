package ui.core.reports.base;

import com.xilinx.frank.frameworks.Report;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

import javax.swing.Icon;

import ui.buildsummary.ReportData;
import ui.core.filter.Filter2;
import ui.core.navigator.categories.ReportCategory;
import ui.core.reports.base.charts.ChartBase;
import ui.core.reports.common.browse.ReportBrowsable;
import ui.core.reports.common.kinds.ReportKind;
import ui.core.view.report.doc.ReportView;
import ui.data.ResourceBackedObject;
import ui.modules.settings.modes.ReportMode;
import ui.utils.dialogs.DialogServices;
import ui.views.BaseView;

/**
 * A report of the analyzer: one or more files (usually one entry of a run or build summary), what
 * kind of report they make and the view that shows them in a workspace tab.
 * <p>
 * The reports of the tree name the same things in several ways (getReportKind / getReportType,
 * getCategory / getReportCategory / getAnalysisType, createView / createContentView / createViewer /
 * createContent, the file filters...). Each group of such names is one property: a report overrides
 * any one name of the group and every other name of the group gives the same answer.
 */
public abstract class ReportBase implements ui.utils.callbacks.CallBack {

	/** Per report class, whether it overrides a member of ReportBase (by name and parameter types). */
	private static final java.util.Map<String, Boolean> OVERRIDES = new java.util.concurrent.ConcurrentHashMap<>();

	private final List<File> files = new ArrayList<>();
	private Report report;
	private ReportData reportData;
	private Object strategy;
	private ReportView view;
	private boolean modified;
	private boolean loaded;
	private boolean closed;
	private boolean batchMode;
	private boolean collapsed;
	private Filter2 filter = Filter2.getGlobal();

	protected ReportBase() {
	}

	protected ReportBase(File file) {
		if (file != null) {
			files.add(file);
		}
	}

	protected ReportBase(List<File> files) {
		if (files != null) {
			for (File f : files) {
				if (f != null) {
					this.files.add(f);
				}
			}
		}
	}

	protected ReportBase(Report report, ReportData reportData) {
		this.report = report;
		this.reportData = reportData;
		if (report != null && report.getReportFile() != null) {
			files.add(report.getReportFile().toFile());
		}
	}

	protected ReportBase(ReportData reportData, File file) {
		this(file);
		this.reportData = reportData;
	}

	protected ReportBase(ReportData reportData, List<File> files) {
		this(files);
		this.reportData = reportData;
	}

	/** A report of a link strategy (the strategy node of a build, LinkStrategySelectable). */
	protected ReportBase(Object strategy, List<File> files) {
		this(files);
		this.strategy = strategy;
	}

	protected ReportBase(Report report, Object strategy) {
		this(report, (ReportData) null);
		this.strategy = strategy;
	}

	// ------------------------------------------------------------------------------- alias groups

	/**
	 * Whether this report's class (or a class between it and ReportBase) declares the member, i.e.
	 * whether the report answers through that name of an alias group.
	 */
	protected final boolean overrides(String name, Class<?>... params) {
		String key = getClass().getName() + '#' + name + java.util.Arrays.toString(params);
		return OVERRIDES.computeIfAbsent(key, k -> {
			for (Class<?> c = getClass(); c != null && c != ReportBase.class; c = c.getSuperclass()) {
				try {
					c.getDeclaredMethod(name, params);
					return true;
				} catch (NoSuchMethodException e) {
					// look further up
				}
			}
			return false;
		});
	}

	// --- kind
	public ReportKind getReportKind() {
		if (overrides("getReportType")) {
			return getReportType();
		}
		if (overrides("getReportType2")) {
			return getReportType2();
		}
		return null;
	}

	public ReportKind getReportType() {
		if (overrides("getReportKind")) {
			return getReportKind();
		}
		if (overrides("getReportType2")) {
			return getReportType2();
		}
		return null;
	}

	public ReportKind getReportType2() {
		if (overrides("getReportKind")) {
			return getReportKind();
		}
		if (overrides("getReportType")) {
			return getReportType();
		}
		return null;
	}

	// --- category (the view type of the report's tab)
	public ReportCategory getCategory() {
		if (overrides("getReportCategory")) {
			return getReportCategory();
		}
		if (overrides("getAnalysisType")) {
			return getAnalysisType();
		}
		return defaultCategory();
	}

	public ReportCategory getReportCategory() {
		if (overrides("getCategory")) {
			return getCategory();
		}
		if (overrides("getAnalysisType")) {
			return getAnalysisType();
		}
		return defaultCategory();
	}

	public ReportCategory getAnalysisType() {
		if (overrides("getCategory")) {
			return getCategory();
		}
		if (overrides("getReportCategory")) {
			return getReportCategory();
		}
		return defaultCategory();
	}

	/** The category of the same name as the kind, else the text category. */
	private ReportCategory defaultCategory() {
		ReportKind kind = getReportKind();
		if (kind != null) {
			for (ReportCategory c : ReportCategory.values()) {
				if (c.name().equals(kind.name())) {
					return c;
				}
			}
		}
		return ReportCategory.TEXT_FILE;
	}

	// --- mode
	public ReportMode getReportMode() {
		if (overrides("getAssociatedModeType")) {
			return getAssociatedModeType();
		}
		if (overrides("getTraceKind")) {
			return getTraceKind();
		}
		return null;
	}

	public ReportMode getAssociatedModeType() {
		if (overrides("getReportMode")) {
			return getReportMode();
		}
		if (overrides("getTraceKind")) {
			return getTraceKind();
		}
		return null;
	}

	public ReportMode getTraceKind() {
		if (overrides("getReportMode")) {
			return getReportMode();
		}
		if (overrides("getAssociatedModeType")) {
			return getAssociatedModeType();
		}
		return null;
	}

	// --- object type (icon and name of the tree item)
	public ResourceBackedObject getObjectType() {
		return null;
	}

	public Icon getIcon() {
		ResourceBackedObject type = getObjectType();
		return type instanceof ui.data.ObjectType ? ((ui.data.ObjectType) type).getIcon() : null;
	}

	// --- the report's key (the enum-style id used by the session and resources)
	public String getTypeName() {
		if (overrides("getKeyName")) {
			return getKeyName();
		}
		if (overrides("getResourcePrefix")) {
			return getResourcePrefix();
		}
		if (overrides("getReportId")) {
			return getReportId();
		}
		if (overrides("getReportTypeId")) {
			return getReportTypeId();
		}
		if (overrides("getReportTypeName")) {
			return getReportTypeName();
		}
		return defaultId();
	}

	public String getKeyName() {
		if (overrides("getTypeName")) {
			return getTypeName();
		}
		if (overrides("getResourcePrefix")) {
			return getResourcePrefix();
		}
		if (overrides("getReportId")) {
			return getReportId();
		}
		if (overrides("getReportTypeId")) {
			return getReportTypeId();
		}
		if (overrides("getReportTypeName")) {
			return getReportTypeName();
		}
		return defaultId();
	}

	public String getResourcePrefix() {
		if (overrides("getTypeName")) {
			return getTypeName();
		}
		if (overrides("getKeyName")) {
			return getKeyName();
		}
		if (overrides("getReportId")) {
			return getReportId();
		}
		if (overrides("getReportTypeId")) {
			return getReportTypeId();
		}
		if (overrides("getReportTypeName")) {
			return getReportTypeName();
		}
		return defaultId();
	}

	public String getReportId() {
		if (overrides("getTypeName")) {
			return getTypeName();
		}
		if (overrides("getKeyName")) {
			return getKeyName();
		}
		if (overrides("getResourcePrefix")) {
			return getResourcePrefix();
		}
		if (overrides("getReportTypeId")) {
			return getReportTypeId();
		}
		if (overrides("getReportTypeName")) {
			return getReportTypeName();
		}
		return defaultId();
	}

	public String getReportTypeId() {
		if (overrides("getTypeName")) {
			return getTypeName();
		}
		if (overrides("getKeyName")) {
			return getKeyName();
		}
		if (overrides("getResourcePrefix")) {
			return getResourcePrefix();
		}
		if (overrides("getReportId")) {
			return getReportId();
		}
		if (overrides("getReportTypeName")) {
			return getReportTypeName();
		}
		return defaultId();
	}

	public String getReportTypeName() {
		if (overrides("getTypeName")) {
			return getTypeName();
		}
		if (overrides("getKeyName")) {
			return getKeyName();
		}
		if (overrides("getResourcePrefix")) {
			return getResourcePrefix();
		}
		if (overrides("getReportId")) {
			return getReportId();
		}
		if (overrides("getReportTypeId")) {
			return getReportTypeId();
		}
		return defaultId();
	}

	private String defaultId() {
		ResourceBackedObject type = getObjectType();
		if (type instanceof Enum) {
			return ((Enum<?>) type).name();
		}
		ReportKind kind = getReportKind();
		return kind != null ? kind.name() : getClass().getSimpleName();
	}

	// --- names
	/** The name of the report (its kind's name, else its file's name). */
	public String getName() {
		if (overrides("getName", boolean.class, boolean.class)) {
			return getName(false, false);
		}
		ReportKind kind = getReportKind();
		if (kind != null) {
			return kind.getName();
		}
		File f = getFile();
		return f != null ? f.getName() : getClass().getSimpleName();
	}

	public String getName(boolean fullPath, boolean normalized) {
		if (overrides("getName")) {
			return getName();
		}
		File f = getFile();
		if (f == null) {
			return getName();
		}
		return fullPath ? f.getAbsolutePath() : f.getName();
	}

	public String getShortName(boolean hyper) {
		return getName();
	}

	/** The title of the report's tab: its name and, when it has one, its file's name in brackets. */
	public String getTitle(boolean fullPath, boolean normalized) {
		String name = getName();
		File f = getFile();
		if (f != null && !name.equals(f.getName())) {
			return name + " [" + (fullPath ? f.getAbsolutePath() : f.getName()) + "]";
		}
		return name;
	}

	/** Whether the report's file is on a remote (network) file system. */
	public boolean isRemote() {
		File f = getFile();
		return f != null && ui.utils.files.FileNames.isRemote(f);
	}

	public String getDisplayName() {
		return getTitle(false, false);
	}

	public String getDisplayName(boolean fullPath) {
		return getTitle(fullPath, false);
	}

	public String getReportName() {
		return getName();
	}

	public String getSubtitle() {
		File f = getFile();
		return f != null ? f.getAbsolutePath() : "";
	}

	/** The description shown in the report's header (HTML when asked). */
	protected String getDescription(boolean html) {
		ReportCategory c = getCategory();
		String text = c != null ? c.getDescription() : "";
		return html ? "<html>" + text + "</html>" : text;
	}

	public String getDescription() {
		return getDescription(false);
	}

	/** The key the session keeps for an open report: its kind and its file. */
	public String getIdentifier(boolean fullPath, boolean normalized) {
		File f = getFile();
		String kind = getReportKind() != null ? getReportKind().name() : getTypeName();
		return kind + ":" + (f == null ? getName() : f.getAbsolutePath());
	}

	// --- files
	/** The report's file (the first of its files), or null. */
	public File getFile() {
		return files.isEmpty() ? null : files.get(0);
	}

	public List<File> getFiles() {
		return Collections.unmodifiableList(files);
	}

	/** The files the view reads: by default the report's files. */
	public List<File> getReportFiles() {
		return getFiles();
	}

	public File getReportFile() {
		return getFile();
	}

	public File getSourceFile() {
		return getFile();
	}

	public String getPath() {
		File f = getFile();
		return f != null ? f.getAbsolutePath() : "";
	}

	public String getFilePath() {
		return getPath();
	}

	/** The summary the report belongs to, else the report's own file. */
	public String getSourcePath() {
		if (reportData != null && reportData.getFile() != null) {
			return reportData.getFile().getAbsolutePath();
		}
		return getPath();
	}

	/** A file that goes with the given one (e.g. the data file of a report); none by default. */
	public File getAssociatedFile(File report) {
		return null;
	}

	/** The folder the report's tools run in: the summary's folder, else the file's folder. */
	public File getWorkingDirectory() {
		File base = reportData != null && reportData.getFile() != null ? reportData.getFile() : getFile();
		if (base == null) {
			return new File(".").getAbsoluteFile();
		}
		return base.isDirectory() ? base : base.getAbsoluteFile().getParentFile();
	}

	private File selectedFile;

	/** The file of the report chosen in its view (one of its files), else its first file. */
	public File getSelectedFile() {
		return selectedFile != null && files.contains(selectedFile) ? selectedFile : getFile();
	}

	/** Chooses which of the report's files its view shows. */
	public void setSelectedFile(File file) {
		selectedFile = file;
	}

	/** Adds a file to the report's files (once); false when it was there already. */
	public boolean addFile(File file) {
		if (file == null || files.contains(file)) {
			return false;
		}
		return files.add(file);
	}

	/** Drops a file from the report's files; false when it was not one of them. */
	public boolean removeFile(File file) {
		return files.remove(file);
	}

	protected void setFiles(List<File> newFiles) {
		files.clear();
		if (newFiles != null) {
			files.addAll(newFiles);
		}
	}


	// --- file filters (extensions without dot; "*" accepts any)
	public String[] getFileFilters() {
		if (overrides("getSupportedTypes")) {
			return getSupportedTypes();
		}
		if (overrides("getFilePatterns")) {
			return getFilePatterns();
		}
		if (overrides("getExtList")) {
			return getExtList();
		}
		if (overrides("getFileExtensions")) {
			return getFileExtensions();
		}
		if (overrides("getFileTypes")) {
			return getFileTypes();
		}
		return defaultExtensions();
	}

	public String[] getSupportedTypes() {
		if (overrides("getFileFilters")) {
			return getFileFilters();
		}
		if (overrides("getFilePatterns")) {
			return getFilePatterns();
		}
		if (overrides("getExtList")) {
			return getExtList();
		}
		if (overrides("getFileExtensions")) {
			return getFileExtensions();
		}
		if (overrides("getFileTypes")) {
			return getFileTypes();
		}
		return defaultExtensions();
	}

	public String[] getFilePatterns() {
		if (overrides("getFileFilters")) {
			return getFileFilters();
		}
		if (overrides("getSupportedTypes")) {
			return getSupportedTypes();
		}
		if (overrides("getExtList")) {
			return getExtList();
		}
		if (overrides("getFileExtensions")) {
			return getFileExtensions();
		}
		if (overrides("getFileTypes")) {
			return getFileTypes();
		}
		return defaultExtensions();
	}

	public String[] getExtList() {
		if (overrides("getFileFilters")) {
			return getFileFilters();
		}
		if (overrides("getSupportedTypes")) {
			return getSupportedTypes();
		}
		if (overrides("getFilePatterns")) {
			return getFilePatterns();
		}
		if (overrides("getFileExtensions")) {
			return getFileExtensions();
		}
		if (overrides("getFileTypes")) {
			return getFileTypes();
		}
		return defaultExtensions();
	}

	public String[] getFileExtensions() {
		if (overrides("getFileFilters")) {
			return getFileFilters();
		}
		if (overrides("getSupportedTypes")) {
			return getSupportedTypes();
		}
		if (overrides("getFilePatterns")) {
			return getFilePatterns();
		}
		if (overrides("getExtList")) {
			return getExtList();
		}
		if (overrides("getFileTypes")) {
			return getFileTypes();
		}
		return defaultExtensions();
	}

	public String[] getFileTypes() {
		if (overrides("getFileFilters")) {
			return getFileFilters();
		}
		if (overrides("getSupportedTypes")) {
			return getSupportedTypes();
		}
		if (overrides("getFilePatterns")) {
			return getFilePatterns();
		}
		if (overrides("getExtList")) {
			return getExtList();
		}
		if (overrides("getFileExtensions")) {
			return getFileExtensions();
		}
		return defaultExtensions();
	}

	private String[] defaultExtensions() {
		ReportKind kind = getReportKind();
		return kind != null ? kind.getExtensions() : new String[0];
	}

	// --- accepting a file (opening or dropping one)
	public boolean accepts(File file) {
		if (overrides("isAcceptedFile", File.class)) {
			return isAcceptedFile(file);
		}
		if (overrides("isValidFile", File.class)) {
			return isValidFile(file);
		}
		return hasAcceptedExtension(file);
	}

	public boolean isAcceptedFile(File file) {
		if (overrides("accepts", File.class)) {
			return accepts(file);
		}
		if (overrides("isValidFile", File.class)) {
			return isValidFile(file);
		}
		return hasAcceptedExtension(file);
	}

	public boolean isValidFile(File file) {
		if (overrides("accepts", File.class)) {
			return accepts(file);
		}
		if (overrides("isAcceptedFile", File.class)) {
			return isAcceptedFile(file);
		}
		return hasAcceptedExtension(file);
	}

	/** Whether the file is readable and its extension is one of the report's filters. */
	protected boolean hasAcceptedExtension(File file) {
		if (file == null || !file.canRead()) {
			return false;
		}
		String name = file.getName().toLowerCase();
		for (String ext : getFileFilters()) {
			if ("*".equals(ext) || name.endsWith("." + ext.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	// --- same report / merging a newer one
	public boolean isSameAs(ReportBase other) {
		if (overrides("isMatch", ReportBase.class)) {
			return isMatch(other);
		}
		if (overrides("isCompatibleWith", ReportBase.class)) {
			return isCompatibleWith(other);
		}
		return isSameReport(other);
	}

	public boolean isMatch(ReportBase other) {
		if (overrides("isSameAs", ReportBase.class)) {
			return isSameAs(other);
		}
		if (overrides("isCompatibleWith", ReportBase.class)) {
			return isCompatibleWith(other);
		}
		return isSameReport(other);
	}

	public boolean isCompatibleWith(ReportBase other) {
		if (overrides("isSameAs", ReportBase.class)) {
			return isSameAs(other);
		}
		if (overrides("isMatch", ReportBase.class)) {
			return isMatch(other);
		}
		return isSameReport(other);
	}

	/** Same class, same kind and same files. */
	public boolean isSameReport(ReportBase other) {
		return other != null && other.getClass() == getClass() && other.getReportKind() == getReportKind()
				&& hasSameFiles(other.getFiles());
	}

	public boolean hasSameFiles(List<File> others) {
		if (others == null || others.size() != files.size()) {
			return false;
		}
		for (int i = 0; i < files.size(); i++) {
			if (!Objects.equals(files.get(i).getAbsoluteFile(), others.get(i).getAbsoluteFile())) {
				return false;
			}
		}
		return true;
	}

	/** Takes the files of a newer instance of the same report; true when something changed. */
	public boolean updateFrom(ReportBase other) {
		if (overrides("mergeFrom", ReportBase.class)) {
			return mergeFrom(other);
		}
		if (overrides("syncWith", ReportBase.class)) {
			return syncWith(other);
		}
		return takeFiles(other);
	}

	public boolean mergeFrom(ReportBase other) {
		if (overrides("updateFrom", ReportBase.class)) {
			return updateFrom(other);
		}
		if (overrides("syncWith", ReportBase.class)) {
			return syncWith(other);
		}
		return takeFiles(other);
	}

	public boolean syncWith(ReportBase other) {
		if (overrides("updateFrom", ReportBase.class)) {
			return updateFrom(other);
		}
		if (overrides("mergeFrom", ReportBase.class)) {
			return mergeFrom(other);
		}
		return takeFiles(other);
	}

	private boolean takeFiles(ReportBase other) {
		if (other == null || other == this || hasSameFiles(other.getFiles())) {
			return false;
		}
		setFiles(new ArrayList<>(other.getFiles()));
		if (other.report != null) {
			report = other.report;
		}
		setModified(true);
		return true;
	}

	/** Replaces the first list by the second; true when they differed. */
	protected boolean syncFiles(List<File> mine, List<File> theirs) {
		if (mine == null || theirs == null || mine.equals(theirs)) {
			return false;
		}
		mine.clear();
		mine.addAll(theirs);
		return true;
	}

	// --- the global filter
	/** Applies the analyzer's filter to the report (its tree items and files). */
	public void applyFilter(Filter2 filter) {
		this.filter = filter != null ? filter : Filter2.getGlobal();
		handleChange(this.filter);
	}

	public void handleChange(Filter2 filter) {
		if (overrides("updateFilters", Filter2.class)) {
			updateFilters(filter);
			return;
		}
		if (overrides("collectFiles", Filter2.class)) {
			collectFiles(filter);
			return;
		}
		if (overrides("refreshFiles", Filter2.class)) {
			refreshFiles(filter);
			return;
		}
	}

	public void updateFilters(Filter2 filter) {
		if (overrides("handleChange", Filter2.class)) {
			handleChange(filter);
			return;
		}
		if (overrides("collectFiles", Filter2.class)) {
			collectFiles(filter);
			return;
		}
		if (overrides("refreshFiles", Filter2.class)) {
			refreshFiles(filter);
			return;
		}
	}

	public void collectFiles(Filter2 filter) {
		if (overrides("handleChange", Filter2.class)) {
			handleChange(filter);
			return;
		}
		if (overrides("updateFilters", Filter2.class)) {
			updateFilters(filter);
			return;
		}
		if (overrides("refreshFiles", Filter2.class)) {
			refreshFiles(filter);
			return;
		}
	}

	public void refreshFiles(Filter2 filter) {
		if (overrides("handleChange", Filter2.class)) {
			handleChange(filter);
			return;
		}
		if (overrides("updateFilters", Filter2.class)) {
			updateFilters(filter);
			return;
		}
		if (overrides("collectFiles", Filter2.class)) {
			collectFiles(filter);
			return;
		}
	}

	public Filter2 getFilter() {
		return filter;
	}

	// --- flags
	public boolean isFileBased() {
		if (overrides("isFileBacked")) {
			return isFileBacked();
		}
		return !files.isEmpty();
	}

	public boolean isFileBacked() {
		if (overrides("isFileBased")) {
			return isFileBased();
		}
		return !files.isEmpty();
	}

	public boolean isReadOnly() {
		return !isEditable();
	}

	public boolean isEditable() {
		if (overrides("isModifiable")) {
			return isModifiable();
		}
		if (overrides("isSaveable")) {
			return isSaveable();
		}
		return false;
	}

	public boolean isModifiable() {
		if (overrides("isEditable")) {
			return isEditable();
		}
		if (overrides("isSaveable")) {
			return isSaveable();
		}
		return false;
	}

	public boolean isSaveable() {
		if (overrides("isEditable")) {
			return isEditable();
		}
		if (overrides("isModifiable")) {
			return isModifiable();
		}
		return false;
	}
	public boolean supportsRefresh() {
		if (overrides("isRefreshable")) {
			return isRefreshable();
		}
		return false;
	}

	public boolean isRefreshable() {
		if (overrides("supportsRefresh")) {
			return supportsRefresh();
		}
		return false;
	}
	public boolean isStale() {
		if (overrides("isOutOfDate")) {
			return isOutOfDate();
		}
		return false;
	}

	public boolean isOutOfDate() {
		if (overrides("isStale")) {
			return isStale();
		}
		return false;
	}
	public boolean canHandle(DialogServices services) {
		if (overrides("canOpen", DialogServices.class)) {
			return canOpen(services);
		}
		return true;
	}

	public boolean canOpen(DialogServices services) {
		if (overrides("canHandle", DialogServices.class)) {
			return canHandle(services);
		}
		return true;
	}

	public boolean isPrimaryReport() {
		return false;
	}

	public boolean isViewable() {
		return true;
	}

	public boolean isGraphical() {
		return false;
	}

	public boolean isMultiFile() {
		return files.size() > 1;
	}

	public boolean isClosable() {
		return true;
	}

	public boolean isExportable() {
		return false;
	}

	public boolean hasToolBar() {
		return true;
	}

	public boolean allowsDrop() {
		return false;
	}

	public boolean canAutoSync() {
		return false;
	}

	public boolean hasFilters() {
		return false;
	}

	public boolean hasFiltersFormData() {
		return false;
	}

	public boolean isRunnable() {
		return false;
	}

	public boolean isBuildable() {
		return false;
	}

	public boolean isCheckable() {
		return false;
	}

	/** Whether the report's inputs are usable; by default whether its files exist. */
	public synchronized boolean checkInputs() {
		for (File f : files) {
			if (!f.exists()) {
				return false;
			}
		}
		return true;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isClosed() {
		return closed;
	}

	public boolean isBatchMode() {
		return batchMode;
	}

	/** Whether the report is shown without a screen: its views draw nothing. */
	public boolean isHeadless() {
		return java.awt.GraphicsEnvironment.isHeadless();
	}

	/** The project the report was made in: the folder of its file. */
	public ReportProject getProject() {
		File f = getFile();
		File abs = f == null ? null : f.getAbsoluteFile();
		return new ReportProject(abs == null ? null : abs.getParentFile());
	}

	/** Whether the report's views ask nothing (no dialogs): in batch mode. */
	public boolean isQuietMode() {
		return batchMode;
	}

	public void setBatchMode(boolean batchMode) {
		this.batchMode = batchMode;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}

	public boolean isCollapsedByDefault() {
		return false;
	}

	public boolean isRunning() {
		return false;
	}

	public boolean isTraceEnabled() {
		return false;
	}

	/** Whether the report was opened from an archived summary. */
	public boolean isArchived() {
		return reportData != null && reportData.isArchived();
	}

	// --- summary data
	/** The summary entry the report was made from, or null. */
	public Report getReport() {
		return report;
	}

	public ReportData getReportData() {
		return reportData;
	}

	public void setReportData(ReportData reportData) {
		this.reportData = reportData;
	}

	/** The summary (run or build data) the report was made from: the owner of its summary entry, or null. */
	public Object getSummaryData() {
		return reportData != null ? reportData.getOwner() : null;
	}

	/** The run the report belongs to, or null when it does not come from a run. */
	public ui.core.build.run.RunSelectable getRunSelectable() {
		Object owner = getSummaryData();
		return owner instanceof ui.core.build.run.RunSelectable ? (ui.core.build.run.RunSelectable) owner : null;
	}

	/** Whether the report belongs to a run (its summary data is a run). */
	public boolean isInRun() {
		return getRunSelectable() != null;
	}

	/** The AI Engine graph of the report's run or build (loaded by its summary data), or null. */
	public <T> T getSolutionGraph() {
		Object owner = getSummaryData();
		if (owner instanceof ui.buildsummary.RunSummaryData) {
			return ((ui.buildsummary.RunSummaryData) owner).getSolutionGraph();
		}
		if (owner instanceof ui.core.buildsummary.BuildSummaryData) {
			return ((ui.core.buildsummary.BuildSummaryData) owner).getSolutionGraph();
		}
		return null;
	}

	/** The AI Engine graph of the report's run or build, or null (see getSolutionGraph). */
	public ui.aie.graph.SolutionGraph getSolution() {
		return this.<ui.aie.graph.SolutionGraph>getSolutionGraph();
	}

	/**
	 * What the report belongs to in its summary's tree: its strategy when it has one, else the
	 * owner of its summary (the run or build), else null.
	 */
	public Object getOwner() {
		return strategy != null ? strategy : getSummaryData();
	}

	/** The link strategy (LinkStrategySelectable) the report belongs to, or null. */
	public Object getStrategy() {
		return strategy;
	}

	/** The reports below this one (those of its summary that belong to it); none by default. */
	public List<ReportBase> getChildReports() {
		return new ArrayList<>();
	}

	/** The browsable view of the report when it is open and has one, else null. */
	public ReportBrowsable getBrowsable() {
		if (view != null) {
			for (java.awt.Component c : view.getComponents()) {
				if (c instanceof ReportBrowsable) {
					return (ReportBrowsable) c;
				}
			}
		}
		return null;
	}

	/** The content of a file of the report: from the summary's archive when archived, else from disk. */
	public InputStream openArchivedStream(File file) throws IOException {
		if (report != null && report.supportsFileAsByteArray() && file != null && report.getReportFile() != null
				&& report.getReportFile().toFile().getName().equals(file.getName())) {
			return new ByteArrayInputStream(report.getFileAsByteArray());
		}
		if (reportData != null && reportData.isArchived()) {
			InputStream in = reportData.getArchiveStream(file);
			if (in != null) {
				return in;
			}
		}
		return new FileInputStream(file);
	}

	// --- in-place copies (a report read from an archive or a byte array is copied to a local folder)
	private boolean synced;
	private final java.util.Set<File> filteredOut = new java.util.HashSet<>();

	/**
	 * The content of one of the report's files, or null when there is none to read (no such file
	 * on disk and none in the summary's archive).
	 */
	protected InputStream openReportStream(File file) throws IOException {
		if (file == null) {
			return null;
		}
		boolean inMemory = report != null && report.supportsFileAsByteArray() && report.getReportFile() != null
				&& report.getReportFile().toFile().getName().equals(file.getName());
		if (!inMemory && !isArchived() && !file.isFile()) {
			return null;
		}
		try {
			return openArchivedStream(file);
		} catch (java.io.FileNotFoundException e) {
			return null;
		}
	}

	/**
	 * Whether the report's files must be copied before its view reads them: not yet copied, and
	 * the files come from an archived summary or from the summary's memory.
	 */
	protected boolean needsSync() {
		if (synced || files.isEmpty()) {
			return false;
		}
		return isArchived() || (report != null && report.supportsFileAsByteArray());
	}

	/** The local folder the report's files are copied to (made on first use). */
	protected File getInPlaceFolder() {
		String key = Integer.toHexString(getIdentifier(true, true).hashCode());
		File folder = new File(new File(System.getProperty("java.io.tmpdir"), "report_copies"), key);
		folder.mkdirs();
		return folder;
	}

	/** The local copies of the report's files: the report reads these from now on. */
	protected void setSyncedFiles(List<File> syncedFiles) {
		setFiles(syncedFiles);
		synced = true;
	}

	/** Whether the report's files were copied to the in-place folder. */
	public boolean isSynced() {
		return synced;
	}

	/** Shows or hides one file of the report under the report's filter (its name must pass). */
	protected void applyFilterFile(File file) {
		if (file == null) {
			return;
		}
		if (filter == null || filter.accepts(file.getName())) {
			filteredOut.remove(file);
		} else {
			filteredOut.add(file);
		}
	}

	/** Whether the filter hides the file (see {@link #applyFilterFile(File)}). */
	public boolean isFilteredOut(File file) {
		return filteredOut.contains(file);
	}


	// ------------------------------------------------------------------------------- the view

	/** The view of the report, made on first use. */
	public ReportView getView() {
		if (view == null && !closed) {
			BaseView content = createView();
			if (content == null) {
				ChartBase files = new ChartBase(this);
				files.initialize();
				content = files;
			}
			view = content instanceof ReportView ? (ReportView) content : new ReportView(this, content);
			loaded = true;
		}
		return view;
	}

	public boolean hasView() {
		return view != null;
	}

	protected BaseView createView() {
		if (overrides("createContentView")) {
			return createContentView();
		}
		if (overrides("createViewer")) {
			return createViewer();
		}
		if (overrides("createContent")) {
			return createContent();
		}
		return null;
	}

	protected BaseView createContentView() {
		if (overrides("createView")) {
			return createView();
		}
		if (overrides("createViewer")) {
			return createViewer();
		}
		if (overrides("createContent")) {
			return createContent();
		}
		return null;
	}

	protected BaseView createViewer() {
		if (overrides("createView")) {
			return createView();
		}
		if (overrides("createContentView")) {
			return createContentView();
		}
		if (overrides("createContent")) {
			return createContent();
		}
		return null;
	}

	protected BaseView createContent() {
		if (overrides("createView")) {
			return createView();
		}
		if (overrides("createContentView")) {
			return createContentView();
		}
		if (overrides("createViewer")) {
			return createViewer();
		}
		return null;
	}

	/** Makes the given view the report's view (wrapped in a report view when it is not one). */
	protected BaseView attachView(BaseView content) {
		view = content instanceof ReportView ? (ReportView) content : new ReportView(this, content);
		return view;
	}

	/** Makes the given view the report's viewer (wrapped in a report tab unless it is one). */
	protected BaseView registerViewer(BaseView viewer) {
		return attachView(viewer);
	}

	protected BaseView wrapView(BaseView content) {
		return attachView(content);
	}

	protected BaseView createViewFor(ChartBase chart) {
		return attachView(chart);
	}

	/** Shows one of the report's files in its view, brought to the front (nothing for null). */
	protected void openFileInView(File file) {
		if (file == null) {
			return;
		}
		setSelectedFile(file);
		activate();
	}

	/** Reports of the same family show the same files as the same kind of report. */
	public boolean isSameFamily(ReportBase other) {
		return other != null && other.getReportKind() == getReportKind() && hasSameFiles(other.getFiles());
	}

	/** Brings the report's view to the front of the workspace (opening it when needed). */
	public void activate() {
		ui.core.reports.base.util.ReportFiles.openReport(this);
	}

	public void onActivate(Object item) {
	}

	// ------------------------------------------------------------------------------- life cycle

	public void init() {
	}

	public void installListeners() {
	}

	public void uninstallListeners() {
	}

	/** Reads the files again and rebuilds the view's content. */
	public void rebuild() {
		if (view != null) {
			view.refresh();
		}
	}

	public void reload(int mode) {
		rebuild();
	}

	public void promptCompileSummary() {
	}

	protected void syncReportFiles() {
	}

	protected void onDispose() {
	}

	/** Releases the view and listeners; the report is closed afterwards. */
	public void cleanup() {
		if (closed) {
			return;
		}
		closed = true;
		uninstallListeners();
		onDispose();
		if (view != null) {
			view.cleanup();
			view = null;
		}
	}

	@Override
	public String toString() {
		return getName();
	}
}
