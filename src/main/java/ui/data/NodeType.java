package ui.data;

/**
 * The kind of a node of the design's I/O port tree, as the signal tree groups its ports: a single
 * (scalar) port or a bus port.
 */
public enum NodeType {
  PORT,
  PORT_BUS
}
