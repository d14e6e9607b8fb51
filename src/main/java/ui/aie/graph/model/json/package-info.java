/**
 * Jackson models of the AIE compiler outputs read by SolutionGraph.load (graph, constraints,
 * compiler report, router solution, lock allocation, packet switching). Sections keyed by name are
 * read as {@link ui.aie.graph.model.json.Table} (name to entry, file order). The entry types of
 * GraphModel (BlockType, Node, Lock, LockGroupSpec, Port, Placed, Solution) are consumed by the
 * graph classes: ChannelStatus(name, BlockType); Channel(name, ChannelStatus, Node) with
 * applyPlacement(Placed, tiles) and applyAttributes(Map); ConnectionEntry(Channel, PortDefinition,
 * Port) with applyPlacement(Placed, tiles); BufferNode(name, Lock), BufferNode(StackBuffer),
 * BufferNode(BufferDef|BufferRef, net, graph); LockGroup(name, LockGroupSpec, locks, nodes).
 * Nets are {@link ui.core.model.flexml.def.ConnectionDef}; route ends are text parsed by EdgeItem.
 */
package ui.aie.graph.model.json;
