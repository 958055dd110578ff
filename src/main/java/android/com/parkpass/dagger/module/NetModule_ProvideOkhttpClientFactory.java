/*
 * Supplies the OkHttpClient from NetModule.provideOkhttpClient: get() fetches the Cache from
 * cacheProvider, and the static helper passes it to the module, throwing a NullPointerException if
 * the module returns null.
 */
package android.com.parkpass.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

/**
 * Dagger factory for NetModule.provideOkhttpClient(). Each get() calls the module again; the component
 * wraps it in DoubleCheck to keep one instance.
 */
public final class NetModule_ProvideOkhttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Cache> cacheProvider;

  public NetModule_ProvideOkhttpClientFactory(NetModule module, Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a new client with its own token interceptor around the Cache it is given.
    return provideOkhttpClient(module, cacheProvider.get());
  }

  public static NetModule_ProvideOkhttpClientFactory create(NetModule module, Provider<Cache> cacheProvider) {
    return new NetModule_ProvideOkhttpClientFactory(module, cacheProvider);
  }

  /**
   * Callable with a ready Cache, which skips the provider.
   */
  public static OkHttpClient provideOkhttpClient(NetModule instance, Cache cache) {
    return Preconditions.checkNotNull(instance.provideOkhttpClient(cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
