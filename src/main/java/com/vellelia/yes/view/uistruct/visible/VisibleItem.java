package com.vellelia.yes.view.uistruct.visible;

import com.vellelia.yes.view.uistruct.ExprItem;

/**
 * 可见性公式项：target 的可见性由 content 决定。type 0 表头控件，1 表格（列表）列，2 操作。
 */
public class VisibleItem extends ExprItem {
}
