/*
 * Fills SplashActivity's two injected fields from providers. injectMembers pulls one value from
 * each provider, the API first and then the analytics manager, and writes them directly into the
 * activity's package-visible fields. The static inject methods also let a caller set a single
 * field without a provider.
 */
package android.com.parkpass.activities;

import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ParkPassApi> apiProvider;

  private final Provider<AnalyticsManagerImpl> analyticsManagerProvider;

  public SplashActivity_MembersInjector(Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    this.apiProvider = apiProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static factory that does the same as calling the constructor with the two providers.
   */
  public static MembersInjector<SplashActivity> create(Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    return new SplashActivity_MembersInjector(apiProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Each get() call supplies the instance according to that provider's binding, so a fresh or a
    // shared object depends on the component's configuration.
    injectApi(instance, apiProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectApi(SplashActivity instance, ParkPassApi api) {
    instance.api = api;
  }

  public static void injectAnalyticsManager(SplashActivity instance,
      AnalyticsManagerImpl analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
