/*
 * Supplies the OkHttp Cache from NetModule.provideHttpCache: each get() asks applicationProvider
 * for the Application, whose cache folder the module uses, and the static helper rejects a null
 * result with a NullPointerException.
 */
package android.com.parkpass.dagger.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

import javax.inject.Provider;

/**
 * Dagger factory for NetModule.provideHttpCache(). Each get() calls the module again; the component
 * wraps it in DoubleCheck to keep one instance.
 */
public final class NetModule_ProvideHttpCacheFactory implements Factory<Cache> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  public NetModule_ProvideHttpCacheFactory(NetModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // Every call makes the module build a new Cache over the same folder and size, so keeping one
    // instance rests on whatever wraps this factory.
    return provideHttpCache(module, applicationProvider.get());
  }

  public static NetModule_ProvideHttpCacheFactory create(NetModule module, Provider<Application> applicationProvider) {
    return new NetModule_ProvideHttpCacheFactory(module, applicationProvider);
  }

  public static Cache provideHttpCache(NetModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideHttpCache(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
