/*
 * Runs MSG_SRVModule against a discovery service registered under its fixed name in the module's
 * MBean server, then counts and reads the CIB MBeans that announcements through that service leave
 * behind. Per the assertions, each MSG_SRV instance yields three MBeans, announcements of other
 * products yield none, and stop() leaves no CIB MBean behind.
 */
package com.sun.mfwk.examples.msgCP;

import static org.junit.Assert.assertEquals;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.mfwk.discovery.MfDiscoveryService;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives MSG_SRVModule as the container does and reads its CIB MBeans back.
 */
public class MSG_SRVModuleTest {
    private MSG_SRVModule module = new MSG_SRVModule(new DeploymentDescriptor());
    private MBeanServer mbs = module.getMbs();
    private MfDiscoveryService discovery = new MfDiscoveryService();
    private ObjectName discoveryName;

    @Before
    public void setUp() throws Exception {
        discoveryName = new ObjectName(
            "com.sun.mfwk.mfwk_module:type=mfDiscoveryService,name=mfDiscoveryService");
        mbs.registerMBean(discovery, discoveryName);
        module.start();
    }

    @After
    public void tearDown() throws Exception {
        // stopRemovesMBeansAndListener has already called stop() when this runs, so the module
        // must accept a second stop.
        module.stop();
        mbs.unregisterMBean(discoveryName);
    }

    private int count(String keys) throws Exception {
        // The pattern counts every com.sun.mfwk.cib name whose keys include the given ones; a
        // trailing ",*" admits extra keys such as type or product.
        return mbs.queryNames(new ObjectName("com.sun.mfwk.cib:" + keys), null).size();
    }

    private Object attribute(String instance, String attribute) throws Exception {
        return mbs.getAttribute(new ObjectName("com.sun.mfwk.cib:type=CIBApplication,application="
                                               + instance + ",product=MSG_SRV"), attribute);
    }

    @Test
    public void startAndDiscovery() throws Exception {
        assertEquals(1, count("type=CIBProduct,product=MSG_SRV"));
        discovery.discover("MSG_SRV", "i1", "u1", 100L);
        discovery.discover("MSG_SRV", "i2", "u2", -1L);
        discovery.discover("OTHER", "i3", "u3", 100L);
        assertEquals(3, count("application=i1,*"));
        assertEquals(3, count("application=i2,*"));
        // 1 product MBean plus 3 for i1 and 3 for i2 gives 7, so the OTHER announcement adds
        // nothing.
        assertEquals(7, count("*"));
        assertEquals("this is one instance i1 of the product MSG_SRV", attribute("i1", "Description"));
    }

    @Test
    public void restartReplacesOnlyWithNewerTimeStamp() throws Exception {
        discovery.discover("MSG_SRV", "i1", "u1", 100L);
        discovery.discover("MSG_SRV", "i1", "u2", 100L);
        // An equal time stamp leaves the first instance in place; only the later 200 replaces it.
        assertEquals("u1", attribute("i1", "Uri"));
        discovery.discover("MSG_SRV", "i1", "u3", 200L);
        assertEquals("u3", attribute("i1", "Uri"));
        // Still two services after the replacement, so replacing an instance does not double its
        // service MBeans.
        assertEquals(2, count("type=CIBService,application=i1,*"));
    }

    @Test
    public void stopRemovesMBeansAndListener() throws Exception {
        discovery.discover("MSG_SRV", "i1", "u1", 100L);
        module.stop();
        discovery.discover("MSG_SRV", "i2", "u2", 100L);
        assertEquals(0, count("*"));
    }
}
