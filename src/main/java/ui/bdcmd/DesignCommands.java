/*
 * Drives design, source-file, IP and export operations on the current project by turning Java-side
 * objects into native argument lists (ArtifactRef path lists, SourceList file lists) and passing
 * their native handles to the designcmds, ipcmds and writecmdi bindings. Most project-scoped
 * methods first hand the project to ProjectGuard.check, and design-scoped ones lock the Design
 * through DesignLocks before the native call. The add and import paths feed into
 * addFilesWithOptions, and library assignment afterwards depends on a snapshot of the file set
 * taken before the add. RTL settings are diffed against the file set's current RtlConfig, so only
 * changed settings reach the native side.
 */
package ui.bdcmd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import ui.AppController;
import ui.data.Design;
import ui.data.common.BuildInfo;
import ui.data.common.ExecutionContext;
import ui.data.common.ProjectHolder;
import ui.data.common.artifact.ArtifactRef;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusParameter;
import ui.data.coregen.CoreGenParams;
import ui.data.coregen.CoreGenService;
import ui.data.coregen.GuiDataProvider;
import ui.data.coregen.IpDefinition;
import ui.data.design.CheckpointModes;
import ui.data.design.DesignDebug;
import ui.data.design.DesignEntry;
import ui.data.design.DesignFileSets;
import ui.data.design.DesignGraphInfo;
import ui.data.design.DesignLanguage;
import ui.data.design.FileSet;
import ui.data.design.SourceFile;
import ui.data.design.SourceIterator;
import ui.data.design.SourceList;
import ui.data.design.TopModuleRef;
import ui.data.device.card.DaughterCard;
import ui.data.device.config.ConfigMode;
import ui.data.device.config.ConfigModeRegistry;
import ui.data.device.parts.CompatibleParts;
import ui.data.device.parts.ConfigModeSet;
import ui.data.experiment.ClusterConfigs;
import ui.data.experiment.ExperimentRun;
import ui.data.rtl.RtlConfig;
import ui.data.rtl.RtlParam;
import ui.data.rtl.RtlParamIterator;
import ui.data.rtl.RtlParamList;
import ui.dlg.addfiles.SourceFileUtils;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.designcmds;
import ui.frmwork.event.FrameworkEvent;
import ui.frmwork.ipcmds;
import ui.frmwork.writecmdi;
import ui.sdcobjects.DesignLocks;
import ui.project.DesignNode;
import ui.project.Project;
import ui.utils.AppEnvironment;
import ui.utils.StringUtil;
import ui.utils.debug.ErrorReporter;
import ui.utils.files.FileChecks;
import ui.utils.files.FileNames;
import ui.views.design.actions.NewDesignCommand;
import ui.xpeguajni.GuiCallback;


/**
 * Stateless collection of static entry points; the only state involved lives behind the native
 * handles and the project objects passed in.
 */
public class DesignCommands {

    /**
     * Public, static and not final, so any code holding the class can reassign these key strings.
     */
    public static String verilogDirKey = "verilog_dir";
    public static String verilogDefineKey = "verilog_define";
    public static String verilogUppercaseKey = "verilog_uppercase";
    public static String genericKey = "generic";


    /**
     * Each constant except EMPTY takes its numeric id from a designcmds getter when the enum class
     * is first initialized; EMPTY uses the local value -99, which is not fetched from the native
     * side.
     */
    public enum DfvMode {
        EMPTY(-99),
        ELAB_ONLY(designcmds.get_HTCDesignCommands_DFV_ELAB_ONLY()),
        DATAFLOW_ONLY(designcmds.get_HTCDesignCommands_DFV_DATAFLOW_ONLY()),
        ELAB_FOLLOWED_BY_DATAFLOW(designcmds.get_HTCDesignCommands_DFV_ELAB_FOLLOWED_BY_DATAFLOW()),
        DATAFLOW_FOLLOWED_BY_ELAB(designcmds.get_HTCDesignCommands_DFV_DATAFLOW_FOLLOWED_BY_ELAB()),
        ELAB_DATAFLOW_IN_PARALLEL(designcmds.get_HTCDesignCommands_DFV_ELAB_DATAFLOW_IN_PARALLEL()),
        UNKNOWN(designcmds.get_HTCDesignCommands_DFV_UNKNOWN());

        /**
         * Set once by the constructor and read by fromId and the package-private getId.
         */
        private int id;

        /**
         * Looks up by constant name, not by id, through Enum.valueOf, so an unknown name throws
         * IllegalArgumentException and a null name throws NullPointerException.
         */
        public static DfvMode fromName(String name) {
            return Enum.valueOf(DfvMode.class, name);
        }

        DfvMode(int id) {
            this.id = id;
        }

        int getId() {
            return id;
        }

        /**
         * Scans the constants in declaration order and returns the first whose id matches, so if
         * two native ids were equal the earlier constant would win; fromId(-99) returns EMPTY, and
         * an id no constant carries falls back to UNKNOWN instead of null.
         */
        public static DfvMode fromId(int id) {
            for (DfvMode mode : values()) {
                if (mode.id == id) {
                    return mode;
                }
            }
            return UNKNOWN;
        }
    }

    
    /**
     * Sends the native add-sources command an empty selection and an empty base, with false and
     * sourcesThere as the two flags, so the native side chooses what to add to the file set.
     */
    public static void addDefaultSources(Project project, FileSet filesetRef, boolean sourcesThere) {
        ProjectGuard.check(project);
        ArtifactRef selection = new ArtifactRef();
        designcmds.HTCDesignCommands_addSources(filesetRef.nativeHandle(), selection.nativeHandle(), false, sourcesThere, "", false);
    }
    
    
    /**
     * Delegates with an empty library name, and with no library the library-assignment step in
     * addFilesWithOptions is skipped.
     */
    public static void addFilesToFileSet(Project project, FileSet filesetRef, java.util.Collection<File> files, boolean sourcesThere, boolean createProjectRelativePaths) {
        addFilesWithLibrary(project, filesetRef, files, "", sourcesThere, createProjectRelativePaths);
    }
    
    
    /**
     * Delegates with needsLookup false, so the design directory is never used as base on this
     * path.
     */
    public static void addFilesWithLibrary(Project project, FileSet filesetRef, java.util.Collection<File> files, String libName, boolean sourcesThere, boolean createProjectRelativePaths) {
        addFilesWithOptions(project, filesetRef, files, libName, sourcesThere, createProjectRelativePaths, false);
    }
    
    
    /**
     * Returns before the guard check on null or empty input, turns each file into a relative path,
     * expands directory entries into their files for the project's file-set kind, adds the result
     * natively and, if a library is named, sets that library on the files that were not present
     * before the add.
     */
    public static void addFilesWithOptions(Project project, FileSet filesetRef, java.util.Collection<File> files, String libName, boolean sourcesThere, boolean createProjectRelativePaths, boolean needsLookup) {
        if(null == files || files.isEmpty()) {
            return;
        }
        ProjectGuard.check(project);
        // The snapshot has to be taken before the native add; taken afterwards it would already
        // hold the new files, and filesExcluding would then return nothing to assign a library to.
        List<File> preexisting = new ArrayList<>();
        if(null != libName && !libName.isEmpty()) {
            // capture existing files for library reset if library is specified
            preexisting = filesetRef.getSourceList();
        }
        
        ArtifactRef selection = new ArtifactRef();
        for(File f : files) {
            selection.add(FileNames.getRelativePath(f, false, true));
        }
        
        // An RTL project gives RTL, otherwise a gate project gives GATE, otherwise the kind is
        // null and the expansion runs with no kind.
        FileSet.Kind   fileSetKind = project.isRtl() ? FileSet.Kind.RTL  :  project.isGateProject() ? FileSet.Kind.GATE  :  null;
        ArtifactRef pathsWithAllDirFilePaths    =  SourceFileUtils.expandDirectoryPaths( fileSetKind, selection, sourcesThere );
        // If expansion yields no paths, neither the native add nor the library step runs.
        if(!pathsWithAllDirFilePaths.isEmpty()) {
            // managed or recursive projects get the design directory as base when lookup is requested
            String base = (project.isManagedProject() || project.isRecursiveProject())  &&  needsLookup  ?  FileNames.getDesignDir( GuiDataProvider.forProject( project ) )  : "";
            designcmds.HTCDesignCommands_addSources(filesetRef.nativeHandle(), pathsWithAllDirFilePaths.nativeHandle(), sourcesThere, createProjectRelativePaths, base, false);
            if(null != libName && !libName.isEmpty()) {
                // if library is specified, set library for all newly added files
                List<SourceFile> newFiles = filesExcluding(filesetRef, preexisting);
                setLibraryForFiles(project, newFiles, null, libName);
            }
        }
    }
  
  
    /**
     * Walks the file set in its iteration order and keeps each SourceFile whose File is not in the
     * exclusion collection. Because membership uses File.equals, which compares abstract
     * pathnames, the same file spelled differently is not excluded. Example: excluded [a.v], set
     * now holding [a.v, b.v] gives [b.v].
     */
    private static List<SourceFile> filesExcluding(FileSet files, java.util.Collection<File> files2Exclude) {
        List<SourceFile> result = new ArrayList<>();
        final SourceIterator sourceIterator = files.sourceIterator();
        while (sourceIterator.hasNext()) {
            SourceFile next = sourceIterator.next();
            if(!files2Exclude.contains(next.getFile())) {
                result.add(next);
            }
        }
        return result;
    }
   
  
    /**
     * Adds each file on its own with no file set and no library, then applies the library in one
     * pass through the name-matching path of setLibraryForFiles, which looks only in the default
     * source set.
     */
    public static void addFilesToProject(Project project, java.util.Collection<File> files, String libName, boolean sourcesThere, boolean createProjectRelativePaths) {
        if(null == files || files.isEmpty()) {
            return;
        }
        ProjectGuard.check(project);
        for (File f : files) {
            // Passing a null file set makes addFileWithType send handle 0; since the type is null
            // here, the findFile lookup on that file set is never reached.
            addFileWithLibrary(project, null, f, null, sourcesThere, createProjectRelativePaths);
        }
        
        if(null != libName && !libName.isEmpty()) {
            // if library is specified, set library for all newly added files
            setLibraryForFiles(project, null, new ArrayList<>(files), libName);
        }
    }

  
    public static void addFileWithLibrary(Project project, FileSet filesetRef, File file, String libName, boolean sourcesThere, boolean createProjectRelativePaths) {
        addFileWithType(project, filesetRef, file, null, libName, sourcesThere, createProjectRelativePaths);
    }
    
 
    /**
     * The selection holds only the file name, and the base is either the parent directory or, with
     * project-relative paths, empty, so the native create rebuilds the location from base and
     * name. A type is applied only when it differs from the detected language, and the library is
     * then set by name matching.
     */
    public static void addFileWithType(Project project, FileSet filesetRef, File file, DesignLanguage type, String libName, boolean sourcesThere, boolean createProjectRelativePaths) {
        ProjectGuard.check(project);
        ArtifactRef selection = new ArtifactRef();
        String base = "";
        if (!createProjectRelativePaths) {
            base = file.getParent();
        }
        selection.add(file.getName());
        designcmds.HTCDesignCommands_createSources(filesetRef == null ? 0 : filesetRef.nativeHandle(), selection.nativeHandle(), base, sourcesThere);
        
        // When a type is given and differs from DesignLanguage.detect, filesetRef is dereferenced
        // through findFile, so callers passing a type must pass a non-null file set.
        if (null != type) {
            // if type is specified, set type for newly added file
            if(DesignLanguage.detect(file) != type) {
                setTypeForFile(project, SourceFile.of(filesetRef.findFile(file)), type.toString());
            }
        }
        
        // The single-file list goes through setLibraryForFiles as a path, so the library lands on
        // every Verilog or VHDL source in the default source set with the same file name, not only
        // on the file in filesetRef.
        if (null != libName && !libName.isEmpty()) {
            // if library is specified, set library for newly added file
            java.util.ArrayList<File> files = new java.util.ArrayList<>(1);
            files.add(file);
            setLibraryForFiles(project, null, files, libName);
        }        
    }
    


    /** 
     * Creates a simulation file set.
     */    
    public static void createSimFileSet(Project project, String filename) {
        // The guard check runs only in a foreground task and only when the project differs from
        // ProjectGuard.currentProject; for a background task, or when the project is already
        // current, the native create runs directly.
        if(!AppEnvironment.isBackgroundTask()) {
            if(!project.equals( ProjectGuard.currentProject() )) {
                ProjectGuard.check(project);
            }
        }
        designcmds.HTCDesignCommands_createSimFileSet(filename);
    }

 

    /** 
     * Creates a constraints file set and sets its constraints type.
     */    
    public static void createConstrFileSet(Project project, String filename, int constrsType) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_createConstrFileSet(filename);
        // The new set is found again by name after the native create; if that lookup returns null,
        // the constraints type is not set and no error is raised.
        FileSet cdb = project.getFileSetManager().findFileSetByName( filename );
        if(null != cdb) {
            setConstrsType(project, cdb, constrsType);
        }
    }
    
    
    public static void setConstrsType(Project project, FileSet filesetRef, int constrsType) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_setConstrsType(filesetRef.nativeHandle(), constrsType);
    }
    
    
    /**
     * designRemove is passed through unchanged to the native delete.
     */
    public static void deleteFileSet(Project project, FileSet filesetRef, boolean designRemove) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_deleteFileset(filesetRef.nativeHandle(), designRemove);
    }
    
    
    /**
     * Unlike addFilesWithOptions, there is no directory expansion here, so each relative path,
     * directory or not, goes to the native add as given, with every flag false and an empty base.
     */
    public static void addFiles(Project project, FileSet filesetRef, java.util.Collection<File> files) {
        if(files == null || files.isEmpty()) {
            return;
        }
        ProjectGuard.check(project);
        ArtifactRef selection = new ArtifactRef();
        for(File f : files) {
            selection.add(FileNames.getRelativePath(f, false, true));
        }
        
        if(!selection.isEmpty()) {
            designcmds.HTCDesignCommands_addSources(filesetRef.nativeHandle(), selection.nativeHandle(), false, false, "", false);
        }
    }
    
    
    /**
     * The body matches addFiles: relative paths, no expansion, all flags false and an empty base.
     */
    public static void importFiles(Project project, FileSet filesetRef, java.util.Collection<File> files) {
        if(files == null || files.isEmpty()) {
            return;
        }
        ProjectGuard.check(project);
        ArtifactRef selection = new ArtifactRef();
        for(File f : files) {
            selection.add(FileNames.getRelativePath(f, false, true));
        }
        if(!selection.isEmpty()) {
            designcmds.HTCDesignCommands_addSources(filesetRef.nativeHandle(), selection.nativeHandle(), false, false, "", false);
        }
    }
    

    /**
     * Add each of the given collection of files to the fileSet.
     */    
    public static void importFileCollection(Project project, FileSet filesetRef, java.util.Collection<File> files, boolean recurse, boolean projectFileLookup) {
        if(files == null || files.isEmpty()) {
            return;
        }
        ProjectGuard.check(project);
        for(File f : files) {
            createSourceFile(project, filesetRef, f, recurse, projectFileLookup);
        }
    }


    /**
     * Add a single file to the fileSet.
     */
    public static void createSourceFile(Project project, FileSet filesetRef, File file, boolean recurse, boolean projectFileLookup) {
        // The selection carries only the file name; the parent directory becomes the base unless
        // project file lookup is requested, in which case the base is empty.
        ProjectGuard.check(project);
        ArtifactRef selection = new ArtifactRef();
        selection.add(file.getName());
        
        String base = "";
        if (!projectFileLookup) {
            base = file.getParent();
        }
        
        // Only a managed project with recurse set takes the create-without-import command; any
        // other combination uses createSources, which then receives recurse as given and so may
        // still get true for an unmanaged project.
        if (project.isManagedProject() && recurse) {
            designcmds.HTCDesignCommands_createSourcesWithoutImport(filesetRef.nativeHandle(), selection.nativeHandle(), base);
        }
        else{
            designcmds.HTCDesignCommands_createSources(filesetRef.nativeHandle(), selection.nativeHandle(), base, recurse);
        }
    }    
    
    
    /**
     * Add a single file to the fileSet.
     */
    public static void createSourceFileNoImport(Project project, FileSet filesetRef, File file, boolean recurse, boolean projectFileLookup) {
        // Same name-and-base setup as createSourceFile.
        ProjectGuard.check(project);
        ArtifactRef selection = new ArtifactRef();
        selection.add(file.getName());
        
        String base = "";
        if (!projectFileLookup) {
            base = file.getParent();
        }
        
        // Here recurse alone picks the command, whatever the project kind, so the createSources
        // branch always receives recurse as false.
        if (recurse) {
            designcmds.HTCDesignCommands_createSourcesWithoutImport(filesetRef.nativeHandle(), selection.nativeHandle(), base);
        }
        else{
            designcmds.HTCDesignCommands_createSources(filesetRef.nativeHandle(), selection.nativeHandle(), base, recurse);
        }
    }
    

    
   /** Import the given collection of files into the given fileset.
    */
    public static void addFilesFlagged(Project project, FileSet filesetRef, java.util.Collection<File> files, boolean doImport) {
        // Null or empty input does nothing; otherwise doImport becomes the addAll flag, no library
        // is set and project-relative paths are always requested.
        if(null != files && !files.isEmpty()) {
            importSourcesToLibrary(project, filesetRef, files, null, doImport, true);
        }
    }
 
    
    /**
     * Passes through to importSourcesToLibrary without a library, so only the import step runs.
     */
    public static void importFilesWithOptions(Project project, FileSet filesetRef, java.util.Collection<File> files, boolean addAll, boolean createProjectRelativePaths) {
        importSourcesToLibrary(project, filesetRef, files, null, addAll, createProjectRelativePaths);
    }
    
    
    /** Import the given collection of files to the given fileset, and set their library to the given library name.
     */
    public static void importSourcesToLibrary(Project project, FileSet filesetRef, java.util.Collection<File> files, String newLibName, boolean addAll, boolean createProjectRelativePaths) {
        // Null or empty input returns before the guard check and before the snapshot of the file
        // set is taken.
        if (null == files || files.isEmpty()) {
            return;
        }
        ProjectGuard.check(project);
        // The snapshot is taken before either branch adds anything, so the library step at the end
        // only sees files that this call added.
        List<File> preexisting = filesetRef.getSourceList();
        
        ArtifactRef selection = new ArtifactRef();
        for (File f : files) {
            selection.add(FileNames.getRelativePath(f, false, true));
        }

        // The kind and the directory expansion are used only by the native import branch; the
        // managed or recursive branch expands again inside addFilesWithOptions.
        final FileSet.Kind fileSetKind = project.isRtl() ? FileSet.Kind.RTL : project.isGateProject() ? FileSet.Kind.GATE : null;
        ArtifactRef pathsWithAllDirFilePaths = SourceFileUtils.expandDirectoryPaths(fileSetKind, selection, addAll);
        String base = "";
        // A project that is neither managed nor recursive imports natively with an empty base;
        // otherwise the files are added through addFilesWithOptions with needsLookup true and
        // project-relative paths off.
        if (!project.isManagedProject() && !project.isRecursiveProject()) {
            designcmds.HTCDesignCommands_importSources(filesetRef.nativeHandle(), pathsWithAllDirFilePaths.nativeHandle(), createProjectRelativePaths, addAll, base);
        } else {
            // managed or recursive projects add the files with the design directory as base
            addFilesWithOptions(project, filesetRef, files, newLibName, addAll, false, true);
        }
        // Applies newLibName to every file in the set that was absent from the snapshot, whichever
        // branch added it.
        if (null != newLibName && !newLibName.isEmpty()) {
            // if library is specified, set library for all newly added files
            List<SourceFile> newFiles = filesExcluding(filesetRef, preexisting);
            setLibraryForFiles(project, newFiles, null, newLibName);
        }
    }

    
    
    public static void importProjectSources(Project project) {
        // Auto-detection off and project-relative file names on.
        importSources(project, false, true);
    }
    
    
    public static void importSources(Project project, boolean autoDetectDesignType, boolean createProjectRelativeFileName) {
        ProjectGuard.check(project);
        // File-set handle 0, an empty selection and an empty base, so no explicit file set or
        // paths are named to the native import.
        designcmds.HTCDesignCommands_importSources(0, new ArtifactRef().nativeHandle(), autoDetectDesignType, createProjectRelativeFileName, "");
    }
    
    
    /**
     * A null list is accepted and sends an empty SourceList to the native reimport rather than
     * returning early.
     */
    public static void reimportFiles(Project project, final java.util.ArrayList<SourceFile> selectedImportedFiles, boolean lookupTable) {
        ProjectGuard.check(project);
        SourceList files = new SourceList();
        if (null != selectedImportedFiles) {
            for (SourceFile f : selectedImportedFiles) {
                files.add(f);
            }
        }
        designcmds.HTCDesignCommands_reimportFiles(files.nativeHandle(), lookupTable);
    }
    
    
    public static void reimportAllFiles(Project project, boolean lookupTable) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_reimportAllFiles(lookupTable);
    }
    
    
    public static void updateFile(Project project, final SourceFile updatableFile, File newVersion) {
        
        // The assert only runs when Java assertions are enabled; without them a null project is
        // first dereferenced at the guard check.
        assert(project != null && project.getFileSetManager() != null);
        // A null source file or a new version missing on disk is reported through ErrorReporter
        // and the method returns before the guard check, so nothing changes natively.
        if(updatableFile == null) {
            ErrorReporter.report("The updatable file is missing", true);
            return;
        }
        
        FileSet filesetRef = updatableFile.getFileSet();
        assert(filesetRef != null);
        if(!newVersion.exists()) {
            ErrorReporter.report(newVersion.getName() + " does not exist", true);
            return;
        }
        
        ProjectGuard.check(project);
        
        // The native side receives the replacement as a full path string from FileNames.getPath.
        designcmds.HTCDesignCommands_updateFile(updatableFile.nativeHandle(), FileNames.getPath(newVersion));
    }
  
    
    public static void removeSources(Project project, FileSet filesetRef, ArtifactRef selection, boolean removeFromProject) {
        ProjectGuard.check(project);
        // A null file set becomes handle 0; selection has no null check and must be non-null.
        designcmds.HTCDesignCommands_removeSources(filesetRef != null  ?  filesetRef.nativeHandle()  :  0, selection.nativeHandle(), removeFromProject);
    }
    
    
    public static void setLinkDcpsForElab(Project project, boolean linkDcps) {
        ProjectGuard.check(project);
        FileSet src = project.getFileSetManager().getDefaultSrcSet();
        // The native setter is only called when the requested value differs from the default
        // source set's current link flag, so a repeat call with the same value sends nothing.
        if(src.getRtlConfig().getLinkDcps() != linkDcps) {
            designcmds.HTCDesignCommands_setLinkDCPsForElaboration( linkDcps, src.nativeHandle() );
        }
    }
    
    
    
    public static void setDataflowViewerSettings(Project project, String settings) {
        ProjectGuard.check(project);
        FileSet rtlFileSet = project.getFileSetManager().getDefaultSrcSet();
        // Unlike the neighbouring setters, this one always sends the settings, with no comparison
        // against what is stored.
        designcmds.HTCDesignCommands_setDataflowViewerSettings(settings, rtlFileSet.nativeHandle());
    }
     

    public static void setLoadTimingConstraints(Project project, boolean load) {
        ProjectGuard.check(project);
        FileSet src = project.getFileSetManager().getDefaultSrcSet();
        // Same compare-first rule as setLinkDcpsForElab, applied to the load-timing flag of the
        // default source set.
        if(src.getRtlConfig().getLoadTiming() != load) {
            designcmds.HTCDesignCommands_setLoadTimingConstraintsForElaboration( load, src.nativeHandle() );
        }
    }
    
    
    public static void setEnabled(boolean enabled, Project project, java.util.List<SourceFile> files) {
        ProjectGuard.check(project);
        SourceList sources = new SourceList();
        // files must be non-null; each entry is copied into a native SourceList before the single
        // native call.
        for(SourceFile f : files) {
            sources.add(f);
        }
        designcmds.HTCDesignCommands_setEnabled(sources.nativeHandle(), enabled);
    }
    
    
    public static void collectSources(boolean isRtl, Project project, java.util.Collection<SourceFile> files) {
        ProjectGuard.check(project);
        SourceList sources = new SourceList();
        for(SourceFile f : files) {
            sources.add(f);
        }
    }
    
    
    public static void setGlobalInclude(boolean isInclude, Project project, java.util.List<SourceFile> files) {
        ProjectGuard.check(project);
        SourceList sources = new SourceList();
        for(SourceFile f : files) {
            sources.add(f);
        }
        // All listed files are switched together in one native call.
        designcmds.HTCDesignCommands_setGlobalInclude(sources.nativeHandle(), isInclude);
    }
    
    
    public static void moveSources(Project project, java.util.Collection<SourceFile> sources, FileSet fileset) {
        ProjectGuard.check(project);
        // The collection is wrapped through the SourceList constructor, and the whole group moves
        // to the target set in one call.
        designcmds.HTCDesignCommands_moveSources(new SourceList(sources).nativeHandle(), fileset.nativeHandle());
    }
    
    public static void reorderSources(Project project, FileSet filesetRef, java.util.Collection<SourceFile> selectedRows, SourceFile srcFile, boolean moveUp) {
        ProjectGuard.check(project);
        SourceList sources = new SourceList();
        for (SourceFile f : selectedRows) {
            sources.add(f);
        }
        
        // moveUp and its negation are sent as the two direction flags, so exactly one of them is
        // set; srcFile supplies the anchor handle.
        designcmds.HTCDesignCommands_reorderSources(filesetRef.nativeHandle(), sources.nativeHandle(), moveUp, !moveUp, srcFile.nativeHandle());
    }
    
    
    public static void reorderSourcesToEnd(Project project, FileSet filesetRef, java.util.Collection<SourceFile> selectedRows, boolean moveUp) {
        ProjectGuard.check(project);
        SourceList sources = new SourceList();
        for (SourceFile f : selectedRows) {
            sources.add(f);
        }
        
         // Sends handle 0 where reorderSources sends the anchor file, so no source file is named
         // as the anchor.
         designcmds.HTCDesignCommands_reorderSources(filesetRef.nativeHandle(), sources.nativeHandle(), moveUp, !moveUp, 0);
    }


    public static void openRtlDesign(Project project, FileSet srcRef, FileSet targetRef, DaughterCard dc, String name) {
        ProjectGuard.check(project);
        String projectDevice = "";
        
        // A null daughter card falls back to the project's default part, and the project device is
        // always sent as an empty string.
        designcmds.HTCDesignCommands_openRtlDesignNew(srcRef.nativeHandle(), targetRef.nativeHandle(), dc == null ? project.getDefaultPart().nativeHandle() : dc.nativeHandle(), projectDevice, name);
    }

    
    public static void openDfvDesign(Project project, FileSet srcRef, FileSet targetRef, DaughterCard dc, String name) {
        ProjectGuard.check(project);
        String projectDevice = "";
        // The filter string is read from the native side for the same source set just before
        // opening, so the stored dataflow viewer settings are the ones applied.
        String filterString = designcmds.HTCDesignCommands_dataflowViewerSettings(srcRef.nativeHandle());
        
        // Opens with an empty mode name and the fixed mode code 1.
        designcmds.HTCDesignCommands_openDfvDesignNew(srcRef.nativeHandle(), targetRef.nativeHandle(), dc == null ? project.getDefaultPart().nativeHandle() : dc.nativeHandle(), projectDevice, "", name, 
                                      1, filterString);
    }

   
    public static void openDfvDesignWithMode(Project project, FileSet srcRef, FileSet targetRef, DaughterCard dc, String name, String dfvMode) {
        ProjectGuard.check(project);
        String projectDevice = "";
        String filterString = designcmds.HTCDesignCommands_dataflowViewerSettings(srcRef.nativeHandle());
        
        // Stops at the first design node that is loaded and not stale; for example, a project
        // whose only loaded node is stale leaves the flag false and gives mode 2.
        boolean rtlElabValid = false;
        for (DesignNode node : project.getDesignNodes()) {
            if( node.isLoaded()  &&  !node.isStale() ) {
               rtlElabValid = true;
               break;
            }
        }

        // viewer mode code: 1 when a loaded, up-to-date design exists, 2 otherwise
        int mode =  rtlElabValid  ?  1   :  2; 
        designcmds.HTCDesignCommands_openDfvDesignNew(srcRef.nativeHandle(), targetRef.nativeHandle(), dc == null ? project.getDefaultPart().nativeHandle() : dc.nativeHandle(), projectDevice, dfvMode, name, 
                                           mode, filterString);
    }


    public static void openElabResults(Project project) {
        // Uses the default source set together with the file set and daughter card of the current
        // part, and names the design after the elaboration results path.
        openRtlDesign(project,
                      project.getFileSetManager().getDefaultSrcSet(),
                      project.getFileSetFor(project.getCurrentPartId()),
                      project.getDaughterCardFor(project.getCurrentPartId()), 
                      project.getResultsPath(DesignNode.Kind.ELAB_RESULTS));
    }


    public static void openDataflowResults(Project project) {
        // Same argument choice as openElabResults, but opens the dataflow viewer under the
        // dataflow results path.
        openDfvDesign(project,
                      project.getFileSetManager().getDefaultSrcSet(),
                      project.getFileSetFor(project.getCurrentPartId()),
                      project.getDaughterCardFor(project.getCurrentPartId()), 
                      project.getResultsPath(DesignNode.Kind.DATAFLOW_RESULTS));
    }


    public static void openElabResultsWithLinter(Project project) {
        // Same argument choice as openElabResults, routed through the linter variant.
        openRtlDesignWithLinter(project,
                                project.getFileSetManager().getDefaultSrcSet(),
                                project.getFileSetFor(project.getCurrentPartId()),
                                project.getDaughterCardFor(project.getCurrentPartId()),
                                project.getResultsPath(DesignNode.Kind.ELAB_RESULTS));
    }


    public static void openRtlDesignWithLinter(Project project, FileSet rtlSrcRef, FileSet rfsfmRef, DaughterCard dc, String name) {

        ProjectGuard.check(project);
        // The top module name comes from the source set, and a null daughter card falls back to
        // the project's default part.
        designcmds.HTCDesignCommands_openRTLDesignWithLinter(rtlSrcRef.nativeHandle(), rfsfmRef.nativeHandle(), dc == null ? project.getDefaultPart().nativeHandle() : dc.nativeHandle(), rtlSrcRef.getTopName(), name);
    }

   

    public static void saveDesign(DesignNode designNode) {
        try {
            // A runnable node is first saved by running a NewDesignCommand built from its own
            // config; on success the method returns without the native save.
            if(designNode.isRunnable()) {
                try {
                    new NewDesignCommand.Builder(null, designNode, designNode.getConfig()).execute();
                    return;
                }
                catch (CommandFailedException e) {
                }
            }
            DesignLocks.lock(designNode.getDesign());
            // The native save is told to save when the node is dirty or flags a save as needed.
            designcmds.HTCDesignCommands_saveDesign(designNode.isDirty() || designNode.isSaveNeeded());
        } finally {
            // Runs on every exit, including the early return after a successful command and any
            // exception, so the node never stays busy.
            designNode.setBusy(false);
        }
    }
  
    
    public static void saveDesignAs(DesignNode designNode, String src, String newName, String newTarget) {
        // A blank name or target is replaced by an empty string before reaching the native call.
        String newNameBase = StringUtil.isNotBlank(newName) ? newName : "";
        String newTargetBase = StringUtil.isNotBlank(newTarget) ? newTarget : "";
        DesignLocks.lock(designNode.getDesign());
        designcmds.HTCDesignCommands_saveDesignAs(src, newNameBase, newTargetBase);
    }  
    
     
    public static void closeDesign(DesignNode designNode) {
        Design designRef = designNode != null  &&  designNode.getDesign() != null   ?   designNode.getDesign()   :   null;
        if(designRef != null) {
            // The event goes out only when both the node and its design exist, and it is
            // dispatched before the lock and the native close, while the design is still open.
            designRef.dispatch( new FrameworkEvent( 143, designNode ) );
        }
        
        final Design design = designNode.getDesign();
        DesignLocks.lock(design);
        designcmds.HTCDesignCommands_closeDesign();
    }
    
    
    public static void closeDesignsOfType(Project project, final DesignNode.Kind designKind) {
        // Matching nodes are gathered into a separate list first, so changes that closing makes to
        // the project's node list do not disturb the iteration.
        java.util.ArrayList<DesignNode> nodes = new java.util.ArrayList<>();
        for(DesignNode n : project.getDesignNodes()) {
            if(n.getKind().equals(designKind)) {
                nodes.add(n);
            }
        }
        for(DesignNode n : nodes) {
            closeDesign(n);
        }
    }


    public static void setTopModule(Project project, RtlConfig config, boolean updateSettings) {
        // A null file set makes applyRtlSource work on the project's default source set.
        applyRtlSource(project, config, null, updateSettings);
    }
    
    
    public static void applyRtlSource(Project project, RtlConfig config, FileSet srcFileSet, boolean updateSettings) {
        ProjectGuard.check(project);
        FileSet rtlSrcSet = srcFileSet != null ? srcFileSet : project.getFileSetManager().getDefaultSrcSet();
        // The top module is only sent when the set has an RtlConfig and its top name differs from
        // the requested one; a set with no RtlConfig gets no top-module change here.
        if (rtlSrcSet.getRtlConfig() != null && !rtlSrcSet.getRtlConfig().getTopName().equals(config.getTopName())) {
            designcmds.HTCDesignCommands_setTopModule(config.getTopName(), rtlSrcSet.nativeHandle());
        }
        
        if (updateSettings) {
            applyRtlSettings(project, rtlSrcSet, config);
        }
    }
    
       
    /**
     * Diffs each RTL setting of the given config against the file set's current RtlConfig and
     * sends only the changed ones: top library, Verilog dirs, generics, defines, Verilog version,
     * uppercase and loop count. A null file set compares against the default source set but sends
     * handle 0 to the native setters.
     */
    public static void applyRtlSettings(Project project, FileSet srcFileSet, RtlConfig config) {
        
        ProjectGuard.check(project);
        
        long fileSetHandle = srcFileSet != null ? srcFileSet.nativeHandle() : 0;
        FileSet fileSet = srcFileSet;
        if(fileSet == null) {
            fileSet = project.getFileSetManager().getDefaultSrcSet();
        }
        RtlConfig currentConfig = fileSet.getRtlConfig();
        
        // top library name
        String newLibName = config.getTopLibName();
        if(!newLibName.equals(currentConfig.getTopLibName())) {
            designcmds.HTCDesignCommands_setTopLibName(newLibName, fileSetHandle);
        }
        
        // verilog dirs
        ArtifactRef currentDirs = new ArtifactRef(currentConfig.getVerilogDirs());
        ArtifactRef newDirs = new ArtifactRef(config.getVerilogDirs());
        // Sizes are compared first, and the contents only when sizes match and are non-zero, so
        // two empty lists count as unchanged.
        boolean changed = currentDirs.size() != newDirs.size();
        if (!changed && newDirs.size() > 0) {
            // test whether contents have changed
            StringBuilder currentAsString1 = new StringBuilder();
            StringBuilder newAsString2 = new StringBuilder();
            currentDirs.appendTo(currentAsString1);
            newDirs.appendTo(newAsString2);
            // Both lists are serialized and the strings compared, which makes order significant:
            // [a, b] against [b, a] counts as changed and the new list is sent.
            changed = !currentAsString1.toString().equals(newAsString2.toString());
        }
        if(changed) {
            designcmds.HTCDesignCommands_setVerilogDirs(newDirs.nativeHandle(), fileSetHandle);
        }
        
        // generics
        RtlParamList newSparseParams = new RtlParamList();
        RtlParamIterator iter = config.getGenerics();
        while( iter.hasNext() ) {
            RtlParam p = iter.next();
            newSparseParams.add(p);
        }
        RtlParamList existingParams = new RtlParamList();
        iter = currentConfig.getGenerics();
        while( iter.hasNext() ) {
            RtlParam p = iter.next();
            existingParams.add(p);
        }
        // Lists of different sizes count as changed; equal sizes are compared pair by pair in
        // order, by name and value. Example: existing [W=8] and new [W=16] have the same size but
        // different values, so the new list is sent in full.
        changed = newSparseParams.size() != existingParams.size();
        if (!changed && existingParams.size() > 0) {
            RtlParamIterator existingIter = existingParams.iterator();
            RtlParamIterator newIter = newSparseParams.iterator();
            while (existingIter.hasNext() && newIter.hasNext()) {
                RtlParam e = existingIter.next();
                RtlParam n = newIter.next();
                if (!e.getName().equals(n.getName()) || !e.getValue().equals(n.getValue())) {
                    changed = true;
                    break;
                }
            }
        }
        if(changed) {
            designcmds.HTCDesignCommands_setGenerics(newSparseParams.nativeHandle(), fileSetHandle);
        }
        
        // defines
        RtlParamList newDefines = new RtlParamList();
        iter = config.getDefines();
        while( iter.hasNext() ) {
            RtlParam p = iter.next();
            newDefines.add(p);
        }
        RtlParamList existingDefines = new RtlParamList();
        iter = currentConfig.getDefines();
        while( iter.hasNext() ) {
            RtlParam p = iter.next();
            existingDefines.add(p);
        }
        // Defines follow the same size-then-pairwise rule as generics, so [A=1, B=2] against [B=2,
        // A=1] counts as changed because order matters.
        changed = newDefines.size() != existingDefines.size();
        if (!changed && existingDefines.size() > 0) {
            RtlParamIterator existingIter = existingDefines.iterator();
            RtlParamIterator newIter = newDefines.iterator();
            while (existingIter.hasNext() && newIter.hasNext()) {
                RtlParam e = existingIter.next();
                RtlParam n = newIter.next();
                if (!e.getName().equals(n.getName()) || !e.getValue().equals(n.getValue())) {
                    changed = true;
                    break;
                }
            }
        }
        if(changed) {
            designcmds.HTCDesignCommands_setDefines(newDefines.nativeHandle(), fileSetHandle);
        }
        
        // verilog version
        if(!currentConfig.getVerilogVersion().equals(config.getVerilogVersion())) {
            designcmds.HTCDesignCommands_setVerilogVersion(config.getVerilogVersion().nativeValue(), fileSetHandle);
        }
        
        // uppercase option
        if(currentConfig.isUpperCase() != config.isUpperCase()) {
            designcmds.HTCDesignCommands_setUpperCase(config.isUpperCase(), fileSetHandle);
        }
        
        // loop count
        if(currentConfig.getLoopCount() != config.getLoopCount()) {
            // The loop count setter takes no file-set handle, unlike the other setters here.
            designcmds.HTCDesignCommands_setLoopCount(config.getLoopCount());
        }
    }
    
    
    public static void setIpHdl(RtlConfig config) {
        // Sends only the name of the IP HDL held in the config.
        designcmds.HTCDesignCommands_setIPHDL(config.getIpHdl().getName());
    }


    public static void setLibraryForFiles(Project project, List<SourceFile> files, ArrayList<File> paths, String library) {
        // A null library or both inputs null returns before the guard check; an empty library
        // string is not rejected here, so the callers that pass one check for it first.
        if (library == null) {
            return;
        }
        if(files == null && paths == null) {
            return;
        }
        
        ProjectGuard.check(project);
        SourceList sources = new SourceList();
        // Name matching runs only when a non-empty path list is given, and it scans the default
        // source set once per path.
        if(paths != null && paths.size() > 0) {
            FileSet fileSet = project.getFileSetManager().getDefaultSrcSet();
            for (File f : paths) {
                final SourceIterator sourceIterator = fileSet.sourceIterator();
                while (sourceIterator.hasNext()) {
                    SourceFile sourceFile = sourceIterator.next();
                    File completePath = sourceFile.getFile();
                    String currentPath = f.getName();
                    String path = FileNames.getPath(completePath);
                    // Only Verilog and VHDL files in the default source set are candidates. A path
                    // matches when its file name equals the given file's name.
                    // For example, the name "a.v" does not match "/src/data.v". A source matched by
                    // several paths is added once per match.
                    if (FileChecks.isVerilogFile(completePath) || FileChecks.isVhdlFile(completePath)) {
                        if (completePath.getName().equals(currentPath)) {
                            sources.add(sourceFile);
                        }
                    }
                }
            }
        }
        
        // Explicit source files are appended after the name matches, so a file both matched and
        // listed is sent twice.
        if(files != null) {
            for(SourceFile f : files) {
                sources.add(f);
            }
        }
        designcmds.HTCDesignCommands_setLibrary(sources.nativeHandle(), library);
    }
    
    
    public static void setLibraryForFile(Project project, SourceFile file, String library) {
        // A null library returns before the guard check and sends nothing.
        if (library == null) {
            return;
        }
        ProjectGuard.check(project);
        SourceList sources = new SourceList();
        sources.add(file);
        designcmds.HTCDesignCommands_setLibrary(sources.nativeHandle(), library);
    }
    
    
    public static void setTypeForFile(final Project project, SourceFile file, final String type) {
        // A null file returns quietly before the guard check, which lets addFileWithType pass the
        // result of findFile directly.
        if (file == null) {
            return;
        }
        ProjectGuard.check(project);
        SourceList sources = new SourceList();
        sources.add(file);
        designcmds.HTCDesignCommands_setType(sources.nativeHandle(), type);
    }
    
    
    public static void setTypeForFiles(final Project project, final ArrayList<? extends ui.data.design.DesignFile> files, final String type) {
        ProjectGuard.check(project);
        SourceList sources = new SourceList();
        // Each DesignFile goes into the SourceList, and the type string is applied to all of them
        // in one native call.
        for(ui.data.design.DesignFile f : files) {
            sources.add(f);
        }
        designcmds.HTCDesignCommands_setType(sources.nativeHandle(), type);
    }
    
    
    public static void setPart(Project project, DesignNode node, DaughterCard part) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_setPart(node.nativeHandle(), part.nativeHandle());
    }
    
   
    public static void setTargetPart(Project project, FileSet fileSet, DaughterCard dc) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_setTargetPart(fileSet.nativeHandle(), dc.nativeHandle());
    }
    
    
    public static void setTargetConstrsFile(Project project, FileSet fileSet, SourceFile constrsFile) {
        // An ignored or hidden constraints file returns before the guard check, leaving the target
        // constraints unchanged.
        if( FileChecks.isIgnored(constrsFile.getFile()) || FileChecks.isHidden(constrsFile.getFile()) ) { 
            return;
        }        
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_setTargetConstrsFile(fileSet.nativeHandle(), constrsFile.getConstrsRef());
    }

    
    /**
     * Picks the first source whose full path contains the pattern's file name as a substring; the
     * pattern's directory is ignored. Example: pattern /x/top.xdc matches /c/mytop.xdc as well as
     * /c/top.xdc, whichever comes first in the set. With no match nothing is set.
     */
    public static void setConstrsFileFor(Project project, FileSet fileSet, File pattern) {
        ProjectGuard.check(project);
        final SourceIterator sourceIterator = fileSet.sourceIterator();
        while (sourceIterator.hasNext()) {
            SourceFile sourceFile = sourceIterator.next();
            File completePath = sourceFile.getFile();
            String currentPath = pattern.getName();
            String path = FileNames.getPath(completePath);
            if (path.contains(currentPath)) {
                setTargetConstrsFile(project, fileSet, sourceFile);
                break;
            }
        }
    }
    
    
    public static void updateSwParamChanges(Project project, boolean compact, boolean underscores) {
        // No guard check is made; the project reaches the native side as its handle.
        designcmds.HTCDesignCommands_updateSwParamChanges(project.nativeHandle(), compact, underscores);
    }
    
    
    private static void refreshDesign(DesignNode node) {
        // The native refresh takes no design argument and runs right after the node's design is
        // locked.
        DesignLocks.lock(node.getDesign());
        designcmds.HTCDesignCommands_refreshDesign();
    }
    
  
    /**
     * Refreshes the open design of a node after its sources changed outside it (a packager edit);
     * without an open design (null) there is nothing to refresh. The refresh runs whether or not
     * force is set.
     */
    public static void refreshDesign(DesignNode node, boolean force) {
        if (node != null) {
            refreshDesign(node);
        }
    }

    public static void refreshProjectDesign(Project project, DesignNode node) {
        // The project argument is not used, and unlike the public overload there is no null check
        // on the node.
        refreshDesign(node);
    }
    
 
    private static boolean hasLargeDesign(DesignNode designNode) {
        return designNode.getSizeMetric().getValue() > 150000;
    }
    
    
    
    public static void setPartsCompatible(Design design, CompatibleParts compatParts) {
        // Locks the design before the native call, which takes only the compatible-parts handle.
        DesignLocks.lock(design);
        designcmds.HTCDesignCommands_setPartsCompatible(compatParts.nativeHandle());
    }

    
    public static void setConfigModeSingle(Design design, ConfigMode activeConfigMode) {
        // A null mode gives an empty set, which setConfigModes then fills with the design's
        // registry mode.
        final ConfigModeSet configModes = null != activeConfigMode  ?  new ConfigModeSet(Collections.singleton(activeConfigMode))  :  new ConfigModeSet();
        setConfigModes(design, configModes);
    }
    
    
    /**
     * When no mode in the set is enabled, an empty set included, the registry mode for the design
     * is added before sending. The set passed in is modified in place, so the caller's set holds
     * that extra mode afterwards.
     */
    public static void setConfigModes(Design design, ConfigModeSet configModes) {
        if(!anyConfigModeEnabled(design, configModes)) { 
            configModes.add( ConfigModeRegistry.getInstance().forDesign(design)  ); // no mode enabled: add the design's mode
        }
        DesignLocks.lock(design);
        designcmds.HTCDesignCommands_setConfigModes(configModes.nativeHandle());
    }

    
    /**
     * Returns true at the first enabled mode and false for an empty set.
     */
    private static boolean anyConfigModeEnabled(Design design, ConfigModeSet configModes) {
        for(ConfigMode cm : configModes) {
            if(cm.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    
    public static void importPlacement(DesignNode attrs, String fileName) {
        // Locks the node before the native read helper imports the placement file.
        DesignLocks.lockNode(attrs);
        writecmdi.ReadHelper_importPlacement(fileName, 0, 0);
    }
    
    
    public static void createIp(Project project, FileSet fileSet, String xciFileName, String ipName,  String reference_ipName,  String version,  String unikey,  String repoPathOrEmpty) {
        ProjectGuard.check(project);
        ipcmds.createIP( fileSet.nativeHandle(), xciFileName, ipName, reference_ipName, version, unikey, repoPathOrEmpty );
    }


    public static void copyIp(Project project, FileSet fileSet, String xciFileName, String ipName, IpDefinition  referenceIpDef_copyFrom) {
        ProjectGuard.check(project);
        // The reference definition only supplies its IP name, wrapped as a one-entry selection.
        ArtifactRef selection = new ArtifactRef(new String[]{referenceIpDef_copyFrom.getIpName()});
        ipcmds.copyIP( fileSet.nativeHandle(), xciFileName, ipName, selection.nativeHandle() );
    }
    
    
    public static void setIpLocked(Project project, String filename, boolean locked) {
        ProjectGuard.check(project);
        ipcmds.setIPLockedByUser(filename, locked); 
    }
 
    
    public static void postGuiIPCreate(String ipName) {
        ipcmds.postGuiIPCreate(ipName);
    }


    /**
     * The CoreGen helpers here and below only delegate to CoreGenService, with no guard check and
     * no locking.
     */
    public static CoreGenParams createCoreGenParams(String first, String second, String third, String fourth, String fifth) {
        return CoreGenService.createParams(first, second, third, fourth, fifth);
    }


    public static BusParameter createBusParameter(String first, String second, String third, CoreGenParams params) {
        return CoreGenService.createBusParameter(first, second, third, params);
    }


    public static BusInterface createBusInterface(String name, BusParameter parameter) {
        return CoreGenService.createBusInterface(name, parameter);
    }


    public static void registerBusInterface(String name, BusInterface busInterface) {
        CoreGenService.registerBusInterface(name, busInterface);
    }


    public static boolean checkCoreGenParams(CoreGenParams params, boolean first, boolean second, boolean third, boolean fourth, boolean fifth) {
        return CoreGenService.check(params, first, second, third, fourth, fifth);
    }


    public static boolean isCoreGenParamsValid(CoreGenParams params) {
        return CoreGenService.isValid(params);
    }


    public static boolean upgradeIp(Project project, FileSet fileSet, String ipName, String version, ArtifactRef messages) {
        ProjectGuard.check(project);
        // A null file set becomes handle 0; messages has no null check and must be non-null
        // because its handle is passed.
        return ipcmds.upgradeIP(fileSet == null ? 0 : fileSet.nativeHandle(), ipName, version, messages.nativeHandle());
    }


    public static void setIPParam(String ipName, String paramName, String value) {
        ipcmds.setIPParam(ipName, paramName, value);
    }


    public static void setIpParams(String ipName, ArtifactRef paramNames, ArtifactRef values) {
        ipcmds.setIPParams(ipName, paramNames.nativeHandle(), values.nativeHandle());
    }


    public static void resetIPParam(String ipName) {
        ipcmds.resetIPParam(ipName);
    }


    public static void importAndNameIp(Project project, FileSet fileSet, String xciFileName, String ipName) {
        ProjectGuard.check(project);
        ipcmds.importAndNameIP( fileSet.nativeHandle(), xciFileName, ipName ); 
    }


    public static void importIp(Project project, FileSet fileSet, java.util.Collection<File> files) {
        ProjectGuard.check(project);
        ArtifactRef selection = new ArtifactRef();
        // files has no null or empty check, and each entry becomes a relative path before the
        // single native import.
        for(File f : files) {
            selection.add(FileNames.getRelativePath(f, false, true));
        }
        ipcmds.importIP(  fileSet.nativeHandle(), selection.nativeHandle() );
    }
    
     
    public static void setIpRepoPaths(Project project, ArtifactRef pathList, boolean refresh) {
        ProjectGuard.check(project);
        // The repository paths are set before the catalog update, so the update sees the new
        // paths; refresh goes as the first update flag.
        ipcmds.setIPRepoPaths(pathList.nativeHandle());
        ipcmds.updateIPCatalog(refresh, false);
    }
    
    
    public static void updateIpCatalog(Project project, boolean createUserRepo) {
        ProjectGuard.check(project);
        ipcmds.updateIPCatalog( createUserRepo, false );
    }

    
    public static void updateIpCatalogAll(Project project) {
        ProjectGuard.check(project);
        // Both update flags are set, unlike updateIpCatalog, which always sends false as the
        // second flag.
        ipcmds.updateIPCatalog( true, true );
    }
    

    public static void updateStaleIpCatalog(Project project) {
        ProjectGuard.check(project);
        ipcmds.updateStaleIPCatalog();
    }
    
    
    public static void refreshRepo(Project project, String repoPath) {
        ProjectGuard.check(project);
        ipcmds.refreshRepo( repoPath, false);
    }
    
    
    public static void setIpRepoPathList(Project project, ArtifactRef repoPathList) {
        ProjectGuard.check(project);
        // Sets the repository paths only; unlike setIpRepoPaths, no catalog update follows.
        ipcmds.setIPRepoPaths( repoPathList.nativeHandle() );
    }

    
    public static void addIpToRepo(Project project, String ipXmlFilePath, String repoPath) {
        ProjectGuard.check(project);
        ipcmds.addIPtoRepo(ipXmlFilePath, repoPath);
    }

    
    public static void addInterfaceToRepo(Project project, String interfaceSource, String repoPath) {
        ProjectGuard.check(project);
        ipcmds.addInterfacetoRepo(interfaceSource, repoPath);
    }

    
    public static void deleteIpFromRepo(Project project, String repoPath, String ipFolder) {
        ProjectGuard.check(project);
        ipcmds.deleteIPfromRepo( repoPath, ipFolder );
    }

    
    public static void deleteMultIpFromRepo(Project project, List<String> ipFolderlist, String repoPath) {
        ProjectGuard.check(project);
        // The folder names are wrapped as one native list so all are deleted in one call.
        ArtifactRef selection = new ArtifactRef(ipFolderlist);
        ipcmds.deleteMultIPFromRepo(selection.nativeHandle(), repoPath);
    }

    
    public static void enableIpInRepo(Project project, String repo, String ipName, boolean enable ) {
        ProjectGuard.check(project);
        ipcmds.enableIPinIPRepo( repo, ipName, enable );
    }
    
    
    public static void useGlobalIpCache(Project project, String globalRepo) {
        ProjectGuard.check(project);
        ipcmds.ipCacheUseGlobal(globalRepo);
    }
    
    
    public static void disableIpCache(Project project) {
        ProjectGuard.check(project);
        ipcmds.ipCacheDisable();
    }
    
    
    public static void useProjectIpCache(Project project) {
        ProjectGuard.check(project);
        ipcmds.ipCacheUseProject();
    }
    
    
    public static void clearIpCache(Project project) {
        ProjectGuard.check(project);
        ipcmds.clearIpCache();
    }
    
    
    public static String getGlobalIpRepo(Project project) {
        // These IP cache queries skip the guard check and pass the unwrapped project; the cast
        // means a project that is not a ProjectHolder throws ClassCastException.
        return ipcmds.ipCacheGetGlobalRepo( Project.unwrap((ProjectHolder) project)  );
    }
    
    
    public static boolean isProjectIpCache(Project project) {
        return ipcmds.ipCacheIsProjectCache( Project.unwrap((ProjectHolder) project)  );
    }
    
   
    public static boolean isIpCacheEnabled(Project project) {
        return ipcmds.ipCacheIsEnabled( Project.unwrap((ProjectHolder) project)  );
    }

  
    public static boolean isOutputRepoImplicit(Project project) {
        return ipcmds.isOutputRepoImplicitLastRepoPath( Project.unwrap((ProjectHolder) project));
    }

    
    public static boolean isIpCacheReadable(Project project) {
        return ipcmds.ipCacheIsReadable(Project.unwrap((ProjectHolder) project));
    }    
    
    
    public static String getIpCacheProjectLocation(Project project) {
        return ipcmds.ipCacheProjectLocation(Project.unwrap((ProjectHolder) project));
    }
    
    
    public static String getIpCacheOutputRepo(Project project) {
        return ipcmds.ipCacheOutputRepo(Project.unwrap((ProjectHolder) project));
    }
    
    
    public static void importSharedLogic(Project project, String fname, ArtifactRef selectedFileset, String __view_refname, boolean enable) {
        ProjectGuard.check(project);
        ipcmds.importSharedLogicFiles(fname, selectedFileset.nativeHandle(), __view_refname, enable);
    }


    public static void ipGuiDone(Project project, String viewRefName, GuiCallback callback) {
        ProjectGuard.check(project);
        ipcmds.guiDone(viewRefName, GuiCallback.toNative(callback));
    }
    
 
    public static void openExampleProject(Project project, FileSet src_fileset, String template, String object, ArtifactRef options, boolean forceCopy) {
        // The controller flag is set before the guard check, so it is already set even when the
        // check throws.
        AppController.getInstance().setFlag(true);
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_openExampleProject(src_fileset.nativeHandle(), template, object, forceCopy, options.nativeHandle());
    }
    
    
    public static void setTopModuleName(Project project, FileSet fileSet, String topModuleName) {
        // A null file set returns quietly before the guard check.
        if(fileSet == null) {
            return;
        }
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_setTopModule(topModuleName, fileSet.nativeHandle());
    }


    public static void setTopFile(Project project, FileSet fileSet, File topFile) {
        ProjectGuard.check(project);
        // The top file goes to the native side as a full path string.
        designcmds.HTCDesignCommands_setTopFile(FileNames.getPath(topFile), fileSet.nativeHandle());
    }
    
    
    public static void setFileSetUut(Project project, FileSet fileSet, String uutName) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_setFileSetUUT(fileSet.nativeHandle(), uutName);
    }
    
    
    public static void setFileSetRuntime(Project project, FileSet fileSet, int ticks, String unit) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_setFileSetRuntime( fileSet.nativeHandle(), ticks, unit );
    }

 
    public static void setSimMode(Project project, FileSet fileSet, boolean behavioral) {
        ProjectGuard.check(project);
        // true maps to the mode string "behavioral" and false to "timing".
        if(behavioral) {
            designcmds.HTCDesignCommands_setSimMode(fileSet.nativeHandle(), "behavioral");
        }
        else {
            designcmds.HTCDesignCommands_setSimMode(fileSet.nativeHandle(), "timing");
        }
    }


    public static void setFileSetSourceSet(Project project, FileSet fileSet, boolean linkOrUnlinkDesignSources) {
        ProjectGuard.check(project);
        // Linking sends the default source set's handle; unlinking sends handle 0.
        designcmds.HTCDesignCommands_setFileSetSourceSet(fileSet.nativeHandle(), linkOrUnlinkDesignSources ? project.getFileSetManager().getDefaultSrcSet().nativeHandle() : 0);
    }


    public static boolean isIncludeDesignSourcesForSim(Project project, FileSet fileSet) {
        // Same conditional guard as createSimFileSet; a null file set falls back to the project's
        // default file set, and if that is also null the result is false with no native call.
        if(!AppEnvironment.isBackgroundTask()) {
            if(!project.equals( ProjectGuard.currentProject() )) {
                ProjectGuard.check(project);
            }
        }
        if(fileSet == null) {
            fileSet = project.getDefaultFileSet();
        }
        
        return (fileSet != null) ? designcmds.HTCDesignCommands_isIncludeDesignSourcesForSim(fileSet.nativeHandle()) : false;
    }


    public static void setIncrementalSimulation(Project project, FileSet fileSet, boolean enabled) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_setIncrementalSimulation( fileSet.nativeHandle(), enabled );
    }


    public static boolean isIncrementalSimulation(Project project, FileSet fileSet) {
        // Same guard and fallback rule as isIncludeDesignSourcesForSim; with no file set at all
        // the answer is false.
        if(!AppEnvironment.isBackgroundTask()) {
            if(!project.equals( ProjectGuard.currentProject() )) {
                ProjectGuard.check(project);
            }
        }
        
        if(fileSet == null) {
            fileSet = project.getDefaultFileSet();
        }
        
        return (fileSet != null) ? designcmds.HTCDesignCommands_isIncrementalSimulation(fileSet.nativeHandle()) : false;
    }


    public static void autoOrderSources(Project project, FileSet fileSet, boolean preserveManual) {
        ProjectGuard.check(project);
        
        // preserveManual is passed through unchanged to the native ordering.
        designcmds.HTCDesignCommands_autoOrderSources( fileSet.nativeHandle(), preserveManual );
    }


    public static void setIsManaged(Project project, java.util.List<SourceFile> files, final boolean isManaged) {
        ProjectGuard.check(project);
        SourceList sources = new SourceList();
        // files must be non-null; every entry gets the same managed flag in one native call.
        for (SourceFile f : files) {
            sources.add(f);
        }
        designcmds.HTCDesignCommands_setIsManaged(sources.nativeHandle(), isManaged);
    }
    
    
    public static void createSysGen(Project project, FileSet fileSet, String filename, String syntax) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_createSysGen(fileSet.nativeHandle(), filename, syntax);
    }
    
    
    public static boolean canExportAsHdf()
    {
        return designcmds.HTCDesignCommands_canExportAsHDF();
    }


    public static boolean canExportAsDsa()
    {
        return designcmds.HTCDesignCommands_canExportAsDSA();
    }


    public static void exportHardwareAsDsa(Project project, boolean includeFiles, boolean useExt, String platformDefn, String dsaVersion)
    {
        ProjectGuard.check(project);
        // The hardware platform handle comes from the project, and the DSA version is passed
        // through as given.
        designcmds.HTCDesignCommands_exportHardwareAsDSA(project.getHwPlatform().nativeHandle(), includeFiles, useExt, platformDefn, dsaVersion);
    }
    
    
	public static void exportHardwareEmuPlatform(Project project, String platformPath) {
		ProjectGuard.check(project);
		designcmds.HTCDesignCommands_exportHardwareEmuPlatform(platformPath);
	}
    
    
    public static void exportHardwareAsDsaEx(Project project, String exportFormat, String dsaVersion, boolean carryMemVal, boolean keepUsedInVal, boolean bd)
    {
        ProjectGuard.check(project);
        // When both flags are requested, both are cleared: (true, true) becomes (false, false),
        // while (true, false) or (false, true) pass through unchanged. includeFiles is always sent
        // as false.
        if (carryMemVal && keepUsedInVal) { 
            carryMemVal = false;
            keepUsedInVal = false;
        }
        designcmds.HTCDesignCommands_exportHardwareAsDSAEx(project.getHwPlatform().nativeHandle(), false, bd, carryMemVal, keepUsedInVal, exportFormat, dsaVersion);
    }
    
    
    public static void includeEmulationContent(Project project, boolean include) {
        ProjectGuard.check(project);  
        designcmds.HTCDesignCommands_includeEmulationContent( include );
    }
    
    
    public static void combineHardwarePlatforms(String xsaField, String customDirField, String partName) {
        // No guard check; all three strings go through unchanged.
        designcmds.HTCDesignCommands_combineHardwarePlatforms( xsaField, customDirField, partName );
    }
    
   
    public static void launchSdk(Project project, String workspaceDir, String platformDir) {
        // No guard check; the platform handle comes from the project.
        designcmds.HTCDesignCommands_launchSdk(project.getHwPlatform().nativeHandle(), workspaceDir, platformDir);
    }
    
 
    public static boolean launchVitis() {
        return designcmds.HTCDesignCommands_launchVitis();
    }
    
    
    @Deprecated
    public static void exportHardwareAndLaunchSdk(Project project, ExperimentRun designRef, String vitisOutDir, String hdfFileName, boolean includeBitstream, boolean addBitstreams, boolean linux, String platformVal) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_exportHardwareAndLaunchSDK(vitisOutDir, designRef.nativeHandle(), includeBitstream, hdfFileName, addBitstreams, linux, platformVal);
    }
    
    
    public static void createTestbench(Project project, SourceFile file, FileSet destFileSet) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_createTestbench(file.nativeHandle(), destFileSet.nativeHandle());
    }
    
    
    public static void setGenerateReferenceFiles(Project project, java.util.Collection<SourceFile> files, boolean generate) {
        // The SourceList is built before the guard check, so a null collection fails before the
        // check runs.
        SourceList sources = new SourceList(files);
        ProjectGuard.check(project);  
        designcmds.HTCDesignCommands_setGenerateReferenceFiles(sources.nativeHandle(), generate);
    }
    
    
    public static void setupAndConvertAllIps(Project project) {
        ProjectGuard.check(project);  
        // Passes whether the project is in IP repository mode and a fixed true.
        designcmds.HTCDesignCommands_setupAndConvertAllIPs( project.isIpRepoMode(), true );
    }
    


    public static java.util.Collection<SourceFile> getIpsToBeConverted(boolean userSelectedTop) {
        SourceList convertedIps = new SourceList();
        // The native call fills the empty list, whose entries are then copied into a plain
        // ArrayList in iteration order.
        designcmds.HTCDesignCommands_getIPsToBeConverted(userSelectedTop, convertedIps.nativeHandle());
        
        List<SourceFile> list = new ArrayList<>();
        
        for(SourceFile s : convertedIps.sourceIterator()) {
            list.add(s);
        }
        return list;
    }

     
    
    /**
     * Looks only at file sets whose graph is a block, source or edit graph, and keeps managed-kind
     * sources that carry IP info. With readOnlyOnly false a source must be a global include; with
     * it true the source must not be a global include and must be static. The LinkedHashSet drops
     * duplicates and keeps the order of first encounter.
     */
    public static java.util.Collection<SourceFile> getRelevantSources(Project project, boolean readOnlyOnly) {
        Collection<SourceFile> result = new LinkedHashSet<>(); 
        
        for(FileSet b : project.getFileSetManager().getFileSets()) {
            DesignGraphInfo info = b.getGraphInfo();
            if((!info.isBlockGraph() && !info.isSourceGraph()) && !info.isEditGraph()) {
                continue;
            }

            for(SourceFile s : b.sourceIterator()) {
                if(s.getKind().isManagedKind()) {
                    if(readOnlyOnly != s.isGlobalInclude()
                       &&  (!readOnlyOnly || s.isStatic())
                       &&  s.getIpInfo().isPresent()) {
                        result.add(s);
                    }
                }
            }
        }
        
        return result;
    }

    
    
    public static void convertCoreContainers(Project project, java.util.Collection<SourceFile> files) {
        SourceList list = new SourceList(files);
        ProjectGuard.check(project);  
        // After the native conversion, a project not in IP repository mode is passed to
        // ProjectGuard.ensureReady with true.
        designcmds.HTCDesignCommands_convertCoreContainers(list.nativeHandle());
        if(!project.isIpRepoMode()) {
            ProjectGuard.ensureReady(project, true);
        }
    }
    
  
    public static String createTopHdl(Project project, SourceFile file) {
        ProjectGuard.check(project);
        // HDL V2 kinds return the string from the newer native command; every other kind uses the
        // older command and returns an empty string.
        if(file.getKind().isHdlV2()) {
            return designcmds.HTCDesignCommands_createTopHdlv2(file.nativeHandle());
        }
        else {
            designcmds.HTCDesignCommands_createTopHdl(file.nativeHandle());
            return "";
        }
    }
    
    
    public static void viewInstTemplate(Project project, SourceFile file) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_viewInstTemplate(file.nativeHandle());
    }
    
    
    /**
     * Wraps the native graph update in debug output naming the entry, the project and the thread;
     * the graph mode comes from the project, and the native boolean result is returned unchanged.
     */
    public static boolean updateGraph(Project project, DesignEntry entry, boolean show_hierarchy, ExecutionContext context) {
        if(DesignDebug.isEnabled()) {
            AppEnvironment.out("updateGRAPH " + entry.getName() + " " + project.getName() + "; thread = " + Thread.currentThread().getName());
        }
        Project.GraphMode mode = project.getGraphMode();
        boolean returnValue = designcmds.HTCDesignCommands_updateGraph(entry.nativeHandle(), mode.nativeValue(), show_hierarchy, context.nativeHandle());
        if(DesignDebug.isEnabled()) {
            AppEnvironment.out("updateGRAPH " + entry.getName() + " DONE; thread = " + Thread.currentThread().getName());
        }
        return returnValue;
    }

    
    /**
     * Same pattern as updateGraph for two entries; the debug lines name only the left-hand entry.
     */
    public static boolean updatePairOfGraphs(Project project, DesignEntry entry_lhs, DesignEntry entry_rhs, boolean show_hierarchy, ExecutionContext context) {
        if(DesignDebug.isEnabled()) {
            AppEnvironment.out("updateGRAPH " + entry_lhs.getName() + " " + project.getName() + "; thread = " + Thread.currentThread().getName());
        }
        Project.GraphMode mode = project.getGraphMode();
        boolean returnValue = designcmds.HTCDesignCommands_updatePairOfGraphs(entry_lhs.nativeHandle(), entry_rhs.nativeHandle(), mode.nativeValue(), show_hierarchy, context.nativeHandle());
        if(DesignDebug.isEnabled()) {
            AppEnvironment.out("updateGRAPH " + entry_lhs.getName() + " DONE; thread = " + Thread.currentThread().getName());
        }
        return returnValue;
    }
    
     
    public static boolean updateGraphFilesets(Project project, DesignEntry entry) {
        // No guard check and no debug output; the project only supplies its graph mode.
        return designcmds.HTCDesignCommands_updateGraphFilesets(entry.nativeHandle(), project.getGraphMode().nativeValue());
    }
    
  
    public static void updateCompileOrderEcho(Project project, FileSet set) {
        ProjectGuard.check(project);  
        designcmds.HTCDesignCommands_updateCompileOrderEcho(set.nativeHandle());
    }
    
    
    public static boolean getDisplayAllChildGraphs(Project project) {
        ProjectGuard.check(project);
        return designcmds.HTCDesignCommands_getDisplayAllChildGraphs();
    }
  
    
    public static void setDisplayAllChildGraphs(Project project, boolean displayAll) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_setDisplayAllChildGraphs(displayAll);
    }   


    public static void setTop(Project project, TopModuleRef selection) {
        ProjectGuard.check(project); 
        designcmds.HTCDesignCommands_setTop(selection.nativeHandle());
    }
    
  
    public static void setUsedIn(Project project, DesignFileSets.DesignStage stage, java.util.List<SourceFile> allSelectedFiles, boolean enabled) {
        ProjectGuard.check(project);  
        SourceList sources = new SourceList(allSelectedFiles);
        // The stage supplies its usage code, so one native call covers any stage.
        designcmds.HTCDesignCommands_setUsedIn( stage.getUsageCode(), sources.nativeHandle(), enabled );
    }
    
   
    /**
     * A blank value does nothing. Otherwise the value is matched case-insensitively against
     * synthesis, implementation and simulation and passed to the matching setter, and each file is
     * then checked for the lowercased value among its USED_IN values. Example: "Synthesis" calls
     * setUsedInSynthesis and then looks for "synthesis" on every file.
     */
    public static void setUsedInValue(Project project, java.util.List<SourceFile> allSelectedFiles, String value, boolean enable) {
        if (StringUtil.isNotBlank(value)) {
            if (value.toLowerCase().equals("synthesis")) {
                setUsedInSynthesis(project, allSelectedFiles, enable);
            } else if (value.toLowerCase().equals("implementation")) {
                setUsedInImplementation(project, allSelectedFiles, enable);
            } else if (value.toLowerCase().equals("simulation")) {
                setUsedInSimulation(project, allSelectedFiles, enable);
            }

            // verify that USED_IN value was applied.
            for (SourceFile file : allSelectedFiles) {
                // Reports once and stops at the first file lacking the value, so the files after
                // it are not checked.
                if (!Arrays.asList(file.getUsedIn().values()).contains(value.toLowerCase())) {
                    ErrorReporter.report("unrecognized USED_IN value " + value, true);
                    return;
                }
            }
        }
    }

    
    public static void setUsedInSynthesis(Project project, java.util.List<SourceFile> allSelectedFiles, boolean isUsed) {
        ProjectGuard.check(project);
        SourceList sources = new SourceList();
        // Every listed file is sent, unlike the simulation variant, which filters.
        for(SourceFile f : allSelectedFiles) {sources.add(f);}
        designcmds.HTCDesignCommands_setUsedInSynthesis( sources.nativeHandle(), isUsed );
    }
    
    
    public static void setUsedInImplementation(Project project, java.util.List<SourceFile> allSelectedFiles, boolean isUsed) {
        ProjectGuard.check(project);  
        SourceList sources = new SourceList();
        for(SourceFile f : allSelectedFiles) {sources.add(f);}             
        designcmds.HTCDesignCommands_setUsedInImplementation( sources.nativeHandle(), isUsed );
    }
    
   
    public static void setUsedInSimulation(Project project, List<SourceFile> allSelectedFiles, boolean isUsed) {
        ProjectGuard.check(project);  
        SourceList sources = new SourceList();
        for(SourceFile f : allSelectedFiles) {
           // Files whose kind is excluded from simulation are dropped before the native call, so
           // they keep their current simulation setting.
           if(!f.getKind().isSimExcluded()) {
              sources.add(f);
           }
        }                      
        designcmds.HTCDesignCommands_setUsedInSimulation( sources.nativeHandle(), isUsed );
    }
    
    
    public static boolean canMigrateIoPlanning(Design designRef, String assignmentFile, String pinPlanFile, boolean includeUnusedAssignments, ArtifactRef warningoutArtifact) {
        DesignLocks.lock(designRef);
        if(designcmds.HTCDesignCommands_canMigrateIoPlanningToRtl( assignmentFile, pinPlanFile, includeUnusedAssignments, warningoutArtifact.nativeHandle() )) {
            return false;
        }
        return true;
    }
  
    
    public static void migrateIoPlanningToRtl(Design designRef, String assignmentFile, String pinPlanFile, boolean includeUnusedAssignments) {
        // Locks the design before the native migration, which takes only file names and the flag.
        DesignLocks.lock(designRef);
        designcmds.HTCDesignCommands_migrateIoPlanningToRtl( assignmentFile, pinPlanFile, includeUnusedAssignments );
    }
   
    
    public static String getExportedHardwareSystemFile(String hwPlatform, String sysName) {
        // The third native argument is always an empty string.
        return designcmds.HTCDesignCommands_getExportedHardwareSystemFile(hwPlatform, sysName, "");
    }

    
    public static String getExportedHardwareDesignFile(ExperimentRun designRef, String cellName) {
        return designcmds.HTCDesignCommands_getExportedHardwareDesignFile(designRef.nativeHandle(), cellName);
    }

    
    public static String runExportHardwareDrc() {
       return designcmds.HTCDesignCommands_runExportHardwareDRC();      
    } 

    
    public static ArrayList<SourceFile> findFilesNeedGenerateTarget() {
        final SourceList warnings = new SourceList();
        designcmds.HTCDesignCommands_findFilesNeedGenerateTargetForExport(warnings.nativeHandle());
        // The HashSet removes duplicate entries from the native result, so the returned list has
        // no fixed order.
        HashSet<SourceFile> files = new HashSet<>();
        final SourceIterator sourceIterator = warnings.sourceIterator();
        while (sourceIterator.hasNext()) {
            files.add(sourceIterator.next());
        }
        
        ArrayList<SourceFile> list = new ArrayList<>();
        list.addAll(files);
        return list;
    }

    
    public static String hwHandoffFileExists() {
        return designcmds.HTCDesignCommands_hwHandoffFileExists();
    }
    
    
    public static boolean isBitstreamStale(ExperimentRun design) { 
        return designcmds.HTCDesignCommands_isBitstreamStale(design.nativeHandle());
    }
 
    
    public static boolean isExportedSystemStale(ExperimentRun design, String systemFile) { 
        return designcmds.HTCDesignCommands_isExportedSystemStale(design.nativeHandle(), systemFile);
    }

    
    public static String sysdefFileExists(ExperimentRun design) {
        return designcmds.HTCDesignCommands_sysdefFileExists(design.nativeHandle());
    }

    
    public static String getStaleBitstreamMessage(ExperimentRun design) {
        return designcmds.HTCDesignCommands_getStaleBitstreamMessage(design.nativeHandle());
    }

    
    public static String getStaleExportFileMessage(ExperimentRun design, String file) {
        return designcmds.HTCDesignCommands_getStaleExportFileMessage(design.nativeHandle(), file);
    }

    
    public static String getStaleBlockDesignsMessage() {
        return designcmds.HTCDesignCommands_getStaleBlockDesignsMessage();
    }

    
    public static void createBlockFromNodeInfo(Project project, String nodeInfo, FileSet fileSet, String blockName, boolean forceExist) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_createBlockFromNodeInfo(nodeInfo, fileSet.nativeHandle(), blockName, forceExist);
    }


    public static void absorbBlockFileset(Project project, FileSet fileSet) {
        ProjectGuard.check(project);
        // The second native argument is always 0.
        designcmds.HTCDesignCommands_absorbBlockFileset(fileSet.nativeHandle(), 0);
    }

    
    public static void setUseBlackBoxStub(Project project, FileSet fileSet, boolean useBlackBox) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_setUseBlackBoxStub( useBlackBox, fileSet.nativeHandle() );
    }
    
    
    public static void resetSubDesignTargets(Project project, java.util.Collection<SourceFile> subDesigns) {
        ProjectGuard.check(project);
        SourceList list = new SourceList();
        for(SourceFile f : subDesigns) {
            list.add(f);
        }
        designcmds.HTCDesignCommands_resetSubDesignTargets(list.nativeHandle());
    }
    
       
   /**
    * Runs the generate-and-export flow with export on and run refresh off, taking the open-runs
    * choice from ClusterConfigs.
    */
   public static void generateSubDesignTargetsDefault(Project project, java.util.Collection<SourceFile> subDesigns) {
        
       boolean useExportFlow = true; 
       boolean refreshRuns = false;
            
       generateAndExportSubDesigns(project, subDesigns, refreshRuns, 
                                   ClusterConfigs.shouldOpenRuns(false),  
                                   useExportFlow);
    }    
    
   
    
    /**
     * Generates targets for the sub-designs natively, which fills a list of block design names and
     * a list of simulation exports. Unless refreshRuns is set, runs whose names match those block
     * designs are launched through MLStrategyRunner with cluster or farm settings; simulation
     * export then runs when there is something to export and useExportFlow is set, whatever
     * refreshRuns was.
     */
    public static void generateAndExportSubDesigns(Project project, java.util.Collection<SourceFile> subDesigns, boolean refreshRuns, boolean useGui, boolean useExportFlow) {
        
        ProjectGuard.check(project);
        SourceList list = new SourceList();
        for(SourceFile f : subDesigns) {
            list.add(f);
        }
        SourceList simExports = new SourceList();
        
        ArtifactRef selection = new ArtifactRef();
        designcmds.HTCDesignCommands_generateSubDesignTargets(list.nativeHandle(), selection.nativeHandle(), simExports.nativeHandle());
        
        
        List<ExperimentRun> designsToRun = new ArrayList<>();
        
        
        if(selection.size() > 0  &&  !refreshRuns) { // launch runs for the generated block designs
           // Names are matched against run names ignoring case, and a run is added once for each
           // name it matches.
           for(String blockDesignName : selection) {
               for(ExperimentRun d : project.getRunManager().getRuns() ) {
                   if(blockDesignName.equalsIgnoreCase(d.getName())) {
                       designsToRun.add(d);
                   }
               }
           }
           
           int jobsCount = ClusterConfigs.getJobCount(false);
           final boolean clusterMode         = ClusterConfigs.isClusterMode(false);
           final boolean farmMode            = ClusterConfigs.isFarmMode(false);
           
           String      clusterName          = null;    // null = not configured
           ArrayList   clusterFiles         = null;    // null = not configured
           String      clusterCommand       = null,    // null = not configured
                       clusterQueue         = null;    // null = not configured
           boolean     clusterSubmit        = false;
           final String repoPath            = project.getRepoPath();
           String      farmName             = null;    // null = not configured
           ArrayList   cluster              = null;    // null = not configured
           
           // Cluster mode is checked first, so when both modes report true the cluster settings
           // are used and the farm settings stay unset.
           if(clusterMode) {
               cluster            = ClusterConfigs.getClusterList();
               clusterName        = ClusterConfigs.getClusterName();
               clusterFiles       = ClusterConfigs.getClusterFiles();
               clusterCommand     = ClusterConfigs.getClusterCommand();
               clusterQueue       = ClusterConfigs.getClusterQueue();
               clusterSubmit      = ClusterConfigs.isClusterSubmit();
           }
           else if(farmMode) {
               if(BuildInfo.isInternal()) {
                   farmName   = ClusterConfigs.getInternalFarmName();
               }
               else {
                   farmName   = ClusterConfigs.getFarmName();
               }
               // Farm mode forces a single job, whatever job count ClusterConfigs gave.
               jobsCount = 1;
           }
                      
           
           MLStrategyRunner.runStrategy(project, designsToRun, jobsCount, 
                                        false, "",
                                        useGui,             // openRuns
                                        false,
                                        repoPath,    
                                        false,
                                        cluster,   
                                        clusterName,
                                        clusterFiles,
                                        clusterCommand,
                                        clusterQueue,
                                        farmName,
                                        clusterSubmit);
       }
       
       // Export runs independently of the run launch above, so it also happens when refreshRuns is
       // set or no block designs were named.
       if(simExports.size() > 0  &&  useExportFlow) {
           designcmds.HTCDesignCommands_exportSimulation( simExports.nativeHandle() );
       }
    }
   
    
   
    public static void setGenerateSynthCheckpoint(Project project, java.util.Collection<SourceFile> subDesigns, boolean generate) {
        ProjectGuard.check(project);
        SourceList list = new SourceList();
        for(SourceFile f : subDesigns) {
            list.add(f);
        }
        // All sub-designs get the same generate flag in one native call.
        designcmds.HTCDesignCommands_setGenerateSynthCheckpoint(list.nativeHandle(), generate);
    }
    
  
    public static void setSynthCheckpointMode(Project project, java.util.Collection<SourceFile> subDesigns, int value) {
        ProjectGuard.check(project);
        SourceList files = new SourceList(subDesigns);
        
        // The synthesis run counts as enabled only for the synth or impl checkpoint modes.
        boolean willEnableSynthesisRun = (value == CheckpointModes.SYNTH_CHECKPOINT) || (value == CheckpointModes.IMPL_CHECKPOINT); 
        // The mode is sent only when every sub-design's language is in the checkpoint-mode set,
        // and the generate flag only when every one is in the generate set; the two checks are
        // independent, so either, both or neither may run.
        if(DesignLanguage.allIn(subDesigns, DesignLanguage.synthCheckpointModes())) {
            designcmds.HTCDesignCommands_setSynthCheckpointMode(files.nativeHandle(), value);
        }
         if(DesignLanguage.allIn(subDesigns, DesignLanguage.synthGenerateSet())) {
             setGenerateSynthCheckpoint(project, subDesigns, willEnableSynthesisRun);
         }
    }
    
    
    public static boolean isBlockRunRunning(SourceFile file) {
        return designcmds.HTCDesignCommands_isBlockRunRunning(file.nativeHandle());
    }
    
    
    public static void packageRtlKernelSourceOnly(Project project, List<String> portDefs, File optXgd) {
        ProjectGuard.check(project);
        // The optional descriptor is sent as a full path only when it exists, otherwise as an
        // empty string.
        designcmds.HTCDesignCommands_packageRTLKernelSourceOnly( new ArtifactRef(portDefs).nativeHandle(), 
                                                         StringUtil.isExisting(optXgd) ? FileNames.getPath(optXgd) : ""  
                                                        );
    }
    
    
    public static void packageRtlKernelPreSynth(Project project, List<String> portDefs, File optXgd) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_packageRTLKernelPreSynthizedKernel( new ArtifactRef(portDefs).nativeHandle(),
                                                                 StringUtil.isExisting(optXgd) ? FileNames.getPath(optXgd) : ""  
                                                               );
    }
    
    
    public static void packageRtlKernelNetlist(Project project, List<String> portDefs, boolean isEdif, File optXgd) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_packageRTLKernelNetlist( isEdif, 
                                                              new ArtifactRef(portDefs).nativeHandle(),
                                                              StringUtil.isExisting(optXgd) ? FileNames.getPath(optXgd) : ""  
                                                            );
    }
    
    
    public static void packageRtlKernelFromPackager(File kernelXmlFile, String sdxEnable, File kernelDefFile, String isGenKernelSelected) {
        // No guard check; both files are sent as full paths, and the two string flags pass through
        // unchanged.
        designcmds.HTCDesignCommands_packageRTLKernelFromPackager( FileNames.getPath(kernelXmlFile),
                                                                   sdxEnable,
                                                                   FileNames.getPath(kernelDefFile),
                                                                   isGenKernelSelected
                                                                 );
    }
    
  
    public static boolean isSdxInteractive() {
        // These SDX checks return false as soon as SDX is disabled, without a native call.
        // Interactive means the native mode string is not blank, and synth or impl means it equals
        // that word, ignoring case.
        return  !AppEnvironment.isSdxDisabled()  &&  StringUtil.isNotBlank( designcmds.HTCDesignCommands_getSdxInteractiveMode() );                     
    }
    
    
    public static boolean isSdxSynth() {
        return  !AppEnvironment.isSdxDisabled()  &&  designcmds.HTCDesignCommands_getSdxInteractiveMode().equalsIgnoreCase("synth");
    }
    
  
    public static boolean isSdxImpl() {
        return  !AppEnvironment.isSdxDisabled()  &&  designcmds.HTCDesignCommands_getSdxInteractiveMode().equalsIgnoreCase("impl");
    }
  
    
    public static boolean hasSdxInteractiveResults() {
        return  !AppEnvironment.isSdxDisabled()  &&  designcmds.HTCDesignCommands_hasSdxInteractiveResults();
    }
    
    
    public static void writeSdxInteractiveCheckpoint(File directory) {
        // When SDX is disabled, nothing is written.
        if(AppEnvironment.isSdxDisabled()) {
            return;
        }
        
        designcmds.HTCDesignCommands_writeSdxInteractiveCheckpoint( FileNames.getPath(directory) );
    }
    
    
    public static void setSimIpAutoExportScripts(Project project, boolean autoGenScripts) {
        ProjectGuard.check(project);
        designcmds.HTCDesignCommands_setSimIpAutoExportScripts( autoGenScripts );
    }
    
    
    public static String getResourceDataUsed(java.util.Collection<String> ipRepoDirs) {
        // The directory names are wrapped as one native list before the query.
        return designcmds.HTCDesignCommands_getResourceDataUsed( new ArtifactRef(ipRepoDirs).nativeHandle() );
    }
    
    
    public static String getResourceDataForIp(String repoPath, IpDefinition ipDefn) {
        return designcmds.HTCDesignCommands_getResourceDataForIp( repoPath, IpDefinition.toNative(ipDefn) );
    }
    
   
    public static void setConfigureForGuiMode(boolean isGui) {
        designcmds.HTCDesignCommands_setConfigureForGuiMode( isGui );
    }
    
    
    public static boolean isConfigureForGuiMode() {
        return designcmds.HTCDesignCommands_isConfigureForGuiMode(); 
    }
 }
