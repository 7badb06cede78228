/*
 * Holds three fixed string keys as public constants.
 */
package com.vellelia.yes.view.i18n;

public class StrKeyTable {
	public final static String Title = "title";
	public final static String SeriesAxisTitle = "seriesAxisTitle";
	public final static String CategoryAxisTitle = "categoryAxisTitle";
}
