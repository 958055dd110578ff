/*
 * Adapts AppModule.getAnalyticsManager to a Provider: each get() asks applicationProvider for the
 * Application and passes it to the static helper, which calls the module and throws a
 * NullPointerException with the message below when the module returns null.
 */
package android.com.parkpass.dagger.module;

import android.app.Application;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AppModule.getAnalyticsManager(). Each get() calls the module again; the component
 * wraps it in DoubleCheck to keep one instance.
 */
public final class AppModule_GetAnalyticsManagerFactory implements Factory<AnalyticsManagerImpl> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_GetAnalyticsManagerFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AnalyticsManagerImpl get() {
    return getAnalyticsManager(module, applicationProvider.get());
  }

  /**
   * Equivalent to the constructor.
   */
  public static AppModule_GetAnalyticsManagerFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_GetAnalyticsManagerFactory(module, applicationProvider);
  }

  /**
   * Usable without a factory instance by anyone holding a module and an Application; the null
   * check applies on this path too.
   */
  public static AnalyticsManagerImpl getAnalyticsManager(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.getAnalyticsManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
