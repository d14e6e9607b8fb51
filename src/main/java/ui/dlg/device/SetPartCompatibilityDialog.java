package ui.dlg.device;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.JPanel;

import engine.Engine;
import engine.EngineObject;
import ui.bdcmd.DesignCommands;
import ui.data.Design;
import ui.data.device.card.DaughterCard;
import ui.data.device.collection.DeviceSet;
import ui.data.device.parts.CompatibleParts;
import ui.dialog.BaseDialog;
import ui.utils.swing.panel.DescriptionLabel;

/**
 * Set Part Compatibility: the other parts the engine knows in the package of the design's part,
 * checked where the design's PART_COMPATIBLE names them. OK is enabled only once the checks differ
 * from the design's, and sets the checked parts as the design's compatible parts.
 */
public class SetPartCompatibilityDialog extends BaseDialog {

  private final Design design;
  private final DeviceSet current = new DeviceSet();
  final DeviceListPanel listPanel;

  public SetPartCompatibilityDialog(Component parent, Design design) {
    super(parent, "Set Part Compatibility", DialogOption.OK_CANCEL_OPTION);
    this.design = design;
    EngineObject d = design.getEngineObject();
    String part = d == null ? "" : d.getString("PART", "");
    EngineObject own = Engine.find("part", part);
    String pkg = own == null ? "" : own.getString("package", "");
    List<String> compatible = Arrays.asList((d == null ? "" : d.getString("PART_COMPATIBLE", "")).trim().split("\\s+"));
    DeviceSet parts = new DeviceSet();
    for (EngineObject p : Engine.all("part")) {
      if (!p.name.equals(part) && p.getString("package", "").equals(pkg)) {
        DaughterCard card = new DaughterCard(p.handle());
        parts.add(card);
        if (compatible.contains(p.name)) {
          current.add(card);
        }
      }
    }
    listPanel = new DeviceListPanel(() -> getOkButton().setEnabled(isChanged()), parts, current);
    init();
    getOkButton().setEnabled(false);
  }

  /** The checked parts differ from the design's compatible parts. */
  boolean isChanged() {
    return !new HashSet<>(listPanel.getSelectedValues().toList()).equals(new HashSet<>(current.toList()));
  }

  @Override
  protected Component createContent() {
    JPanel content = new JPanel(new BorderLayout(0, 6));
    content.add(new DescriptionLabel("Parts in the same package that the design is also made compatible with:"), BorderLayout.NORTH);
    content.add(listPanel, BorderLayout.CENTER);
    return content;
  }

  @Override
  protected void okPressed() {
    List<String> names = new ArrayList<>();
    for (DaughterCard card : listPanel.getSelectedValues().toList()) {
      names.add(card.getName());
    }
    DesignCommands.setPartsCompatible(design, new CompatibleParts(names));
    super.okPressed();
  }
}
