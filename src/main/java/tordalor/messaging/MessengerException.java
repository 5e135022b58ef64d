/*
 * Checked exception that messengers throw from connecting and sending.
 */
package tordalor.messaging;

public class MessengerException extends Exception {
  private static final long serialVersionUID = 1L;
}
