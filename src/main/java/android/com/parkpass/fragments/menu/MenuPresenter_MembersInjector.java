/*
 * Fills a MenuPresenter's api and analyticsManager fields from two Providers. The constructor and
 * create only store the providers. injectMembers calls get() on each provider once per injection,
 * fetching the API first. It passes the results to the static inject methods, which assign the
 * package-visible fields directly.
 */
package android.com.parkpass.fragments.menu;

import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuPresenter_MembersInjector implements MembersInjector<MenuPresenter> {
  private final Provider<ParkPassApi> apiProvider;

  private final Provider<AnalyticsManagerImpl> analyticsManagerProvider;

  public MenuPresenter_MembersInjector(
      Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    this.apiProvider = apiProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<MenuPresenter> create(
      Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    return new MenuPresenter_MembersInjector(apiProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(MenuPresenter instance) {
    injectApi(instance, apiProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Writes the field directly, so MenuPresenter needs no setter for it.
   */
  public static void injectApi(MenuPresenter instance, ParkPassApi api) {
    instance.api = api;
  }

  public static void injectAnalyticsManager(MenuPresenter instance,
      AnalyticsManagerImpl analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
