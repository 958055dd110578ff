/*
 * Builds and holds the network and analytics object graph and fills the dependencies of
 * presenters, models, a splash activity and a session manager on request. A Builder must receive
 * both AppModule and NetModule before build(). initialize() then chains the module factories into
 * providers: the API is made from Retrofit, Retrofit from Gson and an OkHttpClient, and the client
 * uses a cache derived from the Application. Every provider is wrapped in DoubleCheck, so each
 * object is created lazily on first use and reused for the life of this component. Each inject
 * overload sets the target's API field and, for some targets, its analytics manager field.
 */
package android.com.parkpass.dagger.component;

import android.app.Application;
import android.com.parkpass.activities.SplashActivity;
import android.com.parkpass.activities.SplashActivity_MembersInjector;
import android.com.parkpass.activities.main.MainPresenter;
import android.com.parkpass.activities.main.MainPresenter_MembersInjector;
import android.com.parkpass.dagger.module.AppModule;
import android.com.parkpass.dagger.module.AppModule_GetAnalyticsManagerFactory;
import android.com.parkpass.dagger.module.AppModule_GetApplicationFactory;
import android.com.parkpass.dagger.module.NetModule;
import android.com.parkpass.dagger.module.NetModule_ProvideApiFactory;
import android.com.parkpass.dagger.module.NetModule_ProvideGsonFactory;
import android.com.parkpass.dagger.module.NetModule_ProvideHttpCacheFactory;
import android.com.parkpass.dagger.module.NetModule_ProvideOkhttpClientFactory;
import android.com.parkpass.dagger.module.NetModule_ProvideRetrofitFactory;
import android.com.parkpass.fragments.history.HistoryPresenter;
import android.com.parkpass.fragments.history.HistoryPresenter_MembersInjector;
import android.com.parkpass.fragments.login.InputCardPresenter;
import android.com.parkpass.fragments.login.InputCardPresenter_MembersInjector;
import android.com.parkpass.fragments.login.InputCodeModel;
import android.com.parkpass.fragments.login.InputCodeModel_MembersInjector;
import android.com.parkpass.fragments.login.InputNumberModel;
import android.com.parkpass.fragments.login.InputNumberModel_MembersInjector;
import android.com.parkpass.fragments.map.MapModel;
import android.com.parkpass.fragments.map.MapModel_MembersInjector;
import android.com.parkpass.fragments.menu.MenuPresenter;
import android.com.parkpass.fragments.menu.MenuPresenter_MembersInjector;
import android.com.parkpass.fragments.menu.account.AccountPresenter;
import android.com.parkpass.fragments.menu.account.AccountPresenter_MembersInjector;
import android.com.parkpass.fragments.menu.card.CardAboutPresenter;
import android.com.parkpass.fragments.menu.card.CardAboutPresenter_MembersInjector;
import android.com.parkpass.fragments.menu.card.CardAddingPresenter;
import android.com.parkpass.fragments.menu.card.CardAddingPresenter_MembersInjector;
import android.com.parkpass.fragments.menu.card.CardModel;
import android.com.parkpass.fragments.menu.card.CardModel_MembersInjector;
import android.com.parkpass.fragments.menu.settings.SettingsPresenter;
import android.com.parkpass.fragments.menu.settings.SettingsPresenter_MembersInjector;
import android.com.parkpass.fragments.pay.PayCardPresenter1;
import android.com.parkpass.fragments.pay.PayCardPresenter1_MembersInjector;
import android.com.parkpass.fragments.pay.PayCardPresenter2;
import android.com.parkpass.fragments.pay.PayCardPresenter2_MembersInjector;
import android.com.parkpass.fragments.session.AboutSessionPresenter;
import android.com.parkpass.fragments.session.AboutSessionPresenter_MembersInjector;
import android.com.parkpass.fragments.session.SessionPresenter;
import android.com.parkpass.fragments.session.SessionPresenter_MembersInjector;
import android.com.parkpass.fragments.subscriptions.buy.SubscriptionBuyPresenter;
import android.com.parkpass.fragments.subscriptions.buy.SubscriptionBuyPresenter_MembersInjector;
import android.com.parkpass.fragments.subscriptions.buy.SubscriptionSelectPresenter;
import android.com.parkpass.fragments.subscriptions.buy.SubscriptionSelectPresenter_MembersInjector;
import android.com.parkpass.fragments.subscriptions.menu.MySubscriptionsPresenter;
import android.com.parkpass.fragments.subscriptions.menu.MySubscriptionsPresenter_MembersInjector;
import android.com.parkpass.fragments.subscriptions.menu.history.HistorySubscriptionsPresenter;
import android.com.parkpass.fragments.subscriptions.menu.history.HistorySubscriptionsPresenter_MembersInjector;
import android.com.parkpass.network.ParkPassApi;
import android.com.parkpass.services.analytics.AnalyticsManagerImpl;
import android.com.parkpass.services.session.SessionManager;
import android.com.parkpass.services.session.SessionManager_MembersInjector;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class DaggerNetComponent implements NetComponent {
  /**
   * Each Provider field holds a DoubleCheck wrapper: the first get() creates the value and every
   * later get() returns that same instance.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * The cache factory takes the Application provider, so the cache can only be built once the app
   * module supplies an Application.
   */
  private Provider<Cache> provideHttpCacheProvider;

  /**
   * The client factory is given the cache provider, so the cache is created the first time a
   * client is needed.
   */
  private Provider<OkHttpClient> provideOkhttpClientProvider;

  /**
   * Asking for Retrofit forces both Gson and the client to exist.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * This is the API every injected target receives, one shared instance per component.
   */
  private Provider<ParkPassApi> provideApiProvider;

  /**
   * The cache and analytics factories both read this provider, so they see the same Application
   * object.
   */
  private Provider<Application> getApplicationProvider;

  /**
   * The analytics manager handed to the thirteen targets whose injectors take one; like the API,
   * it is a single shared instance.
   */
  private Provider<AnalyticsManagerImpl> getAnalyticsManagerProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked both modules.
   */
  private DaggerNetComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each builder and its build() call produce a separate component with its own cached instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Gson has no provider dependencies, so it can be set up first.
    this.provideGsonProvider =
        DoubleCheck.provider(NetModule_ProvideGsonFactory.create(builder.netModule));

    // Must be assigned before the cache and analytics factories below, which both take it.
    this.getApplicationProvider =
        DoubleCheck.provider(AppModule_GetApplicationFactory.create(builder.appModule));

    this.provideHttpCacheProvider =
        DoubleCheck.provider(
            NetModule_ProvideHttpCacheFactory.create(
                builder.netModule, getApplicationProvider));

    this.provideOkhttpClientProvider =
        DoubleCheck.provider(
            NetModule_ProvideOkhttpClientFactory.create(
                builder.netModule, provideHttpCacheProvider));

    // Takes two providers, so the Gson and client providers must already be assigned.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(
                builder.netModule, provideGsonProvider, provideOkhttpClientProvider));

    // Sits at the end of the chain, so its first get() causes Retrofit, the client, the cache,
    // Gson and the Application to be created if they are not yet made.
    this.provideApiProvider =
        DoubleCheck.provider(
            NetModule_ProvideApiFactory.create(builder.netModule, provideRetrofitProvider));

    // Depends only on the Application, so requesting analytics does not build any part of the HTTP
    // chain.
    this.getAnalyticsManagerProvider =
        DoubleCheck.provider(
            AppModule_GetAnalyticsManagerFactory.create(
                builder.appModule, getApplicationProvider));
  }

  /**
   * Each public overload delegates to a private helper for the same type; Java picks the overload
   * by the argument's static type.
   */
  @Override
  public void inject(InputNumberModel inputNumberModel) {
    injectInputNumberModel(inputNumberModel);
  }

  @Override
  public void inject(AccountPresenter accountPresenter) {
    injectAccountPresenter(accountPresenter);
  }

  @Override
  public void inject(InputCodeModel inputCodeModel) {
    injectInputCodeModel(inputCodeModel);
  }

  @Override
  public void inject(SettingsPresenter settingsPresenter) {
    injectSettingsPresenter(settingsPresenter);
  }

  @Override
  public void inject(MenuPresenter menuPresenter) {
    injectMenuPresenter(menuPresenter);
  }

  @Override
  public void inject(MapModel mapModel) {
    injectMapModel(mapModel);
  }

  @Override
  public void inject(CardModel cardModel) {
    injectCardModel(cardModel);
  }

  @Override
  public void inject(CardAddingPresenter cardAddingPresenter) {
    injectCardAddingPresenter(cardAddingPresenter);
  }

  @Override
  public void inject(InputCardPresenter inputCardPresenter) {
    injectInputCardPresenter(inputCardPresenter);
  }

  @Override
  public void inject(HistoryPresenter historyPresenter) {
    injectHistoryPresenter(historyPresenter);
  }

  /**
   * The session manager receives the same API and analytics instances as every presenter and model
   * injected by this component.
   */
  @Override
  public void inject(SessionManager sessionManager) {
    injectSessionManager(sessionManager);
  }

  @Override
  public void inject(AboutSessionPresenter aboutSessionPresenter) {
    injectAboutSessionPresenter(aboutSessionPresenter);
  }

  @Override
  public void inject(SessionPresenter sessionPresenter) {
    injectSessionPresenter(sessionPresenter);
  }

  @Override
  public void inject(CardAboutPresenter cardAboutPresenter) {
    injectCardAboutPresenter(cardAboutPresenter);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(PayCardPresenter1 payCardPresenter1) {
    injectPayCardPresenter1(payCardPresenter1);
  }

  @Override
  public void inject(PayCardPresenter2 payCardPresenter2) {
    injectPayCardPresenter2(payCardPresenter2);
  }

  @Override
  public void inject(SubscriptionSelectPresenter presenter) {
    injectSubscriptionSelectPresenter(presenter);
  }

  @Override
  public void inject(SubscriptionBuyPresenter presenter) {
    injectSubscriptionBuyPresenter(presenter);
  }

  @Override
  public void inject(MySubscriptionsPresenter presenter) {
    injectMySubscriptionsPresenter(presenter);
  }

  @Override
  public void inject(MainPresenter presenter) {
    injectMainPresenter(presenter);
  }

  @Override
  public void inject(HistorySubscriptionsPresenter presenter) {
    injectHistorySubscriptionsPresenter(presenter);
  }

  /**
   * Helpers set fields through the target's MembersInjector with values from the cached providers.
   * The first helper that asks for the API builds the whole network chain, and later calls reuse
   * it.
   */
  private InputNumberModel injectInputNumberModel(InputNumberModel instance) {
    InputNumberModel_MembersInjector.injectApi(instance, provideApiProvider.get());
    InputNumberModel_MembersInjector.injectAnalyticsManager(
        instance, getAnalyticsManagerProvider.get());
    return instance;
  }

  /**
   * Receives only the API; no analytics manager is set on this target.
   */
  private AccountPresenter injectAccountPresenter(AccountPresenter instance) {
    AccountPresenter_MembersInjector.injectApi(instance, provideApiProvider.get());
    return instance;
  }

  private InputCodeModel injectInputCodeModel(InputCodeModel instance) {
    InputCodeModel_MembersInjector.injectApi(instance, provideApiProvider.get());
    InputCodeModel_MembersInjector.injectAnalyticsManager(
        instance, getAnalyticsManagerProvider.get());
    return instance;
  }

  private SettingsPresenter injectSettingsPresenter(SettingsPresenter instance) {
    SettingsPresenter_MembersInjector.injectApi(instance, provideApiProvider.get());
    return instance;
  }

  private MenuPresenter injectMenuPresenter(MenuPresenter instance) {
    MenuPresenter_MembersInjector.injectApi(instance, provideApiProvider.get());
    MenuPresenter_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManagerProvider.get());
    return instance;
  }

  private MapModel injectMapModel(MapModel instance) {
    MapModel_MembersInjector.injectApi(instance, provideApiProvider.get());
    MapModel_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManagerProvider.get());
    return instance;
  }

  /**
   * API only, the same single instance the other card screens get.
   */
  private CardModel injectCardModel(CardModel instance) {
    CardModel_MembersInjector.injectApi(instance, provideApiProvider.get());
    return instance;
  }

  private CardAddingPresenter injectCardAddingPresenter(CardAddingPresenter instance) {
    CardAddingPresenter_MembersInjector.injectApi(instance, provideApiProvider.get());
    return instance;
  }

  private InputCardPresenter injectInputCardPresenter(InputCardPresenter instance) {
    InputCardPresenter_MembersInjector.injectApi(instance, provideApiProvider.get());
    InputCardPresenter_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManagerProvider.get());
    return instance;
  }

  /**
   * No analytics provider is touched here, so injecting this target alone never creates the
   * analytics manager.
   */
  private HistoryPresenter injectHistoryPresenter(HistoryPresenter instance) {
    HistoryPresenter_MembersInjector.injectApi(instance, provideApiProvider.get());
    return instance;
  }

  private SessionManager injectSessionManager(SessionManager instance) {
    SessionManager_MembersInjector.injectApi(instance, provideApiProvider.get());
    SessionManager_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManagerProvider.get());
    return instance;
  }

  private AboutSessionPresenter injectAboutSessionPresenter(AboutSessionPresenter instance) {
    AboutSessionPresenter_MembersInjector.injectApi(instance, provideApiProvider.get());
    return instance;
  }

  private SessionPresenter injectSessionPresenter(SessionPresenter instance) {
    SessionPresenter_MembersInjector.injectApi(instance, provideApiProvider.get());
    SessionPresenter_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManagerProvider.get());
    return instance;
  }

  private CardAboutPresenter injectCardAboutPresenter(CardAboutPresenter instance) {
    CardAboutPresenter_MembersInjector.injectApi(instance, provideApiProvider.get());
    return instance;
  }

  /**
   * The splash screen uses this same component, so the API it gets is the one later presenters
   * receive.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectApi(instance, provideApiProvider.get());
    SplashActivity_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManagerProvider.get());
    return instance;
  }

  private PayCardPresenter1 injectPayCardPresenter1(PayCardPresenter1 instance) {
    PayCardPresenter1_MembersInjector.injectApi(instance, provideApiProvider.get());
    PayCardPresenter1_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManagerProvider.get());
    return instance;
  }

  private PayCardPresenter2 injectPayCardPresenter2(PayCardPresenter2 instance) {
    PayCardPresenter2_MembersInjector.injectApi(instance, provideApiProvider.get());
    PayCardPresenter2_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManagerProvider.get());
    return instance;
  }

  private SubscriptionSelectPresenter injectSubscriptionSelectPresenter(
      SubscriptionSelectPresenter instance) {
    SubscriptionSelectPresenter_MembersInjector.injectApi(instance, provideApiProvider.get());
    SubscriptionSelectPresenter_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManagerProvider.get());
    return instance;
  }

  private SubscriptionBuyPresenter injectSubscriptionBuyPresenter(
      SubscriptionBuyPresenter instance) {
    SubscriptionBuyPresenter_MembersInjector.injectApi(instance, provideApiProvider.get());
    SubscriptionBuyPresenter_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManagerProvider.get());
    return instance;
  }

  private MySubscriptionsPresenter injectMySubscriptionsPresenter(
      MySubscriptionsPresenter instance) {
    MySubscriptionsPresenter_MembersInjector.injectApi(instance, provideApiProvider.get());
    MySubscriptionsPresenter_MembersInjector.injectAnalyticsManager(instance, getAnalyticsManagerProvider.get());
    return instance;
  }

  /**
   * Like the history and account targets, it is injected with the API alone.
   */
  private MainPresenter injectMainPresenter(MainPresenter instance) {
    MainPresenter_MembersInjector.injectApi(instance, provideApiProvider.get());
    return instance;
  }

  private HistorySubscriptionsPresenter injectHistorySubscriptionsPresenter(
      HistorySubscriptionsPresenter instance) {
    HistorySubscriptionsPresenter_MembersInjector.injectApi(instance, provideApiProvider.get());
    return instance;
  }

  /**
   * Collects the two modules: both setters reject null, and build() rejects a builder that is
   * missing either module.
   */
  public static final class Builder {
    private NetModule netModule;

    private AppModule appModule;

    private Builder() {}

    /**
     * checkBuilderRequirement throws IllegalStateException naming the module class if it was never
     * set; the app module is checked first.
     */
    public NetComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(netModule, NetModule.class);
      return new DaggerNetComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException right away on null, so the failure surfaces at the
     * setter call rather than in build().
     */
    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    /**
     * Calling a setter again replaces the earlier module, and each setter returns the builder for
     * chaining.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
