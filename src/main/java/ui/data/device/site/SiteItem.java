/*
 * Wraps a device Site as a selectable object. Its name, info and toString all come from the site's
 * LOC. Its object kind is the single SITE constant of the nested enum. Equality and hash follow
 * the wrapped site, so two items over equal sites count as one in sets or maps.
 */
package ui.data.device.site;

import ui.data.ResourceBackedObject;
import ui.data.SelectableObject;
import ui.frmwork.resource.HResource;

/** A site of the device as a selectable object (what a metric or a selection names). */
public class SiteItem implements SelectableObject {

	/** The object kind of sites. */
	public enum Kind implements ResourceBackedObject {
		SITE;

		private HResource resource;

		@Override
		public String getName() {
			return "Site";
		}

		@Override
		public Object getTypeKey() {
			return name();
		}

		@Override
		public synchronized void setResource(HResource resource) {
			this.resource = resource;
		}

		@Override
		public synchronized HResource getResource() {
			return resource;
		}
	}

	private final Site site;

	public SiteItem(Site site) {
		this.site = site;
	}

	public Site getSite() {
		return site;
	}

	@Override
	public String getName() {
		return site.getLoc();
	}

	@Override
	public String getSelectableName(Object on) {
		return getName();
	}

	@Override
	public ResourceBackedObject getObjectType() {
		return Kind.SITE;
	}

	@Override
	public String getTypeName() {
		return "Site";
	}

	@Override
	public String getInfo(boolean word) {
		// With word true the LOC is prefixed by "Site ", otherwise the bare LOC is returned.
		return word ? "Site " + getName() : getName();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SiteItem && ((SiteItem) o).site.equals(site);
	}

	@Override
	public int hashCode() {
		return site.hashCode();
	}

	@Override
	public String toString() {
		return getName();
	}
}
