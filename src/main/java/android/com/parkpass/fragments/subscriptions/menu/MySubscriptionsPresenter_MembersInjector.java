/*
 * Dagger members injector that fills the @Inject fields api and analyticsManager of
 * MySubscriptionsPresenter. injectMembers takes one value from each provider on every call and
 * passes it to the static setters. The setters write the fields directly, which works because
 * those fields are package-private and this class is in the same package.
 */
package android.com.parkpass.fragments.subscriptions.menu;

import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MySubscriptionsPresenter_MembersInjector implements MembersInjector<MySubscriptionsPresenter> {
  private final Provider<ParkPassApi> apiProvider;

  private final Provider<AnalyticsManagerImpl> analyticsManagerProvider;

  public MySubscriptionsPresenter_MembersInjector(Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    this.apiProvider = apiProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<MySubscriptionsPresenter> create(Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    return new MySubscriptionsPresenter_MembersInjector(apiProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(MySubscriptionsPresenter instance) {
    // Each injection calls get() on the provider again, so whether instances are shared depends on
    // the provider's scope.
    injectApi(instance, apiProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectApi(MySubscriptionsPresenter instance, ParkPassApi api) {
    instance.api = api;
  }

  public static void injectAnalyticsManager(MySubscriptionsPresenter instance,
      AnalyticsManagerImpl analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
