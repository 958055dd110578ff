/*
 * Fills CardModel's api field from a Provider. injectMembers takes one ParkPassApi from
 * apiProvider on each run and hands it to injectApi, which writes the package-private field
 * directly.
 */
package android.com.parkpass.fragments.menu.card;

import android.com.parkpass.network.ParkPassApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardModel_MembersInjector implements MembersInjector<CardModel> {
  private final Provider<ParkPassApi> apiProvider;

  public CardModel_MembersInjector(Provider<ParkPassApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<CardModel> create(Provider<ParkPassApi> apiProvider) {
    return new CardModel_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(CardModel instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(CardModel instance, ParkPassApi api) {
    instance.api = api;
  }
}
