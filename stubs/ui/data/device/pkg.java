// Stand-in for the native package/I-O-standard interface (JNI) of the design engine. An I/O standard
// is an engine object; the default of one of its attributes is its property <ATTR>.<DIRECTION>.<MODE>,
// else <ATTR>.<DIRECTION>, else <ATTR> (DIRECTION the direction's name, MODE the termination mode's
// code), "" when none is set.
package ui.data.device;

import engine.Engine;
import engine.EngineObject;
import ui.data.ahier.HierAttr.Direction;

public class pkg
{
  public static String IOStandard_getAttrDefault(long ioStandard, String attr, int direction, int mode)
  {
    EngineObject o = ioStandard == 0 ? null : Engine.get(ioStandard, EngineObject.class);
    if (o == null || attr == null) return "";
    Direction dir = Direction.fromCode(direction);
    String byDir = attr + "." + (dir == null ? direction : dir.name());
    String[] keys = { byDir + "." + mode, byDir, attr };
    for (String key : keys)
    {
      String v = o.getString(key, "");
      if (!v.isEmpty()) return v;
    }
    return "";
  }
}
