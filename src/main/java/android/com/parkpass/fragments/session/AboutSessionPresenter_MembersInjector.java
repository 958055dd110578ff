/*
 * Dagger members injector for AboutSessionPresenter: on each call, injectMembers takes a
 * ParkPassApi from the provider and writes it into the presenter's package-private api field
 * through injectApi. injectApi can also be called directly with a given instance.
 */
package android.com.parkpass.fragments.session;

import android.com.parkpass.network.ParkPassApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutSessionPresenter_MembersInjector implements MembersInjector<AboutSessionPresenter> {
  private final Provider<ParkPassApi> apiProvider;

  public AboutSessionPresenter_MembersInjector(Provider<ParkPassApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<AboutSessionPresenter> create(Provider<ParkPassApi> apiProvider) {
    return new AboutSessionPresenter_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(AboutSessionPresenter instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(AboutSessionPresenter instance, ParkPassApi api) {
    instance.api = api;
  }
}
