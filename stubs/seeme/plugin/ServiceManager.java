// Stand-in for the host application's service manager: services registered by name, in memory.
package seeme.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceManager {
  private final Map<String, List<Object>> services = new HashMap<String, List<Object>>();

  public synchronized void registerService(String name, Object service, Map<String, Object> properties) {
    services.computeIfAbsent(name, n -> new ArrayList<Object>()).add(service);
  }

  /** Removes exactly that one registration of the object. */
  public synchronized void unregisterService(String name, Object service) {
    services.getOrDefault(name, new ArrayList<Object>()).remove(service);
  }

  public synchronized List<Object> getServices(String name) {
    return new ArrayList<Object>(services.getOrDefault(name, new ArrayList<Object>()));
  }
}
