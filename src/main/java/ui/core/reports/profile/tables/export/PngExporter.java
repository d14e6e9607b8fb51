/*
 * Renders a component into an ARGB image and writes it as a PNG. export() asks for a file through
 * a save dialog and shows any write failure in a message box. export(File) does the rendering and
 * throws IOException.
 */
package ui.core.reports.profile.tables.export;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Saves a chart (any component) as a PNG image of its current size.
 */
public class PngExporter {
	private final Component component;

	public PngExporter(Component component) {
		this.component = component;
	}

	/** Asks for a file (adding ".png" when missing) and writes the image there. */
	public void export() {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle("Save as PNG File");
		chooser.setFileFilter(new FileNameExtensionFilter("PNG images", "png"));
		if (chooser.showSaveDialog(component) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		// The extension check ignores case, so "chart.PNG" is kept as it is and "chart" becomes
		// "chart.png".
		if (!file.getName().toLowerCase().endsWith(".png")) {
			file = new File(file.getPath() + ".png");
		}
		try {
			export(file);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(component, "Unable to write '" + file + "': " + e.getMessage(), "Save as PNG File",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Writes the component's image to the file. */
	public void export(File file) throws IOException {
		// Uses the laid-out size, or the preferred size for a component that has never been laid
		// out. Each side is at least 1 pixel, so BufferedImage always gets a valid size.
		int w = Math.max(1, component.getWidth() > 0 ? component.getWidth() : component.getPreferredSize().width);
		int h = Math.max(1, component.getHeight() > 0 ? component.getHeight() : component.getPreferredSize().height);
		// A component without a size is given that size and laid out, so printAll draws its
		// children in place.
		if (component.getWidth() <= 0) {
			component.setSize(w, h);
			component.doLayout();
		}
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		try {
			component.printAll(g);
		} finally {
			g.dispose();
		}
		// ImageIO.write returns false when no writer handles the format, and that case is turned
		// into an IOException.
		if (!ImageIO.write(image, "png", file)) {
			throw new IOException("no PNG writer");
		}
	}
}
