package ui.data.partition;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import engine.Engine;

/**
 * The contents of a partial-reconfiguration configuration as the GUI hands it to the engine: for
 * each partition instance, the reconfigurable module it gets (or a grey box). The object is
 * registered with the engine so that the configuration commands can read it through its handle.
 */
public class ConfigurationDef {
    /** Module name that stands for an empty (grey box) partition. */
    public static final String GREYBOX = "<greybox>";

    private final Map<String, String> modules = new LinkedHashMap<>();
    private final long handle;

    public ConfigurationDef() {
        handle = Engine.register(this);
    }

    /** The handle of a definition (0 for null), as the engine's commands take it. */
    public static long toHandle(ConfigurationDef def) {
        return def == null ? 0 : def.handle;
    }

    public long getHandle() {
        return handle;
    }

    /** Assigns a module to a partition instance; a null or empty module makes it a grey box. */
    public void setModule(String partitionInstance, String moduleName) {
        modules.put(partitionInstance, moduleName == null || moduleName.isEmpty() ? GREYBOX : moduleName);
    }

    /** The module of a partition instance, or null when it has none. */
    public String getModule(String partitionInstance) {
        return modules.get(partitionInstance);
    }

    public boolean isGreybox(String partitionInstance) {
        return GREYBOX.equals(modules.get(partitionInstance));
    }

    /** Partition instance to module name, in the order they were set. */
    public Map<String, String> getModules() {
        return Collections.unmodifiableMap(modules);
    }

    /** Releases the engine's reference; the handle no longer reaches this object. */
    public void release() {
        Engine.release(handle);
    }
}
