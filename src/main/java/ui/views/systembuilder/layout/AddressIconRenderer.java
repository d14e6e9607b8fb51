/*
 * Paints a square icon for a block type into an ARGB image whose size is the look-and-feel icon
 * size. It draws the scheme background first, then a light inset box, then a type-specific outline
 * in the border color. The block and interface types draw a rectangle body with a square left
 * port, a triangular right port, or both, while the bridge, remap and alias types draw lines
 * across the middle. Any type without a case keeps only the background and the box.
 */
package ui.views.systembuilder.layout;

import com.yworks.yfiles.geometry.PointD;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import ui.utils.lnf.LnfMetrics;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.ColorScheme;
import ui.views.systembuilder.elements.BlockType;

public class AddressIconRenderer
{
	/**
	 * Each call builds a new image and icon; nothing is cached.
	 */
	public static ImageIcon createIcon(BlockType blockType)
	{
		int iconSize = LnfMetrics.getIconSize();
		BufferedImage image = new BufferedImage(iconSize, iconSize, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = image.createGraphics();

		g2.setColor(ColorScheme.getBackgroundColor());
		g2.fillRect(0, 0, iconSize, iconSize);

		// Background fill
		g2.setColor(AddressColors.BACKGROUND_COLOR);
		// With an icon size of 16, and if the scale returns 1, the box is filled from (1,1) with a
		// width and height of 14. That leaves one pixel clear on every side.
		final int boxDeltaFromEdge = SwingUtils.scale(1.0f);
		final int cornerSize = SwingUtils.scale(1.0f);
		g2.fillRect(boxDeltaFromEdge, boxDeltaFromEdge, iconSize - cornerSize - boxDeltaFromEdge, iconSize - cornerSize - boxDeltaFromEdge);

		// Outline color
		g2.setColor(AddressColors.BORDER_COLOR);

		switch (blockType)
		{
		case BLOCK_IP:
			drawIpIcon(g2, iconSize);
			break;
		case BLOCK_SLAVE_INTERFACE:
			drawSlaveInterfaceIcon(g2, iconSize);
			break;
		case BLOCK_MASTER_INTERFACE:
			drawMasterInterfaceIcon(g2, iconSize);
			break;
		case EXTERNAL_SLAVE_INTERFACE:
			drawExternalSlaveIcon(g2, iconSize);
			break;
		case EXTERNAL_MASTER_INTERFACE:
			drawExternalMasterIcon(g2, iconSize);
			break;
		case BRIDGE:
			drawBridgeIcon(g2, iconSize);
			break;
		case REMAP:
			drawRemapIcon(g2, iconSize);
			break;
		case ALIAS:
			drawAliasIcon(g2, iconSize);
			break;
		default:
			break;
		}
		// The graphics context is disposed only after all drawing, and then the image is wrapped.
		g2.dispose();

		ImageIcon icon = new ImageIcon(image);
		return icon;
	}

	/**
	 * For size 16: the body is at (4,3), 8 wide and 10 high. The left port is at (3,6), 1 wide and
	 * 3 high. The right triangle runs from (12,6) to its tip at (13,7) and back to (12,9).
	 */
	private static void drawIpIcon(Graphics2D g2, int iconSize)
	{
		int centerX = iconSize / 2;
		int centerY = iconSize / 2;

		int width = iconSize / 2;
		int height = 2 * (iconSize / 3);

		int ipRectX = centerX - width / 2;
		int ipRectY = centerY - height / 2;
		g2.draw(new Rectangle(ipRectX, ipRectY, width, height));

		// Left port
		int leftPortWidth = width / 5;
		int leftPortHeight = height / 3;
		g2.draw(new Rectangle(ipRectX - leftPortWidth, ipRectY + leftPortHeight, leftPortWidth, leftPortHeight));

		// Right port
		int rightPortWidth = width / 5;

		int startX = ipRectX + width;
		int startY = ipRectY + height / 3;
		int endY = ipRectY + 2 * (height / 3);

		int[] xPoints = new int[] { startX, startX + rightPortWidth, startX };
		int[] yPoints = new int[] { startY, (startY + endY) / 2, endY };
		Polygon p = new Polygon(xPoints, yPoints, 3);

		g2.draw(p);
	}

	/**
	 * Uses the same body and right triangle as the IP icon, without the left port.
	 */
	private static void drawMasterInterfaceIcon(Graphics2D g2, int iconSize)
	{
		int centerX = iconSize / 2;
		int centerY = iconSize / 2;

		int width = iconSize / 2;
		int height = 2 * (iconSize / 3);

		int ipRectX = centerX - width / 2;
		int ipRectY = centerY - height / 2;
		g2.draw(new Rectangle(ipRectX, ipRectY, width, height));

		// Right port
		int rightPortWidth = width / 5;

		int startX = ipRectX + width;
		int startY = ipRectY + height / 3;
		int endY = ipRectY + 2 * (height / 3);

		int[] xPoints = new int[] { startX, startX + rightPortWidth, startX };
		int[] yPoints = new int[] { startY, (startY + endY) / 2, endY };
		Polygon p = new Polygon(xPoints, yPoints, 3);

		g2.draw(p);
	}
	/**
	 * Uses the same body and left port as the IP icon, without the right triangle.
	 */
	private static void drawSlaveInterfaceIcon(Graphics2D g2, int iconSize)
	{
		int centerX = iconSize / 2;
		int centerY = iconSize / 2;

		int width = iconSize / 2;
		int height = 2 * (iconSize / 3);

		int ipRectX = centerX - width / 2;
		int ipRectY = centerY - height / 2;
		g2.draw(new Rectangle(ipRectX, ipRectY, width, height));

		// Left port
		int leftPortWidth = width / 5;
		int leftPortHeight = height / 3;
		g2.draw(new Rectangle(ipRectX - leftPortWidth, ipRectY + leftPortHeight, leftPortWidth, leftPortHeight));
	}

	/**
	 * Draws one triangle from the body's top-left and bottom-left corners to a tip one fifth of
	 * the body width beyond its right side. For size 16 the points are (4,3), (13,8) and (4,13).
	 */
	private static void drawExternalMasterIcon(Graphics2D g2, int iconSize)
	{
		int centerX = iconSize / 2;
		int centerY = iconSize / 2;

		int width = iconSize / 2;
		int height = 2 * (iconSize / 3);

		int ipRectX = centerX - width / 2;
		int ipRectY = centerY - height / 2;

		int x1 = ipRectX;
		int y1 = ipRectY;
		int x2 = ipRectX + width + width / 5;
		int y2 = ipRectY + height / 2;
		int x3 = ipRectX;
		int y3 = ipRectY + height;

		int[] xPoints = new int[] { x1, x2, x3};
		int[] yPoints = new int[] { y1, y2, y3 };
		Polygon p = new Polygon(xPoints, yPoints, 3);

		g2.draw(p);
	}

	/**
	 * Draws a rectangle half the body width, starting a quarter of the width left of center so
	 * that it is centered. For size 16 it sits at (6,3) and is 4 wide and 10 high.
	 */
	private static void drawExternalSlaveIcon(Graphics2D g2, int iconSize)
	{
		int centerX = iconSize / 2;
		int centerY = iconSize / 2;

		int width = iconSize / 2;
		int height = 2 * (iconSize / 3);

		int ipRectX = centerX - width /4;
		int ipRectY = centerY - height / 2;

		g2.draw(new Rectangle(ipRectX, ipRectY, width - width/2, height));
	}

	/**
	 * Draws a horizontal line across the full width at the center, 2 wide, with 2-pixel dashes and
	 * gaps. The stroke stays on this graphics context, which createIcon disposes right after.
	 */
	private static void drawBridgeIcon(Graphics2D g2, int iconSize)
	{
		int centerY = iconSize / 2;

		final int line1x1 = 0;
		final int line1x2 = iconSize;
		final int line1y1 = centerY;
		final int line1y2 = centerY;

		java.awt.Stroke dash = new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0, new float[] { 2f }, 0);
		g2.setStroke(dash);
		g2.setPaint(AddressColors.BORDER_COLOR);
		g2.draw(new Line2D.Double(line1x1, line1y1, line1x2, line1y2));
	}

	/**
	 * For size 16 the points are (0,8), (4,8), (8,0), (8,16), (12,8) and (16,8). The line runs
	 * flat, rises to the top edge, drops straight to the bottom edge, returns to the midline and
	 * then runs flat to the right edge.
	 */
	private static void drawRemapIcon(Graphics2D g2, int iconSize)
	{
		int centerY = iconSize / 2;
		int width = iconSize / 2;
		int height = 2 * (iconSize / 3);

		final int x1 = 0;
		final int y1 = centerY;

		g2.setPaint(AddressColors.BORDER_COLOR);
		Point p1 = new Point(x1, y1);
		Point p2 = new Point(x1 + iconSize / 4, y1);
		Point p3 = new Point(x1 + iconSize / 2, y1 - iconSize / 2);
		Point p4 = new Point(x1 + iconSize / 2, y1 + iconSize / 2);
		Point p5 = new Point(x1 + 3 * iconSize / 4, y1);
		Point p6 = new Point(x1 + iconSize, y1);

		g2.drawLine(p1.x, p1.y, p2.x, p2.y);
		g2.drawLine(p2.x, p2.y, p3.x, p3.y);
		g2.drawLine(p3.x, p3.y, p4.x, p4.y);
		g2.drawLine(p4.x, p4.y, p5.x, p5.y);
		g2.drawLine(p5.x, p5.y, p6.x, p6.y);
	}

	/**
	 * Draws the same zig-zag shape as the alias edge bends, with a fixed step and swing of 4
	 * pixels that do not scale with the icon size. For size 16 the points are (0,8), (4,4),
	 * (4,12), (8,4), (8,12), (12,4), (12,12) and (16,8).
	 */
	private static void drawAliasIcon(Graphics2D g2, int iconSize)
	{
		int centerY = iconSize / 2;

		final int x1 = 0;
		final int y1 = centerY;

		final int y2 = centerY - 4;
		final int y3 = centerY + 4;

		final int BEND_STEP = 4;

		PointD p1 = new PointD(x1, y1);
		PointD p2 = new PointD(p1.getX() + BEND_STEP, y2);
		PointD p3 = new PointD(p1.getX() + BEND_STEP, y3);
		PointD p4 = new PointD(p3.getX() + BEND_STEP, y2);
		PointD p5 = new PointD(p3.getX() + BEND_STEP, y3);
		PointD p6 = new PointD(p5.getX() + BEND_STEP, y2);
		PointD p7 = new PointD(p5.getX() + BEND_STEP, y3);
		PointD p8 = new PointD(x1 + iconSize, y1);

		g2.drawLine((int) p1.x, (int) p1.y, (int) p2.x, (int) p2.y);
		g2.drawLine((int) p2.x, (int) p2.y, (int) p3.x, (int) p3.y);
		g2.drawLine((int) p3.x, (int) p3.y, (int) p4.x, (int) p4.y);
		g2.drawLine((int) p4.x, (int) p4.y, (int) p5.x, (int) p5.y);
		g2.drawLine((int) p5.x, (int) p5.y, (int) p6.x, (int) p6.y);
		g2.drawLine((int) p6.x, (int) p6.y, (int) p7.x, (int) p7.y);
		g2.drawLine((int) p7.x, (int) p7.y, (int) p8.x, (int) p8.y);
	}
}
