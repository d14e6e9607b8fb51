package ui.views.base;

import java.awt.Component;

/** The document area of a view context: the component its documents (views) are shown in. */
public interface DocumentView {

	/** The component that shows the documents. */
	Component getDocumentComponent();

	/** The open editor views of a file (its path); none by default. */
	default <T> java.util.ArrayList<T> findViews(String fileName) {
		return new java.util.ArrayList<>();
	}
}
