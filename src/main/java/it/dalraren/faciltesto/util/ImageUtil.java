/*
 * Reads image sizes through ImageIcon and produces scaled JPEG bytes. resizeImage draws the source
 * onto a new w by h RGB image, then encodes it in memory with the first available JPEG writer at
 * the requested quality.
 */
package it.dalraren.faciltesto.util;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.ImageIcon;

public class ImageUtil {

	public static int getImageWidth(File f) {
		return new ImageIcon(f.getAbsolutePath()).getIconWidth();
	}

	public static int getImageHeight(File f) {
		return new ImageIcon(f.getAbsolutePath()).getIconHeight();
	}

	/**
	 * @return l'immagine ridimensionata a w x h, in JPEG con qualita' quality/100
	 */
	public static byte[] resizeImage(File f, int w, int h, int quality) throws IOException {
		BufferedImage originale = ImageIO.read(f);
		BufferedImage ridotta = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = ridotta.createGraphics();
		// Drawing into the target size both scales and stretches the image, so the aspect ratio is
		// kept only when w and h already match it.
		g.drawImage(originale, 0, 0, w, h, null);
		g.dispose();

		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		// Explicit mode must be set before a quality can be applied; quality runs from 0 to 100
		// and maps to 0.0 to 1.0, so 75 becomes 0.75.
		param.setCompressionQuality(quality / 100f);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageOutputStream out = ImageIO.createImageOutputStream(bytes);
		writer.setOutput(out);
		writer.write(null, new IIOImage(ridotta, null, null), param);
		writer.dispose();
		out.close();
		return bytes.toByteArray();
	}
}
