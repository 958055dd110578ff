/*
 * Supplies ParkPassApi from NetModule.provideApi: get() takes a Retrofit from retrofitProvider and
 * hands it to the static helper, which calls the module and throws a NullPointerException if the
 * module returns null.
 */
package android.com.parkpass.dagger.module;

import android.com.parkpass.network.ParkPassApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

/**
 * Dagger factory for NetModule.provideApi(). Each get() calls the module again; the component
 * wraps it in DoubleCheck to keep one instance.
 */
public final class NetModule_ProvideApiFactory implements Factory<ParkPassApi> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideApiFactory(NetModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ParkPassApi get() {
    // Whether this Retrofit is shared or new depends only on the provider passed in.
    return provideApi(module, retrofitProvider.get());
  }

  public static NetModule_ProvideApiFactory create(NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideApiFactory(module, retrofitProvider);
  }

  /**
   * Returns what the module's Retrofit.create call yields, never null.
   */
  public static ParkPassApi provideApi(NetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
