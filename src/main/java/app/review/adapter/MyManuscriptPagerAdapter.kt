package app.review.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dravator.rmcb.work.fragment.MyManuscriptListFragment
import m3.a_2

class MyManuscriptPagerAdapter(private val activity: FragmentActivity) : a_2(activity) {

    override fun getItemCount(): Int {
        // There are five fixed pages, and each position from 0 to 4 goes to the fragment
        // unchanged.
        return 5
    }

    override fun h(position: Int): Fragment {
        return MyManuscriptListFragment.newInstance(position)
    }
}
