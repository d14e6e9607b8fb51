package ui.data.coregen.parameters;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.apache.batik.swing.JSVGCanvas;

import ui.utils.swing.panel.BorderPanel;

/**
 * Shows an SVG diagram of the customizer at a fixed size. The diagram is a resource under
 * /ui/data/coregen/images/ (or a file path); when there is none the panel shows its name.
 */
public class ImagePanel extends BorderPanel {
    private final String image;

    public ImagePanel(String image, int width, int height) {
        super(new BorderLayout());
        this.image = image;
        Dimension size = new Dimension(width, height);
        setPreferredSize(size);
        URL url = locate(image);
        if (url != null) {
            JSVGCanvas canvas = new JSVGCanvas();
            canvas.setURI(url.toString());
            canvas.setPreferredSize(size);
            add(canvas, BorderLayout.CENTER);
        } else {
            add(new JLabel(image, SwingConstants.CENTER), BorderLayout.CENTER);
        }
    }

    public String getImage() {
        return image;
    }

    private static URL locate(String image) {
        URL url = ImagePanel.class.getResource("/ui/data/coregen/images/" + image);
        if (url == null) {
            java.io.File f = new java.io.File(image);
            if (f.isFile()) {
                try {
                    url = f.toURI().toURL();
                } catch (java.net.MalformedURLException e) {
                    url = null;
                }
            }
        }
        return url;
    }
}
