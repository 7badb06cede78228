/*
 * Contract for playing audio for a form through an untyped media view.
 */
package com.vellelia.yigo.view.proxy;

import com.vellelia.yigo.view.model.IForm;

public interface IMediaProxy {

	Object playAudio(IForm form, Object mediaView);
}
