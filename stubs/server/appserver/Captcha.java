// Server replacement: draws a captcha's digits into a PNG with a small built-in 3x5 font.
package appserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

class Captcha {
	static final String[] DIGITS = { "111101101101111", "010110010010111", "111001111100111", "111001111001111",
			"101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111",
			"111101111001111" };
	static final int SCALE = 6;

	static byte[] png(String text) {
		BufferedImage img = new BufferedImage(text.length() * 4 * SCALE + SCALE, 7 * SCALE, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				img.setRGB(x, y, 0xf4f4f4);
			}
		}
		for (int i = 0; i < text.length(); i++) {
			String glyph = DIGITS[text.charAt(i) - '0'];
			for (int cell = 0; cell < 15; cell++) {
				if (glyph.charAt(cell) == '1') {
					int x0 = (1 + i * 4 + cell % 3) * SCALE, y0 = (1 + cell / 3) * SCALE;
					for (int dx = 0; dx < SCALE; dx++) {
						for (int dy = 0; dy < SCALE; dy++) {
							img.setRGB(x0 + dx, y0 + dy, 0x1a3c8c);
						}
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
