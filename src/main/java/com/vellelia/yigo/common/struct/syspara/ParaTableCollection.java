package com.vellelia.yigo.common.struct.syspara;

/**
 * The system parameter tables a client loads from the server (IServiceProxy.loadSysParaTables); the
 * first commit only passes it on.
 */
public class ParaTableCollection {
}
