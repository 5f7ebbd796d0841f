package com.dravator.client.ui.fragment

import androidx.fragment.app.Fragment

/** The client module's fragments' base. */
open class AbsBaseFragmentKt : Fragment()
