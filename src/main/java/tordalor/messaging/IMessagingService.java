/*
 * An empty interface with no methods, so implementing it adds no obligations.
 */
package tordalor.messaging;

public interface IMessagingService {
}
