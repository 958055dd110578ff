/*
 * Shows the user's subscription history as a list. Once the view exists, the fragment creates a
 * presenter, attaches the presenter's adapter to the RecyclerView and starts the download. The
 * presenter then reports back through showProgress and showEmptyContainer. The activity title
 * switches to the history title on resume and back to the subscription menu title on stop.
 */
package android.com.parkpass.fragments.subscriptions.menu.history

import android.com.parkpass.R
import android.com.parkpass.activities.MenuActivity
import android.com.parkpass.databinding.FragmentHistorySubsBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

/** Контролллер экрана "История абонемнтов" */
class HistorySubscriptionsFragment : Fragment() {

    lateinit var binding: FragmentHistorySubsBinding
    var presenter: HistorySubscriptionsPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding  = DataBindingUtil.inflate(inflater, R.layout.fragment_history_subs, container, false)
        // Needed so that onCreateOptionsMenu runs, where the menu is cleared so this screen shows
        // no option items.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created only after the binding is inflated, because presenter callbacks write to
        // binding.progress and binding.noHistoryContainer.
        presenter = HistorySubscriptionsPresenter(this)

        val layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = presenter!!.adapter

        presenter?.downloadSubs()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
    }

    override fun onResume() {
        super.onResume()
        (activity as MenuActivity).setTitle(R.string.title_history_subs)
    }

    override fun onStop() {
        super.onStop()
        (activity as MenuActivity).setTitle(R.string.menu_subscription)
    }

    /** Отобразить или скрыть анимационный бегунок, который заставляет ждать */
    fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Отобразить или скрыть пустой контейнер */
    fun showEmptyContainer(show: Boolean) {
        binding.noHistoryContainer.visibility = if (show) View.VISIBLE else View.GONE
    }
}
