/*
 * Shows a grid cell's value map as a wrapping row of labels or hyperlinks inside a Pane that is
 * itself the returned graphic. init parses settings into paramMap, and refreshViews rebuilds
 * cellViews and the pane's children from the cell values in the configured style. JavaFX then
 * calls computePrefHeight and layoutChildren, which both walk cellViews with the same wrap test
 * against the pane width. init should run before refreshViews, because the style and dictionary
 * key are read from paramMap.
 */
package com.vellelia.yigo.fxapp.ui.extend.impl;

import com.vellelia.yes.common.struct.HashMapIgnoreCase;
import com.vellelia.yes.tools.dic.proxy.IDictCacheProxy;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.fxapp.ui.extend.common.CustomStyle;
import com.vellelia.yigo.fxapp.ui.extend.common.ICellViewFactory;
import com.vellelia.yigo.fxapp.ui.extend.common.ICustomCellView;
import com.vellelia.yigo.view.model.component.grid.IGrid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.layout.Pane;

public class DefaultCellViewFactory extends Pane implements ICellViewFactory {
	protected ArrayList<ICustomCellView> cellViews = new ArrayList<ICustomCellView>();
	protected HashMapIgnoreCase<String> paramMap = new HashMapIgnoreCase<String>();
	/**
	 * Static, so the gap is shared by every instance and changing it alters spacing for all
	 * factories.
	 */
	protected static double vgap = 3;
	protected static double hgap = 3;
	protected static final String STYLE = "Style";
	protected static final String ITEM_KEY = "ItemKey";

	public DefaultCellViewFactory() {

	}
	
	@Override
	public void init(String customString) {
		// Splits "key=value" pairs on semicolons, so "Style=Dict;ItemKey=X" stores Style to Dict
		// and ItemKey to X; an empty string leaves paramMap empty and the style falls back to
		// labels.
		if (!customString.isEmpty()) {
			String[] paramStrs = customString.split(";");
			for (int i = 0; i < paramStrs.length; i++) {
				String[] paramArr = paramStrs[i].split("=");
				for (int j = 0; j < paramArr.length; j++) {
					paramMap.put(paramArr[0], paramArr[1]);
				}
			}
		}
	}

	public double computePrefHeight(double width) {
		int lineNum = 1;
		double height = 0;
		if (cellViews.size() > 0) {
			height = cellViews.get(0).prefHeight(width);
			double tempWidth = width;
			for (int i = 0; i < cellViews.size(); i++) {
				double cellWidth = cellViews.get(i).prefWidth(-1);
				if (tempWidth < cellWidth) {
					lineNum++;
					tempWidth = width - cellWidth - hgap;
				} else {
					tempWidth -= hgap + cellWidth;
				}
			}
		}
		return height * lineNum + vgap * (lineNum + 1);
	}

	// 返回当前面板对象
	@Override
	public Node getGraphic() {
		return this;
	}

	@Override
	protected void layoutChildren() {
		Insets insets = getInsets();
		double width = this.getWidth();
		double height = this.getHeight();
		double insetLeft = insets.getLeft();
		double insetRight = insets.getRight();
		double insetTop = insets.getTop();
		double insetBottom = insets.getBottom();
		double innerWidth = width - insetLeft - insetRight;
		double innerHeight = height - insetTop - insetBottom;

		// Places views left to right with hgap between them, starting at (hgap, vgap); inner sizes
		// serve only as hints for the preferred-size queries.
		double xOffset = hgap;
		double yOffset = vgap;
		double tempWidth = this.getWidth();
		for (int i = 0; i < cellViews.size(); i++) {
			ICustomCellView node;
			double cellWidth = (node = cellViews.get(i)).prefWidth(innerHeight);
			double prefHeight = node.prefHeight(innerWidth);
			// The view does not fit in the remaining width, so x resets and y moves down by vgap
			// plus this view's height.
			if (tempWidth < cellWidth) {// 换行
				xOffset = hgap;
				yOffset += vgap + prefHeight;
				tempWidth = this.getWidth() - cellWidth;
				// 根据传递进来的组件及父容器的大小来设定节点在其父容器的布局
				this.layoutInArea(node.getGraphic(), xOffset, yOffset, cellWidth, prefHeight, 0, HPos.CENTER,
						VPos.CENTER);
				xOffset += hgap + cellWidth;
			} else {
				this.layoutInArea(node.getGraphic(), xOffset, yOffset, cellWidth, prefHeight, 0, HPos.CENTER,
						VPos.CENTER);
				xOffset += hgap + cellWidth;
				tempWidth -= hgap + cellWidth;
			}
		}
	}

	/**
	 * 根据单元格的值创建单元视图对象，并加入当前对象
	 */
	@Override
	public void refreshViews(IGrid grid, int rowIndex, int colIndex) {
		// Both lists are cleared together so that cellViews, which drives layout, stays matched
		// one-to-one with the children shown.
		cellViews.clear();
		this.getChildren().clear();
		// 获取值
		Map<?, ?> map = grid.getCellAt(rowIndex, colIndex).getValueMap();
		if (map == null) {
			return;
		}
		
		Iterator<? extends Map.Entry<?, ?>> it = map.entrySet().iterator();
		// A missing or unrecognised Style yields -1, which is treated as LABEL.
		int type = CustomStyle.getType(paramMap.get(STYLE));
		if (type == -1) {
			type = CustomStyle.LABEL;
		}

		switch (type) {
			case CustomStyle.LABEL: { // 增加标签
				while (it.hasNext()) {
					String valueStr = TypeConvertor.toString(it.next().getValue());
					LabelCellView cellView = new LabelCellView(valueStr);
					cellViews.add(cellView);
					this.getChildren().add(cellView.getGraphic());
				}
				break;
			}
			case CustomStyle.DICT: {
				// The dictionary named by ItemKey turns each value, converted to a long, into its
				// display caption, which is shown as a hyperlink.
				String dictName = paramMap.get(ITEM_KEY);
				IDictCacheProxy proxy;
				try {
					proxy = grid.getForm().getVE().getDictCache();

					while (it.hasNext()) {
						String refName = proxy.getShowCaption(dictName, TypeConvertor.toLong(it.next().getValue()));
						HyperLinkCellView cellView = new HyperLinkCellView(refName);
						cellViews.add(cellView);
						this.getChildren().add(cellView.getGraphic());
					}

				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			}

			case CustomStyle.HYPERLINK: {
				while (it.hasNext()) {
					String valueStr = TypeConvertor.toString(it.next().getValue());
					HyperLinkCellView cellView = new HyperLinkCellView(valueStr);
					cellViews.add(cellView);
					this.getChildren().add(cellView.getGraphic());
				}
				break;
			}

		default: {
				
			}
		}
	}
}
