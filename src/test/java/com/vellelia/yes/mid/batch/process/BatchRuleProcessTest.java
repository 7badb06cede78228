package com.vellelia.yes.mid.batch.process;

import static org.junit.jupiter.api.Assertions.*;

import com.vellelia.yes.mid.batch.base.DefaultTargetContainer;
import com.vellelia.yigo.mid.batch.base.IActionContext;
import com.vellelia.yigo.mid.batch.base.ITargetAction;
import com.vellelia.yigo.mid.batch.base.ITargetObject;
import com.vellelia.yigo.mid.batch.base.TargetActionGroup;
import com.vellelia.yigo.mid.batch.base.TargetActionGroupSet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

import org.junit.jupiter.api.Test;

class BatchRuleProcessTest {

	static class Num implements ITargetObject {
		final int n;
		Num(int n) { this.n = n; }
	}

	static final List<String> log = new ArrayList<String>();

	static ITargetAction action(String name, IntPredicate when, int result) {
		return new ITargetAction() {
			public boolean matched(IActionContext c, ITargetObject o) { return when.test(((Num) o).n); }
			public Object doAction(IActionContext c, ITargetObject o) {
				log.add(name + ((Num) o).n);
				return result;
			}
		};
	}

	// Per group, each target runs only the first action that matches it; results are merged
	@Test
	void firstMatchingActionPerGroup() throws Throwable {
		DefaultTargetContainer targets = new DefaultTargetContainer();
		targets.add(new Num(1));
		targets.add(new Num(5));
		targets.add(new Num(20));
		TargetActionGroup g1 = new TargetActionGroup(action("small", n -> n < 10, 1), action("any", n -> true, 100));
		TargetActionGroup g2 = new TargetActionGroup(action("big", n -> n > 10, 1000));
		log.clear();

		Object sum = new BatchRuleProcess(targets, new TargetActionGroupSet(g1, g2),
				(a, b) -> (a == null ? 0 : (Integer) a) + (Integer) b).process(null);

		assertEquals(1 + 1 + 100 + 1000, sum);
		assertEquals(List.of("small1", "small5", "any20", "big20"), log);
	}
}
