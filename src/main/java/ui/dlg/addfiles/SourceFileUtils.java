/*
 * Static helpers for retyping design files and for expanding chosen directories into files of one
 * set kind. When a new type crosses the constraint/source boundary, changeFileType picks the files
 * that must change set, asks the user, and finds or prompts for the target set. It then hands the
 * move to moveFilesToSet, which runs later on the event dispatch thread. Directory expansion goes
 * through listFilesOfType, which walks the tree with FileTreeVisitor.
 */
package ui.dlg.addfiles;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.bdcmd.DesignCommands;
import ui.data.common.artifact.ArtifactRef;
import ui.data.design.DesignFile;
import ui.data.design.DesignLanguage;
import ui.data.design.DesignLanguage.Category;
import ui.data.design.FileSet;
import ui.data.design.FileSet.Kind;
import ui.dlg.FileSetChooserDialog;
import ui.dlg.sources.filesets.FileSetDialog;
import ui.project.Project;
import ui.utils.debug.ErrorReporter;
import ui.utils.swing.Dialogs;
import ui.views.ViewContext;

public class SourceFileUtils {

	private static Map<Kind, Set<DesignLanguage>> sourceTypeSets;

	/**
	 * Returns false when the user cancels the confirmation, the file set dialog or the chooser;
	 * nothing has been retyped at that point. Otherwise it returns true.
	 */
	public static boolean changeFileType(final Component comp, ViewContext ctx, final ArrayList<DesignFile> targetFiles, String newType) {
		final Project project = ctx.getProject();
		// separate out the files that need to move to a different file set
		final ArrayList<DesignFile> movedFiles = new ArrayList<DesignFile>();
		final ArrayList<DesignFile> finalFiles = new ArrayList<DesignFile>();
		for (DesignFile designFile : targetFiles) {
			if (needsMove(designFile, newType)) {
				movedFiles.add(designFile);
			} else
				finalFiles.add(designFile);
		}
		if (movedFiles.size() > 0) {
			// The source side of the move is the opposite of the target: for newType "xdc" the
			// files go from Sources to Constraints, and for any non-constraint type they go from
			// Constraints to Sources.
			String currentType = isConstraintFileType(newType) ? "Sources" : "Constraints";
			String newTypeDir = isConstraintFileType(newType) ? "Constraints" : "Sources";
			String msg;
			if (movedFiles.size() == 1) {
				msg = "Changing this file's type from " + movedFiles.get(0).getTypeLabel() + " to " + newType + " will move it from " + currentType +
						" to " + newTypeDir + ". OK to proceed?";
			} else {
				msg = "Changing these files' type to " + newType + " will move " + (movedFiles.size() == targetFiles.size() ? "" : "some of ") +
						"them from " + currentType + " to " + newTypeDir + ". OK to proceed?";
			}
			// Any result other than 0 cancels before any file is moved or retyped.
			if (Dialogs.showOptionDialog(comp, msg, "Change File Type", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != 0) {
				return false;
			}
			// One candidate set is used directly. With none, the file set dialog is shown; with
			// several, the user picks one.
			Collection<FileSet> fileSets = findTargetFileSets(project, newType);
			if (fileSets.size() == 1) {
				moveFilesToSet(project, movedFiles, newType, fileSets.iterator().next());
			} else if (fileSets.size() == 0) {
				// Pop up file set properties dialog
				if (FileSetDialog.showFileSetDialog(project, newType, "Source File Properties")) {
					// The search is repeated after the dialog. If it still finds other than one
					// set, the moved files stay where they are, while finalFiles are still retyped
					// below.
					fileSets = findTargetFileSets(project, newType);
					if (fileSets.size() == 1) {
						moveFilesToSet(project, movedFiles, newType, fileSets.iterator().next());
					}
				} else {
					return false; // cancelled
				}
			} else {
				// Pop up the file set chooser
				String fileSetKind = isConstraintFileType(newType) ? "Constraint" : "Source";
				FileSetChooserDialog fileSetChooser = new FileSetChooserDialog(ctx, fileSets, movedFiles, fileSetKind);
				fileSetChooser.open();
				if (fileSetChooser.isAccepted()) {
					moveFilesToSet(project, movedFiles, newType, fileSetChooser.getSelectedFileSet());
				} else {
					return false; // cancelled
				}
			}
		}
		// This runs at once, while a move queued by moveFilesToSet runs later, so these files are
		// retyped before the moved ones.
		if (!finalFiles.isEmpty()) {
			// finalFiles are retyped here whether or not other files move.
			DesignCommands.setTypeForFiles(project, finalFiles, newType);
		}
		return true;
	}

	/**
	 * Queues the work and returns at once. The work groups the paths by old file set, split into
	 * flagged and unflagged. It adds every file to the new set, retypes the entries there and
	 * reflags the flagged ones. Only then does it remove the originals from each old set.
	 */
	private static void moveFilesToSet(final Project project, final ArrayList<DesignFile> movedFiles, final String newType, final FileSet newFileSet) {
		// Run later on the event dispatch thread
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				final ArrayList<File> nowPaths = new ArrayList<File>();
				final ArrayList<File> flaggedFiles = new ArrayList<File>();
				final HashMap<FileSet, ArtifactRef> flaggedArtifacts = new HashMap<FileSet, ArtifactRef>();
				final HashMap<FileSet, ArtifactRef> unflaggedArtifacts = new HashMap<FileSet, ArtifactRef>();
				for (DesignFile moved : movedFiles) {
					File file = moved.getFile();
					nowPaths.add(file);
					String libraryName = moved.getPath();
					FileSet oldFileSet = moved.getFileSet();
					assert oldFileSet != null;
					if (moved.isFlagged()) {
						flaggedFiles.add(file);
						addPathToMap(flaggedArtifacts, libraryName, oldFileSet);
					} else {
						addPathToMap(unflaggedArtifacts, libraryName, oldFileSet);
					}
				}
				// now add new files to new file set
				DesignCommands.addFilesToFileSet(project, newFileSet, nowPaths, false, false);
				// update the types to the desired new type
				ArrayList<DesignFile> newPaths = new ArrayList<DesignFile>();
				// Entries are rebuilt from the grouped paths through the new set's toSourceFile,
				// so the retype hits the copies in the new set, not the originals.
				collectPaths(flaggedArtifacts.values(), newPaths, newFileSet);
				collectPaths(unflaggedArtifacts.values(), newPaths, newFileSet);
				DesignCommands.setTypeForFiles(project, newPaths, newType);
				// mark the flagged files as flagged
				if (flaggedFiles.size() > 0) {
					DesignCommands.addFilesFlagged(project, newFileSet, flaggedFiles, false);
				}
				// remove the original paths from the old file sets
				for (Map.Entry<FileSet, ArtifactRef> entry : flaggedArtifacts.entrySet()) {
					DesignCommands.removeSources(project, entry.getKey(), entry.getValue(), true);
				}
				for (Map.Entry<FileSet, ArtifactRef> entry : unflaggedArtifacts.entrySet()) {
					DesignCommands.removeSources(project, entry.getKey(), entry.getValue(), false);
				}
			}
		});
	}

	private static void collectPaths(Collection<ArtifactRef> artifacts, ArrayList<DesignFile> paths, FileSet newFileSet) {
		for (ArtifactRef source : artifacts ) {
			for (String path : source.getPaths()) {
				paths.add(newFileSet.toSourceFile(new File(path)));
			}
		}
	}

	/**
	 * Keeps one ArtifactRef per old file set. The first path from a set creates it and later paths
	 * append, e.g. two files from set A and one from B give {A: [p1, p2], B: [p3]}.
	 */
	private static void addPathToMap(HashMap<FileSet, ArtifactRef> artifactMap, String libName, FileSet key) {
		if (artifactMap.containsKey(key)) {
			artifactMap.get(key).addPath(libName);
		} else {
			ArtifactRef artifact = new ArtifactRef();
			artifact.addPath(libName);
			artifactMap.put(key, artifact);
		}
	}

	/**
	 * True only when the file's set and the new type sit on opposite sides of the constraint
	 * boundary. A file with no set never moves, and a file in a constraints set retyped to "ucf"
	 * stays put.
	 */
	private static boolean needsMove(DesignFile designFile, String newType) {
		FileSet oldFileSet = designFile.getFileSet();
		return oldFileSet != null &&
				((oldFileSet.getKind().isConstraints() && !isConstraintFileType(newType))
				|| ((!oldFileSet.getKind().isConstraints()) && isConstraintFileType(newType)));
	}

	private static Collection<FileSet> findTargetFileSets(Project project, String type) {
		ArrayList<FileSet> results = new ArrayList<FileSet>();
		for (FileSet fileSet : project.getFileSetManager().getFileSets()) {
			// A constraint type matches constraint sets whose type name equals it
			// case-sensitively, or that are empty. A non-constraint type matches every
			// non-constraint set. Mixed pairs never match.
			if (fileSet.getKind().isConstraints() && isConstraintFileType(type) && fileSet.getType().name().equals(type)
					|| (fileSet.getKind().isConstraints() && isConstraintFileType(type) && fileSet.isEmpty())
					|| !(fileSet.getKind().isConstraints() || isConstraintFileType(type)) ) {
				results.add(fileSet);
			}
		}
		return results;
	}

	/**
	 * Case-insensitive test against "ncf", "ucf" and "xdc"; null gives false, since
	 * equalsIgnoreCase(null) returns false.
	 */
	private static boolean isConstraintFileType(String avType) {
		return "ncf".equalsIgnoreCase(avType) || "ucf".equalsIgnoreCase(avType) || "xdc".equalsIgnoreCase(avType);
	}

	/**
	 * Builds both sets on the first call. RTL gets the languages from rtlLanguage0 through
	 * rtlLanguage9, and GATE gets those from rtlLanguage6 and rtlLanguage7, so those two are in
	 * both. Any other kind returns null.
	 */
	private static Set<DesignLanguage> getSourceTypesFor(Kind kind) {
		if (sourceTypeSets == null) {
			sourceTypeSets = new HashMap<Kind, Set<DesignLanguage>>();
			Set<DesignLanguage> rtlSet = new HashSet<DesignLanguage>();
			rtlSet.add(DesignLanguage.rtlLanguage0());
			rtlSet.add(DesignLanguage.rtlLanguage1());
			rtlSet.add(DesignLanguage.rtlLanguage2());
			rtlSet.add(DesignLanguage.rtlLanguage3());
			rtlSet.add(DesignLanguage.rtlLanguage4());
			rtlSet.add(DesignLanguage.rtlLanguage5());
			rtlSet.add(DesignLanguage.rtlLanguage6());
			rtlSet.add(DesignLanguage.rtlLanguage7());
			rtlSet.add(DesignLanguage.rtlLanguage8());
			rtlSet.add(DesignLanguage.rtlLanguage9());

			sourceTypeSets.put(Kind.RTL, rtlSet);

			Set<DesignLanguage> netlistSet = new HashSet<DesignLanguage>();
			netlistSet.add(DesignLanguage.rtlLanguage6());
			netlistSet.add(DesignLanguage.rtlLanguage7());

			sourceTypeSets.put(Kind.GATE, netlistSet);
		}
		return sourceTypeSets.get(kind);
	}

	// maps the file set kind to a language category and checks the type against it
	private static boolean isTypeAllowed(Kind sourceKind, String sourceTypeName) {
		// Kinds other than RTL and GATE are checked against Category.UNKNOWN.
		Category category = Category.UNKNOWN;
		if (sourceKind == Kind.RTL) {
			category = Category.SRCS;
		} else if (sourceKind == Kind.GATE){
			category = Category.GATELVL_SRCS;
		}
		return DesignLanguage.matches(category, sourceTypeName);
	}

	/**
	 * True when another listed entry is an existing directory and its absolute path is a name-wise
	 * prefix of this one, so /a/b/c.v is under /a/b but /a/bc.v is not. The entry equal to the
	 * file itself is skipped.
	 */
	private static boolean isUnderDirectory(File selectedFile, Collection<File> currentFiles) {
		Path selPath = selectedFile.toPath().toAbsolutePath();
		for (File currentFile : currentFiles) {
			if (!selectedFile.equals(currentFile)
					&& currentFile.isDirectory()
					&& selPath.startsWith(currentFile.toPath().toAbsolutePath())) {
				return true;
			}
		}
		return false;
	}

	private static boolean isUnderDirectoryPath(Path selectedPath, Collection<Path> currentPaths) {
		Path absolutePath = selectedPath.toAbsolutePath();
		for (Path currentPath : currentPaths) {
			if (!selectedPath.toFile().equals(currentPath.toFile())
					&& currentPath.toFile().isDirectory()
					&& absolutePath.startsWith(currentPath.toAbsolutePath())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Directories are replaced by the files listFilesOfType finds in them for the given kind, in
	 * no fixed order. Plain files and null names pass through unchanged.
	 */
	public static ArtifactRef expandDirectoryPaths(Kind kind, ArtifactRef fileNames, boolean recurse) {
		ArtifactRef newFileNames = new ArtifactRef();
		for (String fileName : fileNames) {
			File updatedFile = fileName != null ? new File(fileName) : null;
			if (updatedFile != null && updatedFile.isDirectory()) {
				// add all files of the matching types under this directory
				Collection<File> filenames = listFilesOfType(kind, updatedFile, recurse);
				for (File filename : filenames) {
					newFileNames.addPath(filename.getPath());
				}
			} else {
				newFileNames.addPath(fileName);
			}
		}
		return newFileNames;
	}

	public static Collection<File> expandDirectoryFiles(Kind kind, Collection<File> files, boolean recurse) {
		Collection<File> newFiles = new ArrayList<File>();
		for (File currentFile : files) {
			if (currentFile != null && currentFile.isDirectory()) {
				// add all files of the matching types under this directory
				Collection<File> filenames = listFilesOfType(kind, currentFile, recurse);
				for (File filename : filenames) {
					newFiles.add(filename);
				}
			} else {
				newFiles.add(currentFile);
			}
		}
		return newFiles;
	}

	private SourceFileUtils() {
		; // prevent default constructor
	}

	public static Predicate<File> isRtlFile = f -> {
		DesignLanguage fType = DesignLanguage.forFile(f);
		return fType.isRtl();
	};

	public static Predicate<File> isGateFile = f -> {
		DesignLanguage fType = DesignLanguage.forFile(f);
		return fType.isGate();
	};

	public static Predicate<File> isOtherFile = f -> {
		return !(isRtlFile.test(f) || isGateFile.test(f));
	};


	/**
	 * Reports an error and returns null when the kind is not RTL or GATE, or when the path is not
	 * a directory. A null directory throws NullPointerException.
	 */
	public static Collection<File> listFilesOfType(Kind kind, File currentDir, boolean recurse) {
		if (kind != Kind.RTL && kind != Kind.GATE) {
			ErrorReporter.showError("FileSet type must be either rtl or gates", true);
			return null;
		}
		if (currentDir == null)
			throw new NullPointerException("directory cannot be searched because it is null");
		if (!currentDir.isDirectory()) {
			ErrorReporter.showError("argument must be a directory", true);
			return null;
		}
		ArrayList<File> fileList = new ArrayList<>();
		Collection<File> vhdlFiles = new HashSet<>();
		Collection<File> verilogFiles = new HashSet<>();
		FileTreeVisitor fileVisitor = new FileTreeVisitor(fileList, vhdlFiles, kind, verilogFiles, recurse);
		// Links are followed and depth is unbounded here, so any limit on descent is left to
		// FileTreeVisitor, which gets the recurse flag. An IOException is only printed, and
		// whatever was already collected is still returned.
		EnumSet<FileVisitOption> options = EnumSet.of(FileVisitOption.FOLLOW_LINKS);
		try {
			Files.walkFileTree(currentDir.toPath(), options, Integer.MAX_VALUE, fileVisitor);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The result is made from the second and fourth collections handed to the visitor, not
		// from fileList. Merging them into a HashSet drops duplicates and gives no stable order.
		Collection<File> newFiles = new HashSet<>();
		if (!vhdlFiles.isEmpty())
			newFiles.addAll(vhdlFiles);
		if (!verilogFiles.isEmpty())
			newFiles.addAll(verilogFiles);
		return newFiles;
	}
}
