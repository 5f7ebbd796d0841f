package app.review.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dravator.rmcb.work.fragment.PendingReviewManuscriptListFragment
import m3.a_2

class PendingReviewPagerAdapter(private val activity: FragmentActivity) :
    a_2(activity) {

    override fun getItemCount(): Int {
        // There are two fixed pages, and position 0 or 1 goes straight to the fragment.
        return 2
    }

    override fun h(position: Int): Fragment {
        return PendingReviewManuscriptListFragment.newInstance(position)
    }
}
