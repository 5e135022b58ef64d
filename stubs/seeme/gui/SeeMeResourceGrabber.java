// Stand-in for the host application's resource grabber.
package seeme.gui;

import java.util.ResourceBundle;

import seeme.plugin.PlugInDetail;

public class SeeMeResourceGrabber {
  /** Reads the key from the resource bundle that the plug-in class's PlugInDetail names. */
  public static String getText(Class<?> plugInClass, String key) {
    String bundle = plugInClass.getAnnotation(PlugInDetail.class).resourceBundle();
    return ResourceBundle.getBundle(bundle).getString(key);
  }
}
