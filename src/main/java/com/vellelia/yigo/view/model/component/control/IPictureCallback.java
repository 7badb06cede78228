/*
 * Declares a callback that turns a string value and a width into a JavaFX Image.
 */
package com.vellelia.yigo.view.model.component.control;

import javafx.scene.image.Image;

public interface IPictureCallback {

	public Image resolvePicture(int width, String value);

}
