package ui.pdm.registry;

import ui.pdm.settings.RecentRegistry;

/** Holds the application's one registry of recent PDM projects. */
public final class RegistryFactory {

	private static RecentRegistry registry;

	private RegistryFactory() {
	}

	public static synchronized RecentRegistry getRegistry() {
		if (registry == null) {
			registry = new RecentRegistry();
		}
		return registry;
	}
}
