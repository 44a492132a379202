package com.sun.mfwk.examples.msgCP;

import com.sun.cacao.DeploymentDescriptor;
import com.sun.cacao.Module;
import com.sun.mfwk.cib.CIBApplication;
import com.sun.mfwk.cib.CIBProduct;
import com.sun.mfwk.cib.sdk.util.CIBMBeansFactory;
import com.sun.mfwk.discovery.MfDiscoveryInfo;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.management.Notification;
import javax.management.NotificationFilterSupport;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * Registers the MSG_SRV CIBProduct and builds one CIBApplication, with LOG and MSG services, per
 * discovered instance.
 */
public class MSG_SRVModule extends Module implements NotificationListener {
    private static Logger logger = MfLogService.getLogger("msgSrv_module");
    private String prodName = "";
    private CIBProduct cp = null;
    /**
     * Maps each product instance name to the timestamp of the last accepted discovery
     * notification. Holds one entry per name.
     */
    private Map listOfAppliInstances = new HashMap();
    private CIBMBeansFactory cibFactory = null;
    ObjectName discoveryServiceObjectName = null;

   /**
    * Constructor of the module.
    */
   public MSG_SRVModule(DeploymentDescriptor dd) {
       super(dd);
       cibFactory = new CIBMBeansFactory(this);
   }

   protected void start() {
       NotificationFilterSupport dataNotificationFilter = null;

       // Filter on the notifications sent for this product
       dataNotificationFilter  = new NotificationFilterSupport();

       logger.info("MSG_SRV module is starting") ;
       // Create and register CIB MBeans
       logger.info("Create and register CIBProduct Mbean: MSG_SRV Product");
       // If product creation throws, the listener is never added and this module receives no
       // discovery notifications.
       try {
           // Create a descriptor
           cp = cibFactory.createCIBProduct("MSG_SRV", "v1.0", "none", 
                                              0L, "SUN Microsystems");
           // Save product name for future use.
           prodName = "MSG_SRV";
           // Now it is possible to subscribe product.
           // Add notification filter on listener
           dataNotificationFilter.enableType(prodName);
       
           // A failure here is only logged. The CIBProduct stays registered without a
           // subscription.
           try {
             // search discovery service mbean 
             discoveryServiceObjectName = new ObjectName(
                 "com.sun.mfwk.mfwk_module:type=mfDiscoveryService,name=mfDiscoveryService");
             getMbs().addNotificationListener(discoveryServiceObjectName, this, 
                                          dataNotificationFilter, 
                                          null);
           } catch (Exception e) {
                logger.warning("cannot succeed in adding listener on  : " 
                                                      + e.getMessage());
           } 
       } catch (Throwable th){
           logger.warning("Caught Exception during "
           + "registration of CIB : "
           + th.toString());                 
       }
   }
            
   public void handleNotification(Notification notification, Object object) { 
      try 
      {
          logger.info("\n\t>> ComponentProductCIBModuleListener handles received notification :");

          // If the user data is not an MfDiscoveryInfo, the cast throws and the outer catch logs
          // it.
          MfDiscoveryInfo discoveryInfo =
                            (MfDiscoveryInfo) notification.getUserData();
          logger.info("\tProduct: " + discoveryInfo.getProduct());
          logger.info("\tApplicationInstance: " + discoveryInfo.getProductInstance());          
          logger.info("\tProductUri: " + discoveryInfo.getUri());
          logger.info("\tProductTimeStamp: " + Long.toString(discoveryInfo.getTimeStamp()));
          // Negative timestamps are logged as numbers only, with no date.
          if (discoveryInfo.getTimeStamp() > -1) {
            logger.info("\tProductTimeStamp Date: " + 
                        new Date(discoveryInfo.getTimeStamp()));
          }
          
          // If a new instance appears with the same application instance name, this is a restart.
          // In this case a new application instance is created.
          // Multi instances are __NOT__ taken in account. 
          if (listOfAppliInstances.containsKey(discoveryInfo.getProductInstance())) {
            
            // Get previous creation date
            Long existTS = (Long) listOfAppliInstances.get(discoveryInfo.getProductInstance()); 
            
            Long newTS = new Long(discoveryInfo.getTimeStamp());
            // Only a strictly newer timestamp counts as a restart. For example, with 1000 stored,
            // a repeat at 1000 or an older 900 is ignored, and 2000 replaces the instance.
            if (existTS.longValue() >= newTS.longValue()) {
              // This notification is not newer than the existing entry. 
              // Return without modifying anything.
              return;
            }
            
            logger.info("This is a restart of instance " + discoveryInfo.getProductInstance());
            
            // Remove the entry in the instance map and remove CIB Application object.
            listOfAppliInstances.remove(discoveryInfo.getProductInstance());
            // The old CIBApplication is removed before the new one is created under the same
            // instance name.
            cibFactory.removeCIBApplication(discoveryInfo.getProductInstance());
          }
          
          // The timestamp is recorded before any CIB object is built. If a later step throws, the
          // entry stays, and a repeat with the same timestamp is then ignored.
          listOfAppliInstances.put(discoveryInfo.getProductInstance(),
                     new Long(discoveryInfo.getTimeStamp()));

          cibFactory.createCIBProviderHandler(discoveryInfo);

          // The application instance is really new in this CMF instance. 
          // Create and register corresponding Application mbeans 
          logger.info("Create and register CIBApplication  MBean : "+ discoveryInfo.getProductInstance());  

          // Create a descriptor new CIBApplication.
          CIBApplication appli = cibFactory.newCIBApplication(
            discoveryInfo.getProductInstance(),
            true,
            true,
            false
          );
          appli.setDescription(
            "this is one instance " + discoveryInfo.getProductInstance() + 
            " of the product " + discoveryInfo.getProduct());
          
          // --------- create and register a CIBService MBean -------------------------
          // set service name
          String serviceName = "LOG";
          logger.info("Create and register CIBService MBean " + serviceName);
          
          cibFactory.newCIBApplicationService(
            serviceName, 
            appli, 
            true, // Operational 
            true, // Enable
            false // Protection 
          );           
          // set service name
          String msgService = "MSG";
          logger.info("Create and register CIBService MBean " + msgService);
          
          cibFactory.newCIBApplicationService(
                            msgService, 
                            appli, 
                            true, // Operational 
                            true, // Enable
                            false); // Protection
          
   
      } catch (Throwable th){
          logger.warning("Caught Exception during "
          + "creation of CIB : "
          + th.toString()
          + " message : "
          + th.getMessage());
          th.printStackTrace();
      }
   }
    
   /**
    * Stops a module.
    */
   protected void stop() {
       try {
           // If start failed before the product name was set, this passes the initial empty name.
           this.cibFactory.removeCIBProduct(prodName);
       } catch (Throwable th) {
           logger.warning("Caught Exception during "
               + "removal of CIB objects : "
               + th.toString()
               + " message : "
               + th.getMessage());
           th.printStackTrace();
       }

       // This uses a separate try so the listener is still removed when product removal fails.
       try {
           getMbs().removeNotificationListener(discoveryServiceObjectName, this);
       } catch (Throwable th) {
           logger.warning("Caught Exception during "
           + "removal of listener : "
           + th.toString()
           + " message : "
           + th.getMessage());
           th.printStackTrace();
       }
   }
}
