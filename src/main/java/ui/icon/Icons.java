package ui.icon;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.anim.dom.SVGDOMImplementation;
import org.apache.batik.util.SVGConstants;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.svg.SVGDocument;

/**
 * The icons of the application. Each constant names an image file in the class path folder
 * {@value #IMAGE_DIR}: its lower case name with the extension .svg, .png or .gif (for example
 * ADD is "add.svg" or "add.png"). An SVG image is drawn at the asked size, a bitmap is scaled to
 * it.
 * <p>
 * An icon whose image file is missing is a blank (transparent) placeholder of the asked size, so
 * buttons, menus and cells keep their layout. Icons are made on first use and kept.
 */
public enum Icons
{
    ADD,
    ADD_PBLOCK,
    ADVISORY,
    AIE_INST_INPUT_PORT,
    AIE_INST_OUTPUT_PORT,
    ALL_MESSAGES,
    AMD_LOGO_BLACK,
    ASSIGN_DEBUG_NET,
    ASSIGN_TO_BEL,
    ASSIGN_TO_SITE,
    AUTOPLACE_IO_PORTS,
    AUTO_CONNECTIVITY_MODE,
    AUTO_CONNECT_TARGET,
    AUTO_FIT_SELECTION,
    BLOCK_CONTAINER,
    BOARD_INTERFACE_MASTER,
    BOARD_INTERFACE_MASTER_CONNECTED,
    BOARD_INTERFACE_SLAVE,
    BOARD_INTERFACE_SLAVE_CONNECTED,
    BUNDLE,
    BUSNET,
    BUSPORT_INOUT,
    BUSPORT_INPUT,
    BUSPORT_OUTPUT,
    BUSY,
    BYTE_GROUP_PARTIALLY_PLACED,
    CHECKMARK_GREEN,
    CLEAN_UP_THIS_CODE,
    CLOCK,
    CLOCK_NETWORK,
    CLOCK_REGION,
    CLOSE,
    CLOSED_FOLDER,
    CLOSE_DARK,
    COLLAPSE,
    COMPILE_TSM,
    CONSTRAINT_SET,
    CONTROLLER_UNPLACED,
    COPY,
    CRITICAL_WARNING,
    CUSTOMIZE_IP,
    CUT,
    DASHBOARD,
    DEBUG_GREEN,
    DEBUG_VIEW,
    DEBUG_WIZARD,
    DELETE,
    DESIGN_SUMMARY,
    DEVICE,
    DEVICE_DETAILS,
    DFX_BLOCK,
    DOT_DOT_DOT,
    DOWNLOADS_FOLDER,
    DUMMY,
    EDIT,
    ERROR,
    EXPAND,
    FACTORY_STRATEGY,
    FED_MANUAL_ROUTING,
    FILTER,
    FIND,
    FIND_IN_FILES,
    FIND_IN_TEXT,
    FRANK_APPLICATION,
    FRANK_CLOSE_WORKSPACE,
    FRANK_DDR_MEMORY,
    FRANK_EXPAND_FIELD,
    FRANK_HBM_MEMORY,
    FRANK_KERNEL,
    FRANK_PLRAM_MEMORY,
    FRANK_UNDEF_MEMORY,
    GENERATE_REPORTS,
    GROUP_BY_TYPE,
    HARDWARE_SIO_SCAN_PLOT,
    HARDWARE_TARGET,
    HARDWARE_TARGET_XVC,
    HIDE_HARD_IP_CONNECTIVITY,
    HIDE_METRICS,
    HIGHLIGHT,
    IMPORT,
    INFORMATION,
    INFO_FILE,
    INSTANCE_TREE,
    IP_CATALOG,
    IP_CUSTOMIZED,
    IP_INCOMPATIBLE,
    LAYOUT,
    LICENSE_STATUS,
    MARK,
    METHODOLOGY,
    NET,
    NETLIST_FILE,
    NOT_INSTALLED,
    OPEN,
    OPENED_FOLDER,
    PAN_LEFT,
    PAN_RIGHT,
    PARTITION_INSTANCE,
    PASTE,
    PATH,
    PAUSE,
    PDF,
    PDM_AUTOFIT,
    PDM_COLLAPSE,
    PDM_ERROR,
    PDM_ESTIMATION,
    PDM_EXPAND,
    PDM_EXPORT,
    PDM_IMPORT,
    PDM_INFO,
    PDM_NEW_PROJECT,
    PDM_OPEN_PROJECT,
    PDM_POWER_DESIGN,
    PDM_POWER_MANAGEMENT,
    PDM_REFRESH,
    PDM_SAVE_PROJECT,
    PDM_SETTINGS,
    PDM_SUMMARY,
    PDM_SUMMARY_CONSOLE,
    PDM_WARNING,
    PDM_WELCOME_BANNER_BLACK,
    PENCIL,
    PERCENT,
    PICOSECOND,
    PLUS_BUTTON,
    PORT_INOUT,
    PORT_INPUT,
    PORT_OUTPUT,
    POWER_ESTIMATION,
    PROHIBIT_BEL,
    PROHIBIT_SITE,
    PROJECT_SETTINGS,
    PR_FLAVOR,
    PR_INSTANCE,
    PR_VERIFY,
    REDO,
    REFRESH,
    RELOAD,
    REMOVE,
    REMOVE_ROW,
    REPORT,
    REPORT_OBJECT,
    RESET_RUN,
    ROUTE,
    RSB_ADDR_BLOCK,
    RSB_ADDR_NETWORK,
    RSB_ADDR_PATH,
    RSB_ADDR_PATH_ASSIGNED,
    RSB_ADDR_SEGMENT,
    RSB_ADDR_SPACE,
    RSB_AUTOMATE_RSB_BLOCK,
    RSB_AUTO_ASSIGN_ADDRESS,
    RSB_AUTO_CONNECT_PORTS,
    RSB_AUTO_UNASSIGN_ADDRESS,
    RSB_BLOCK,
    RSB_BLOCK_INTERFACE,
    RSB_BLOCK_INTERFACE_OBJECT,
    RSB_BLOCK_PORT,
    RSB_BLOCK_PORT_BIDIR_BUS,
    RSB_BLOCK_PORT_BIDIR_SCALAR,
    RSB_BLOCK_PORT_INPUT_BUS,
    RSB_BLOCK_PORT_INPUT_SCALAR,
    RSB_BLOCK_PORT_OUTPUT_BUS,
    RSB_BLOCK_PORT_OUTPUT_SCALAR,
    RSB_DEBUG_INTF_CONN,
    RSB_DEBUG_NET,
    RSB_DIAGRAM,
    RSB_DSA_PLATFORM,
    RSB_EXTERNAL_INPUT_INTERFACE,
    RSB_EXTERNAL_INTERFACE,
    RSB_EXTERNAL_OUTPUT_INTERFACE,
    RSB_EXTERNAL_PORT,
    RSB_HIERBLOCK,
    RSB_INTERFACE_CONN,
    RSB_NET,
    RSB_PLATFORM_INTF_DISABLE,
    RSB_PLATFORM_INTF_ENABLE,
    RSB_SYSTEM,
    RSB_VALIDATE_DESIGN,
    RUN,
    RUN_BITGEN,
    RUN_HW_SIO_SCAN,
    RUN_NEXT,
    RUN_NOC_COMPILER,
    RUN_PREV,
    RUN_READY,
    RUN_RUNNING_SELTABLE,
    RUN_RUNNING_SIMPLE,
    RUN_RUNNING_TABLE,
    RUN_RUNNING_TABLE_2,
    RUN_STALE,
    RUN_SYNTHESIS,
    RUN_TRIGGER,
    RUN_TRIGGER_IMMEDIATE,
    SAVE,
    SAVE_STATS,
    SCHEMATIC,
    SEARCH,
    SELECT_ALL,
    SELECT_AREA,
    SHOW_HARD_IP_CONNECTIVITY,
    SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS,
    SIM_BREAK,
    SIM_PROTOCOL_INSTANCE,
    SIM_PROTOCOL_INSTANCE_BAD,
    SIM_RESTART,
    SIM_RUN_ALL,
    SIM_RUN_FOR,
    SIM_STEP,
    STATUS,
    STOP,
    TEMPLATES,
    TIMING,
    TIMING_CONSTRAINT_WIZARD,
    TOP,
    TRASH,
    UNDO,
    UNHIGHLIGHT,
    UNMARK,
    UNPLACE_PORTS,
    UNSELECT,
    USER_STRATEGY,
    VITIS_IDE_COMPUTE_UNIT,
    VITIS_IDE_FUNCTION_ARGUMENT,
    WARNING,
    WAVEFORM,
    WAVEFORM_ADD_MARKER,
    WAVEFORM_BUS_BUFFER,
    WAVEFORM_BUS_DECLARED,
    WAVEFORM_BUS_IN,
    WAVEFORM_BUS_LINKAGE,
    WAVEFORM_BUS_OUT,
    WAVEFORM_BUS_PARAMETER,
    WAVEFORM_BUS_VARIABLE,
    WAVEFORM_GOTO_LAST_TIME,
    WAVEFORM_GOTO_TIME_0,
    WAVEFORM_GROUP,
    WAVEFORM_NEXT_MARKER,
    WAVEFORM_NEXT_TRANSITION,
    WAVEFORM_PREVIOUS_MARKER,
    WAVEFORM_PREVIOUS_TRANSITION,
    WAVEFORM_RULER_ON,
    WAVEFORM_SCALAR_BUFFER,
    WAVEFORM_SCALAR_DECLARED,
    WAVEFORM_SCALAR_IN,
    WAVEFORM_SCALAR_IN_OUT,
    WAVEFORM_SCALAR_LINKAGE,
    WAVEFORM_SCALAR_OUT,
    WAVEFORM_SCALAR_PARAMETER,
    WAVEFORM_SCALAR_VARIABLE,
    WAVEFORM_SNAP_TO_EDGE,
    WAVEFORM_SWAP_CURSORS,
    WAVEFORM_ZOOM_TO_CURSORS,
    WELCOME_BANNER,
    XDC_FILE_READ_ONLY,
    XILINX,
    XITEM_UNINSTALL,
    ZOOM_FIT,
    ZOOM_IN,
    ZOOM_OUT;

    /**
     * Class path folder of the icon images; also the root of the paths given to findIcon.
     */
    public static final String IMAGE_DIR = "ui/icon/images/";

    /**
     * Extensions tried, in this order, for a name given without one.
     */
    private static final String[] EXTENSIONS = { ".svg", ".png", ".gif" };

    /** Size of the menu, toolbar and tree icons. */
    private static final int DEFAULT_SIZE = 16;

    /** Size of the small icons (action icons, status marks). */
    private static final int SMALL_SIZE = 12;

    /** Size of the icons drawn in table cells. */
    private static final int TABLE_SIZE = 14;

    /** Size of the icons of stand-alone buttons. */
    private static final int BUTTON_SIZE = 20;

    /** Gap between an icon and a component laid over the same corner. */
    private static final int OVERLAY_GAP = 4;

    /**
     * Icon shown where a component asks for an icon and has none: the blank placeholder.
     */
    private static final Icons DEFAULT_ICON = DUMMY;

    /**
     * Images found by findIcon, by path. Kept here rather than in the ImageCache so that this
     * enum, which nearly every view uses, needs nothing beyond the image loaders.
     */
    private static final Map<String, Image> ms_foundImages = new ConcurrentHashMap<String, Image>();

    private ImageIcon m_icon;
    private ImageIcon m_disabledIcon;
    private ImageIcon m_pressedIcon;
    private ImageIcon m_smallIcon;
    private ImageIcon m_tableIcon;

    /**
     * @return the base name of the image file of this icon.
     */
    public String getName()
    {
        return name().toLowerCase();
    }

    /**
     * @return the class path URL of the image of this icon, or <code>null</code> if it has none.
     */
    public URL getUrl()
    {
        return findResource(getName());
    }

    /**
     * @return whether an image file exists for this icon; otherwise it is drawn as a placeholder.
     */
    public boolean hasImage()
    {
        return getUrl() != null;
    }

    /**
     * @return the icon at its default size (its natural size for a bitmap).
     */
    public ImageIcon getIcon()
    {
        if (m_icon == null)
        {
            m_icon = createIcon();
        }

        return m_icon;
    }

    /**
     * Same as {@link #getIcon()}, for callers that need an ImageIcon by name.
     */
    public ImageIcon getImageIcon()
    {
        return getIcon();
    }

    public Icon toIcon()
    {
        return getIcon();
    }

    /**
     * @return a new icon instance drawing the same image as the given one, so the caller may
     *         change it without touching the shared icon.
     */
    public static ImageIcon createIcon(ImageIcon icon)
    {
        return new ImageIcon(icon.getImage(), icon.getDescription());
    }

    /**
     * @return a new icon instance, not shared with other callers (they may change it).
     */
    public ImageIcon createIcon()
    {
        URL url = getUrl();

        if (url != null)
        {
            ImageIcon icon = loadIcon(url, DEFAULT_SIZE, DEFAULT_SIZE, false);

            if (icon != null) { return icon; }
        }

        return new SizedImageIcon(DEFAULT_SIZE);
    }

    /**
     * @return the icon drawn in gray, for disabled buttons and menu items.
     */
    public ImageIcon getDisabledIcon()
    {
        if (m_disabledIcon == null)
        {
            Image image = getIcon().getImage();
            m_disabledIcon = new ImageIcon(GrayFilter.createDisabledImage(image));
        }

        return m_disabledIcon;
    }

    /**
     * @return the icon drawn darker, for pressed buttons.
     */
    public ImageIcon getPressedIcon()
    {
        if (m_pressedIcon == null)
        {
            BufferedImage image = toBufferedImage(getIcon().getImage());

            if (image == null)
            {
                m_pressedIcon = getIcon();
            }
            else
            {
                // Darken the colors and keep the alpha channel.
                RescaleOp darker = new RescaleOp(new float[] { 0.75f, 0.75f, 0.75f, 1f }, new float[4], null);
                m_pressedIcon = new ImageIcon(darker.filter(image, null));
            }
        }

        return m_pressedIcon;
    }

    public ImageIcon getSmallIcon()
    {
        if (m_smallIcon == null)
        {
            m_smallIcon = scaled(SMALL_SIZE, SMALL_SIZE);
        }

        return m_smallIcon;
    }

    public ImageIcon getTableIcon()
    {
        if (m_tableIcon == null)
        {
            m_tableIcon = scaled(TABLE_SIZE, TABLE_SIZE);
        }

        return m_tableIcon;
    }

    public ImageIcon getCellIcon()
    {
        return getTableIcon();
    }

    /**
     * @return the icon drawn at the given size, a blank icon of that size when it has no image.
     */
    public ImageIcon scaled(int width, int height)
    {
        URL url = getUrl();

        if (url != null)
        {
            ImageIcon icon = loadIcon(url, width, height, true);

            if (icon != null) { return icon; }
        }

        return new SizedImageIcon(width, height);
    }

    /**
     * @return the icon as an image (drawn at the default size for an SVG image).
     */
    public BufferedImage getImage()
    {
        URL url = getUrl();

        if (url != null && isSvg(url.getPath()))
        {
            return SvgIconLoader.loadSvgImage(url, DEFAULT_SIZE, DEFAULT_SIZE);
        }

        return toBufferedImage(getIcon().getImage());
    }

    /**
     * @return the SVG document of this icon; an empty drawing of the default size when the icon
     *         has no SVG image.
     * @throws IOException if the SVG file cannot be read or parsed.
     */
    public SVGDocument getSvgDocument() throws IOException
    {
        URL url = getUrl();

        if (url != null && isSvg(url.getPath()))
        {
            SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
            return factory.createSVGDocument(url.toString());
        }

        SVGDocument document = (SVGDocument)SVGDOMImplementation.getDOMImplementation()
            .createDocument(SVGConstants.SVG_NAMESPACE_URI, SVGConstants.SVG_SVG_TAG, null);
        document.getRootElement().setAttributeNS(null, SVGConstants.SVG_WIDTH_ATTRIBUTE, String.valueOf(DEFAULT_SIZE));
        document.getRootElement().setAttributeNS(null, SVGConstants.SVG_HEIGHT_ATTRIBUTE, String.valueOf(DEFAULT_SIZE));
        return document;
    }

    // -- static helpers ---------------------------------------------------------------------

    public static int getDefaultSize()
    {
        return DEFAULT_SIZE;
    }

    /**
     * @return the width taken by an icon in a tree or table cell.
     */
    public static int getIconWidth()
    {
        return DEFAULT_SIZE;
    }

    /**
     * @return the offset of a component laid over a corner that holds an icon.
     */
    public static int getOverlayOffset()
    {
        return DEFAULT_SIZE + OVERLAY_GAP;
    }

    public static ImageIcon getCloseIcon()
    {
        return CLOSE.getIcon();
    }

    /**
     * @return the icon kind used where a component has no icon of its own.
     */
    public static Icons getDefault()
    {
        return DEFAULT_ICON;
    }

    public static Icons defaultKey()
    {
        return DEFAULT_ICON;
    }

    public static Icons getDefaultIconKey()
    {
        return DEFAULT_ICON;
    }

    /**
     * @return the icon of the given kind, <code>null</code> for a null kind.
     */
    public static Icon iconFor(Icons kind)
    {
        return (kind == null) ? null : kind.getIcon();
    }

    public static Icon lookup(Icons kind)
    {
        return iconFor(kind);
    }

    /**
     * Finds an image in the icon folder by its path, with or without extension (for example
     * "graphics/LabtoolsSplashScreen"). Found images are kept, so each is read once.
     *
     * @return the image, or <code>null</code> if there is no such image.
     */
    public static ImageIcon findIcon(String path)
    {
        if (path == null || path.isEmpty()) { return null; }

        Image image = ms_foundImages.get(path);

        if (image == null)
        {
            URL url = findResource(path);

            if (url == null) { return null; }

            ImageIcon icon = loadIcon(url, DEFAULT_SIZE, DEFAULT_SIZE, false);

            if (icon == null) { return null; }

            image = icon.getImage();
            ms_foundImages.put(path, image);
        }

        return new ImageIcon(image);
    }

    /**
     * Loads an image at the given size. The name is a file path, a path in the icon folder or
     * the name of an icon constant (see {@link #getName()}); an icon constant without an image
     * gives a blank image of that size.
     *
     * @return the image, or <code>null</code> if the name is none of these or cannot be read.
     */
    public static Image loadImage(String filename, int width, int height)
    {
        if (filename == null || filename.isEmpty()) { return null; }

        try
        {
            ImageIcon icon = null;
            File file = new File(filename);

            if (file.isFile())
            {
                icon = loadIcon(file.toURI().toURL(), width, height, true);
            }
            else
            {
                URL url = findResource(filename);

                if (url != null)
                {
                    icon = loadIcon(url, width, height, true);
                }
                else
                {
                    Icons kind = forName(filename);

                    if (kind != null)
                    {
                        icon = kind.scaled(width, height);
                    }
                }
            }

            return (icon == null) ? null : icon.getImage();
        }
        catch (MalformedURLException e)
        {
            return null;
        }
    }

    /**
     * @return the icon constant whose file name or constant name is the given name, or null.
     */
    private static Icons forName(String name)
    {
        for (Icons kind : values())
        {
            if (kind.name().equals(name) || kind.getName().equals(name)) { return kind; }
        }

        return null;
    }

    /**
     * Draws the given image into a new ARGB image, waiting for an image that is still loading.
     *
     * @return the new image, or <code>null</code> if the image has no size (it could not be
     *         loaded).
     */
    public static BufferedImage toBufferedImage(Image img)
    {
        if (img == null) { return null; }

        if (img instanceof BufferedImage && ((BufferedImage)img).getType() == BufferedImage.TYPE_INT_ARGB) { return (BufferedImage)img; }

        // ImageIcon waits until a Toolkit image has loaded.
        ImageIcon loaded = new ImageIcon(img);
        int width = loaded.getIconWidth();
        int height = loaded.getIconHeight();

        if (width <= 0 || height <= 0) { return null; }

        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        g.drawImage(loaded.getImage(), 0, 0, null);
        g.dispose();
        return result;
    }

    /**
     * @return the icon scaled to the small size, for action icons.
     */
    public static Icon toSmall(Icon icon)
    {
        return scale(icon, SMALL_SIZE);
    }

    public static Icon toSmallIcon(Icon icon)
    {
        return toSmall(icon);
    }

    /**
     * @return the icon centered in a square of the button icon size.
     */
    public static Icon toButtonIcon(Icon icon)
    {
        if (icon == null) { return null; }

        BufferedImage image = new BufferedImage(BUTTON_SIZE, BUTTON_SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        int x = (BUTTON_SIZE - icon.getIconWidth()) / 2;
        int y = (BUTTON_SIZE - icon.getIconHeight()) / 2;
        icon.paintIcon(null, g, x, y);
        g.dispose();
        return new ImageIcon(image);
    }

    /**
     * @return the icon drawn into a square of the given size.
     */
    private static Icon scale(Icon icon, int size)
    {
        if (icon == null) { return null; }

        if (icon.getIconWidth() == size && icon.getIconHeight() == size) { return icon; }

        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);

        if (icon.getIconWidth() > 0 && icon.getIconHeight() > 0)
        {
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.scale((double)size / icon.getIconWidth(), (double)size / icon.getIconHeight());
            icon.paintIcon((Component)null, (Graphics)g, 0, 0);
            g.dispose();
        }

        return new ImageIcon(image);
    }

    /**
     * @return the class path URL of the image with the given path in the icon folder. A path
     *         without extension is tried with each known extension.
     */
    private static URL findResource(String path)
    {
        ClassLoader loader = Icons.class.getClassLoader();

        if (hasExtension(path))
        {
            return loader.getResource(IMAGE_DIR + path);
        }

        for (String extension : EXTENSIONS)
        {
            URL url = loader.getResource(IMAGE_DIR + path + extension);

            if (url != null) { return url; }
        }

        return null;
    }

    private static boolean hasExtension(String path)
    {
        String lower = path.toLowerCase();

        for (String extension : EXTENSIONS)
        {
            if (lower.endsWith(extension)) { return true; }
        }

        return false;
    }

    private static boolean isSvg(String path)
    {
        return path.toLowerCase().endsWith(".svg");
    }

    /**
     * Loads the image at the URL. An SVG image is drawn at the given size; a bitmap keeps its
     * size unless <code>scale</code> is set.
     *
     * @return the icon, or <code>null</code> if the image cannot be read.
     */
    private static ImageIcon loadIcon(URL url, int width, int height, boolean scale)
    {
        try
        {
            if (isSvg(url.getPath()))
            {
                return new ImageIcon(SvgIconLoader.loadSvgImage(url, width, height));
            }

            BufferedImage image = ImageIO.read(url);

            if (image == null) { return null; }

            if (scale && (image.getWidth() != width || image.getHeight() != height))
            {
                return new ImageIcon(image.getScaledInstance(width, height, Image.SCALE_SMOOTH));
            }

            return new ImageIcon(image);
        }
        catch (Exception e)
        {
            // SvgIconLoader passes read and parse errors on unchecked.
            return null;
        }
    }
}
