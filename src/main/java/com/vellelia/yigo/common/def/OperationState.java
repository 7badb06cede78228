package com.vellelia.yigo.common.def;

/**
 * The operation state of a document (0 default, 1 new, 2 edit). Documents carry it as expand data
 * under this class's simple name.
 */
public class OperationState {
}
