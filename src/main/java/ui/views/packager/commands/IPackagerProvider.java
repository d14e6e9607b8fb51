package ui.views.packager.commands;

/**
 * A handler of the IP packager command that can be told which IP to open before it runs (the IP
 * catalog's "Edit IP Meta Data" item gives it the IP's VLNV path).
 */
public interface IPackagerProvider {

    /** The IP (its VLNV path, vendor/library/name/version) the packager opens next. */
    void setIpVlnv(String ipVlnv);
}
