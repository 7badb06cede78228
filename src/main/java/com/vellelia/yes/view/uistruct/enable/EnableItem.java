package com.vellelia.yes.view.uistruct.enable;

import com.vellelia.yes.view.uistruct.ExprItem;

/**
 * 可用性公式项：target 的可用性由 content 决定。type 0 表头控件（及表格固定行的单元格），1 表格明细行（列表）的单元格，2 操作。
 */
public class EnableItem extends ExprItem {
}
