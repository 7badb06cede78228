/*
 * Marker interface for a toolbar; it declares no members of its own.
 */
package com.vellelia.yigo.view.model.component.bar;

public interface IToolBar {

}
