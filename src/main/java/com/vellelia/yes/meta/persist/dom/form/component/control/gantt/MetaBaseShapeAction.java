package com.vellelia.yes.meta.persist.dom.form.component.control.gantt;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaBaseShape;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The bar of a Gantt row: the columns that give its title, start, end, id, type, duration, progress and parent. */
public class MetaBaseShapeAction extends BaseDomAction<MetaBaseShape> {

	@Override
	public void load(Document document, Element element, MetaBaseShape shape, int runType) {
		shape.setTitle(DomHelper.readAttr(element, "Title", ""));
		shape.setTime(DomHelper.readAttr(element, "Time", ""));
		shape.setEndTime(DomHelper.readAttr(element, "EndTime", ""));
		shape.setShapeId(DomHelper.readAttr(element, "ShapeID", ""));
		shape.setType(DomHelper.readAttr(element, "Type", ""));
		shape.setDuration(DomHelper.readAttr(element, "Duration", ""));
		shape.setProgress(DomHelper.readAttr(element, "Progress", ""));
		shape.setParent(DomHelper.readAttr(element, "Parent", ""));
	}

	@Override
	public void save(Document document, Element element, MetaBaseShape shape, int runType) {
		DomHelper.writeAttr(element, "Title", shape.getTitle(), "");
		DomHelper.writeAttr(element, "Time", shape.getTime(), "");
		DomHelper.writeAttr(element, "EndTime", shape.getEndTime(), "");
		DomHelper.writeAttr(element, "ShapeID", shape.getShapeId(), "");
		DomHelper.writeAttr(element, "Type", shape.getType(), "");
		DomHelper.writeAttr(element, "Duration", shape.getDuration(), "");
		DomHelper.writeAttr(element, "Progress", shape.getProgress(), "");
		DomHelper.writeAttr(element, "Parent", shape.getParent(), "");
	}
}
