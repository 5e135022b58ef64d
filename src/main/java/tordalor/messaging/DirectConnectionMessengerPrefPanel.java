/*
 * A preferences panel with one text field for the direct messenger's user id. init loads the "jid"
 * setting into the field, and saveSettings writes the trimmed text back. The provider passes in
 * its own settings node, so this key is the one it reads when creating a messenger.
 */
package tordalor.messaging;

import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang.StringUtils;

import plugins.DirectMessaging;

import seeme.gui.SeeMeResourceGrabber;
import seeme.gui.prefs.AbstractPrefPanel;
import seeme.gui.prefs.InvalidInputException;
import seeme.utils.settings.SettingsStore;

import tordalor.messaging.prefs.MessengerPrefPanel;

class DirectConnectionMessengerPrefPanel extends MessengerPrefPanel {
  private final SettingsStore settings;
  private JTextField jtUserId;

  private static final long serialVersionUID = 3482187230897525914L;

  DirectConnectionMessengerPrefPanel(SettingsStore settings) {
    this.settings = settings;
    // Order matters, because init writes into jtUserId, which only exists once initComponents has
    // run.
    initComponents();
    init();
  }

  private void initComponents() {
    setLayout(new MigLayout("fillx"));
    add(new JLabel(SeeMeResourceGrabber.getText(DirectMessaging.class, "id") + "*:"), "newline, align right");
    jtUserId = new JTextField();
    add(jtUserId, "growx");
  }

  @Override
  public void init() {
    // The field falls back to "nobody" when nothing is stored. For an unset id, the provider
    // itself returns no messenger.
    String jid = settings.get("jid", "nobody");
    jtUserId.setText(jid);
  }

  @Override
  public AbstractPrefPanel.Exitcode saveSettings() throws InvalidInputException {
    // trimToEmpty strips surrounding whitespace and turns null into "". For example, "  alice " is
    // saved as "alice", and an empty field is stored as an empty string rather than removed.
    String jid = StringUtils.trimToEmpty(jtUserId.getText());
    settings.put("jid", jid);
    // Any input is accepted; this method never reports invalid input.
    return AbstractPrefPanel.Exitcode.OK;
  }

  @Override
  public String getID() {
    return DirectConnectionMessengerPrefPanel.class.getName();
  }

}
