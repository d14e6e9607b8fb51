package ui.app.summaries;

import java.io.File;

/**
 * A binary container (.xclbin) opened in the analyzer: the file whose embedded summaries and reports
 * are shown.
 */
public class XclbinData {
	private final File file;

	public XclbinData(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public String getPath() {
		return file.getAbsolutePath();
	}

	public String getName() {
		return file.getName();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof XclbinData && ((XclbinData) o).file.getAbsoluteFile().equals(file.getAbsoluteFile());
	}

	@Override
	public int hashCode() {
		return file.getAbsoluteFile().hashCode();
	}
}
