/*
 * Base for foreground tasks that run a named function: it keeps the form, evaluation context,
 * arguments and executor given at construction for subclasses' call implementations, and reports
 * the form through getForm.
 */
package com.vellelia.yes.view.task;

import com.vellelia.yigo.parser.IExecutor;
import com.vellelia.yigo.view.expr.ViewEvalContext;
import com.vellelia.yigo.view.model.IForm;

public abstract class AbstractFunctionExecutor implements IFormForegroundTask {

    protected IForm targetForm = null;

    protected String name = null;

    protected ViewEvalContext context = null;

    protected Object[] args = null;

    protected IExecutor executor = null;

    /**
     * Stores each argument as given, with no null checks.
     */
    public AbstractFunctionExecutor(IForm targetForm, String name, ViewEvalContext context, Object[] args, IExecutor executor) {
        this.targetForm = targetForm;
        this.name = name;
        this.context = context;
        this.args = args;
        this.executor = executor;
    }

    @Override
    public IForm getForm() {
        return this.targetForm;
    }

}
