package ui.views.dashboard.scan.gadget.view;

/** The view of a gadget that holds resources (timers, listeners) to release when its dashboard closes. */
public interface CleanableComponent {

  void cleanup();
}
