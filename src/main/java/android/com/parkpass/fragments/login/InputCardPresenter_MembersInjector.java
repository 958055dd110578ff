/*
 * Implements Dagger's MembersInjector for InputCardPresenter. injectMembers takes one value from
 * each provider and writes it into the presenter's api and analyticsManager fields. The static
 * injectApi and injectAnalyticsManager set a single field directly, and create is a factory equal
 * to the constructor. The field writes work because the target fields are package-private and this
 * class is in the same package.
 */
package android.com.parkpass.fragments.login;

import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} injecting an instance by populating the fields annotated with
 * {@link Inject} both on the declared fields in the class type and on all parent classes.
 *
 */
@SuppressWarnings("all")
public final class InputCardPresenter_MembersInjector implements MembersInjector<InputCardPresenter> {
  private final Provider<ParkPassApi> apiProvider;

  private final Provider<AnalyticsManagerImpl> analyticsManagerProvider;

  public InputCardPresenter_MembersInjector(Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    this.apiProvider = apiProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<InputCardPresenter> create(Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    return new InputCardPresenter_MembersInjector(apiProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(InputCardPresenter instance) {
    // Each call asks the provider again, so whether instances are shared depends on the provider's
    // scope.
    injectApi(instance, apiProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectApi(InputCardPresenter instance, ParkPassApi api) {
    instance.api = api;
  }

  public static void injectAnalyticsManager(InputCardPresenter instance,
      AnalyticsManagerImpl analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
