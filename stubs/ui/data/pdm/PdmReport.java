/*
 * Stand-in for the power design manager engine's report: what the engine sends with a refresh for
 * the open PDM project, built from the stand-in's state (the project, the chosen device, the
 * applied part and the number of calculations). The power figures are a small made-up model
 * (static power per device, dynamic power per calculation, or the consumers of an imported power
 * estimate file), not real estimates.
 */
package ui.data.pdm;

import java.util.List;
import java.util.Map;

import ui.data.pdm.pdmi.Gui;
import ui.generic.model.ComponentSpec.ButtonSpec;
import ui.pdm.definition.section.SectionItem;
import ui.pdm.model.data.PdmModel;
import ui.pdm.model.data.SectionDefinition;
import ui.pdm.model.data.SectionGroup;
import ui.pdm.model.data.Severity;
import ui.pdm.proto.messages.LayoutSpec;
import ui.pdm.proto.messages.NodeUpdate;
import ui.report.spec.model.ChartValue;
import ui.report.spec.model.ComponentSpec;
import ui.report.spec.model.ReportDefinition;
import ui.report.spec.model.SectionLayout;
import ui.utils.swing.tables.grid.spec.proto.CellSpec;
import ui.utils.swing.tables.grid.spec.proto.ColumnSpec;
import ui.utils.swing.tables.grid.spec.proto.ContentKind;
import ui.utils.swing.tables.grid.spec.proto.HeaderSpec;
import ui.utils.swing.tables.grid.spec.proto.PartContent;
import ui.utils.swing.tables.grid.spec.proto.RowSpec;
import ui.utils.swing.tables.grid.spec.proto.SectionSpec;
import ui.utils.swing.tables.grid.spec.proto.TableData;
import ui.utils.swing.tables.grid.spec.proto.TablePart;
import ui.utils.swing.tables.grid.spec.proto.TableSpec;

final class PdmReport {

  static final long SUMMARY_KEY = 1;
  static final long DEVICE_KEY = 2;
  static final long RAILS_KEY = 3;
  static final long TOTAL_POWER_CHART = 100;

  private PdmReport() {
  }

  static final String AMBIENT_KEY = "settings_ambient";
  static final String SETTINGS_APPLY_KEY = "settings_apply";

  /** Static power of the chosen device (W): 0.2 W more per device step, 1 % more per degree above 25 C. */
  static double staticPower(Gui g) {
    return (0.3 + 0.2 * g.deviceChoice[0]) * (1 + Math.max(0, g.ambient - 25) / 100);
  }

  /** The project settings dialog: the ambient temperature, applied by its OK button. */
  static ui.generic.model.ComponentSpec.DialogSpec settingsDialog(Gui g) {
    ui.generic.model.ComponentSpec.FieldSpec field = ui.generic.model.ComponentSpec.FieldSpec.newBuilder().setType(ui.generic.model.ComponentSpec.FieldSpec.Type.TEXTFIELD)
        .setLabel("Ambient Temperature (C)")
        .setTextField(ui.generic.model.ComponentSpec.FieldValueSpec.newBuilder().setBindingKey(AMBIENT_KEY).setFieldKey(AMBIENT_KEY)
            .setFieldName("Ambient Temperature (C)").setValue(String.format("%.1f", g.ambient)).setEditable(true)
            .setNumberType(ui.generic.model.ComponentSpec.FieldTypes.NumberType.FLOAT).setMinValue(-40).setMaxValue(125))
        .build();
    return ui.generic.model.ComponentSpec.DialogSpec.newBuilder().setName("pdm_settings").setTitle("Settings")
        .setDescription("Environment of the power estimate of " + g.projectName).setModal(true).setResizable(true)
        .setSection(ui.generic.model.ComponentSpec.SectionSpec.newBuilder().setTitle("Environment")
            .addFieldGroups(ui.generic.model.ComponentSpec.FieldGroupSpec.newBuilder().setTitle("Thermal").addFields(field)))
        .addButtons(ButtonSpec.newBuilder().setButtonKey(SETTINGS_APPLY_KEY).setText("OK"))
        .setPrimaryActionKey(SETTINGS_APPLY_KEY).build();
  }

  /** Dynamic power (W): the imported estimate's consumers, else it grows with each calculation of the design. */
  static double dynamicPower(Gui g) {
    return g.consumers.isEmpty() ? 0.75 * g.calculations : g.consumers.values().stream().mapToDouble(Double::doubleValue).sum();
  }

  /** Adds the report (navigation sections and summary page) of the open project to a reply. */
  static void addTo(PdmModel.Builder reply, Gui g) {
    if (g.projectName.isEmpty()) {
      return;
    }
    double total = staticPower(g) + dynamicPower(g);
    SectionGroup.Builder nav = SectionGroup.newBuilder();

    SectionDefinition.Builder summary = section("summary", SUMMARY_KEY, "Power Summary",
        "Total on-chip power of " + g.projectName + ": static and dynamic power.", Severity.INFO);
    summary.setSubtitle(String.format("%.3f W", total));
    summary.setLayout(SectionLayout.newBuilder()
        .addComponent(chart(TOTAL_POWER_CHART, "Total On-Chip Power|W", total, 0))
        .addComponent(table(1, "On-Chip Power", "Power by kind", 1,
            new String[] {"Kind", "Power (W)"},
            kinds(g), SUMMARY_KEY)));
    summary.addItem(SectionItem.newBuilder().setActionType(SectionItem.ActionType.AUTOFIT_COLUMNS)
        .setButton(ButtonSpec.newBuilder().setShowInToolBar(true).setTooltip("Auto-fit the table columns")));

    SectionDefinition.Builder device = section("device", DEVICE_KEY, "Device",
        "The part the power is estimated for.", g.appliedPart.isEmpty() ? Severity.WARNING : Severity.NONE);
    device.setSubtitle(g.appliedPart.isEmpty() ? "no part applied" : g.appliedPart);
    List<String> names = new java.util.ArrayList<>(g.device.keySet());
    String[][] props = new String[names.size()][];
    int n = 0;
    for (Map.Entry<String, List<String>> e : g.device.entrySet()) {
      props[n] = new String[] {e.getKey(), e.getValue().get(g.deviceChoice[n])};
      n++;
    }
    device.setLayout(SectionLayout.newBuilder()
        .addComponent(ComponentSpec.newBuilder().setComponentType(ComponentSpec.ComponentType.DEVICESELECTION)
            .setLayout(layout(0)))
        .addComponent(table(3, "Device Properties", "The chosen device", 1, new String[] {"Property", "Value"}, props,
            DEVICE_KEY)));

    SectionDefinition.Builder rails = section("rails", RAILS_KEY, "Power Rails",
        "Supply current per rail at the estimated power.", Severity.NONE);
    List<String> rows = java.util.Arrays.asList("VCCINT", "VCCAUX", "VCCO");
    double[] volts = {0.8, 1.5, 3.3};
    double[] share = {0.7, 0.2, 0.1};
    String[][] cells = new String[rows.size()][];
    for (int i = 0; i < cells.length; i++) {
      cells[i] = new String[] {rows.get(i), fmt(volts[i]), fmt(total * share[i] / volts[i]), fmt(total * share[i])};
    }
    rails.setLayout(SectionLayout.newBuilder().addComponent(table(2, "Rails", "Current and power per supply rail", 1,
        new String[] {"Rail", "Voltage (V)", "Current (A)", "Power (W)"}, cells, RAILS_KEY)));
    summary.addNodes(rails);
    summary.addNodes(device);
    nav.addNodes(summary);
    reply.setNavigation(nav);

    SectionDefinition.Builder page = section("project_summary", 0, "Project Summary",
        "Project " + g.projectName + (g.projectPath.isEmpty() ? "" : " in " + g.projectPath), Severity.NONE);
    page.setLayout(SectionLayout.newBuilder().addComponent(chart(TOTAL_POWER_CHART + 1, "Total On-Chip Power|W", total, 0)));
    reply.setSummary(ReportDefinition.newBuilder().setSectionDefinition(page));
    // the gauges show their value once the report is up: a section update of the summary
    reply.getNodesBuilder().addUpdate(NodeUpdate.newBuilder().setRowId(SUMMARY_KEY)
        .addChart(ChartValue.newBuilder().setId(TOTAL_POWER_CHART).setData("Total On-Chip Power|W").setValue(total)));
  }

  /** The rows of the power by kind: static, dynamic and each imported consumer's part of it. */
  private static String[][] kinds(Gui g) {
    List<String[]> rows = new java.util.ArrayList<>(List.of(new String[] {"Static", fmt(staticPower(g))},
        new String[] {"Dynamic", fmt(dynamicPower(g))}));
    g.consumers.forEach((c, w) -> rows.add(new String[] {"Dynamic: " + c, fmt(w)}));
    return rows.toArray(new String[0][]);
  }

  private static SectionDefinition.Builder section(String id, long key, String title, String description,
      Severity severity) {
    SectionDefinition.Builder s = SectionDefinition.newBuilder().setId(id).setKey(key).setTitle(title)
        .setType(SectionDefinition.SectionType.COMPONENTCONTENT).setDescription(description);
    if (severity != Severity.NONE) {
      s.setSeverity(severity);
    }
    return s;
  }

  private static LayoutSpec.Builder layout(int row) {
    return LayoutSpec.newBuilder().setGridX(0).setGridY(row).setWeightX(1.0).setFill(LayoutSpec.Fill.HORIZONTAL)
        .setAnchor(LayoutSpec.Anchor.NORTHWEST).setInsetTop(5).setInsetLeft(5).setInsetBottom(5).setInsetRight(5);
  }

  private static ComponentSpec.Builder chart(long id, String data, double value, int row) {
    return ComponentSpec.newBuilder().setComponentType(ComponentSpec.ComponentType.CHART).setLayout(layout(row))
        .setChartValue(ChartValue.newBuilder().setId(id).setData(data).setValue(value));
  }

  /** A report table: one section of rows under a header; its data part names it (data id, title). */
  private static ComponentSpec.Builder table(long dataId, String title, String tooltip, int row, String[] header,
      String[][] cells, long sectionKey) {
    HeaderSpec.Builder h = HeaderSpec.newBuilder();
    for (String c : header) {
      h.addColumn(ColumnSpec.newBuilder().setName(c));
    }
    SectionSpec.Builder section = SectionSpec.newBuilder().setId(dataId).setTitle(title).setToolTip(tooltip)
        .setHeader(h).setCollapsible(true);
    for (int r = 0; r < cells.length; r++) {
      RowSpec.Builder rs = RowSpec.newBuilder().setId(r).setIndex(r).setName(cells[r][0]);
      for (int c = 0; c < cells[r].length; c++) {
        rs.addCell(CellSpec.newBuilder().setColumn(c).setText(cells[r][c]));
      }
      section.addRows(rs);
    }
    TableSpec.Builder spec = TableSpec.newBuilder().setKey(title).setTitle(title).addSection(section)
        .setInitiallyExpanded(true)
        .addData(TableData.newBuilder().setRow(sectionKey).addPart(TablePart.newBuilder().setSectionId(dataId)
            .setColumn(dataId).setTitle(title).setTooltip(tooltip)
            .setContent(PartContent.newBuilder().setKind(ContentKind.TABLE))));
    return ComponentSpec.newBuilder().setComponentType(ComponentSpec.ComponentType.TABLE).setLayout(layout(row))
        .setTableSpec(spec);
  }

  private static String fmt(double v) {
    return String.format("%.3f", v);
  }
}
