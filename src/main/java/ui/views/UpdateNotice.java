package ui.views;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.common.artifact.ArtifactRef;

/**
 * The part of an out-of-date notice that names what is out of date (for the IP catalog: the
 * repositories or files that changed). Without such names there is no panel.
 */
public class UpdateNotice {

  private final ArtifactRef sources;
  private final ViewContext2 context;
  private final String title;

  public UpdateNotice(ArtifactRef sources, ViewContext2 context, String title) {
    this.sources = sources;
    this.context = context;
    this.title = title;
  }

  public ViewContext2 getContext() {
    return context;
  }

  /** A line with the out-of-date sources (their tooltip names them all), or null when there are none. */
  public Component getPanel() {
    if (sources == null || sources.isEmpty()) {
      return null;
    }
    StringBuilder names = new StringBuilder();
    for (String s : sources) {
      names.append(names.length() == 0 ? "" : ", ").append(s);
    }
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
    panel.setOpaque(false);
    JLabel label = new JLabel(sources.size() == 1 ? "Out of date: " + names : sources.size() + " sources are out of date");
    label.setToolTipText(title + ": " + names);
    panel.add(label);
    return panel;
  }
}
