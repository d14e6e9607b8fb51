package ui.utils.swing.html.fx;

/** Told by HtmlFxViewer when the user acts in the page (a key or mouse button was pressed). */
public interface MousePressedCallBack {

    void onPressed(javafx.scene.input.MouseEvent event);
}
