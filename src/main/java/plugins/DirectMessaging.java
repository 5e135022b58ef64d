/*
 * Registers the single direct-connection messenger provider as a messenger-provider service when
 * the plug-in starts, and unregisters it when the plug-in shuts down.
 */
package plugins;

import seeme.plugin.PlugInDetail;
import seeme.plugin.PlugInException;
import seeme.plugin.ServicePlugIn;
import seeme.plugin.ServicePlugInDetail;
import seeme.plugin.SimplePlugInImpl;

import tordalor.messaging.DirectConnectionMessengerProvider;
import tordalor.messaging.IMessagingService;
import tordalor.messaging.IMessengerProvider;

@PlugInDetail(plugInId = "plugins.DirectMessaging", requiredPlugIns = "plugins.MessagingService", services = { @ServicePlugInDetail(service = IMessagingService.class, implementation = true) }, resourceBundle = "tordalor.messaging.DirectMessaging", provider = "PS")
public class DirectMessaging extends SimplePlugInImpl implements
		ServicePlugIn {
  
	@Override
	public void init() {
    itsServiceManager.registerService(IMessengerProvider.SERVICE_NAME, DirectConnectionMessengerProvider.getInstance(), null);
	}

  @Override
  public void shutdown() throws PlugInException {
    // getInstance() returns the same shared provider that init registered, so this call removes
    // exactly the object that was added.
    itsServiceManager.unregisterService(IMessengerProvider.SERVICE_NAME, DirectConnectionMessengerProvider.getInstance());
  }
}
