/*
 * Maps each flow node kind between an int code and its display name, with parse and format
 * converting in each direction. The codes run from 0 to 6, and each STR_ name is the exact text
 * that parse accepts.
 */
package com.vellelia.yigo.taskflow.common;

public class NodeType {

	public static final int START = 0;

	public static final String STR_START = "Start";

	public static final int END = 1;

	public static final String STR_END = "End";

	public static final int TASK = 2;

	public static final String STR_TASK = "Task";

	public static final int FORK = 3;

	public static final String STR_FORK = "Fork";
	
	public static final int JOIN = 4;

	public static final String STR_JOIN = "Join";
	
	public static final int COMPENSATION = 5;
	
	public static final String STR_COMPENSATION = "Compensation";
	
	public static final int STATE = 6;
	
	public static final String STR_STATE = "State";

	/**
	 * Matches the name case-sensitively, calling equals on the constant so a null argument is
	 * handled. An unknown name or null returns -1, for example parse("task") gives -1 while
	 * parse("Task") gives 2.
	 */
	public static int parse(String type) {
		int result = -1;
		if (STR_START.equals(type)) {
			result = START;
		} else if (STR_END.equals(type)) {
			result = END;
		} else if (STR_TASK.equals(type)) {
			result = TASK;
		} else if (STR_FORK.equals(type)) {
			result = FORK;
		} else if (STR_JOIN.equals(type)) {
			result = JOIN;
		} else if (STR_COMPENSATION.equals(type)) {
			result = COMPENSATION;
		} else if (STR_STATE.equals(type)) {
			result = STATE;
		}
		return result;
	}

	/**
	 * Returns an empty string for any code outside 0 to 6, so format(parse(x)) gives "" for an
	 * unrecognised name.
	 */
	public static String format(int type) {
		String result = "";
		switch (type) {
		case START:
			result = STR_START;
			break;
		case END:
			result = STR_END;
			break;
		case TASK:
			result = STR_TASK;
			break;
		case FORK:
			result = STR_FORK;
			break;
		case JOIN:
			result = STR_JOIN;
			break;
		case COMPENSATION:
			result = STR_COMPENSATION;
			break;
		case STATE:
			result = STR_STATE;
			break;
		}
		return result;
	}
}
