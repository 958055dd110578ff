/*
 * Fills the presenter's two injected fields, api and analyticsManager, from providers:
 * injectMembers takes one instance from each provider per call and writes it straight into the
 * package-visible fields.
 */
package android.com.parkpass.fragments.subscriptions.buy;

import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionSelectPresenter_MembersInjector implements MembersInjector<SubscriptionSelectPresenter> {
  private final Provider<ParkPassApi> apiProvider;

  private final Provider<AnalyticsManagerImpl> analyticsManagerProvider;

  public SubscriptionSelectPresenter_MembersInjector(Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    this.apiProvider = apiProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Only wraps the two providers; nothing is fetched from them until injectMembers runs.
   */
  public static MembersInjector<SubscriptionSelectPresenter> create(Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    return new SubscriptionSelectPresenter_MembersInjector(apiProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SubscriptionSelectPresenter instance) {
    injectApi(instance, apiProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * The static setters allow a field to be set directly with a ready instance, without a provider.
   */
  public static void injectApi(SubscriptionSelectPresenter instance, ParkPassApi api) {
    instance.api = api;
  }

  public static void injectAnalyticsManager(SubscriptionSelectPresenter instance,
      AnalyticsManagerImpl analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
