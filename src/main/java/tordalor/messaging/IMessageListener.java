/*
 * Callback that a messenger invokes with each message it receives.
 */
package tordalor.messaging;

public interface IMessageListener {
  void messageReceived(IMessage message);
}
