package ui.report.spec.model;

/**
 * An image of a report section (a diagram the engine draws into a file): its id, the image file and
 * the size it is shown at. An update with the same id replaces the image of the section's label.
 */
public class ImageSpec {
	private final long id;
	private String filename;
	private int width;
	private int height;

	public ImageSpec(long id, String filename, int width, int height) {
		this.id = id;
		this.filename = filename;
		this.width = width;
		this.height = height;
	}

	public long getId() {
		return id;
	}

	/** Whether the image file is known yet (until then a placeholder is shown). */
	public boolean hasFilename() {
		return filename != null && !filename.isEmpty();
	}

	public String getFilename() {
		return filename;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
