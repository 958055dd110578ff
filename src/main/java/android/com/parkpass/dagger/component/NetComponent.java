/*
 * Declares the app's singleton-scoped Dagger component, built from AppModule and NetModule, whose
 * only operations are members-injection methods. Each inject method fills the injectable fields of
 * one concrete type with the network API and, for some types, the analytics manager.
 * DaggerNetComponent implements it, caches one instance of each binding, and delegates every
 * overload to a per-type helper.
 */
package android.com.parkpass.dagger.component;

import android.com.parkpass.activities.SplashActivity;
import android.com.parkpass.activities.main.MainPresenter;
import android.com.parkpass.dagger.module.AppModule;
import android.com.parkpass.dagger.module.NetModule;
import android.com.parkpass.fragments.history.HistoryPresenter;
import android.com.parkpass.fragments.login.InputCardPresenter;
import android.com.parkpass.fragments.login.InputCodeModel;
import android.com.parkpass.fragments.login.InputNumberModel;
import android.com.parkpass.fragments.map.MapModel;
import android.com.parkpass.fragments.menu.MenuPresenter;
import android.com.parkpass.fragments.menu.account.AccountPresenter;
import android.com.parkpass.fragments.menu.card.CardAboutPresenter;
import android.com.parkpass.fragments.menu.card.CardAddingPresenter;
import android.com.parkpass.fragments.menu.card.CardModel;
import android.com.parkpass.fragments.menu.settings.SettingsPresenter;
import android.com.parkpass.fragments.pay.PayCardPresenter1;
import android.com.parkpass.fragments.pay.PayCardPresenter2;
import android.com.parkpass.fragments.session.AboutSessionPresenter;
import android.com.parkpass.fragments.session.SessionPresenter;
import android.com.parkpass.fragments.subscriptions.buy.SubscriptionBuyPresenter;
import android.com.parkpass.fragments.subscriptions.buy.SubscriptionSelectPresenter;
import android.com.parkpass.fragments.subscriptions.menu.MySubscriptionsPresenter;
import android.com.parkpass.fragments.subscriptions.menu.history.HistorySubscriptionsPresenter;
import android.com.parkpass.services.session.SessionManager;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The scope lets the implementation keep one instance of each module binding per component, which
 * DaggerNetComponent does with DoubleCheck providers.
 */
@Singleton
@Component(modules = {AppModule.class, NetModule.class})
public interface NetComponent {

    // Members injection matches the declared parameter type: a subclass passed here gets only the
    // fields declared for this type, and any new target type needs its own overload here.
    void inject(InputCodeModel model);

    void inject(InputNumberModel model);

    void inject(AccountPresenter presenter);

    void inject(MapModel model);

    void inject(CardAboutPresenter presenter);

    void inject(CardAddingPresenter presenter);

    void inject(InputCardPresenter presenter);

    void inject(HistoryPresenter presenter);

    void inject(SessionPresenter presenter);

    // The session manager is injected through the same component, so it shares the API and
    // analytics instances with all the presenters and models.
    void inject(SessionManager manager);

    void inject(SplashActivity activity);

    void inject(CardModel model);

    void inject(MenuPresenter presenter);

    void inject(SettingsPresenter presenter);

    void inject(PayCardPresenter1 presenter);

    void inject(PayCardPresenter2 presenter);

    void inject(AboutSessionPresenter presenter);

    void inject(SubscriptionBuyPresenter presenter);

    void inject(SubscriptionSelectPresenter presenter);

    void inject(MySubscriptionsPresenter presenter);

    void inject(HistorySubscriptionsPresenter presenter);

    // Overload resolution happens at compile time, so a caller must hold a reference of one of
    // these exact types for its fields to be filled.
    void inject(MainPresenter presenter);
}
