package ui.data.coregen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;

/** The part rules BlockDesignView.canAddIp rests on: supported and deprecated families of a catalog IP. */
class IpDefinitionTest {

  @Test
  void supportAndDeprecationFollowTheFamilyLists() {
    EngineObject ip = Engine.create("ip", "acme:user:fir:1.0", null);
    ip.set("VLNV", "acme:user:fir:1.0");
    IpDefinition def = new IpDefinition(ip.handle());
    Engine.create("part", "pa35tcpg236-1", null).set("family", "pafam"); // a part list's "part pa35tcpg236-1 pafam ..."
    TargetPart part = new TargetPart("pa35tcpg236-1");

    // no SUPPORTED_FAMILIES list: every part is supported, none deprecated
    assertTrue(def.isValid());
    assertTrue(def.isSupportedFor(part));
    assertFalse(def.isDeprecatedFor(part));

    ip.set("SUPPORTED_FAMILIES", "famz pafam");
    ip.set("DEPRECATED_FAMILIES", "pafam");
    assertTrue(def.isSupportedFor(part));
    assertTrue(def.isDeprecatedFor(part));

    ip.set("SUPPORTED_FAMILIES", "famz");
    assertFalse(def.isSupportedFor(part));
  }
}
