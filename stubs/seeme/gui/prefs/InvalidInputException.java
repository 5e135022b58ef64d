// Stand-in for the host application's preferences API.
package seeme.gui.prefs;

public class InvalidInputException extends Exception {
  private static final long serialVersionUID = 1L;
}
