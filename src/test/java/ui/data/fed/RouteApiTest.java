/*
 * Exercises the routing API over an engine design with a part whose XGD_FILE points at a one-byte
 * file. While the device data loads, answers are UNKNOWN_ROUTING and the API reports itself busy.
 * After the load, net states and route data come from the engine's ROUTE_STATUS, and identical
 * route requests are served from a cache. A change to the design's routing makes answers unknown
 * until updateRouteStorage runs, and after cleanup every query returns empty or null. A second
 * test checks that getAllNets descends into sub-cells only when asked.
 */
package ui.data.fed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import engine.Engine;
import engine.EngineObject;
import engine.ProjectCommands;
import ui.AppController;
import ui.data.Design;
import ui.data.HierNode;
import ui.data.ahier.HierInstance;
import ui.data.ahier.HierNet;
import ui.data.fed.proto.messages.RouteInfo;
import ui.project.Project;
import ui.views.device.state.DeviceViewState;

/** Routing API: busy while the device loads, net states and route data from the engine, refused after cleanup. */
class RouteApiTest {

    @Test
    void loadsDeviceThenAnswersAndRefusesAfterCleanup() throws Exception {
        File dir = Files.createTempDirectory("p8_route").toFile();
        assertEquals(0, AppController.getInstance().execute("create_project rte {" + dir + "}; link_design -name top"));
        EngineObject d = engine.DesignCommands.current();
        File xgd = new File(dir, "dev.xgd");
        // The file only has to exist; its single byte is never checked.
        Files.write(xgd.toPath(), new byte[] {1});
        Engine.create("part", "xtest-route", null).set("XGD_FILE", xgd.getPath());
        d.set("PART", "xtest-route");
        HierNet routed = new HierNet(Engine.create("net", "n_routed", d).set("ROUTE_STATUS", "FULLY_ROUTED").handle());
        EngineObject openNet = Engine.create("net", "n_open", d).set("ROUTE_STATUS", "NOT_ROUTED");
        HierNet open = new HierNet(openNet.handle());
        Design design = new Design(new Project(ProjectCommands.current().handle()), d.handle());

        AtomicReference<RouteApi> api = new AtomicReference<>();
        // on the event thread the load worker cannot finish yet: every net query sees the load running
        SwingUtilities.invokeAndWait(() -> {
            // Built on the event thread, so the load worker cannot complete while this task still
            // holds that thread.
            api.set(new RouteApi(design.getPhysicalDatabase(), design));
            assertTrue(api.get().isRouteDataBusy());
            assertEquals(HierNet.RoutingState.UNKNOWN_ROUTING, api.get().getNetRoutingState(routed));
        });
        RouteApi route = api.get();
        design.setRouteApi(route);
        // Polls up to 100 times at 50 ms until the XGD load ends, then checks the states the
        // engine reports.
        for (int i = 0; i < 100 && route.isLoadEngineXgdActive(); i++) {
            Thread.sleep(50);
        }
        assertEquals(HierNet.RoutingState.FULLY_ROUTED, route.getNetRoutingState(routed));
        assertEquals(HierNet.RoutingState.NOT_ROUTED, route.getNetRoutingState(open));
        assertEquals("Not routed", route.getNetRoutingStateLabel(open));

        DeviceViewState view = new DeviceViewState();
        // Only n_routed has a route, so one net is listed.
        assertEquals(1, route.getRouteNets(view).size());
        // the same request is answered from the cache
        RouteInfo first = route.getRouteDataRefreshed(view, false);
        assertEquals(1, first.getNetData().getEntryCount());
        // assertSame, not assertEquals: the second identical request must return the cached
        // object.
        assertSame(first, route.getRouteDataRefreshed(view, false));

        // the design's routing changed: answers wait for the route storage update
        openNet.set("ROUTE_STATUS", "FULLY_ROUTED");
        // Setting ROUTE_STATUS on the engine net marks the route storage stale, and the net's
        // state stays unknown until the storage is updated.
        assertTrue(route.isUpdateRequired());
        assertEquals(HierNet.RoutingState.UNKNOWN_ROUTING, route.getNetRoutingState(open));
        route.updateRouteStorage();
        assertEquals(HierNet.RoutingState.FULLY_ROUTED, route.getNetRoutingState(open));

        route.cleanup();
        assertTrue(route.isDisposed());
        assertTrue(route.getRouteNets(view).isEmpty());
        // After cleanup, a request for route data by tags returns null instead of failing.
        assertNull(route.getRouteDataForTags(null, view, true));
    }

    @Test
    void allNetsOfACellStayInTheCellUnlessAskedToDescend() throws Exception {
        File dir = Files.createTempDirectory("p8_nets").toFile();
        // Any project left open by the other test is closed first, so create_project starts clean.
        AppController.getInstance().execute("close_project");
        assertEquals(0, AppController.getInstance().execute("create_project rte2 {" + dir + "}; link_design -name top"));
        EngineObject d = engine.DesignCommands.current();
        EngineObject top = Engine.create("cell", "u_top", d);
        Engine.create("net", "n_top", top);
        Engine.create("net", "n_sub", Engine.create("cell", "u_sub", top));
        Design design = new Design(new Project(ProjectCommands.current().handle()), d.handle());
        RouteApi route = new RouteApi(design.getPhysicalDatabase(), design);
        List<HierNode> cells = List.of(new HierInstance(top.handle()));
        // Without descending, only the net directly in u_top is returned; with descending, n_sub
        // from the child cell u_sub follows it, in that order.
        assertEquals(List.of("n_top"), names(route.getAllNets(cells, false)));
        assertEquals(List.of("n_top", "n_sub"), names(route.getAllNets(cells, true)));
        route.cleanup();
        AppController.getInstance().execute("close_project");
    }

    /**
     * Maps nets to their names in list order, so the assertions compare order too.
     */
    private static List<String> names(List<HierNet> nets) {
        List<String> r = new ArrayList<>();
        nets.forEach(n -> r.add(n.getName()));
        return r;
    }
}
