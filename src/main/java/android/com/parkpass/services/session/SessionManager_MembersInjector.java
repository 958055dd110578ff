/*
 * Fills SessionManager's injected api and analyticsManager fields, which are package-private and
 * so reachable from this same package. The constructor and create keep one provider for each type.
 * Each injectMembers call takes a value from each provider and passes it to the matching static
 * setter, which assigns the field directly.
 */
package android.com.parkpass.services.session;

import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionManager_MembersInjector implements MembersInjector<SessionManager> {
  private final Provider<ParkPassApi> apiProvider;

  private final Provider<AnalyticsManagerImpl> analyticsManagerProvider;

  public SessionManager_MembersInjector(
      Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    this.apiProvider = apiProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<SessionManager> create(
      Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    return new SessionManager_MembersInjector(apiProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SessionManager instance) {
    // Gets a value from each provider on every call, so the provider's scope decides whether
    // instances are shared.
    injectApi(instance, apiProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectApi(SessionManager instance, ParkPassApi api) {
    instance.api = api;
  }

  public static void injectAnalyticsManager(
      SessionManager instance, AnalyticsManagerImpl analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
