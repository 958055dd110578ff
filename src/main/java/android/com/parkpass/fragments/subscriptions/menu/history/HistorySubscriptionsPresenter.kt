/*
 * Loads the user's subscription history page by page through the injected API and adds each item
 * to the adapter that the fragment displays. The constructor reads the application from the
 * fragment's activity, so the fragment must already be attached when the presenter is built.
 * Injection fills api before downloadSubs can use it. nextPage holds the server's link to the
 * following page and starts as null for the first request.
 */
package android.com.parkpass.fragments.subscriptions.menu.history

import android.com.parkpass.ParkPassApplication
import android.com.parkpass.models.subs.SubscriptionItemListModel
import android.com.parkpass.network.ParkPassApi
import android.com.parkpass.views.adapters.HistorySubsAdapter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Презентер экрана истории абонементов  */
class HistorySubscriptionsPresenter(var fragment: HistorySubscriptionsFragment) {
    lateinit var app: ParkPassApplication
    @Inject
    lateinit var api: ParkPassApi
    lateinit var adapter: HistorySubsAdapter
    var nextPage: String? = null

    init {
        app = fragment.activity!!.application as ParkPassApplication
        app.netComponent.inject(this)

        adapter = HistorySubsAdapter()
        adapter.onRemoveAll()
    }

    /** Скачиваем все абонементы пользоваетеля  */
    fun downloadSubs() {
        fragment.showProgress(true)

        api.getListHistorySubscriptions(nextPage).enqueue(object : Callback<SubscriptionItemListModel> {
            override fun onResponse(call: Call<SubscriptionItemListModel>, response: Response<SubscriptionItemListModel>) {
                if (response.isSuccessful) {
                    // The empty container is shown only when a successful page has a null or empty
                    // result. An unsuccessful HTTP response shows neither the list nor the empty
                    // container and only hides the progress.
                    if (response.body()!!.result == null || response.body()!!.result!!.isEmpty()) {
                        fragment.showEmptyContainer(true)
                    } else {
                        response.body()!!.result!!.forEach { adapter.onAdd(it) }
                        nextPage = response.body()!!.next
                        // Loads the following page recursively until the server returns no next
                        // link, so every page ends up in the adapter; the progress stays meanwhile.
                        if(nextPage != null) { downloadSubs(); return }
                    }
                }
                fragment.showProgress(false)
            }

            override fun onFailure(call: Call<SubscriptionItemListModel>, t: Throwable) {
                // Failures are only recorded in Crashlytics; the user sees just the progress
                // disappear.
                FirebaseCrashlytics.getInstance().recordException(t)
                fragment.showProgress(false)
            }
        })
    }
}
