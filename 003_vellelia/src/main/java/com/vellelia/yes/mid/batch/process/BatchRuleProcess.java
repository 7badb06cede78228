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
	
	public BatchRuleProcess(ITargetContainer container, TargetActionGroupSet actionGroupSet, IResultHandler resultHandler){
		this.container = container;
		this.actionGroupSet = actionGroupSet;
		this.resultHandler = resultHandler;
	}
	
	public Object process(IActionContext context) throws Throwable{
		Object result = null;
		int size = this.actionGroupSet.size();
		for(int i = 0; i < size; i++){
			TargetActionGroup actionGroup = this.actionGroupSet.get(i);
			Iterator<ITargetObject> it = this.container.iterator();
			ITargetObject o = null;
			RefObject<Boolean> handled = new RefObject<>(false);
			while(it.hasNext()){
				o = it.next();
				Object tmpResult = this.process(context, actionGroup, o, handled);
				if(handled.getValue() && (this.resultHandler != null)){
					result = this.resultHandler.merge(result, tmpResult);
				}
			}
		}
		return result;
	}	
	
	// Only the first matching action in the group is applied to the object
	private Object process(IActionContext context, TargetActionGroup actionGroup, ITargetObject o, RefObject<Boolean> handled) throws Throwable{
		handled.setValue(false);
		Object result = null;
		int size = actionGroup.size();
		for(int i = 0; i < size; i++){
			ITargetAction action = actionGroup.get(i);
			if(action.matched(context, o)){
				result = action.doAction(context, o);
				handled.setValue(true);
				break;
			}			
		}
		return result;
	}
	
}
