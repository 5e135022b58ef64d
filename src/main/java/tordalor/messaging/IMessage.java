package tordalor.messaging;

import java.util.Collection;

public interface IMessage {
  String getTo();

  String getFrom();

  String getBody();

  void setBody(String body);

  void setProperty(String name, Object value);

  Object getProperty(String name);

  Collection<String> getPropertyNames();

  /** A message back to this message's sender, from its recipient. */
  IMessage createResponse();

  void sendResponse(IMessage response) throws MessengerException;

  byte[] decode(String data);

  String encode(byte[] data);
}
