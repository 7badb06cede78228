/*
 * Base callback that stores the target form given at construction and asks for a scheduler unless
 * a subclass overrides needScheduler.
 */
package com.vellelia.yes.view.task;

import com.vellelia.yigo.view.model.IForm;

public abstract class AbstractFormTaskCallback implements IFormTaskCallback{
    
    protected IForm tgtForm = null;
    
    public AbstractFormTaskCallback(IForm tgtForm) {
        this.tgtForm = tgtForm;
    }

    @Override
    public IForm getForm() {
        return tgtForm;
    }

    @Override
    public boolean needScheduler() {
        return true;
    }
}
