// Example that plays the host application's part: loads the plug-in, shows its preferences and sends stdin lines.
package seeme;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;

import org.apache.log4j.BasicConfigurator;

import plugins.DirectMessaging;
import seeme.plugin.ServiceManager;
import seeme.utils.settings.SettingsStore;
import tordalor.messaging.IMessenger;
import tordalor.messaging.IMessengerProvider;
import tordalor.messaging.prefs.MessengerPrefPanel;

public class ExampleHost {
  public static void main(String[] args) throws Exception {
    BasicConfigurator.configure();
    ServiceManager manager = new ServiceManager();
    DirectMessaging plugIn = new DirectMessaging();
    plugIn.setServiceManager(manager);
    plugIn.init();
    IMessengerProvider provider = (IMessengerProvider) manager.getServices(IMessengerProvider.SERVICE_NAME).get(0);
    SettingsStore settings = new SettingsStore();
    MessengerPrefPanel panel = provider.getConfigPanel(settings);
    if (JOptionPane.showConfirmDialog(null, panel, provider.getName(), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
      panel.saveSettings();
    }
    IMessenger messenger = provider.getMessenger(settings);
    if (messenger == null) {
      System.out.println("No ID stored, so no messenger.");
      return;
    }
    messenger.addMessageListener(m -> System.out.println(m.getFrom() + " -> " + m.getTo() + ": " + m.getBody()));
    messenger.connect();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null;) {
      String[] parts = line.split(" ", 2);
      messenger.sendMessage(messenger.prepareMessage(parts[0], parts.length > 1 ? parts[1] : "", null));
    }
    messenger.disconnect();
    plugIn.shutdown();
  }
}
