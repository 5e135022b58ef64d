/*
 * A singleton provider that turns settings into direct-connection messengers. getMessenger reads
 * "jid" from the provider's own settings node and returns the shared messenger for that id.
 * getConfigPanel gives the same node to the panel that edits it.
 */
package tordalor.messaging;

import seeme.utils.settings.SettingsStore;

import tordalor.messaging.prefs.MessengerPrefPanel;

public class DirectConnectionMessengerProvider implements
		IMessengerProvider {
    /**
     * The simple class name serves as both the provider id and the name of the settings node.
     */
    public static final String PROVIDER_ID = DirectConnectionMessengerProvider.class.getSimpleName();

    private static DirectConnectionMessengerProvider instance = new DirectConnectionMessengerProvider();

    public static DirectConnectionMessengerProvider getInstance() {
        return instance;
    }

    private DirectConnectionMessengerProvider() {
    }
    
	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public String getId() {
		return DirectConnectionMessengerProvider.PROVIDER_ID;
	}

	@Override
	public IMessenger getMessenger(SettingsStore config) {
        // With no stored id, no messenger is returned. For a given id, the same cached messenger
        // object comes back on every call.
        String jid = config.node(PROVIDER_ID).get("jid", null);
        if (jid != null)
            return DirectConnectionMessenger.getInstance(jid);
		return null;
	}

	@Override
	public MessengerPrefPanel getConfigPanel(SettingsStore settings) {
		return new DirectConnectionMessengerPrefPanel(settings
				.node(PROVIDER_ID));
	}

	@Override
	public String getName() {
		return "SeeMe Internal Messenger";
	}

}
