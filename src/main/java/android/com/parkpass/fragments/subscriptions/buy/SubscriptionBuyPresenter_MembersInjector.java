/*
 * Fills the presenter's two @Inject fields: injectMembers takes one instance from each provider
 * and writes it straight into the presenter's api and analyticsManager fields. The static
 * injectApi and injectAnalyticsManager methods set a single field each. They assign the fields
 * directly, so those fields must not be private.
 */
package android.com.parkpass.fragments.subscriptions.buy;

import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionBuyPresenter_MembersInjector implements MembersInjector<SubscriptionBuyPresenter> {
  private final Provider<ParkPassApi> apiProvider;

  private final Provider<AnalyticsManagerImpl> analyticsManagerProvider;

  public SubscriptionBuyPresenter_MembersInjector(Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    this.apiProvider = apiProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<SubscriptionBuyPresenter> create(
      Provider<ParkPassApi> apiProvider, Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    return new SubscriptionBuyPresenter_MembersInjector(apiProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SubscriptionBuyPresenter instance) {
    // Each provider's get() is called once per injection, api first, then the analytics manager.
    injectApi(instance, apiProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectApi(SubscriptionBuyPresenter instance, ParkPassApi api) {
    instance.api = api;
  }

  public static void injectAnalyticsManager(SubscriptionBuyPresenter instance,
      AnalyticsManagerImpl analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
