package ui.frmwork;

import java.awt.print.Printable;

/** A view that can be printed: the print command asks it for what to print. */
public interface PrintableProvider {

	/** What the print command prints (often the view itself). */
	Printable getPrintable();
}
