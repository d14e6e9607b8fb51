package ui.frmwork.cmd;

import javax.swing.Icon;

import ui.frmwork.resource.HResource;
import ui.icon.Icons;

////////////////////////////////////////////////////////////////////////////////
//
// CommandDescriptor interface
//
//

public interface CommandDescriptor {
    /**
     * Get the command full name.
     *
     * @return the command full name.
     */
    public String getFullName();

    /**
     * Get the command display name, possibly with an added ellipsis.
     *
     * @param withEllipsis true if the ellipsis "..." has to be returned too.
     * @return the command display name.
     */
    public String getDisplayName(boolean withEllipsis);

    /**
     * Get the key associated with the command.
     *
     * @return the command key.
     */
    public String getKey();

    /**
     * Get the resource associated with the command.
     *
     * @return the associated resource.
     */
    public HResource getResource();

    /**
     * Get the description associated with the command.
     *
     * @return the command description.
     */
    public String getDescription();

    /**
     * Get the label associated with the command.
     *
     * @return the command label.
     */
    public String getLabel();

    /**
     * Get the tool tip associated with the command.
     *
     * @return the command tool tip.
     */
    public String getTooltip();

    /**
     * Get the icon associated with the command.
     *
     * @return the command icon.
     */
    public Icon getIcon();

    /**
     * The icon enum entry behind the icons. In StandardCommand it is null when a command was
     * declared without one.
     */
    public Icons getIconKind();

    /**
     * Get the icon associated with the command (to be displayed in
     * disabled state).
     *
     * @return the command icon in inactive state.
     */
    public Icon getDisabledIcon();

    /**
     * Get the icon associated with the command (to be displayed in
     * pressed state).
     *
     * @return the command icon in clicked state.
     */
    public Icon getPressedIcon();

    /**
     * In StandardCommand the category prefixes the full name, except for OTHER.
     */
    public CommandCategory getCategory();

}
