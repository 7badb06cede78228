/*
 * Builds the map object used to print a form element from its metadata, picking the concrete class
 * from an integer type code. createMap gets that code from the component's tag name through
 * ControlType.parse. It handles the panel, grid, list view, container and edit view codes itself
 * and hands any other code to createMapForProperties, along with the component's own properties.
 * createMapForProperties covers the simple field controls and is the only path that calls
 * setProperties on what it builds. Both methods return null when the code matches none of their
 * cases.
 */
package com.vellelia.yes.automap.print.template.map;

import com.vellelia.yes.automap.print.template.map.control.AbstractMapComponent;
import com.vellelia.yes.automap.print.template.map.control.MapCheckBox;
import com.vellelia.yes.automap.print.template.map.control.MapCheckListBox;
import com.vellelia.yes.automap.print.template.map.control.MapComboBox;
import com.vellelia.yes.automap.print.template.map.control.MapCompDict;
import com.vellelia.yes.automap.print.template.map.control.MapContainer;
import com.vellelia.yes.automap.print.template.map.control.MapDatePicker;
import com.vellelia.yes.automap.print.template.map.control.MapDict;
import com.vellelia.yes.automap.print.template.map.control.MapDynamicDict;
import com.vellelia.yes.automap.print.template.map.control.MapEditView;
import com.vellelia.yes.automap.print.template.map.control.MapGrid;
import com.vellelia.yes.automap.print.template.map.control.MapHyperLink;
import com.vellelia.yes.automap.print.template.map.control.MapImage;
import com.vellelia.yes.automap.print.template.map.control.MapImageButton;
import com.vellelia.yes.automap.print.template.map.control.MapLabel;
import com.vellelia.yes.automap.print.template.map.control.MapListView;
import com.vellelia.yes.automap.print.template.map.control.MapNumberEditor;
import com.vellelia.yes.automap.print.template.map.control.MapRadioButton;
import com.vellelia.yes.automap.print.template.map.control.MapTextArea;
import com.vellelia.yes.automap.print.template.map.control.MapTextButton;
import com.vellelia.yes.automap.print.template.map.control.MapTextEditor;
import com.vellelia.yes.automap.print.template.map.control.MapUTCDatePicker;
import com.vellelia.yes.automap.print.template.map.panel.MapBasePanel;
import com.vellelia.yes.automap.print.template.map.panel.MapGridLayoutPanel;
import com.vellelia.yigo.common.def.ControlType;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.MetaComponent;

public class PrintMapFactory {

	/**
	 * 控件属性map构造工厂
	 * @param controlType 控件类型
	 * @param meta 元数据
	 * @param properties 属性信息
	 * @return 控件属性AbstractMapComponent
	 */
	public static AbstractMapComponent createMapForProperties(int controlType, AbstractMetaObject meta, AbstractMetaObject properties) {
		// Stays null for any code outside the cases below, so an unmatched type reaches the caller
		// as null, not as an exception.
		AbstractMapComponent ctrlMap = null;
		switch (controlType) {
		case 208:
			ctrlMap = new MapHyperLink(meta);
			break;
		case 209:
			ctrlMap = new MapLabel(meta);
			break;
		case 211:
			ctrlMap = new MapImage(meta);
			break;
		case 271:
			ctrlMap = new MapImageButton(meta);
			break;
		case 214:
			ctrlMap = new MapTextButton(meta);
			break;
		case 215:
			ctrlMap = new MapTextEditor(meta);
			break;
		case 246:
			ctrlMap = new MapTextArea(meta);
			break;
		case 210:
			ctrlMap = new MapNumberEditor(meta);
			break;
		case 205:
			ctrlMap = new MapDatePicker(meta);
			break;
		case 254:
			ctrlMap = new MapUTCDatePicker(meta);
			break;
		case 204:
			ctrlMap = new MapComboBox(meta);
			break;
		case 213:
			ctrlMap = new MapRadioButton(meta);
			break;
		case 201:
			ctrlMap = new MapCheckBox(meta);
			break;
		case 202:
			ctrlMap = new MapCheckListBox(meta);
			break;
		case 206:
			ctrlMap = new MapDict(meta);
			break;
		case 241:
			ctrlMap = new MapDynamicDict(meta);
			break;
		case 242:
			ctrlMap = new MapCompDict(meta);
			break;
		}

		// Only an object that was actually created receives the properties; the null check keeps
		// unmatched codes from failing here.
		if (ctrlMap != null) {
			ctrlMap.setProperties(properties);
		}

		return ctrlMap;
	}

	/**
	 * 获取panel的map
	 * @param meta 元数据
	 * @return 打印panel映射
	 */
	public static AbstractMap createMap(MetaComponent meta) {
		AbstractMap controlMap = null;
		// The tag name alone decides which branch runs; the same code is passed on unchanged if
		// the fallback below is needed.
		int controlType = ControlType.parse(meta.getTagName());
		switch (controlType) {
		// Eleven codes share the base panel mapping; 6 and 10 are not among them, so they reach
		// createMapForProperties, which has no case for them either, and come back as null.
		case 0:
		case 1:
		case 3:
		case 4:
		case 5:
		case 7:
		case 8:
		case 9:
		case 11:
		case 12:
		case 13:
			controlMap = new MapBasePanel(meta);
			break;
		// Only code 2 gets the grid layout panel instead of the base panel.
		case 2:
			controlMap = new MapGridLayoutPanel(meta);
			break;
		case 217:
			controlMap= new MapGrid(meta);
			break;
		case 216:
			controlMap = new MapListView(meta);
			break;
		case 228:
			controlMap = new MapContainer(meta);
			break;
		case 305:
			controlMap = new MapEditView(meta);
			break;
		}

		// Objects built in the switch above get no setProperties call here; only the fallback path
		// applies meta.getProperties(). Example: code 209 matches no case above, so
		// createMapForProperties builds a MapLabel and sets its properties.
		if (controlMap == null) {
			controlMap = createMapForProperties(controlType, meta, meta.getProperties());
		}

		return controlMap;
	}
}
