// Stand-in for the host application's settings: an in-memory tree of named nodes.
package seeme.utils.settings;

import java.util.HashMap;
import java.util.Map;

public class SettingsStore {
  private final Map<String, String> values = new HashMap<String, String>();
  private final Map<String, SettingsStore> nodes = new HashMap<String, SettingsStore>();

  public synchronized String get(String key, String def) {
    return values.getOrDefault(key, def);
  }

  public synchronized void put(String key, String value) {
    values.put(key, value);
  }

  /** The same node for the same name. */
  public synchronized SettingsStore node(String name) {
    return nodes.computeIfAbsent(name, n -> new SettingsStore());
  }
}
