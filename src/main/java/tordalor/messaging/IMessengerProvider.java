package tordalor.messaging;

import seeme.utils.settings.SettingsStore;

import tordalor.messaging.prefs.MessengerPrefPanel;

public interface IMessengerProvider {
  String SERVICE_NAME = IMessengerProvider.class.getName();

  String getDescription();

  String getId();

  /** The messenger that the settings configure, or null when they configure none. */
  IMessenger getMessenger(SettingsStore config);

  MessengerPrefPanel getConfigPanel(SettingsStore settings);

  String getName();
}
