/*
 * Sets the api field of a CardAboutPresenter from a provider. The presenter's constructor triggers
 * this through the application's net component, asking the provider for a value once per
 * injection.
 */
package android.com.parkpass.fragments.menu.card;

import android.com.parkpass.network.ParkPassApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardAboutPresenter_MembersInjector implements MembersInjector<CardAboutPresenter> {
  private final Provider<ParkPassApi> apiProvider;

  public CardAboutPresenter_MembersInjector(Provider<ParkPassApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CardAboutPresenter> create(Provider<ParkPassApi> apiProvider) {
    return new CardAboutPresenter_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CardAboutPresenter instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(CardAboutPresenter instance, ParkPassApi api) {
    // Assigns the package-private field directly, so this class must stay in the presenter's
    // package.
    instance.api = api;
  }
}
