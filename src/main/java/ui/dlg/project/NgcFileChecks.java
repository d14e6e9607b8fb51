package ui.dlg.project;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

import ui.data.Board;
import ui.data.design.DesignSource;
import ui.data.design.DesignLanguage;
import ui.data.Part;
import ui.data.device.card.DaughterCard;
import ui.utils.swing.Dialogs;

public class NgcFileChecks {
    /**
     * Checks ngc files (most common use case). See checkPartSupport and containsNgc as well
     * @return true if either no NGC files are found or they are supported, false otherwise
     */
    public static boolean checkNgcFiles(Component parent, String title, Iterable<?> files, Object part) {
        return checkPartSupport(parent, title, containsNgc(files), part);
    }

    /**
     * Checks NGC file support on a given part
     *
     * @param part An ultrascale part or something that can be converted to one
     *        (e.g. Board or DaughterCard
     * @return true if the ngc file check passes, false otherwise
     */
    public static boolean checkPartSupport(Component parent, String title, boolean ngcFound, Object part) {
        // Accepts a Part, a DaughterCard or a Board. Any other type, or null, leaves board null
        // and the check passes.
        Part board = null;
        if (part instanceof Part) {
            board = (Part)part;
        }
        else if (part instanceof DaughterCard) {
            board = ((DaughterCard)part).getPart();
        }
        else if (part instanceof Board) {
            board = ((Board)part).getDevice().getPart();
        }

        // Built before the test; the part is shown through its toString.
        String msg = "NGC files were found and are not supported for " +
                     board +
                     ". Either remove the NGC files or change the part to pre-Ultrascale.";
        // Blocks only an UltraScale part that has NGC files.
        if (board != null && board.isUltrascale() && ngcFound) {
            Dialogs.showMessageDialog(parent, msg, title,
                                JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Returns true if the iterable contains any ngc/ngo files
     *
     * @param items A list of Strings or File objects. If the iterable contains
     * other objects, .toString() will be called on them.
     * @return true if any ngc/ngo files are detected, false if not or exception
     */
    public static boolean containsNgc(Iterable<?> items) {
        return Iterables.any(items, new Predicate<Object>() {
            @Override
            public boolean apply(Object o) {
                try {
                    // Design sources are matched by language; everything else by file name suffix.
                    if (o instanceof DesignSource) {
                        DesignLanguage lang = ((DesignSource)o).getLanguage();
                        return lang.isNgc() || lang.isNgo();
                    }
                    String name = o instanceof File
                                            ? ((File)o).getName() : o.toString();
                    // Matching ignores case, so "core.NGC" and "core.ngo" both count.
                    name = name.toLowerCase();
                    return name.endsWith(".ngc") || name.endsWith(".ngo");
                }
                catch (Exception e) {
                    return false;
                }
            }
        });
    }

    /**
     * Static helpers only; no instances.
     */
    private NgcFileChecks() {}
}
