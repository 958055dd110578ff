/*
 * Fills the two injected fields of InputNumberModel from providers. The constructor or create()
 * stores one provider per field. Each injectMembers call takes a fresh value from each provider
 * and assigns it through the static setters, which write the package-private fields directly.
 */
package android.com.parkpass.fragments.login;

import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputNumberModel_MembersInjector implements MembersInjector<InputNumberModel> {
  private final Provider<ParkPassApi> apiProvider;

  private final Provider<AnalyticsManagerImpl> analyticsManagerProvider;

  public InputNumberModel_MembersInjector(Provider<ParkPassApi> apiProvider, Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    this.apiProvider = apiProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<InputNumberModel> create(Provider<ParkPassApi> apiProvider, Provider<AnalyticsManagerImpl> analyticsManagerProvider) {
    return new InputNumberModel_MembersInjector(apiProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(InputNumberModel instance) {
    injectApi(instance, apiProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectApi(InputNumberModel instance, ParkPassApi api) {
    instance.api = api;
  }

  public static void injectAnalyticsManager(InputNumberModel instance,
      AnalyticsManagerImpl analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
