/*
 * Workflow error whose message comes from a code-to-pattern switch, grouped under code 32775.
 */
package com.vellelia.yes.bpm.common.exception;

import com.vellelia.yigo.common.exception.CoreException;
import com.vellelia.yigo.common.i18n.ILocale;

import java.text.MessageFormat;

/**
 * 工作流引擎的错误。
 */
public class BPMError extends CoreException {
	private static final long serialVersionUID = 1L;

	public BPMError(int code, String message) {
		super(code, message);
	}

	@Override
	protected int getGroupCode() {
		return 32775;
	}

	public static BPMError getBPMError(ILocale locale, int code, Object... args) {
		String pattern;
		switch (code) {
		case 1:
			pattern = "Unknown node type {0}";
			break;
		case 15:
			pattern = "Node {0} does not exist in process {1}";
			break;
		// Unknown codes get a generic text that contains the code.
		default:
			pattern = "BPM error " + code;
		}
		// Arguments become strings first, so MessageFormat prints them without number or date
		// formatting. A null args array gives no arguments.
		Object[] strs = new Object[args == null ? 0 : args.length];
		for (int i = 0; i < strs.length; i++) {
			strs[i] = String.valueOf(args[i]);
		}
		return new BPMError(code, MessageFormat.format(pattern, strs));
	}
}
