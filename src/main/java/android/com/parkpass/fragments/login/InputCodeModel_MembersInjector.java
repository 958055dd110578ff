/*
 * Implements Dagger's MembersInjector for InputCodeModel, writing a provider value into each of
 * its two injected fields, api and analyticsManager. The static injectApi and
 * injectAnalyticsManager set one field each, and create is a factory equal to the constructor. The
 * field writes work because the target fields are package-private and this class is in the same
 * package.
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
public final class InputCodeModel_MembersInjector implements MembersInjector<InputCodeModel> {
  private final Provider<ParkPassApi> apiProvider;

  private final Provider<AnalyticsManagerImpl> analyticsManagerProvider;

  public InputCodeModel_MembersInjector(Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    this.apiProvider = apiProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<InputCodeModel> create(Provider<ParkPassApi> apiProvider,
      Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    return new InputCodeModel_MembersInjector(apiProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(InputCodeModel instance) {
    // Each call reads the providers anew, so whether instances are shared depends on their scope.
    injectApi(instance, apiProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectApi(InputCodeModel instance, ParkPassApi api) {
    instance.api = api;
  }

  public static void injectAnalyticsManager(InputCodeModel instance,
      AnalyticsManagerImpl analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
