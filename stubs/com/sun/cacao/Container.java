// Stand-in for the cacao container, the host that loads, starts and stops a module.
package com.sun.cacao;

import com.sun.mfwk.discovery.MfDiscoveryService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.util.Iterator;
import java.util.TreeSet;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Starts the module named by the first argument, announces each input line
 * "product instance uri timeStamp" through the discovery service, then stops it.
 */
public class Container {

    public static void main(String[] args) throws Exception {
        MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
        MfDiscoveryService discovery = new MfDiscoveryService();
        mbs.registerMBean(discovery, new ObjectName(
            "com.sun.mfwk.mfwk_module:type=mfDiscoveryService,name=mfDiscoveryService"));
        Module module = (Module) Class.forName(args[0])
            .getConstructor(new Class[] {DeploymentDescriptor.class})
            .newInstance(new Object[] {new DeploymentDescriptor()});
        module.start();
        printCIB(mbs);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 4) {
                discovery.discover(fields[0], fields[1], fields[2], Long.parseLong(fields[3]));
            }
            printCIB(mbs);
        }
        module.stop();
        printCIB(mbs);
    }

    private static void printCIB(MBeanServer mbs) throws Exception {
        System.out.println("CIB MBeans:");
        Iterator it = new TreeSet(mbs.queryNames(new ObjectName("com.sun.mfwk.cib:*"), null)).iterator();
        while (it.hasNext()) {
            ObjectName name = (ObjectName) it.next();
            System.out.println("  " + name);
            if ("CIBApplication".equals(name.getKeyProperty("type"))) {
                System.out.println("    Description: " + mbs.getAttribute(name, "Description"));
                System.out.println("    Uri: " + mbs.getAttribute(name, "Uri"));
            }
        }
    }
}
