/*
 * Gives the root node from which a dictionary tree is walked.
 */
package com.vellelia.yigo.view.model.component.dictview;

public interface IDictViewModel {
	IDictViewItem getRoot();
}
