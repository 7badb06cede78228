/*
 * String holder that also keeps an Icon, an AWT Image and a cached file path. getImageByte encodes
 * the image into bytes on request unless a cached file path is set. Width and height are read from
 * the image, and are 0 when there is none.
 */
package com.vellelia.yigo.view.model.unit.data;

import java.awt.Image;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Icon;

/**
 * 负责进行图片数据的缓存
 */
public class UnitDataPicture extends UnitDataString {
	public void setIcon(Icon icon) {
		_icon = icon;
	}

	public Icon getIcon() {
		return _icon;
	}

	private Icon _icon = null;

	// 读取到的图片数据
	public void setImage(Image image) {
		_image = image;
	}

	public Image getImage() {
		return _image;
	}

	private Image _image = null;

	// 将Image转换成字节数据，已有缓存文件路径时返回null
	public byte[] getImageByte(String type) {
		if (_image == null)
			return null;

		// Once a cached file path is set, this returns null even when an image is loaded.
		if	(cachedFilePath != null)
			return null;
		
		// This is the ImageIO format name; null falls back to jpg.
		if (type == null)
			type = "jpg";

		ByteArrayOutputStream bs = null;
		try {
			bs = new ByteArrayOutputStream();
			// The Image must be a RenderedImage, such as a BufferedImage, or the cast throws
			// ClassCastException. If ImageIO has no writer for the type, it writes nothing and an
			// empty array comes back.
			ImageIO.write((RenderedImage) _image, type, bs);
			return bs.toByteArray();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				bs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	// 得到显示图片的尺寸（高度）
	public int getImageHeight() {
		// Image.getHeight(null) gives -1 while the height is not yet known.
		if (_image != null)
			return _image.getHeight(null);

		return 0;
	}

	// 得到显示图片的尺寸（宽度）
	public int getImageWidth() {
		if (_image != null)
			return _image.getWidth(null);

		return 0;
	}

	/**
	 * Marked transient, so Java serialization leaves it out.
	 */
	private transient String cachedFilePath = null;
	
	
	
	public String getCachedFilePath() {
		return cachedFilePath;
	}

	public void setCachedFilePath(String cachedFilePath) {
		this.cachedFilePath = cachedFilePath;
	}

	@Override
	public String getCaption() {
		return super.getCaption();
	}

}
