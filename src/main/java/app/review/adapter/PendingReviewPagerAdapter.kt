/*
 * Backs a ViewPager2 with two PendingReviewManuscriptListFragment pages, indexed 0 and 1, and each
 * page receives its position through newInstance when FragmentStateAdapter creates it.
 */
package app.review.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dravator.rmcb.work.fragment.PendingReviewManuscriptListFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class PendingReviewPagerAdapter(private val activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return PendingReviewManuscriptListFragment.newInstance(position)
    }
}
