/*
 * String unit data that also carries a Swing Icon, an AWT Image and a transient cached file path,
 * none of which setValue touches. getImageByte encodes the image into bytes with ImageIO only when
 * an image is set and no cached path exists, and uses jpg when no format is given. Width and
 * height come from the image, or are 0 when there is none.
 */
package com.vellelia.yigo.view.model.unit.data;

import java.awt.Image;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Icon;

public class UnitDataPicture extends UnitDataString{

	private Icon _icon = null;
	private Image _image = null;
	private transient String cachedFilePath = null;
	
	public UnitDataPicture() {
		
	}
	
	public void setIcon(Icon icon) {

		_icon = icon;
	}
	public Icon getIcon() {
		
		return _icon;
	}
	
	public void setImage(Image image) {

		_image = image;
	}
	
	public Image getImage() {

		return _image;
	}
	
	public byte[] getImageByte(String fileType) {
		if(null == _image) {
			return null;
		}else if(null != cachedFilePath){
			return null;
		}else {
			if(null == fileType) {
				fileType = "jpg";
			}
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				// The cast requires the Image to also be a RenderedImage; an IOException is
				// printed and the method returns null.
				ImageIO.write((RenderedImage)_image, fileType, baos);
				return baos.toByteArray();
			}catch(IOException e) {
				e.printStackTrace();
			}finally{
				try {
					baos.close();
				}catch(IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	public int getImageHeight() {
		if(null != _image) {
			return _image.getHeight(null);
		}
		return 0;
	}
	
	public int getImageWidth() {
		if(null != _image) {
			return _image.getWidth(null);
		}
		return 0;
	}
	
	public String getCachedFilePath() {
		return cachedFilePath;
	}

	public void setCachedFilePath(String cachedFilePath) {
		this.cachedFilePath = cachedFilePath;
	}
	
	@Override
	public String getCaption() {
		// Defers to UnitDataString, so the caption does not reflect the image.
		return super.getCaption();
	}
}
