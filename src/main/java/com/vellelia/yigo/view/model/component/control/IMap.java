/*
 * Declares a map control that draws overlays from JSON, shows and returns marker info, and clears
 * the map.
 */
package com.vellelia.yigo.view.model.component.control;

public interface IMap {

	void drawOverlay(String json);

	void showMapInfo(String markerKey);

	String getMapInfo();
	
	void clearMap();
}
