package com.vellelia.yigo.log;

/**
 * The log service named by the LOGSVR setting. It is the same service as
 * com.vellelia.yes.common.log.ILogSvr, which MidSystemInit casts it to.
 */
public interface ILogSvr extends com.vellelia.yes.common.log.ILogSvr {
}
