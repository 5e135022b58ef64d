/*
 * Tests the direct-connection messaging plug-in end to end through the in-memory service manager.
 * Before each test the plug-in registers its provider with a fresh manager. Helpers build settings
 * by typing an ID into the provider's preferences panel and saving it, then get and connect a
 * messenger for those settings. Listeners collect received messages into plain lists, and
 * assertions read those lists right after sendMessage, so the tests expect delivery to finish
 * before sending returns.
 */
package plugins;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import seeme.gui.prefs.AbstractPrefPanel;
import seeme.plugin.ServiceManager;
import seeme.utils.settings.SettingsStore;

import tordalor.messaging.DirectConnectionMessengerProvider;
import tordalor.messaging.IMessage;
import tordalor.messaging.IMessenger;
import tordalor.messaging.IMessengerProvider;
import tordalor.messaging.prefs.MessengerPrefPanel;

/** Messengers live in a static map for the whole run, so each test uses its own IDs. */
public class DirectMessagingTest {
  /**
   * JUnit 4 creates a new instance for each test method, so every test gets its own manager and
   * plug-in.
   */
  private final ServiceManager manager = new ServiceManager();
  private final DirectMessaging plugIn = new DirectMessaging();
  private IMessengerProvider provider;

  @Before
  public void start() {
    // The manager must be set before init, because init registers the provider with it.
    plugIn.setServiceManager(manager);
    plugIn.init();
    // Takes the first registration; the first test checks that there is exactly one.
    provider = (IMessengerProvider) manager.getServices(IMessengerProvider.SERVICE_NAME).get(0);
  }

  /**
   * Component 1 is the ID text field (component 0 is its label, as the panel test checks); saving
   * writes the typed ID into the returned settings.
   */
  private SettingsStore settingsFor(String id) throws Exception {
    SettingsStore settings = new SettingsStore();
    MessengerPrefPanel panel = provider.getConfigPanel(settings);
    ((JTextField) panel.getComponent(1)).setText(id);
    panel.saveSettings();
    return settings;
  }

  private IMessenger connected(String id) throws Exception {
    IMessenger messenger = provider.getMessenger(settingsFor(id));
    messenger.connect();
    return messenger;
  }

  private static List<IMessage> inbox(IMessenger messenger) {
    List<IMessage> inbox = new ArrayList<IMessage>();
    messenger.addMessageListener(inbox::add);
    return inbox;
  }

  @Test
  public void initRegistersTheProviderAndShutdownRemovesIt() throws Exception {
    // A list of exactly one element, the shared provider instance, means init registered it once.
    assertEquals(Arrays.asList(DirectConnectionMessengerProvider.getInstance()),
        manager.getServices(IMessengerProvider.SERVICE_NAME));
    assertEquals("DirectConnectionMessengerProvider", provider.getId());
    assertNotNull(provider.getName());
    // getServices returns a copy, so this fresh call is what sees the removal.
    plugIn.shutdown();
    assertTrue(manager.getServices(IMessengerProvider.SERVICE_NAME).isEmpty());
  }

  @Test
  public void panelShowsNobodyUntilSavedThenTheTrimmedId() throws Exception {
    // A new store has no saved ID, so the field starts with the default "nobody".
    SettingsStore settings = new SettingsStore();
    MessengerPrefPanel panel = provider.getConfigPanel(settings);
    assertEquals("User ID*:", ((JLabel) panel.getComponent(0)).getText());
    JTextField field = (JTextField) panel.getComponent(1);
    assertEquals("nobody", field.getText());
    // Surrounding spaces are typed on purpose: the stored and redisplayed value must be trimmed.
    field.setText("  panel-user ");
    assertEquals(AbstractPrefPanel.Exitcode.OK, panel.saveSettings());
    // The ID is kept under key "jid" in the node named after the provider's ID.
    assertEquals("panel-user", settings.node(provider.getId()).get("jid", null));
    assertEquals("panel-user", ((JTextField) provider.getConfigPanel(settings).getComponent(1)).getText());
    // The panel's ID is its class name.
    assertEquals(panel.getClass().getName(), panel.getID());
  }

  @Test
  public void messengerIsTheSameForAnIdAndNoneWithoutId() throws Exception {
    IMessenger messenger = provider.getMessenger(settingsFor("same-user"));
    assertNotNull(messenger);
    assertSame(messenger, provider.getMessenger(settingsFor("same-user")));
    // A store with no saved ID yields no messenger.
    assertNull(provider.getMessenger(new SettingsStore()));
    // For each of 1000 new IDs, 8 parallel first requests must give one messenger (by equals), so
    // concurrent creation for a new ID must not make duplicates.
    for (int i = 0; i < 1000; i++) {
      SettingsStore settings = settingsFor("race-user" + i);
      assertEquals(1, IntStream.range(0, 8).parallel().mapToObj(n -> provider.getMessenger(settings))
          .distinct().count());
    }
  }

  @Test
  public void connectAndDisconnect() throws Exception {
    IMessenger messenger = connected("online-user");
    assertTrue(messenger.isConnected());
    messenger.disconnect();
    assertFalse(messenger.isConnected());
  }

  @Test
  public void messageReachesTheRecipientsListenersBeforeSendReturns() throws Exception {
    IMessenger alice = connected("send-alice");
    IMessenger bob = connected("send-bob");
    List<IMessage> bobInbox = inbox(bob);
    // Null properties are accepted.
    alice.sendMessage(alice.prepareMessage("send-bob", "hi", null));
    assertEquals(1, bobInbox.size());
    assertEquals("send-alice", bobInbox.get(0).getFrom());
    assertEquals("send-bob", bobInbox.get(0).getTo());
    assertEquals("hi", bobInbox.get(0).getBody());
  }

  @Test
  public void messageIsDroppedWhenEitherSideIsOfflineOrUnknownOrOfAnotherType() throws Exception {
    IMessenger alice = connected("drop-alice");
    IMessenger bob = connected("drop-bob");
    List<IMessage> bobInbox = inbox(bob);
    // An unknown recipient; the send must not throw.
    alice.sendMessage(alice.prepareMessage("drop-nobody", "unknown", null));
    // A foreign IMessage whose String methods all return "drop-bob": it names a real recipient but
    // was not made by prepareMessage.
    alice.sendMessage((IMessage) Proxy.newProxyInstance(IMessage.class.getClassLoader(),
        new Class<?>[] { IMessage.class }, (proxy, method, args) -> "drop-bob"));
    bob.disconnect();
    alice.sendMessage(alice.prepareMessage("drop-bob", "receiver offline", null));
    bob.connect();
    // Bob is connected again first, so this last send tests only an offline sender.
    alice.disconnect();
    alice.sendMessage(alice.prepareMessage("drop-bob", "sender offline", null));
    // None of the four sends (unknown, foreign type, receiver offline, sender offline) may reach
    // Bob.
    assertTrue(bobInbox.isEmpty());
  }

  @Test
  public void replyGoesFromTheReceiverBackToTheSender() throws Exception {
    IMessenger alice = connected("reply-alice");
    IMessenger bob = connected("reply-bob");
    List<IMessage> aliceInbox = inbox(alice);
    // Bob answers from inside his listener; a failure becomes an AssertionError so the test fails.
    bob.addMessageListener(m -> {
      try {
        m.sendResponse(m.createResponse());
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
    alice.sendMessage(alice.prepareMessage("reply-bob", "hi", null));
    // The reply has already arrived when Alice's send returns, with sender and recipient swapped.
    assertEquals(1, aliceInbox.size());
    assertEquals("reply-bob", aliceInbox.get(0).getFrom());
    assertEquals("reply-alice", aliceInbox.get(0).getTo());
  }

  @Test
  public void propertiesAreCopiedAndNamesAreLive() throws Exception {
    IMessenger messenger = connected("props-user");
    Map<String, Object> properties = new HashMap<String, Object>();
    properties.put("a", 1);
    IMessage message = messenger.prepareMessage("someone", "body", properties);
    // Added after prepareMessage, so it must not appear: the map is copied at preparation time.
    properties.put("b", 2);
    Collection<String> names = message.getPropertyNames();
    assertEquals(Arrays.asList("a"), new ArrayList<String>(names));
    message.setProperty("c", 3);
    // The collection taken earlier sees "c", so getPropertyNames is a live view, not a snapshot.
    assertTrue(names.contains("c"));
    assertEquals(3, message.getProperty("c"));
    assertNull(message.getProperty("b"));
    assertTrue(messenger.prepareMessage("someone", "body", null).getPropertyNames().isEmpty());
  }

  @Test
  public void binaryDataIsBase64() throws Exception {
    IMessage message = connected("base64-user").prepareMessage("someone", null, null);
    // Standard Base64: bytes 1, 2, 3 are bits 000000 010000 001000 000011, which are the
    // characters A, Q, I, D.
    assertEquals("AQID", message.encode(new byte[] { 1, 2, 3 }));
    assertArrayEquals(new byte[] { 1, 2, 3 }, message.decode("AQID"));
  }
}
