package android.com.parkpass.views.adapters

import android.com.parkpass.databinding.ViewholderHistorySubsBinding
import android.com.parkpass.models.subs.SubscriptionItemModel
import android.com.parkpass.views.holders.HistorySubsViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class HistorySubsAdapter: BaseRecyclerAdapter<SubscriptionItemModel> (){
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Inflated against the list, unattached, so the root's XML layout width and height are kept.
    return HistorySubsViewHolder(ViewholderHistorySubsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
  }

  /**
   * The cast assumes a single view type; any other holder throws ClassCastException.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as HistorySubsViewHolder).bind(list[position])
  }
}
