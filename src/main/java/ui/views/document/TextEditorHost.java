/*
 * Lets a text editor host report its extensions and take a file name.
 */
package ui.views.document;

public interface TextEditorHost {
	public String[] getExtensions();

	public void setFileName(String fileName);
}
