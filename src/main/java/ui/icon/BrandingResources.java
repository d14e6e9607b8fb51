/*
 * Maps the running application mode, read from AppEnvironment's flags, to the resource names and
 * paths used for the splash screen, welcome page, header logo, application and document icons and
 * wizard graphics. Each getter tests the flags in its own order and returns the first match, so
 * when more than one flag is set, different getters may resolve to different modes. Callers reach
 * the getters through the eagerly created instance returned by getInstance, though getVersion is
 * static. Only getSplashPath consults the resources themselves, probing Icons.findIcon to choose
 * between a versioned and a versionless name, and some getters return null.
 */
package ui.icon;

import javax.swing.ImageIcon;

import ui.data.common.VersionInfo;
import ui.utils.AppEnvironment;

/**
 * A singleton class exposing many "dynamic" resources such as images that may change based on application.
 */
public class BrandingResources {
    private static final String SPLASH_VIVADO = "graphics/VivadoSplashScreen";
    private static final String SPLASH_TITAN = "graphics/TitanSplashScreen";
    private static final String SPLASH_LABTOOLS = "graphics/LabtoolsSplashScreen";

    // vorplex specific images
    private static final String SPLASH_VORPLEX = "graphics/VorplexSplashScreen";
    
    // Vitis Analyzer specific images
    private static final String SPLASH_VITIS_ANALYZER = "graphics/VitisAnalyzerSplashScreen";

    // PDM specific images
    private static final String SPLASH_PDM = "graphics/PdmSplashScreen";
    
    // Lite-specific images
    private static final String SPLASH_LITE = "graphics/LiteSplashScreen20151";
    
	// VSI-specific images
	private static final String SPLASH_VSI = "graphics/VsiSplashScreen";

    private static final String WELCOME_VIVADO = "graphics/VivadoWelcomeBanner20231";
    /**
     * null; the two logo constants below alias it, so getHeaderLogoPath returns null in every
     * branch except its first, and callers must accept a null path.
     */
    private static final String PLACEHOLDER_BANNER = null;

    private static final String WELCOME_LABTOOLS = "graphics/LabtoolsWelcomeBanner20151";
    private static final String WELCOME_LITE = "graphics/LiteWelcomeBanner20151";

    // Vitis Analyzer welcome images
    private static final String WELCOME_VITIS_GRAPHICS = "graphics/VitisAnalyzerWelcomeGraphics";
    private static final String WELCOME_VITIS_TEXT = "graphics/VitisAnalyzerWelcomeText";
    private static final String VITIS_LOGO_FULL = "graphics/amd_vitis_logo";

    // PDM specific images
    private static final String WELCOME_PDM_GRAPHICS= "graphics/PdmWelcomeGraphics";
    private static final String PLACEHOLDER_PDM_LOGO=PLACEHOLDER_BANNER;
    private static final String WELCOME_PDM_TEXT = "graphics/PdmWelcomeText";

    // Titan specific images
    private static final String WELCOME_TITAN_BANNER = "graphics/TitanWelcomeBanner";
    private static final String PLACEHOLDER_TITAN_LOGO = PLACEHOLDER_BANNER;
    private static final String WELCOME_TITAN_TEXT = "graphics/TitanWelcomeText";

    // Application icons
    private static final String VIVADO_ICON_32 = "vivado_logo32";
    private static final String TITAN_ICON_32 = "titan_logo32";

    private static final String WIZARD_VIVADO = "graphics/Wizard_Graphic_vivado2023_1";
    /**
     * null; getPlaceholderName returns it unchanged.
     */
    private static final String PLACEHOLDER_WIZARD = null;

    private static final String WIZARD_LABTOOLS = "graphics/Wizard_Graphic_labtools2015_1";
    private static final String WIZARD_PDM = "graphics/PdmWizardGraphic";
    private static final String WIZARD_TITAN = "graphics/TitanWizardGraphic";

    private static final String VIVADO_ICON_64 = "vivado_logo64";
    private static final String VIVADO_ICON_48 = "vivado_logo48";
    /**
     * Same string as the first 32-pixel constant; getLogo32Name returns one in its default branch
     * and the other in the branch before it, so both yield the same name.
     */
    private static final String VIVADO_ICON_32_ALT = "vivado_logo32";
    private static final String VIVADO_ICON_16 = "vivado_logo16";


    private static final String TITAN_ICON_64 = "titan_logo64";
    private static final String TITAN_ICON_48 = "titan_logo48";
    private static final String TITAN_ICON_32_ALT = "titan_logo32";
    private static final String TITAN_ICON_16 = "titan_logo16";

    // Vitis icons
    private static final String VITIS_ICON_64 = "vitis_logo64";
    private static final String VITIS_ICON_48 = "vitis_logo48";
    private static final String VITIS_ICON_32 = "vitis_logo32";
    private static final String VITIS_ICON_16 = "vitis_logo16";

	// PDM icons
    private static final String PDM_ICON_64 = "pdm_logo64";
	private static final String PDM_ICON_48 = "pdm_logo48";
	private static final String PDM_ICON_32 = "pdm_logo32";
    private static final String PDM_ICON_16 = "pdm_logo16";
	
	// VSI icons
    private static final String VSI_ICON_64 = "vsi_logo64";
	private static final String VSI_ICON_48 = "vsi_logo48";
	private static final String VSI_ICON_32 = "vsi_logo32";
    private static final String VSI_ICON_16 = "vsi_logo16";
	
    // Document icons
    private static final String TITAN_PROJECT = "titan_project";
    private static final String VIVADO_PROJECT = "vivado_project";

	private static final String VIVADO_PINPLAN = "vivado_pinplan2rtl";
	private static final String VIVADO_PROJECT_FILE = "vivado_Projectfile";

    /**
     * Created when the class loads and not reassigned anywhere here, so getInstance needs no null
     * check or locking.
     */
    private static BrandingResources instance = new BrandingResources();

    public static BrandingResources getInstance() {
        return instance;
    }

    /**
     * Suffix for versioned splash names, formed from the session's major and minor version with
     * the + operator; AppEnvironment.getSession must return a session when this runs.
     */
    public static String getVersion() {
        VersionInfo versionInfo = AppEnvironment.getSession();
        return versionInfo.getMajorVersion() + versionInfo.getMinorVersion();
    }

    /**
     * The first three flags return fixed names at once and skip the version lookup below; every
     * other mode picks a base path and then chooses a versioned or versionless variant.
     */
    public String getSplashPath() {
        String path;

		if (AppEnvironment.isLiteEdition())
		{
			return SPLASH_LITE;
		}
		else if (AppEnvironment.isSystemView())
		{
			return SPLASH_VSI;
		}
		else if (AppEnvironment.isVorplex())
		{
            return SPLASH_VORPLEX;
		}
		else {
			// Among the remaining modes the Tcl flag is tested first, so it wins over the others;
			// the branch just before the default picks the same splash as the default.
			if (AppEnvironment.getTclFlag()) { // Labtools
				path = SPLASH_LABTOOLS;
			}
			else if (AppEnvironment.isVitisAnalyzer()) {
				path = SPLASH_VITIS_ANALYZER;
			}
			else if (AppEnvironment.isPdmMode()) {
				path = SPLASH_PDM;
			}
			else if (AppEnvironment.isTitan()) {
				path = SPLASH_VIVADO;
			}
			else // Vivado - the default
			{
				path = SPLASH_VIVADO;
			}
		}
		
		// For example, base path P and version suffix V give PV; if Icons.findIcon finds PV that
		// name is returned, otherwise P_versionless is returned without checking that it exists.
		String pathWithVersion = path + getVersion();

		// Make sure that image exists - if not we use versionless one
		ImageIcon icon = Icons.findIcon(pathWithVersion);

		if (icon != null)
		{
			path = pathWithVersion;
		}
		else
		{
			path = path + "_versionless";
		}

        return path;
    }

    /**
     * Here the Tcl flag is tested before the lite edition, the reverse of getSplashPath, so a run
     * with both flags set takes its splash and its banner from different modes.
     */
    public String getWelcomeBannerPath() {
        if (AppEnvironment.getTclFlag()) {
            return WELCOME_LABTOOLS;
        }
        else if (AppEnvironment.isLiteEdition()) {
            return WELCOME_LITE;
        }
        else if (AppEnvironment.isVitisAnalyzer()) {
            return WELCOME_VITIS_GRAPHICS;
        } 
        else if (AppEnvironment.isPdmMode()) {
            return WELCOME_PDM_GRAPHICS;
        }
        else if (AppEnvironment.isTitan()) {
            return WELCOME_VIVADO;
        }
        else { // Default - Vivado
            return WELCOME_VIVADO;
        }
    }

    /**
     * Only the first check yields a real name; all other branches return null.
     */
    public String getHeaderLogoPath() {
        if (AppEnvironment.isVitisAnalyzer()) {
            return VITIS_LOGO_FULL;
        } 
        else if (AppEnvironment.isPdmMode()) {
            return PLACEHOLDER_PDM_LOGO;
        }
        else if (AppEnvironment.isTitan()) {
            return PLACEHOLDER_TITAN_LOGO;
        }
        else { // Default - Vivado
            return PLACEHOLDER_BANNER;
        }
    }

    /**
     * Every mode not matched by the first two checks, the default included, falls through to the
     * last text constant.
     */
    public String getWelcomeTextPath() {
        if (AppEnvironment.isPdmMode())
            return WELCOME_PDM_TEXT;
        else if (AppEnvironment.isTitan())
            return WELCOME_TITAN_TEXT;
        else
            return WELCOME_VITIS_TEXT;
    }

    /**
     * The four getLogo methods test the same flags in the same order, starting with system view,
     * and in each one the last two branches return the same name.
     */
    public String getLogo64Name() {
		if (AppEnvironment.isSystemView())
		{
			return VSI_ICON_64;
		}
		else if (AppEnvironment.isVitisAnalyzer()) {
            return VITIS_ICON_64;
        } else if (AppEnvironment.isPdmMode()) {
            return PDM_ICON_64;
        }
        else if (AppEnvironment.isTitan()) {
            return VIVADO_ICON_64;
        }
        else { // Default - Vivado
            return VIVADO_ICON_64;
        }
    }

    public String getLogo48Name() {
		if (AppEnvironment.isSystemView())
		{
			return VSI_ICON_48;
		}
        else if (AppEnvironment.isVitisAnalyzer()) {
            return VITIS_ICON_48;
        } else if (AppEnvironment.isPdmMode()) {
            return PDM_ICON_48;
        }
        else if (AppEnvironment.isTitan()) {
            return VIVADO_ICON_48;
        }
        else { // Default - Vivado
            return VIVADO_ICON_48;
        }
    }

    public String getLogo32Name() {
		if (AppEnvironment.isSystemView())
		{
			return VSI_ICON_32;
		}
		else if (AppEnvironment.isVitisAnalyzer()) {
            return VITIS_ICON_32;
        } else if (AppEnvironment.isPdmMode()) {
            return PDM_ICON_32;
        }
        else if (AppEnvironment.isTitan()) {
            return VIVADO_ICON_32;
        }
        else { // Default - Vivado
            return VIVADO_ICON_32_ALT;
        }
    }

    public String getLogo16Name() {
        if (AppEnvironment.isSystemView()) {
            return VSI_ICON_16;
        } else if (AppEnvironment.isVitisAnalyzer()) {
            return VITIS_ICON_16;
        } else if (AppEnvironment.isPdmMode()) {
            return PDM_ICON_16;
        }
        else if (AppEnvironment.isTitan()) {
            return VIVADO_ICON_16;
        }
        else { // Default - Vivado
            return VIVADO_ICON_16;
        }
    }

    public String getProjectIconName() {
        if (AppEnvironment.isTitan())
            return TITAN_PROJECT;
        else
            return VIVADO_PROJECT;
    }

    /**
     * Unlike the logo getters, this skips the system-view and analyzer checks and gives the mode
     * before the default its own 32-pixel icon.
     */
    public String getWindowIconName() {
		if (AppEnvironment.isPdmMode()) {
		    return PDM_ICON_32;
		}
		else if (AppEnvironment.isTitan())
            return TITAN_ICON_32;
        else
            return VIVADO_ICON_32;
    }

    /**
     * The Tcl flag comes first, as in getWelcomeBannerPath; the branch before the default returns
     * the default graphic.
     */
    public String getWizardGraphicPath() {
        if (AppEnvironment.getTclFlag()) { // Labtools
            return WIZARD_LABTOOLS;
        }
        else if (AppEnvironment.isPdmMode()) {
            return WIZARD_PDM;
        }
        else if (AppEnvironment.isTitan()) {
            return WIZARD_VIVADO;
        }
        else { // Default - Vivado
            return  WIZARD_VIVADO;
        }
    }

    public String getPlaceholderName() {
        return PLACEHOLDER_WIZARD;
    }

	/**
	 * These two names are fixed and do not depend on any mode flag.
	 */
	public String getProjectFileIconName()
	{
		return VIVADO_PROJECT_FILE;
	}
	
	public String getPinplanIconName()
	{
		return VIVADO_PINPLAN;
	}

    /**
     * Protected rather than private, so subclasses can be created; getInstance still returns only
     * the instance built in this class.
     */
    protected BrandingResources() {
    }
}
