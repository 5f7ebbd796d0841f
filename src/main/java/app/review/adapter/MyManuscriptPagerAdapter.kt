/*
 * Backs a ViewPager2 with five MyManuscriptListFragment pages. Each page is created from its
 * index, 0 to 4, when FragmentStateAdapter calls createFragment for a page it needs.
 */
package app.review.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dravator.rmcb.work.fragment.MyManuscriptListFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class MyManuscriptPagerAdapter(private val activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return 5
    }

    override fun createFragment(position: Int): Fragment {
        return MyManuscriptListFragment.newInstance(position)
    }
}
