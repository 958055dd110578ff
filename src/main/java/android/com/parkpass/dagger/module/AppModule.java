/*
 * A Dagger module that holds the Application given to its constructor and offers it as a
 * singleton; the analytics binding is keyed by the AnalyticsManagerImpl type and receives that
 * Application through Dagger.
 */
package android.com.parkpass.dagger.module;

import android.app.Application;
import android.com.parkpass.services.analytics.AnalyticsManager;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the Application and the analytics manager built on it.
 */
@Module
public class AppModule {

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application getApplication() {
        return application;
    }

    @Provides
    @Singleton
    AnalyticsManagerImpl getAnalyticsManager(Application application) {
        return new AnalyticsManager(application);
    }
}
