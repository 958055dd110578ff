/*
 * Fills one row of the subscription history list from an item, copying its name, description,
 * parking name, price and start and expiry dates into the bound views; the adapter calls bind for
 * each position it shows.
 */
package android.com.parkpass.views.holders

import android.com.parkpass.databinding.ViewholderHistorySubsBinding
import android.com.parkpass.models.subs.SubscriptionItemModel
import android.com.parkpass.utils.TimeUtils
import android.com.parkpass.utils.toRubles

import androidx.recyclerview.widget.RecyclerView

class HistorySubsViewHolder (val binding: ViewholderHistorySubsBinding): RecyclerView.ViewHolder(binding.root) {
  fun bind(item: SubscriptionItemModel) {
      binding.title.text = item.name
      binding.description.text = item.description
      binding.parking.text = item.parking.name
      binding.price.text = item.sum.toString().toRubles()
      binding.expiredAt.text = TimeUtils.getFullDate(item.expired_at)
      // The time field shows the start date, formatted the same way as the expiry date.
      binding.time.text = TimeUtils.getFullDate(item.started_at)
  }
}
