/*
 * Shows a list of MeItemBean rows as an icon and a label, inflated from me_item_bsgc with the
 * activity's inflater. onBindViewHolder fills each Holder from items and sets a row click that
 * passes the position, item and view to the listener from setOnItemClickListener; nothing happens
 * while no listener is set. getData answers the same list that was passed in, not a copy.
 */
package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravator.basic.dao.model.response.subscribe.MeItemBean
import com.dravator.basic.me.R

/** The personal centre's menu rows (icon and label); a tap reports the row's position, item and view. */
class MeItemAdapter(private val activity: Activity, private val items: MutableList<MeItemBean>) :
    RecyclerView.Adapter<MeItemAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.me_item_icon)
        val text: TextView = view.findViewById(R.id.me_item_txt)
    }

    private var listener: ((Int, Any?, View) -> Unit)? = null

    fun setOnItemClickListener(listener: (position: Int, data: Any?, view: View) -> Unit) {
        this.listener = listener
    }

    fun getData(): List<MeItemBean> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.me_item_bsgc, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.icon)
        holder.text.text = item.item_txt
        // The position is read when the row is tapped, so a row moved since binding reports its
        // current place.
        holder.itemView.setOnClickListener { listener?.invoke(holder.adapterPosition, item, it) }
    }

    override fun getItemCount(): Int = items.size
}
