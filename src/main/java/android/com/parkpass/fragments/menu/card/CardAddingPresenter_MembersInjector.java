/*
 * Sets the api field of a CardAddingPresenter from a provider. The presenter's constructor
 * triggers this through the application's net component, asking the provider for a value once per
 * injection.
 */
package android.com.parkpass.fragments.menu.card;

import android.com.parkpass.network.ParkPassApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardAddingPresenter_MembersInjector implements MembersInjector<CardAddingPresenter> {
  private final Provider<ParkPassApi> apiProvider;

  public CardAddingPresenter_MembersInjector(Provider<ParkPassApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CardAddingPresenter> create(Provider<ParkPassApi> apiProvider) {
    return new CardAddingPresenter_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CardAddingPresenter instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(CardAddingPresenter instance, ParkPassApi api) {
    // Assigns the package-private field directly, so this class must stay in the presenter's
    // package.
    instance.api = api;
  }
}
