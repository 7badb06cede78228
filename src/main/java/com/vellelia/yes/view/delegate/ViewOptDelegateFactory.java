/*
 * Holds one process-wide IViewOptDelegateFactory that callers register with setInstance and read
 * back with getInstance.
 */
package com.vellelia.yes.view.delegate;

import com.vellelia.yigo.view.delegate.IViewOptDelegateFactory;

public class ViewOptDelegateFactory {

    /**
     * Null until setInstance is called.
     */
    private static IViewOptDelegateFactory instance = null;

    public static void setInstance(IViewOptDelegateFactory factory){
        ViewOptDelegateFactory.instance = factory;
    }

    public static IViewOptDelegateFactory getInstance(){
        return ViewOptDelegateFactory.instance;
    }

}
