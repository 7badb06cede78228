/*
 * A unit of work bound to a form, run through call.
 */
package com.vellelia.yes.view.task;

import com.vellelia.yigo.view.model.IForm;

public interface IFormForegroundTask {
    IForm getForm();
    
    boolean call() throws Throwable;
}
