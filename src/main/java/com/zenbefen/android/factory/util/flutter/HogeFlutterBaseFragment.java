package com.zenbefen.android.factory.util.flutter;

import androidx.fragment.app.Fragment;

/**
 * Base of module pages drawn by an embedded Flutter view. Hosts tell such pages apart (they run
 * their own lifecycle); this build has no Flutter engine, so no page extends it yet.
 */
public abstract class HogeFlutterBaseFragment extends Fragment {
}
