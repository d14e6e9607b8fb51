/*
 * Lists the probe and plot kinds that dashboard gadgets show, each paired with a hardware name and
 * a display label, and maps a gadget name to its type prefix.
 */
package ui.views.dashboard;

/**
 * Probe and plot types shown by dashboard gadgets.
 */
public enum ProbeType
{
   /**
    * The ILA constants share one hardware name and differ only by label; VIO_PROBES, XADC_PLOT and
    * HBM_PLOT have empty labels.
    */
   VIO_PROBES("hw_vio", ""), ILA_WAVE("hw_ila", "Waveform"), ILA_TRIGGER("hw_ila", "Trigger Setup"), ILA_CAPTURE(
            "hw_ila", "Capture Setup"), ILA_SETTINGS("hw_ila", "Settings"), ILA_STATUS("hw_ila", "Status"), XADC_PLOT(
                     "XADC", ""), HBM_PLOT("HBM", "");

   public static ProbeType fromName(final String name)
   {
      // Looks up by constant name such as "ILA_WAVE"; unknown names throw
      // IllegalArgumentException.
      return ProbeType.valueOf(ProbeType.class, name);
   }

   private String hwName;
   private String displayName;

   public String getDisplayName()
   {
      return this.displayName;
   }

   ProbeType(final String hwName, final String displayName)
   {
      this.hwName = hwName;
      this.displayName = displayName;
   }

   /**
    * Returns the type prefix (name followed by "_") matching the given gadget name, or an empty string.
    */
   public static String prefixFor(final String name)
   {
      // Checks are case-sensitive and run in order, so a name containing both "vio" and "ila" maps
      // to VIO_PROBES. The prefix is the constant name plus "_": for example, "hw_ila_1 Waveform"
      // gives "ILA_WAVE_". An ILA name with none of the listed labels falls through to "".
      if (name.contains("vio"))
      {
         return VIO_PROBES + "_";
      } else if (name.contains("ila"))
      {
         if (name.contains("Status"))
         {
            return ILA_STATUS + "_";
         } else if (name.contains("Settings"))
         {
            return ILA_SETTINGS + "_";
         } else if (name.contains("Trigger Setup"))
         {
            return ILA_TRIGGER + "_";
         } else if (name.contains("Capture Setup"))
         {
            return ILA_CAPTURE + "_";
         } else if (name.contains("Waveform"))
         {
            return ILA_WAVE + "_";
         }
      } else if (name.contains("XADC") || name.contains("SysMon"))
      {
         // SysMon names share the XADC prefix.
         return XADC_PLOT + "_";
      } else if (name.contains("HBM") || name.contains("Hbm"))
      {
         // Both capitalisations of HBM map to the same prefix.
         return HBM_PLOT + "_";
      }

      return "";
   }
}
