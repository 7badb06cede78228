/*
 * Provides a service with one command, GetSetting, which is found by name in a static command
 * table shared by every instance. When the class loads, a throwaway instance is handed to
 * GeneralService.initPrototype to fill that table, and getPrototype reads from it.
 */
package com.vellelia.yigo.ux.bootstarter.yigoext.service;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.service.GeneralService;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.service.IServiceProvider;

import java.util.HashMap;

public class YigoUxService extends GeneralService<DefaultContext> {

    /**
     * Holds the same text that getServiceName returns.
     */
    public static final String YIGO_UX_SERVICE = "YigoUxService";

    private static HashMap<String, IServiceCmd<?>> prototype = null;

    // Fill the shared command table from the commands this service declares
    static {
        YigoUxService.prototype = new HashMap();
        YigoUxService s = new YigoUxService();
        GeneralService.initPrototype(YigoUxService.prototype, s);
    }

    public String getServiceName() {
        return "YigoUxService";
    }

    @Override
    public void checkSecurity(DefaultContext context, String cmd, StringHashMap<Object> args) throws Throwable {
        // No security check for this service
    }

    @Override
    public IServiceProvider<DefaultContext> newInstance() {
        // Each new instance still looks commands up in the same static table.
        return new YigoUxService();
    }

    @Override
    protected Object[][] getCmdImplTable() {

        return new Object[][] { { "GetSetting", new GetSettingCmd() } };

    }


    @Override
    protected IServiceCmd<DefaultContext> getDefaultImpl() {
        return null;
    }

    @Override
    public IServiceCmd<DefaultContext> getPrototype(DefaultContext context, String cmd) {
        // An unknown command name yields null, because HashMap.get returns null for a missing key.
        return (IServiceCmd<DefaultContext>) YigoUxService.prototype.get(cmd);
    }
}
