// Stand-in for wndiscord's ChartRenderer: draws a horizontal bar chart with Java2D and returns it as
// PNG bytes.
package dev.zendenex.wndiscord.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.imageio.ImageIO;

public final class ChartRenderer {
    private static final int WIDTH = 640;
    private static final int BAR_HEIGHT = 28;
    private static final int LABEL_WIDTH = 180;
    private static final int MARGIN = 40;

    private ChartRenderer() {}

    public static byte[] barChart(String title, String axisLabel, List<String> labels, List<Integer> values) {
        System.setProperty("java.awt.headless", "true");
        int height = MARGIN * 3 + labels.size() * BAR_HEIGHT;
        BufferedImage image = new BufferedImage(WIDTH, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, WIDTH, height);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 16));
        g.drawString(title, MARGIN, MARGIN - 12);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
        int max = Math.max(1, values.stream().mapToInt(Integer::intValue).max().orElse(1));
        int barSpace = WIDTH - LABEL_WIDTH - MARGIN * 2;
        for (int i = 0; i < labels.size(); i++) {
            int y = MARGIN + i * BAR_HEIGHT;
            int barWidth = barSpace * values.get(i) / max;
            g.setColor(Color.BLACK);
            g.drawString(labels.get(i), MARGIN, y + BAR_HEIGHT / 2 + 4);
            g.setColor(new Color(0xF04747));
            g.fillRect(MARGIN + LABEL_WIDTH, y + 4, barWidth, BAR_HEIGHT - 8);
            g.setColor(Color.BLACK);
            g.drawString(String.valueOf(values.get(i)), MARGIN + LABEL_WIDTH + barWidth + 6, y + BAR_HEIGHT / 2 + 4);
        }
        g.drawString(axisLabel, MARGIN + LABEL_WIDTH, height - MARGIN / 2);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }
}
