/*
 * Dagger members injector that fills the two @Inject fields of PayCardPresenter1, api and
 * analyticsManager, by drawing one value from each provider it was built with.
 */
package android.com.parkpass.fragments.pay;

import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayCardPresenter1_MembersInjector implements MembersInjector<PayCardPresenter1> {
  private final Provider<ParkPassApi> apiProvider;

  private final Provider<AnalyticsManagerImpl> analyticsManagerProvider;

  public PayCardPresenter1_MembersInjector(
      Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    this.apiProvider = apiProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<PayCardPresenter1> create(
      Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    return new PayCardPresenter1_MembersInjector(apiProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(PayCardPresenter1 instance) {
    // Each call reads both providers once, so whether the presenter gets a new object or a shared
    // one depends on how those providers are scoped.
    injectApi(instance, apiProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Static so that a caller already holding a ParkPassApi can set the field without building an
   * injector or a provider.
   */
  public static void injectApi(PayCardPresenter1 instance, ParkPassApi api) {
    instance.api = api;
  }

  public static void injectAnalyticsManager(PayCardPresenter1 instance,
      AnalyticsManagerImpl analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
