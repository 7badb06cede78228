/*
 * Form-bound callback: call receives data, success and failed are outcome hooks, and needScheduler
 * flags scheduling.
 */
package com.vellelia.yes.view.task;

import com.vellelia.yigo.view.model.IForm;

public interface IFormTaskCallback {
    IForm getForm();
    
    boolean needScheduler();
     
    boolean call(Object data) throws Throwable;
    
    void success() throws Throwable;
    
    void failed();
}
