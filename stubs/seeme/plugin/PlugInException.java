// Stand-in for the host application's plug-in API.
package seeme.plugin;

public class PlugInException extends Exception {
  private static final long serialVersionUID = 1L;
}
