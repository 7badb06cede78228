package com.vellelia.yigo.common.struct;

import java.util.ArrayList;

/**
 * A list of pair items (session parameter items, supported languages).
 */
public class PairItemList extends ArrayList<IPairItem> {
	private static final long serialVersionUID = 1L;
}
