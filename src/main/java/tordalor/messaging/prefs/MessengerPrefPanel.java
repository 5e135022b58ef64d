/*
 * Abstract preferences panel type that messenger providers return for configuration.
 */
package tordalor.messaging.prefs;

import seeme.gui.prefs.AbstractPrefPanel;

public abstract class MessengerPrefPanel extends AbstractPrefPanel {
  private static final long serialVersionUID = 1L;
}
