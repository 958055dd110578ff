/*
 * Dagger members injector that sets the package-private api field of
 * HistorySubscriptionsPresenter. It takes the value from the provider each time injectMembers
 * runs, using the static injectApi setter.
 */
package android.com.parkpass.fragments.subscriptions.menu.history;

import android.com.parkpass.network.ParkPassApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistorySubscriptionsPresenter_MembersInjector implements MembersInjector<HistorySubscriptionsPresenter> {
  private final Provider<ParkPassApi> apiProvider;

  public HistorySubscriptionsPresenter_MembersInjector(Provider<ParkPassApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<HistorySubscriptionsPresenter> create(
      Provider<ParkPassApi> apiProvider) {
    return new HistorySubscriptionsPresenter_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(HistorySubscriptionsPresenter instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(HistorySubscriptionsPresenter instance, ParkPassApi api) {
    instance.api = api;
  }
}
