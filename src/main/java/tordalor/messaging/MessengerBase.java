/*
 * Base for messengers that keeps the listener list and hands incoming messages to every registered
 * listener.
 */
package tordalor.messaging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MessengerBase implements IMessenger {
  /**
   * Copy-on-write lets a listener be added while a delivery loop is iterating, without a
   * ConcurrentModificationException.
   */
  private final List<IMessageListener> listeners = new CopyOnWriteArrayList<IMessageListener>();

  @Override
  public void addMessageListener(IMessageListener listener) {
    listeners.add(listener);
  }

  /** Hands the message to each listener on the calling thread. */
  protected void notifyMessageListeners(IMessage message) {
    for (IMessageListener listener : listeners) {
      listener.messageReceived(message);
    }
  }
}
