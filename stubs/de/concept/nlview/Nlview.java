// Stand-in for the schematic renderer of the library de.concept.nlview (not served): a component
// that takes the renderer's text commands, keeps the cells, ports and nets they describe with their
// attributes, lays them out left to right by signal flow, splits them into pages and paints them.
// Commands (each a Tcl list): clear; load cell NAME ?TYPE?; load port NAME ?in|out|inout?;
// load net NAME OBJ...; attribute {KIND NAME} -attr KEY VALUE...; ictrl add|remove {KIND NAME};
// ictrl clear; ictrl update -attr; ictrl layer PATTERN list|on|off; increment; search KIND PATTERN;
// property NAME ?VALUE?; show; fullfit; zoom FACTOR; pagecount; page ?N?. The properties netcolor, cellcolor,
// fillcolor, portcolor, textcolor, typecolor and porttextcolor (#RRGGBB) colour the drawing; an object's @color and
// @fillcolor attributes go before them.
package de.concept.nlview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.JComponent;

public class Nlview extends JComponent {

    /** One drawn object: a cell, a port or a net. */
    public static final class Item {
        public final String kind;
        public final String name;
        public String type = "";
        public final List<String> ends = new ArrayList<String>();
        public final Map<String, String> attrs = new LinkedHashMap<String, String>();
        public Rectangle bounds = new Rectangle();
        int level;
        int page;

        Item(String kind, String name) {
            this.kind = kind;
            this.name = name;
        }

        public String key() {
            return kind + " " + name;
        }
    }

    private static final int CELL_W = 110;
    private static final int CELL_H = 40;
    private static final int GAP_X = 70;
    private static final int GAP_Y = 24;

    private final Map<String, Item> items = new LinkedHashMap<String, Item>();
    private final Set<String> hidden = new LinkedHashSet<String>();
    private final Set<String> layers = new LinkedHashSet<String>();
    private final Map<String, String> properties = new HashMap<String, String>();
    private final List<String> log = new ArrayList<String>();
    private int revision;
    private int page = 1;
    private int pageCount = 1;
    private double zoom = 1.0;

    public Nlview() {
        layers.add("glayer");
        layers.add("hfilter");
        properties.put("pagesize", "40");
        setBackground(Color.WHITE);
        setOpaque(true);
    }

    /** Runs one command and gives its result text; throws for a command it does not know. */
    public String command(String text) throws NlviewArgListException {
        NlviewArgList args = new NlviewArgList();
        args.split(text);
        log.add(text);
        if (args.length() == 0) {
            return "";
        }
        String cmd = args.item(0);
        switch (cmd) {
            case "clear":
                items.clear();
                hidden.clear();
                page = 1;
                pageCount = 1;
                repaint();
                return "";
            case "load":
                return load(args);
            case "attribute":
                return attribute(args);
            case "ictrl":
                return ictrl(args);
            case "increment":
                revision++;
                return Integer.toString(revision);
            case "search":
                return search(args.item(1), args.item(2));
            case "property":
                if (args.length() > 2) {
                    properties.put(args.item(1).replaceFirst("^-", ""), args.item(2));
                    return "";
                }
                return properties.getOrDefault(args.item(1).replaceFirst("^-", ""), "");
            case "show":
            case "fullfit":
                layoutItems();
                revalidate();
                repaint();
                return "";
            case "zoom":
                try {
                    zoom = Math.max(0.1, Math.min(10, Double.parseDouble(args.item(1))));
                } catch (NumberFormatException e) {
                    throw new NlviewArgListException("bad zoom factor \"" + args.item(1) + "\"");
                }
                revalidate();
                repaint();
                return "";
            case "pagecount":
                return Integer.toString(pageCount);
            case "page":
                if (args.length() > 1) {
                    int p;
                    try {
                        p = Integer.parseInt(args.item(1));
                    } catch (NumberFormatException e) {
                        throw new NlviewArgListException("bad page \"" + args.item(1) + "\"");
                    }
                    if (p < 1 || p > pageCount) {
                        throw new NlviewArgListException("page " + p + " out of range 1.." + pageCount);
                    }
                    page = p;
                    revalidate();
                    repaint();
                }
                return Integer.toString(page);
            default:
                throw new NlviewArgListException("unknown command \"" + cmd + "\"");
        }
    }

    private String load(NlviewArgList args) throws NlviewArgListException {
        String kind = args.item(1);
        String name = args.item(2);
        if (name.isEmpty() || !(kind.equals("cell") || kind.equals("port") || kind.equals("net"))) {
            throw new NlviewArgListException("usage: load cell|port|net NAME ...");
        }
        Item it = items.get(kind + " " + name);
        if (it == null) {
            it = new Item(kind, name);
            items.put(it.key(), it);
        }
        if (kind.equals("net")) {
            it.ends.clear();
            for (int i = 3; i < args.length(); i++) {
                it.ends.add(args.item(i));
            }
        } else {
            it.type = args.item(3);
        }
        return "";
    }

    private String attribute(NlviewArgList args) throws NlviewArgListException {
        Item it = items.get(args.item(1));
        if (it == null) {
            throw new NlviewArgListException("no object \"" + args.item(1) + "\"");
        }
        for (int i = 2; i < args.length(); i++) {
            if (args.item(i).equals("-attr") && i + 2 < args.length()) {
                it.attrs.put(args.item(i + 1), args.item(i + 2));
                i += 2;
            }
        }
        repaint();
        return "";
    }

    private String ictrl(NlviewArgList args) throws NlviewArgListException {
        String sub = args.item(1);
        switch (sub) {
            case "add":
                hidden.remove(args.item(2));
                return "";
            case "remove":
                if (items.containsKey(args.item(2))) {
                    hidden.add(args.item(2));
                }
                return "";
            case "clear":
                hidden.clear();
                return "";
            case "update":
                repaint();
                return "";
            case "layer": {
                Pattern p = glob(args.item(2));
                String op = args.item(3);
                if (op.equals("list")) {
                    NlviewArgList out = new NlviewArgList();
                    for (String l : layers) {
                        if (p.matcher(l).matches()) {
                            out.add(l);
                        }
                    }
                    return out.toString();
                }
                if (op.equals("on")) {
                    layers.add(args.item(2));
                } else if (op.equals("off")) {
                    layers.removeIf(l -> p.matcher(l).matches());
                }
                return "";
            }
            default:
                throw new NlviewArgListException("unknown ictrl option \"" + sub + "\"");
        }
    }

    private static Pattern glob(String pattern) {
        StringBuilder b = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '*') {
                b.append(".*");
            } else if (c == '?') {
                b.append('.');
            } else {
                b.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(b.toString());
    }

    /** The objects of a kind whose names match a glob pattern, as a list of "kind name" words. */
    public String search(String kind, String pattern) {
        Pattern p = glob(pattern.isEmpty() ? "*" : pattern);
        NlviewArgList out = new NlviewArgList();
        for (Item it : items.values()) {
            if (it.kind.equals(kind) && p.matcher(it.name).matches()) {
                out.add(it.key());
            }
        }
        return out.toString();
    }

    public Item getItem(String key) {
        return items.get(key);
    }

    public boolean isHidden(String key) {
        return hidden.contains(key);
    }

    public List<String> getLog() {
        return log;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    private String ownerOf(String end) {
        int slash = end.lastIndexOf('/');
        String cell = slash > 0 ? end.substring(0, slash) : end;
        if (items.containsKey("cell " + cell)) {
            return "cell " + cell;
        }
        return items.containsKey("port " + end) ? "port " + end : null;
    }

    /** Places cells in columns by their distance from the inputs, and assigns pages. */
    private void layoutItems() {
        List<Item> nodes = new ArrayList<Item>();
        for (Item it : items.values()) {
            if (!it.kind.equals("net")) {
                it.level = it.kind.equals("port") && !"out".equals(it.type) ? 0 : -1;
                nodes.add(it);
            }
        }
        // a net's first end drives the others: a sink sits one column right of its driver
        for (int pass = 0; pass < nodes.size(); pass++) {
            boolean changed = false;
            for (Item net : items.values()) {
                if (!net.kind.equals("net") || net.ends.isEmpty()) {
                    continue;
                }
                Item drv = items.get(ownerOf(net.ends.get(0)));
                int base = drv == null ? 0 : Math.max(drv.level, 0);
                for (int i = 1; i < net.ends.size(); i++) {
                    Item sink = items.get(ownerOf(net.ends.get(i)));
                    if (sink != null && sink != drv && sink.level < base + 1 && sink.level <= nodes.size()) {
                        sink.level = base + 1;
                        changed = true;
                    }
                }
            }
            if (!changed) {
                break;
            }
        }
        int pageSize = 40;
        try {
            pageSize = Math.max(1, Integer.parseInt(properties.getOrDefault("pagesize", "40")));
        } catch (NumberFormatException e) {
            pageSize = 40;
        }
        boolean split = !"0".equals(properties.getOrDefault("splitpages", "1"));
        pageCount = split ? Math.max(1, (nodes.size() + pageSize - 1) / pageSize) : 1;
        page = Math.min(page, pageCount);
        Map<Integer, Integer> rowsPerColumn = new HashMap<Integer, Integer>();
        for (int i = 0; i < nodes.size(); i++) {
            Item it = nodes.get(i);
            it.page = split ? i / pageSize + 1 : 1;
            int col = Math.max(it.level, 0);
            int key = it.page * 10000 + col;
            int row = rowsPerColumn.merge(key, 1, Integer::sum) - 1;
            int w = it.kind.equals("port") ? 40 : CELL_W;
            int h = it.kind.equals("port") ? 16 : CELL_H;
            it.bounds = new Rectangle(20 + col * (CELL_W + GAP_X), 20 + row * (CELL_H + GAP_Y), w, h);
        }
    }

    @Override
    public Dimension getPreferredSize() {
        int w = 200;
        int h = 100;
        for (Item it : items.values()) {
            if (!it.kind.equals("net") && it.page == page) {
                w = Math.max(w, it.bounds.x + it.bounds.width + 20);
                h = Math.max(h, it.bounds.y + it.bounds.height + 20);
            }
        }
        return new Dimension((int) (w * zoom), (int) (h * zoom));
    }

    private static Color color(String text, Color dflt) {
        if (text == null) {
            return dflt;
        }
        try {
            return Color.decode(text.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    @Override
    protected void paintComponent(Graphics g0) {
        Graphics2D g = (Graphics2D) g0.create();
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.scale(zoom, zoom);
        g.setFont(getFont() != null ? getFont().deriveFont(Font.PLAIN, 11f) : new Font(Font.SANS_SERIF, Font.PLAIN, 11));
        boolean elide = !"0".equals(properties.getOrDefault("elide", "1"));
        for (Item net : items.values()) {
            if (!net.kind.equals("net") || hidden.contains(net.key()) || net.ends.isEmpty()) {
                continue;
            }
            Item drv = items.get(ownerOf(net.ends.get(0)));
            if (drv == null || drv.page != page) {
                continue;
            }
            g.setColor(color(net.attrs.get("@color"), color(properties.get("netcolor"), new Color(0, 110, 0))));
            g.setStroke(new BasicStroke(net.attrs.containsKey("@color") ? 2f : 1f));
            int x0 = drv.bounds.x + drv.bounds.width;
            int y0 = drv.bounds.y + drv.bounds.height / 2;
            for (int i = 1; i < net.ends.size(); i++) {
                Item sink = items.get(ownerOf(net.ends.get(i)));
                if (sink == null || sink.page != page) {
                    continue;
                }
                int x1 = sink.bounds.x;
                int y1 = sink.bounds.y + sink.bounds.height / 2;
                int xm = (x0 + x1) / 2;
                g.drawLine(x0, y0, xm, y0);
                g.drawLine(xm, y0, xm, y1);
                g.drawLine(xm, y1, x1, y1);
            }
        }
        g.setStroke(new BasicStroke(1f));
        for (Item it : items.values()) {
            if (it.kind.equals("net") || it.page != page || hidden.contains(it.key())) {
                continue;
            }
            Rectangle r = it.bounds;
            boolean port = it.kind.equals("port");
            g.setColor(color(it.attrs.get("@fillcolor"), port ? new Color(230, 230, 255) : color(properties.get("fillcolor"), new Color(255, 255, 230))));
            g.fillRect(r.x, r.y, r.width, r.height);
            g.setColor(color(it.attrs.get("@color"), color(properties.get(port ? "portcolor" : "cellcolor"), Color.DARK_GRAY)));
            g.drawRect(r.x, r.y, r.width, r.height);
            g.setColor(color(properties.get(port ? "porttextcolor" : "textcolor"), g.getColor()));
            String label = it.name;
            if (elide && label.length() > 16) {
                label = "..." + label.substring(label.length() - 13);
            }
            g.drawString(label, r.x + 3, r.y + 12);
            if (!it.type.isEmpty() && it.kind.equals("cell")) {
                g.setColor(color(properties.get("typecolor"), Color.GRAY));
                g.drawString(it.type, r.x + 3, r.y + 26);
            }
        }
        g.dispose();
    }
}
