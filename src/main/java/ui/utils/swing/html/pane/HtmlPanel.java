/*
 * Wraps a read-only HtmlPane in a margin scroll pane that does not stretch the pane to the
 * viewport. The constructors choose whether a style sheet is applied and whether the background is
 * white or transparent. Every path ends in setupPane, which sets the content type, colours,
 * scroll-pane setup and layout.
 */
package ui.utils.swing.html.pane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkListener;

import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.MarginPanel;
import ui.utils.swing.text.HtmlPane;

public class HtmlPanel extends JPanel
{
	private HtmlPane editor;

	public HtmlPanel(String styleSheetFile, HResource hResource)	// FIXME: can state "file://" also be used ?
	{
		String styleSheetUrl = "file://" + styleSheetFile;

		try
		{
			editor = new HtmlPane(styleSheetUrl, hResource)
			{
				// Returning false for both width and height tracking keeps the pane at its
				// preferred size, so the scroller scrolls instead of squeezing the content.
				@Override
				public boolean getScrollableTracksViewportWidth()
				{
					return false;
				}

				@Override
				public boolean getScrollableTracksViewportHeight()
				{
					return false;
				}
			};
		}
		catch (IOException e)
		{
			e.printStackTrace();
			editor = new HtmlPane(hResource)
			{
				@Override
				public boolean getScrollableTracksViewportWidth()
				{
					return false;
				}

				@Override
				public boolean getScrollableTracksViewportHeight()
				{
					return false;
				}
			};
		}

		// If the style sheet fails to load, the pane is built without it.
		if (editor != null)
			setupPane(true);
	}

	public HtmlPanel(HResource hResource)
	{
		this(hResource, true);
	}

	public HtmlPanel(HResource hResource, boolean obeyColors)
	{
		editor = new HtmlPane(hResource)
		{
			@Override
			public boolean getScrollableTracksViewportWidth()
			{
				return false;
			}

			@Override
			public boolean getScrollableTracksViewportHeight()
			{
				return false;
			}
		};

		setupPane(obeyColors);
	}

	private void setupPane(boolean obeyColors)
	{
		// Sets the content type before any text is given, so later setText calls are read as HTML.
		editor.setContentType("text/html;charset=iso-8859-1");
		final JScrollPane scroller = new MarginPanel(editor);

		if (obeyColors)
		{
			editor.setBackground(Color.WHITE);
			scroller.getViewport().setBackground(Color.WHITE);
		}
		else	// Transparent.
		{
			// A non-opaque editor and a null viewport background let the parent's background show
			// through.
			editor.setOpaque(false);
			scroller.getViewport().setBackground(null);
		}

		SwingUtils.setupScrollPane(scroller);

		setLayout(new BorderLayout());
		add(scroller);

		editor.setEditable(false);
	}

	public void addHyperlinkListener(HyperlinkListener hyperlinkListener)
	{
		editor.addHyperlinkListener(hyperlinkListener);
	}
	public void clear()
	{
		editor.setText("");
	}
	public void setText(String html)
	{
		editor.setText(html);
		// Moving the caret to 0 makes the view start at the top of the new document rather than
		// where the caret was left.
		editor.setCaretPosition(0);
	}

	public HtmlPane getEditor()
	{
		return editor;
	}
}
