/*
 * Checks the icon helpers when artwork is absent. A missing icon becomes a transparent placeholder
 * of the default size, a scaled banner takes the asked size, and an unsized BorderedIcon takes the
 * default size. The second test resolves images by path: an SVG written to a temporary folder
 * loads at the requested 40 by 20, a missing PNG gives null, and an icon's name gives that icon's
 * placeholder at the asked size.
 */
package ui.icon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Image;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IconsTest
{
    @Test
    void missingArtworkGivesBlankPlaceholderOfTheAskedSize()
    {
        ImageIcon icon = Icons.ADD.getIcon();
        assertEquals(Icons.getDefaultSize(), icon.getIconWidth());
        assertEquals(Icons.getDefaultSize(), icon.getIconHeight());
        // The unsigned shift by 24 leaves only the alpha byte of the ARGB pixel, so 0 means fully
        // transparent; for example 0x00000000 gives 0 while opaque 0xFFFF0000 gives 255.
        assertEquals(0, Icons.toBufferedImage(icon.getImage()).getRGB(3, 3) >>> 24, "placeholder is transparent");

        ImageIcon banner = Icons.PDM_WELCOME_BANNER_BLACK.scaled(300, 80);
        assertEquals(300, banner.getIconWidth());
        assertEquals(80, banner.getIconHeight());

        // A BorderedIcon made without a size takes the default icon size.
        assertEquals(Icons.getDefaultSize(), new BorderedIcon(java.awt.Color.RED).getIconWidth());
    }

    @Test
    void imagesAreFoundOrRefused(@TempDir Path dir) throws Exception
    {
        // No splash image ships, so the branding falls back to its versionless name.
        assertNull(Icons.findIcon("graphics/NoSuchSplashScreen20231"));
        assertTrue(BrandingResources.getInstance().getSplashPath().endsWith("_versionless"));

        File svg = dir.resolve("logo.svg").toFile();
        // The SVG declares 10 by 10, and loadImage is then asked for 40 by 20, so the resulting
        // size shows that the image follows the request rather than its own size.
        Files.write(svg.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='10' height='10'>"
            + "<rect width='10' height='10' fill='red'/></svg>").getBytes(StandardCharsets.UTF_8));

        Image image = Icons.loadImage(svg.getPath(), 40, 20);
        assertNotNull(image);
        assertEquals(40, new ImageIcon(image).getIconWidth());
        assertEquals(20, new ImageIcon(image).getIconHeight());

        // A file path that does not exist gives null rather than a placeholder, unlike the icon
        // name below.
        assertNull(Icons.loadImage(dir.resolve("nothing.png").toString(), 16, 16));
        // A report image spec that names an icon gets that icon's placeholder.
        assertEquals(24, new ImageIcon(Icons.loadImage(Icons.DOT_DOT_DOT.getName(), 24, 24)).getIconWidth());
    }
}
