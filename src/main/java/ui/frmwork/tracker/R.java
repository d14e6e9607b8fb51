package ui.frmwork.tracker;

import java.util.Arrays;
import java.util.List;

public class R {

	public static final String APP_TITLE = "Examplecorp Test Tracker";

	/**Warning user that files are being retrieved (may take some time)
	**/
	public static final String MSG_RETRIEVING_FILES = "Retrieving files. Please wait...";

	/** HTML line break followed by a small indent **/
	public static final String HTML_INDENT = "<br>&nbsp;&nbsp;&nbsp;";

	/** Tracker status */
    public static final String STATUS_TIME = "STATUS: TIME";
    public static final String STATUS_FAIL = "STATUS: FAIL";
    public static final String STATUS_EXFL = "STATUS: EXFL";
    public static final String STATUS_UNPS = "STATUS: UNPS";
    public static final String STATUS_PASS = "STATUS: PASS";

	/** Keys/labels */
	public static final String RESULT_KEY = "RESULT";
	public static final String OUTPUT_KEY = "OUTPUT";
	public static final String STDERR_KEY = "STDERR";
	public static final String DEBUG_KEY = "debug";
	public static final String JAVA_KEY = "java";
	public static final String LOG_KEY = "log";
	public static final String PNG_KEY = "png";
	public static final String SW_BUILD_PREFIX = "**** SW Build";
	public static final String RESULT_FILE_LNX64 = "TEST_WORK_lnx64.RESULT";
	public static final String HS_ERR_PREFIX = "hs_err_pid";
	public static final String VIVADO_LOG_FILE = "vivado.log";
	public static final String CUSTOMER_GUI_RESULT_FILE = "TEST_WORK_customer_gui_lnx64.RESULT";
	public static final String INTERNAL_GUI_RESULT_FILE = "TEST_WORK_internal_gui_lnx64.RESULT";
	public static final String TESTINFO_FILE = "testinfo.yml";
	public static final String INTERNAL_GUI_YML_FILE = "TEST_WORK_internal_gui_lnx64.yml";
	public static final String CUSTOMER_GUI_YML_FILE = "TEST_WORK_customer_gui_lnx64.yml";
	public static final String PATH_PREFIX = "PATH: ";
	public static final String LOCAL_LABEL = "Local";
	public static final String MUTEX_LOCK_ERROR = "mutex lock";
	public static final String MUTEX_UNLOCK_ERROR = "mutex_unlock";
	public static final String NO_SUCH_FIELD_ERROR = "java.lang.NoSuchFieldError";
	public static final String BOOST_LOCK_ERROR = "boost::lock_error";
	public static final String COPY_ERROR = "error copying";
	public static final String UNZIP_ERROR = "unzip:  cannot find or open";
	public static final String XVFB_ERROR = "Error no Xvfb display available";
	public static final String EXCEPTION_KEY = "Exception";
	public static final String OWNER_KEY = "OWNER";
	public static final String VISIBILITY_KEY = "VISIBILITY";
	public static final String PRECOMMIT_KEY = "PRECOMMIT";
	public static final String SDX_GUI_KEY = "SDX_GUI";
	public static final String PRECOMMIT_LABEL = "Precommit";
	public static final String LEVEL_KEY = "LEVEL";
	public static final String STATUS_KEY = "STATUS";
	public static final String FAIL_KEY = "FAIL";
	public static final String MEMORY_KEY = "MEMORY";
	public static final String CR_KEY_SPACED = "# CR";
	public static final String CR_KEY = "#CR";
	public static final String TAGS_KEY = "TAGS";
	public static final String GUI_KEY = "GUI";
	public static final String DESCRIPTION_KEY = "DESCRIPTION";
	public static final String DISABLED_KEY = "DISABLED";
	public static final String ROBOT_ERROR_ILLEGAL_STATE = "IllegalStateException: ERROR: Robot Error ";
	public static final String ELAPSED_TIME_LABEL = "Elapsed time";
	public static final String WRAPPER_PEAK_COUNT_LABEL = "Wrapper peak count";
	public static final String TOP_OFFENDERS_LABEL = "Top offenders";
	public static final String GUI_PEAK_MEMORY_LABEL = "GUI peak memory usage";
	public static final String ENGINE_MEMORY_LABEL = "Engine memory usage";
	public static final String ROBOT_ERROR_PREFIX = "ERROR: Robot Error ";
	public static final String TCL_ERROR_LABEL = "Tcl Error Message";
	public static final String COMMAND_FAILED_EXCEPTION = "CommandFailedException";
	public static final String ROBOT_ERROR_PREVIOUS_STEPS = "ERROR: Robot Error Previous Steps Failed";
	public static final String STATUS_CODE_MINUS_ONE = "status code -1";
	public static final String HOPTION_PANE_ERROR = "HOptionPane Error";
	public static final String ROBOT_ERROR_HANG = "ERROR: Robot Error Hang encountered";
	public static final String ROBOT_ERROR_DIALOGS = "ERROR: Robot Error Exceeded the number of unexpected dismissed dialogs";
	public static final String FORCE_EXIT_LABEL = "Force Exit";
	public static final String TCL_EXIT_MESSAGE = "Exiting (tcl) Vivado with a status code 0";
	public static final String VIVADO_EXIT_MESSAGE = "Exiting Vivado with a status code 0";

	public static final String GUI_REGRESSION_PATH = "regression/gui/";

	public static final String [] YEARS = {"2021", "2022"};

    public static final String VIVADO_RESULTS_DIR = "/proj/xsjdent/Gui_Results_Database/HEAD/IEs/vivado";
    public static final String SDX_RESULTS_DIR = "/proj/xsjdent/Gui_Results_Database/HEAD/IEs/sdx";
	public static final String NIGHTLY_BUILDS_DIR = "/proj/rdi-xco/scratch/builds/HEAD/nightly";

    public static final List<String> TIME_RANGE_LABELS = Arrays.asList("The Past Day", "The Past Two Days",
            "The Past Three Days", "The Past Week", "The Past Two Weeks", "All Available");

    public static final List<String> PA_RESOURCE_GROUPS = Arrays.asList("PAResourceAtoD",
            "PAResourceEtoH", "PAResourceItoN", "PAresourceOtoP", "PAResourceQtoS", "PAResourceTtoZ");


   public static final String [] DESCRIPTION_SEARCH_TERMS = {"Error", "addColumnInfo", "ColumnInfo", "Titled",
	   "HPanel", "HTitledBorder", "HPartialLineBorder",
	   "DESCRIPTION", "description", "descr",
	   "getBorderedHPanel", "getBorderedPanel", "HMultilinePanel", "createMultiLinePanel",
	   "addText", "addInfo", "findByKey", "addWarning", "addTitle",
	   "Folder", "File", "tip =", "tip +=" };
   
   public static final String[] DATABASE_ROOTS = {"/proj/xsjdent/Gui_Results_Database/HEAD/IEs"};


}
