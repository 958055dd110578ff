/*
 * Fills MainPresenter's package-visible api field from a ParkPassApi provider. create wraps the
 * provider, and injectMembers passes one value from it to injectApi, which does the assignment.
 */
package android.com.parkpass.activities.main;

import android.com.parkpass.network.ParkPassApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<ParkPassApi> apiProvider;

  public MainPresenter_MembersInjector(Provider<ParkPassApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<MainPresenter> create(Provider<ParkPassApi> apiProvider) {
    return new MainPresenter_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // Each injection asks the provider again; whether that returns a shared or fresh instance
    // depends on the provider.
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(MainPresenter instance, ParkPassApi api) {
    instance.api = api;
  }
}
