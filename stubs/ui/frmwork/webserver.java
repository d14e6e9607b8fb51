/*
 * Stand-in for the embedded web server of the design engine (JNI class webserver). It serves the
 * block design pages that the GUI shows in its HTML views or in a browser: a single page whose
 * hash route picks the view (#/zen/ipi/addrmap: the address map; #/zen/ipi/isolation: the
 * isolation editor), and the JSON the page reads (/api/addrmap, /api/isolation) built from the
 * in-memory block designs of rsbcmdi. It listens on the loopback interface on a free port. A view
 * of the GUI calls the page's addrMapJavaInit(design) once it has set window.javaApp: the page then
 * shows that design and registers its options with javaApp; in a browser it shows the current design.
 */
package ui.frmwork;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import engine.Engine;
import engine.EngineObject;

public final class webserver {

  private static HttpServer server;
  private static String key = "";

  private webserver() {
  }

  /** The server can run wherever the JDK has its HTTP server (always here). */
  public static boolean canRunWebserver() {
    return true;
  }

  public static synchronized boolean isServerRunning() {
    return server != null;
  }

  /** Makes a new access key for the pages (sent as ?key= by the site URL). */
  public static synchronized void setKey() {
    byte[] b = new byte[8];
    new SecureRandom().nextBytes(b);
    StringBuilder s = new StringBuilder();
    for (byte x : b) {
      s.append(String.format("%02x", x));
    }
    key = s.toString();
  }

  /** Starts the server on a free loopback port (nothing happens when it runs already). */
  public static synchronized void startWebServer() {
    if (server != null) {
      return;
    }
    if (key.isEmpty()) {
      setKey();
    }
    try {
      HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      s.createContext("/", webserver::page);
      s.createContext("/api/addrmap", ex -> json(ex, addressMap(param(ex, "design"))));
      s.createContext("/api/isolation", ex -> json(ex, isolation(param(ex, "design"))));
      s.start();
      server = s;
    } catch (IOException e) {
      Engine.output("ERROR: [Web 1-1] The web server could not start: " + e.getMessage() + "\n");
    }
  }

  public static synchronized void stopWebServer() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  /** The address of the site ("" when the server does not run). */
  public static synchronized String getSiteUrl() {
    if (server == null) {
      return "";
    }
    return "http://localhost:" + server.getAddress().getPort() + "/?key=" + key;
  }

  // ---- pages ---------------------------------------------------------------------------------------

  private static String param(HttpExchange ex, String name) {
    String q = ex.getRequestURI().getRawQuery();
    if (q != null) {
      for (String kv : q.split("&")) {
        int i = kv.indexOf('=');
        if (i > 0 && kv.substring(0, i).equals(name)) {
          return java.net.URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
        }
      }
    }
    return "";
  }

  private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
    byte[] b = body.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
    ex.sendResponseHeaders(code, b.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(b);
    }
  }

  private static void json(HttpExchange ex, String body) throws IOException {
    send(ex, 200, "application/json", body);
  }

  private static void page(HttpExchange ex) throws IOException {
    URI u = ex.getRequestURI();
    if (!u.getPath().equals("/")) {
      send(ex, 404, "text/plain", "not found");
      return;
    }
    send(ex, 200, "text/html", PAGE);
  }

  private static String esc(String s) {
    return s.replace("\\", "\\\\").replace("\"", "\\\"");
  }

  /** The open design of that name; with no name (a page opened in a browser), the current design. */
  private static EngineObject design(String name) {
    if (name.isEmpty()) {
      return rsbcmdi.current();
    }
    for (long h : rsbcmdi.HRSBDesign_getDesigns(0)) {
      EngineObject d = rsbcmdi.obj(h);
      if (d.name.equals(name)) {
        return d;
      }
    }
    return null;
  }

  /** {"design":..., "spaces":[{"name":..., "segments":[{"name","slave","offset","range","excluded"}]}]} */
  static String addressMap(String name) {
    EngineObject d = design(name);
    if (d == null) {
      return "{\"design\":\"\",\"spaces\":[]}";
    }
    StringBuilder b = new StringBuilder("{\"design\":\"" + esc(d.name) + "\",\"spaces\":[");
    boolean firstSpace = true;
    for (EngineObject c : BdEngineCommands.allCells(rsbcmdi.top(d))) {
      for (EngineObject space : c.children(rsbcmdi.ADDR_SPACE)) {
        b.append(firstSpace ? "" : ",").append("{\"name\":\"").append(esc(rsbcmdi.path(space))).append("\",\"segments\":[");
        firstSpace = false;
        List<EngineObject> segs = space.children(rsbcmdi.ADDR_SEG);
        for (int i = 0; i < segs.size(); i++) {
          EngineObject s = segs.get(i);
          EngineObject block = rsbcmdi.obj(rsbcmdi.handleProp(s, "SLAVE_BLOCK"));
          b.append(i == 0 ? "" : ",").append("{\"name\":\"").append(esc(s.name)).append("\",\"slave\":\"")
              .append(esc(block == null ? "" : rsbcmdi.path(block))).append("\",\"offset\":\"")
              .append(esc(s.getString("OFFSET", ""))).append("\",\"range\":\"").append(esc(s.getString("RANGE", "")))
              .append("\",\"excluded\":").append("1".equals(s.getString("EXCLUDED", "0"))).append('}');
        }
        b.append("]}");
      }
    }
    return b.append("]}").toString();
  }

  /** {"design":..., "cells":[{"name","isolation"}]}: the cells and their CONFIG.ISOLATION. */
  static String isolation(String name) {
    EngineObject d = design(name);
    if (d == null) {
      return "{\"design\":\"\",\"cells\":[]}";
    }
    StringBuilder b = new StringBuilder("{\"design\":\"" + esc(d.name) + "\",\"cells\":[");
    boolean first = true;
    for (EngineObject c : BdEngineCommands.allCells(rsbcmdi.top(d))) {
      b.append(first ? "" : ",").append("{\"name\":\"").append(esc(rsbcmdi.path(c))).append("\",\"isolation\":\"")
          .append(esc(c.getString("CONFIG.ISOLATION", ""))).append("\"}");
      first = false;
    }
    return b.append("]}").toString();
  }

  private static final String PAGE = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>Block Design</title>"
      + "<style>body{font-family:sans-serif;font-size:12px}table{border-collapse:collapse}"
      + "td,th{border:1px solid #aab;padding:2px 6px}th{background:#dde6f4}.ex{color:#999}</style></head><body>"
      + "<h3 id='title'></h3><div id='view'></div><script>\n"
      + "var app=null,name='';var opts={show_unassigned:true,show_excluded:true};\n"
      + "function design(){return name;}\n"
      + "function get(u,f){var x=new XMLHttpRequest();x.onload=function(){f(JSON.parse(x.responseText));};"
      + "x.open('GET',u);x.send();}\n"
      + "function addrmap(d){document.getElementById('title').textContent='Address Map of '+d.design;"
      + "var h='';d.spaces.forEach(function(s){h+='<h4>'+s.name+'</h4><table><tr><th>Segment</th><th>Slave</th>"
      + "<th>Offset</th><th>Range</th></tr>';s.segments.forEach(function(g){if(g.excluded&&!opts.show_excluded)return;"
      + "if(!g.offset&&!opts.show_unassigned)return;h+='<tr class=\"'+(g.excluded?'ex':'')+'\"><td>'+g.name+'</td><td>'"
      + "+g.slave+'</td><td>'+(g.offset||'unassigned')+'</td><td>'+g.range+'</td></tr>';});h+='</table>';});"
      + "document.getElementById('view').innerHTML=h;}\n"
      + "function isolation(d){document.getElementById('title').textContent='Isolation of '+d.design;"
      + "var h='<table><tr><th>Cell</th><th>Isolation</th></tr>';d.cells.forEach(function(c){h+='<tr><td>'+c.name+"
      + "'</td><td>'+(c.isolation||'-')+'</td></tr>';});document.getElementById('view').innerHTML=h+'</table>';}\n"
      + "function render(){var r=location.hash;var q='?design='+encodeURIComponent(design());"
      + "if(r.indexOf('isolation')>=0)get('/api/isolation'+q,isolation);else get('/api/addrmap'+q,addrmap);}\n"
      + "window.javaAppChanged=function(c){for(var k in c)opts[k]=c[k];render();};\n"
      + "window.addrMapJavaInit=function(n){name=n||'';app=window.javaApp;"
      + "if(app){try{app.addBool('show_unassigned',true,'Show Unassigned',null);"
      + "app.addBool('show_excluded',true,'Show Excluded',null);app.doneAddingOptions();}catch(e){}}render();};\n"
      + "render();</script></body></html>";
}
