// Stand-in for the host application's preferences API.
package seeme.gui.prefs;

import javax.swing.JPanel;

public abstract class AbstractPrefPanel extends JPanel {
  private static final long serialVersionUID = 1L;

  public enum Exitcode {
    OK
  }

  public abstract void init();

  public abstract Exitcode saveSettings() throws InvalidInputException;

  public abstract String getID();
}
