/*
 * Sets the api field of an AccountPresenter from a provider. AccountPresenter's constructor
 * triggers this through the application's net component, and each injection asks the provider for
 * a value once.
 */
package android.com.parkpass.fragments.menu.account;

import android.com.parkpass.network.ParkPassApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountPresenter_MembersInjector implements MembersInjector<AccountPresenter> {
  private final Provider<ParkPassApi> apiProvider;

  public AccountPresenter_MembersInjector(Provider<ParkPassApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<AccountPresenter> create(Provider<ParkPassApi> apiProvider) {
    return new AccountPresenter_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(AccountPresenter instance) {
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(AccountPresenter instance, ParkPassApi api) {
    // Assigns the package-private field directly, which is why this class is in the same package.
    instance.api = api;
  }
}
