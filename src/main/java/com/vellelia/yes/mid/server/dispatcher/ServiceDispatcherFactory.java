/*
 * Chooses the dispatcher for a request. create builds a VE factory from the request's host and
 * port, gets a prototype provider for the "service" parameter, and asks it for a service signature
 * from the "cmd" parameter and the parameter map. That signature goes to the optional matcher;
 * with no matcher or no match, a LocalDispatcher is built with the factory, the new context and a
 * provider from prototype.newInstance(). Registered protocols are stored by service key, but
 * create does not read them.
 */
package com.vellelia.yes.mid.server.dispatcher;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.base.DefaultMidVEFactory;
import com.vellelia.yes.mid.base.IMidVEFactory;
import com.vellelia.yes.mid.server.IServiceRequest;
import com.vellelia.yes.mid.server.ServiceProtocol;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.mid.base.IServiceContext;
import com.vellelia.yigo.mid.service.IServiceProvider;
import com.vellelia.yigo.mid.service.provider.ServiceProviderFactory;

import java.util.HashMap;
import java.util.Map;

public class ServiceDispatcherFactory {

  private static ServiceDispatcherFactory INSTANCE = null;

  private Map<String, ServiceProtocol> protocols = new HashMap<String, ServiceProtocol>();

  private IServiceMatcher matcher = null;

  private ServiceDispatcherFactory() {
  }

  /**
   * Creates the single instance on the first call and returns it afterwards.
   */
  public static ServiceDispatcherFactory getInstance() {
    if (ServiceDispatcherFactory.INSTANCE == null) {
      ServiceDispatcherFactory.INSTANCE = new ServiceDispatcherFactory();
    }
    return ServiceDispatcherFactory.INSTANCE;
  }

  public void register(ServiceProtocol protocol) throws Throwable {
    if (protocol != null) {
      // A null protocol is ignored; one with an already registered service key replaces the
      // earlier entry.
      this.protocols.put(protocol.getServiceKey(), protocol);
    }
  }

  public IServiceDispatcher create(IServiceRequest sreq) throws Throwable {
    IMidVEFactory veFactory = this.createMetaFactory(sreq);
    StringHashMap<Object> params = sreq.getParameterMap();
    String serviceKey = TypeConvertor.toString(params.get("service"));
    String cmd = TypeConvertor.toString(params.get("cmd"));
    IServiceProvider prototype = ServiceProviderFactory.getPrototype(serviceKey, veFactory);
    // The context is created even when the matcher later supplies a dispatcher; it is used beyond
    // the signature only in the fallback.
    IServiceContext context = prototype.newServiceContext(veFactory);
    String servicesignature = prototype.getServiceId(context, cmd, params);
    IServiceDispatcher dispatcher = this.findDispatcher(servicesignature);
    if (dispatcher == null) {
      LocalDispatcher locald = new LocalDispatcher();
      locald.setVEFactory(veFactory);
      locald.setServiceContext(context);
      // The LocalDispatcher gets prototype.newInstance() rather than the prototype, which here
      // only serves to compute the signature.
      locald.setServiceProvider(prototype.newInstance());
      dispatcher = locald;
    }
    return dispatcher;
  }

  public void setServiceMatcher(IServiceMatcher matcher) {
    this.matcher = matcher;
  }

  /**
   * Returns null when no matcher is set, which makes create fall back to a LocalDispatcher.
   */
  private IServiceDispatcher findDispatcher(String servicesignature) throws Throwable {
    IServiceDispatcher dispatcher = null;
    if (this.matcher != null) {
      dispatcher = this.matcher.find(servicesignature);
    }
    return dispatcher;
  }

  /**
   * A new factory is built on every call from the request's host and port.
   */
  private IMidVEFactory createMetaFactory(IServiceRequest req) {
    String host = req.getHost();
    String port = req.getPort();
    return new DefaultMidVEFactory(host, port);
  }
}
