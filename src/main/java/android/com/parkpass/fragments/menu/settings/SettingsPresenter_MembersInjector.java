/*
 * Sets SettingsPresenter's api field from a provider: injectMembers takes a value from the
 * provider on each call and hands it to injectApi, which writes the package-private field
 * directly.
 */
package android.com.parkpass.fragments.menu.settings;

import android.com.parkpass.network.ParkPassApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
  private final Provider<ParkPassApi> apiProvider;

  public SettingsPresenter_MembersInjector(Provider<ParkPassApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SettingsPresenter> create(Provider<ParkPassApi> apiProvider) {
    return new SettingsPresenter_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(SettingsPresenter instance, ParkPassApi api) {
    instance.api = api;
  }
}
