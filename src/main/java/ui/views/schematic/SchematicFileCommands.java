package ui.views.schematic;

import ui.frmwork.cmd.CommandHandler;
import ui.views.ViewContext;

/**
 * The handlers of File > Import > Import Schematic and File > Export > Export Schematic. Both work
 * on the schematic shown last (the one write_schematic and read_schematic use), so both are
 * enabled only while a schematic is open. They are made for the window's current design context
 * (ui.menu2.AppCommands names them by class).
 */
public final class SchematicFileCommands {

    private SchematicFileCommands() {
    }

    abstract static class Base extends CommandHandler {
        protected final ViewContext view;

        Base(ViewContext view) {
            super(view);
            this.view = view;
        }

        @Override
        protected boolean checkEnabled() {
            return SchematicCanvas.getCurrent() != null && !view.isBusy();
        }

        @Override
        public String getHandlerName() {
            return getClass().getSimpleName();
        }
    }

    /** Import Schematic: reads a .sch file into the shown schematic. */
    public static class ImportSchematic extends Base {
        public ImportSchematic(ViewContext view) {
            super(view);
        }

        /** The dialog the command shows (made, not shown). */
        public ImportSchematicDialog createDialog() {
            return new ImportSchematicDialog(view.getAppContext());
        }

        @Override
        protected void run() {
            createDialog().showDialog();
        }
    }

    /** Export Schematic: writes the shown schematic to a .sch file. */
    public static class ExportSchematic extends Base {
        public ExportSchematic(ViewContext view) {
            super(view);
        }

        /** The dialog the command shows for the shown schematic (made, not shown); null when none is shown. */
        public ExportSchematicDialog createDialog() {
            SchematicCanvas canvas = SchematicCanvas.getCurrent();
            return canvas == null ? null : new ExportSchematicDialog(view.getParentComponent(), canvas.getPageControls());
        }

        @Override
        protected void run() {
            ExportSchematicDialog dialog = createDialog();
            if (dialog != null) {
                dialog.showDialog();
            }
        }
    }
}
