package ui.views.report.hls.pragma.items;

import com.autoesl.autopilot.ui.models.bindinfo.PragmaStorageType;

import ui.icon.Icons;

/** A bound-storage row of the HLS bind tree: the storage type and its block/ultra RAMs. */
public class StorageItem extends PragmaItem
{
  private final PragmaStorageType storage;

  public StorageItem(PragmaStorageType storage)
  {
    super(storage, Kind.STORAGE);
    this.storage = storage;
  }

  @Override
  public String getStorage() { return storage.getStorage(); }

  @Override
  public String getBram() { return storage.getBram(); }

  @Override
  public String getUram() { return storage.getUram(); }

  @Override
  protected Icons getIconValue() { return Icons.FRANK_DDR_MEMORY; }
}
