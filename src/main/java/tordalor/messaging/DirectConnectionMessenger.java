/*
 * Delivers messages between messengers that live in the same process. A static map keeps one
 * messenger per id, and sendMessage finds the recipient there and passes the message directly to
 * that recipient's listeners. Nothing travels over a network. The sender and the receiver must
 * both be connected, and the recipient's messenger must already exist; otherwise the message is
 * dropped without an error.
 */
package tordalor.messaging;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

class DirectConnectionMessenger extends MessengerBase {

  private final static Logger LOGGER = Logger.getLogger(DirectConnectionMessenger.class);

  // all messengers of this process by jid; messages are delivered in-process through this map
  static private Map<String, DirectConnectionMessenger> messengers = new HashMap<String, DirectConnectionMessenger>();

  /**
   * The check and the insert happen under the map's lock, so two threads asking for the same id
   * receive the same object. A messenger is never removed from the map.
   */
  static DirectConnectionMessenger getInstance(String jid) {
    DirectConnectionMessenger messenger;
    synchronized (messengers) {
      if (messengers.containsKey(jid)) {
        return messengers.get(jid);
      }

      LOGGER.info("instance for " + jid);

      messenger = new DirectConnectionMessenger(jid);
      messengers.put(jid, messenger);
    }
    return messenger;
  }

  private String jid;
  private boolean connected;

  DirectConnectionMessenger(String jid) {
    this.jid = jid;
  }

  @Override
  public void connect() throws MessengerException {
    // Connecting only sets a flag, which sendMessage and receiveMessage check before doing
    // anything.
    connected = true;
  }

  @Override
  public boolean isConnected() {
    return connected;
  }

  @Override
  public void disconnect() {
    connected = false;
  }

  @Override
  public void sendMessage(IMessage message) throws MessengerException {
    // Each early return drops the message silently: when this messenger is disconnected, when the
    // message is of another type, or when no messenger is registered for the recipient.
    if (!connected) {
      return;
    }
    if (!(message instanceof DirectConnectionMessage)) {
      return;
    }
    DirectConnectionMessage msg = (DirectConnectionMessage) message;
    DirectConnectionMessenger receiver = null;
    // The lookup holds the lock because getInstance may add entries concurrently. Delivery then
    // happens outside the lock.
    synchronized (messengers) {
      receiver = messengers.get(msg.getTo());
    }
    if (receiver == null) {
      return;
    }
    receiver.receiveMessage(msg);
  }

  @Override
  public DirectConnectionMessage prepareMessage(String recipient, String message, Map<String, Object> properties) {
    // The sender is always this messenger's own id.
    return new DirectConnectionMessage(jid, recipient, message, properties);
  }

  private void receiveMessage(DirectConnectionMessage message) {
    if (!connected) {
      return;
    }
    notifyMessageListeners(message);
  }
}
