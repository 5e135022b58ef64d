/*
 * Contract for a messenger: connect, build messages with prepareMessage, send them, and receive
 * incoming ones through registered listeners.
 */
package tordalor.messaging;

import java.util.Map;

public interface IMessenger {
  void connect() throws MessengerException;

  boolean isConnected();

  void disconnect();

  void sendMessage(IMessage message) throws MessengerException;

  IMessage prepareMessage(String recipient, String message, Map<String, Object> properties);

  void addMessageListener(IMessageListener listener);
}
