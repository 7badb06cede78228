package com.vellelia.yigo.commons.slnbase.service.right.enums;

/** Whose rights are set: a role's or an operator's. */
public enum TargetType {
	ROLE, OPERATOR
}
