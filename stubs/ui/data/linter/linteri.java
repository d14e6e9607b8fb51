// Stand-in for the design engine's linter interface (native JNI class linteri): the lint report
// manager holds the violations the last lint run found, as engine objects. The manager is the engine
// object of kind "lint_report_manager"; each violation is a child of kind "violation" with the
// properties RULE_ID, RTL_NAME, RTL_HIER, MSG, FILE, LINE, LONG_HELP, WAIVER_RTL_NAME,
// WAIVER_RTL_HIER, WAIVER_RTL_FILE, HIDDEN and WAIVED. Tcl command create_waiver -type LINT -id RULE
// ?-rtl_name N? ?-rtl_hier H? ?-rtl_file F? marks the matching violations waived and sends the
// event LINTER_CREATE about the current project. run(design) is the lint run (see there); the open
// design's rules also run when the lint results are first asked for while it is open.
package ui.data.linter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import engine.Engine;
import engine.EngineObject;
import engine.TclError;

public final class linteri {

    public static final String MANAGER = "lint_report_manager";
    public static final String VIOLATION = "violation";

    static {
        Engine.command("create_waiver", args -> createWaiver(args));
    }

    private linteri() {
    }

    private static String createWaiver(List<String> args) throws TclError {
        String type = "";
        String id = null;
        String rtlName = null;
        String rtlHier = null;
        String rtlFile = null;
        for (int i = 0; i < args.size(); i++) {
            String a = args.get(i);
            String v = i + 1 < args.size() ? args.get(i + 1) : null;
            switch (a) {
                case "-type": type = v; i++; break;
                case "-id": id = v; i++; break;
                case "-rtl_name": rtlName = v; i++; break;
                case "-rtl_hier": rtlHier = v; i++; break;
                case "-rtl_file": rtlFile = v; i++; break;
                default: break;
            }
        }
        if (id == null) {
            throw new TclError("create_waiver: -id is required");
        }
        if (!"LINT".equalsIgnoreCase(type)) {
            throw new TclError("create_waiver: unsupported -type '" + type + "'");
        }
        int n = 0;
        EngineObject mgr = Engine.find(MANAGER, MANAGER);
        if (mgr != null) {
            for (EngineObject v : mgr.children(VIOLATION)) {
                if (id.equals(v.getString("RULE_ID", "")) && matches(rtlName, v, "WAIVER_RTL_NAME")
                        && matches(rtlHier, v, "WAIVER_RTL_HIER") && matches(rtlFile, v, "WAIVER_RTL_FILE")) {
                    v.set("WAIVED", "true");
                    n++;
                }
            }
        }
        // the lint results changed: the views of the project's lint results load them again
        EngineObject project = engine.ProjectCommands.current();
        Engine.fire(new engine.EngineEvent("LINTER_CREATE", "post", new long[] {project == null ? 0 : project.handle()},
                new String[] {id}));
        return Integer.toString(n);
    }

    private static boolean matches(String wanted, EngineObject v, String key) {
        return wanted == null || wanted.isEmpty() || wanted.equals(v.getString(key, ""));
    }

    /**
     * A lint run on a design (what opening the elaborated design with the linter does): the
     * violations of the last run are replaced by those the rules find in the design's ports, cells'
     * pins and nets, and LINTER_RUN is sent about the design's project. The rules: PORT-1 a port on
     * no net, PIN-1 a cell's pin on no net, NET-1 a net that nothing drives (no input port, no output
     * pin on it), NET-2 a net with more than one driver. Gives the number of violations.
     */
    public static int run(EngineObject design) {
        lint(design);
        design.set("LINTER", "1");
        EngineObject project = design.parent != null ? design.parent : engine.ProjectCommands.current();
        Engine.fire(new engine.EngineEvent("LINTER_RUN", "post", new long[] {project == null ? 0 : project.handle()},
                new String[] {design.name}));
        return Engine.find(MANAGER, MANAGER).children(VIOLATION).size();
    }

    /** Runs the rules on a design: its violations replace the manager's (whose DESIGN is then its handle). */
    private static void lint(EngineObject design) {
        EngineObject mgr = Engine.find(MANAGER, MANAGER);
        if (mgr == null) {
            mgr = Engine.create(MANAGER, MANAGER, null);
        }
        for (EngineObject v : mgr.children(VIOLATION)) {
            mgr.children.remove(v);
            Engine.release(v.handle());
        }
        List<EngineObject> nets = engine.NetlistCommands.all(design, "net");
        int[] drivers = new int[nets.size()];
        for (String kind : new String[] {"port", "pin"}) {
            for (EngineObject o : engine.NetlistCommands.all(design, kind)) {
                if (o.kind.equals("port") && !o.children("port").isEmpty()) {
                    continue; // a bus: its bits are checked
                }
                String dir = o.getString("DIRECTION", "").toUpperCase();
                int net = netOf(nets, o);
                if (net < 0) {
                    String id = kind.equals("port") ? "PORT-1" : "PIN-1";
                    add(mgr, design, o, id, (kind.equals("port") ? "Port '" : "Pin '") + engine.NetlistCommands.hierName(o)
                            + "' is not connected to any net.");
                } else if (dir.equals("INOUT") || dir.equals(kind.equals("port") ? "IN" : "OUT")) {
                    drivers[net]++;
                }
            }
        }
        for (int i = 0; i < nets.size(); i++) {
            if (drivers[i] != 1) {
                String name = engine.NetlistCommands.hierName(nets.get(i));
                add(mgr, design, nets.get(i), drivers[i] == 0 ? "NET-1" : "NET-2", drivers[i] == 0
                        ? "Net '" + name + "' has no driver." : "Net '" + name + "' has " + drivers[i] + " drivers.");
            }
        }
        mgr.set("DESIGN", Long.toString(design.handle()));
    }

    /** The index of the net a pin or port is on (its NET names the net's handle or name), or -1. */
    private static int netOf(List<EngineObject> nets, EngineObject o) {
        String s = o.getString("NET", "");
        for (int i = 0; i < nets.size() && !s.isEmpty(); i++) {
            if (s.equals(Long.toString(nets.get(i).handle())) || s.equals(engine.NetlistCommands.hierName(nets.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    private static void add(EngineObject mgr, EngineObject design, EngineObject o, String id, String msg) {
        String name = engine.NetlistCommands.hierName(o);
        int slash = name.lastIndexOf('/');
        Engine.create(VIOLATION, id, mgr).set("RULE_ID", id).set("RTL_NAME", o.name)
                .set("RTL_HIER", slash < 0 ? design.getString("TOP", design.name) : name.substring(0, slash)).set("MSG", msg)
                .set("FILE", "").set("LINE", "0").set("LONG_HELP", msg).set("WAIVER_RTL_NAME", o.name)
                .set("WAIVER_RTL_HIER", slash < 0 ? "" : name.substring(0, slash)).set("WAIVER_RTL_FILE", "")
                .set("HIDDEN", "false").set("WAIVED", "false");
    }

    /**
     * The report manager's handle, 0 when no lint ran. With a design open whose rules have not run
     * (no manager yet, or one that a lint run of another design filled), they run now.
     */
    public static Long HARTLintRptMgr_getInstance() {
        EngineObject mgr = Engine.find(MANAGER, MANAGER);
        EngineObject design = engine.DesignCommands.current();
        Object linted = mgr == null ? null : mgr.get("DESIGN");
        if (design != null && (mgr == null || linted != null && !linted.equals(Long.toString(design.handle())))) {
            lint(design);
            mgr = Engine.find(MANAGER, MANAGER);
        }
        return mgr == null ? 0L : mgr.handle();
    }

    private static List<EngineObject> violations(long mgr) {
        EngineObject m = Engine.get(mgr, EngineObject.class);
        return m == null ? new ArrayList<EngineObject>() : m.children(VIOLATION);
    }

    private static EngineObject violation(long mgr, int index) {
        List<EngineObject> l = violations(mgr);
        return index >= 0 && index < l.size() ? l.get(index) : null;
    }

    private static String text(long mgr, int index, String key) {
        EngineObject v = violation(mgr, index);
        return v == null ? "" : v.getString(key, "");
    }

    /** Prepares the output of the last run and gives the number of violations in it. */
    public static int HARTLintRptMgr_createLintOutput(long mgr) {
        return violations(mgr).size();
    }

    public static boolean HARTLintRptMgr_isHidden(long mgr, int index) {
        return Boolean.parseBoolean(text(mgr, index, "HIDDEN"));
    }

    public static boolean HARTLintRptMgr_isWaived(long mgr, int index) {
        return Boolean.parseBoolean(text(mgr, index, "WAIVED"));
    }

    public static String HARTLintRptMgr_ruleID(long mgr, int index) {
        return text(mgr, index, "RULE_ID");
    }

    public static String HARTLintRptMgr_rtlName(long mgr, int index) {
        return text(mgr, index, "RTL_NAME");
    }

    public static String HARTLintRptMgr_rtlHier(long mgr, int index) {
        return text(mgr, index, "RTL_HIER");
    }

    public static String HARTLintRptMgr_msgBody(long mgr, int index) {
        return text(mgr, index, "MSG");
    }

    public static String HARTLintRptMgr_fileName(long mgr, int index) {
        return text(mgr, index, "FILE");
    }

    public static int HARTLintRptMgr_lineNum(long mgr, int index) {
        try {
            return Integer.parseInt(text(mgr, index, "LINE").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String HARTLintRptMgr_longHelp2(long mgr, int index) {
        return text(mgr, index, "LONG_HELP");
    }

    public static String HARTLintRptMgr_waiver_option_rtl_name(long mgr, int index) {
        return text(mgr, index, "WAIVER_RTL_NAME");
    }

    public static String HARTLintRptMgr_waiver_option_rtl_hierarchy(long mgr, int index) {
        return text(mgr, index, "WAIVER_RTL_HIER");
    }

    public static String HARTLintRptMgr_waiver_option_rtl_file(long mgr, int index) {
        return text(mgr, index, "WAIVER_RTL_FILE");
    }

    /** A handle to the list of rule categories (the rule-id prefixes before '-'), in order. */
    public static long HARTLintRptMgr_ruleCategories(long mgr) {
        Set<String> cats = new LinkedHashSet<String>();
        for (EngineObject v : violations(mgr)) {
            String id = v.getString("RULE_ID", "");
            int dash = id.indexOf('-');
            if (dash > 0) {
                cats.add(id.substring(0, dash));
            }
        }
        return Engine.register(new ArrayList<String>(cats));
    }
}
