/*
 * Base for form task callbacks that stores the target form and always reports that scheduling is
 * needed; subclasses supply call, success and failed.
 */
package com.vellelia.yes.view.task;

import com.vellelia.yigo.view.model.IForm;

public abstract class AbstractFormTaskCallback implements IFormTaskCallback {

    protected IForm tgtForm = null;

    public AbstractFormTaskCallback(IForm form) {
        this.tgtForm = form;
    }

    @Override
    public IForm getForm() {
        return this.tgtForm;
    }

    @Override
    public boolean needScheduler() {
        return true;
    }
}
