/*
 * Subtype of IComponent that adds no members of its own.
 */
package com.vellelia.yigo.view.model.base;

public interface IPanel extends IComponent {
}
