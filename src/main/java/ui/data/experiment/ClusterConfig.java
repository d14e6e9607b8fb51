package ui.data.experiment;

import java.util.List;

import engine.Engine;
import engine.EngineObject;

/**
 * One named cluster configuration of the engine: the command that submits a job, the command that
 * kills it and the cluster type. The values are read from the engine object each time, so a
 * set_property on the configuration shows at once. Predefined configurations are read-only.
 */
public class ClusterConfig {
	private final long m_handle;

	ClusterConfig(EngineObject object) {
		m_handle = object.handle();
	}

	/** The cluster types a configuration can have, in display order. */
	public static List<String> getTypes() {
		return ClusterConfigStore.TYPES;
	}

	public long getHandle() {
		return m_handle;
	}

	private EngineObject object() {
		return Engine.get(m_handle, EngineObject.class);
	}

	/** False once the configuration was deleted or renamed in the engine. */
	public boolean exists() {
		return object() != null;
	}

	private String get(String key) {
		EngineObject o = object();
		return o == null ? "" : o.getString(key, "");
	}

	public String getName() {
		EngineObject o = object();
		return o == null ? "" : o.name;
	}

	/** Set with set_property SUBMIT_CMD { cmd }: the spaces inside the braces are not part of it. */
	public String getSubmitCommand() {
		return get("SUBMIT_CMD").trim();
	}

	public String getKillCommand() {
		return get("KILL_CMD").trim();
	}

	public String getType() {
		return get("TYPE");
	}

	public boolean isEditable() {
		return !"0".equals(get("IS_EDITABLE"));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ClusterConfig && ((ClusterConfig) obj).m_handle == m_handle;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(m_handle);
	}

	@Override
	public String toString() {
		return getName();
	}
}
