/*
 * Supplies ViewPager2 pages from a list of string keys, one PendingManuscriptListFragment per key.
 * The page count is the size of the key list. FragmentStateAdapter asks createFragment for each
 * position as that page is needed.
 */
package app.review.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dravator.rmcb.work.fragment.PendingManuscriptListFragment

class ManuscriptPagerAdapter(
    val activity: FragmentActivity,
    val keys: ArrayList<String>
) : FragmentStateAdapter(activity) {

    var currentKey: String? = ""

    override fun getItemCount(): Int {
        return keys.size
    }

    override fun createFragment(position: Int): Fragment {
        // "handleManuscript" maps to 1 and "handleManuscriptSecond" to 2; every other key,
        // including unknown ones, maps to 3.
        when (keys[position]) {
            "handleManuscript" -> {
                return PendingManuscriptListFragment.newInstance(1)
            }
            "handleManuscriptSecond" -> {
                return PendingManuscriptListFragment.newInstance(2)
            }
            else -> {
                return PendingManuscriptListFragment.newInstance(3)
            }
        }

    }

}
