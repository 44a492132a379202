// Stand-in for the monitoring framework's CIB MBeans factory.
package com.sun.mfwk.cib.sdk.util;

import com.sun.cacao.Module;
import com.sun.mfwk.cib.CIBApplication;
import com.sun.mfwk.cib.CIBProduct;
import com.sun.mfwk.cib.CIBService;
import com.sun.mfwk.discovery.MfDiscoveryInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.management.JMException;
import javax.management.ObjectName;
import javax.management.StandardMBean;

/**
 * Creates a module's CIB MBeans and registers them in the module's MBean server.
 */
public class CIBMBeansFactory {
    private Module module;
    private String product;
    private Map providerHandlers = new HashMap();

    public CIBMBeansFactory(Module module) {
        this.module = module;
    }

    public CIBProduct createCIBProduct(String name, String version, String build,
                                       long date, String vendor) throws JMException {
        product = name;
        CIBProduct cibProduct = new CIBProduct() { };
        register(cibProduct, CIBProduct.class, "type=CIBProduct");
        return cibProduct;
    }

    public void createCIBProviderHandler(MfDiscoveryInfo discoveryInfo) {
        providerHandlers.put(discoveryInfo.getProductInstance(), discoveryInfo);
    }

    public CIBApplication newCIBApplication(String name, boolean operational,
                                            boolean enable, boolean protection) throws JMException {
        Application appli = new Application();
        appli.name = name;
        appli.providerHandler = (MfDiscoveryInfo) providerHandlers.get(name);
        register(appli, CIBApplication.class, "type=CIBApplication,application=" + name);
        return appli;
    }

    public CIBService newCIBApplicationService(String name, CIBApplication appli, boolean operational,
                                               boolean enable, boolean protection) throws JMException {
        CIBService service = new CIBService() { };
        register(service, CIBService.class, "type=CIBService,application="
                 + ((Application) appli).name + ",service=" + name);
        return service;
    }

    public void removeCIBApplication(String name) throws JMException {
        providerHandlers.remove(name);
        unregister("product=" + product + ",application=" + name + ",*");
    }

    public void removeCIBProduct(String name) throws JMException {
        unregister("product=" + name + ",*");
    }

    private void register(Object mbean, Class type, String keys) throws JMException {
        module.getMbs().registerMBean(new StandardMBean(mbean, type),
                                      new ObjectName("com.sun.mfwk.cib:" + keys + ",product=" + product));
    }

    private void unregister(String pattern) throws JMException {
        Iterator it = module.getMbs().queryNames(new ObjectName("com.sun.mfwk.cib:" + pattern), null).iterator();
        while (it.hasNext()) {
            module.getMbs().unregisterMBean((ObjectName) it.next());
        }
    }

    /**
     * A CIB application, with the provider handler of its instance.
     */
    private static class Application implements CIBApplication {
        private String name;
        private MfDiscoveryInfo providerHandler;
        private String description = "";

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUri() {
            return providerHandler.getUri();
        }
    }
}
