/*
 * Fills a MapModel's api and analyticsManager fields from two Providers. The constructor and
 * create only store the providers. injectMembers calls get() on each provider once per injection
 * and passes the results to the static injectApi and injectAnalyticsManager. Those two methods
 * assign the fields directly, so the fields must stay non-private and in this package.
 */
package android.com.parkpass.fragments.map;

import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapModel_MembersInjector implements MembersInjector<MapModel> {
  private final Provider<ParkPassApi> apiProvider;

  private final Provider<AnalyticsManagerImpl> analyticsManagerProvider;

  public MapModel_MembersInjector(
      Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    this.apiProvider = apiProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<MapModel> create(
      Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    return new MapModel_MembersInjector(apiProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(MapModel instance) {
    injectApi(instance, apiProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectApi(MapModel instance, ParkPassApi api) {
    instance.api = api;
  }

  public static void injectAnalyticsManager(MapModel instance,
      AnalyticsManagerImpl analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
