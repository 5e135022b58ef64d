/*
 * A message for the in-process direct-connection messenger, holding the sender, the recipient, the
 * body and a property table that is created on first use. Replies go through the messenger
 * registered under this message's recipient, so the original recipient becomes the sender of the
 * reply. Binary data is carried as Base64 text through encode and decode.
 */
package tordalor.messaging;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

class DirectConnectionMessage implements IMessage {
  private String to;
  private String from;
  private String body;
  private Hashtable<String, Object> properties;

  /**
   * The caller's entries are copied into this message's own table, so later changes to the
   * caller's map do not reach the message. Hashtable rejects null keys and values, so a map
   * containing a null throws here.
   */
  DirectConnectionMessage(String from, String recipient, String message, Map<String, Object> properties) {
    this.from = from;
    this.to = recipient;
    this.body = message;
    if (properties != null) {
      getProperties().putAll(properties);
    }
  }

  @Override
  public String getTo() {
    return to;
  }

  @Override
  public String getFrom() {
    return from;
  }

  @Override
  public String getBody() {
    return body;
  }

  @Override
  public void setBody(String body) {
    this.body = body;
  }

  @Override
  public void setProperty(String name, Object value) {
    getProperties().put(name, value);
  }

  /**
   * Synchronized so that two first calls racing each other still create only one table.
   */
  private synchronized Hashtable<String, Object> getProperties() {
    if (properties == null) {
      properties = new Hashtable<String, Object>();
    }
    return properties;
  }

  @Override
  public Object getProperty(String name) {
    return getProperties().get(name);
  }

  @Override
  public Collection<String> getPropertyNames() {
    // The key set is a live view backed by the table, so later setProperty calls show up in it.
    return getProperties().keySet();
  }

  /** The recipient's messenger prepares and sends the reply. */
  @Override
  public IMessage createResponse() {
    // For a message from "a" to "b", this asks messenger "b" to prepare a message to "a". That
    // messenger is created if it does not exist yet.
    return DirectConnectionMessenger.getInstance(to).prepareMessage(from, null, null);
  }

  @Override
  public void sendResponse(IMessage response) throws MessengerException {
    DirectConnectionMessenger.getInstance(to).sendMessage(response);
  }

  @Override
  public byte[] decode(String data) {
    return Base64.decodeBase64(data.getBytes());
  }

  @Override
  public String encode(byte[] data) {
    return new String(Base64.encodeBase64(data));
  }
}
