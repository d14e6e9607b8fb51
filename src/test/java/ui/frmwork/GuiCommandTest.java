/*
 * Looks up GuiCommand constants by key, display name, resource and full "Category | Name" path,
 * and expects the same instance each way. It also checks icon data through the shared Icons
 * registry. StandardCommand has its own resource lookup, so a resource that no GuiCommand carries
 * can still map to a standard command.
 */
package ui.frmwork;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import ui.frmwork.cmd.CommandCategory;
import ui.frmwork.cmd.StandardCommand;
import ui.icon.Icons;
import ui.resource.PAResourceCommand;
import ui.resource.RDIResourceCommand;

class GuiCommandTest
{
    @Test
    void commandsAreFoundByNameKeyAndResource()
    {
        assertSame(GuiCommand.NEW_PROJECT, GuiCommand.findByKey("new_project"));
        assertSame(GuiCommand.NEW_PROJECT, GuiCommand.findByName("New Project..."));
        assertSame(GuiCommand.NEW_PROJECT, GuiCommand.findByResource(PAResourceCommand.PACommandNames_NEW_PROJECT));
        // The full name is the category label, then " | ", then the command's display name.
        assertSame(GuiCommand.NEW_PROJECT, GuiCommand.findByFullName("File | New Project..."));
        assertEquals(CommandCategory.FILE, GuiCommand.NEW_PROJECT.getCategory());

        // A resource of no GuiCommand passes the developer commands, which have none.
        assertNull(GuiCommand.findByResource(RDIResourceCommand.RDICommands_UNDO));
        assertSame(StandardCommand.UNDO, StandardCommand.findByResource(RDIResourceCommand.RDICommands_UNDO));
        assertNull(GuiCommand.findByKey("no_such_command"));
    }

    @Test
    void iconsComeFromTheSharedRegistry()
    {
        // The icon kind compares by identity, so the command holds the registry's own constant.
        assertSame(Icons.SAVE, GuiCommand.SAVE_DESIGN.getIconKind());
        assertNotNull(GuiCommand.SAVE_DESIGN.getIcon());
        assertNotNull(GuiCommand.SAVE_DESIGN.getDisabledIcon());
        // A command without an icon kind also has no icon; no default is supplied in its place.
        assertNull(GuiCommand.NEW_PROJECT.getIconKind());
        assertNull(GuiCommand.NEW_PROJECT.getIcon());
        assertSame(Icons.UNDO, StandardCommand.UNDO.getIconKind());
    }
}
