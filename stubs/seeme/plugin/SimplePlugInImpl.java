// Stand-in for the host application's plug-in API: the host sets the service manager, then calls init().
package seeme.plugin;

public abstract class SimplePlugInImpl {
  protected ServiceManager itsServiceManager;

  public void setServiceManager(ServiceManager serviceManager) {
    itsServiceManager = serviceManager;
  }

  public abstract void init();

  public abstract void shutdown() throws PlugInException;
}
