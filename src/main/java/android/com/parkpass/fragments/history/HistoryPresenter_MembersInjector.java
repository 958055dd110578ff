/*
 * Sets HistoryPresenter's api field from a provider, as Dagger members injection for that class.
 * injectMembers asks the provider for a value on each call and assigns it directly to the field,
 * so the field must stay visible to this class and cannot be private.
 */
package android.com.parkpass.fragments.history;

import android.com.parkpass.network.ParkPassApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryPresenter_MembersInjector implements MembersInjector<HistoryPresenter> {

  private final Provider<ParkPassApi> apiProvider;
  
  public HistoryPresenter_MembersInjector(Provider<ParkPassApi> apiProvider) {  
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<HistoryPresenter> create(Provider<ParkPassApi> apiProvider) {  
    return new HistoryPresenter_MembersInjector(apiProvider);
  }
  
  @Override
  public void injectMembers(HistoryPresenter instance) {  
    injectApi(instance, apiProvider.get());
  }

  public static void injectApi(HistoryPresenter instance, ParkPassApi api) {    
    instance.api = api;
  }
  
}
