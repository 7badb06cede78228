/*
 * Applies grouped rule actions to every target of a container and folds the matched results
 * together. The public process runs each group in turn over all targets. The private process tries
 * a group's actions in order and runs only the first whose matched test passes, reporting the
 * match through a shared RefObject flag. Only matched results are passed to the handler's merge,
 * which accumulates them left to right.
 */
package com.vellelia.yes.mid.batch.process;

import com.vellelia.yes.common.struct.RefObject;
import com.vellelia.yigo.mid.batch.base.IActionContext;
import com.vellelia.yigo.mid.batch.base.IResultHandler;
import com.vellelia.yigo.mid.batch.base.ITargetAction;
import com.vellelia.yigo.mid.batch.base.ITargetContainer;
import com.vellelia.yigo.mid.batch.base.ITargetObject;
import com.vellelia.yigo.mid.batch.base.TargetActionGroup;
import com.vellelia.yigo.mid.batch.base.TargetActionGroupSet;

import java.util.Iterator;

public class BatchRuleProcess {

	private ITargetContainer container = null;
	
	private TargetActionGroupSet actionGroupSet = null;
	
	private IResultHandler resultHandler = null; 
	
	public BatchRuleProcess(ITargetContainer container, TargetActionGroupSet actionGroups, IResultHandler resultHandler) {
		this.container = container;
		this.actionGroupSet = actionGroups;
		this.resultHandler = resultHandler;
	}
	
	/**
	 * The result stays null with no groups, no targets, no matches or no handler; the first merge
	 * receives null as its left side.
	 */
	public Object process(IActionContext context) throws Throwable {
		Object result = null;
		Object value = null;
		RefObject<Boolean> _matched = null;
		boolean matched = false;
		TargetActionGroup actionGroup = null;
		Iterator<ITargetObject> iterator = null;
		ITargetObject iTargetObject = null;
		
		int iActGrpLen = this.actionGroupSet.size();
		for (int i = 0; i < iActGrpLen; i++) {
			actionGroup = this.actionGroupSet.get(i);
			// The container must give a new iterator for each group, since every group scans all
			// targets.
			iterator = this.container.iterator();
			_matched = new RefObject<Boolean>(false);
			while (iterator.hasNext()) {
				iTargetObject = iterator.next();
				value = this.process(context, actionGroup, iTargetObject, _matched);
				matched = _matched.getValue();
				if (matched && this.resultHandler != null) { result = this.resultHandler.merge(result, value); }
			}
		}
		return result;
	}
	
	private Object process(IActionContext context, TargetActionGroup actionGroup, ITargetObject iTargetObject, RefObject<Boolean> matched) throws Throwable {
		// Reset first so a target with no matching action is not seen as matched from the previous
		// target.
		matched.setValue(false);
		Object result = null;
		
		ITargetAction action = null;
		
		int iActionLen = actionGroup.size();
		for (int i = 0; i < iActionLen; i++) {
			action = actionGroup.get(i);
			if (action.matched(context, iTargetObject)) {
				result = action.doAction(context, iTargetObject);
				matched.setValue(true);
				//各个分支之间是if else的关系，只要有一个匹配的，就不再执行下面的分支
				break;
			}
		}
		return result;
	}
	
}
