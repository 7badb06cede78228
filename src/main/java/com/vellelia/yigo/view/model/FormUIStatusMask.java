/*
 * Each flag is a distinct bit (1, 2, 4, 8), so flags combine with bitwise OR into one int.
 */
package com.vellelia.yigo.view.model;

public class FormUIStatusMask {
	public final static int ENABLE = 1;
	public final static int VISIBLE = 1 << 1;
	public final static int OPERATION = 1 << 2;
	public final static int CHECKRULE = 1 << 3;
}
