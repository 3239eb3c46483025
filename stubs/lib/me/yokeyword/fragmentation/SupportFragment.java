// Stand-in for the Fragmentation library's SupportFragment: an androidx Fragment that calls
// onSupportVisible() whenever it becomes visible to the user, that is when it is resumed while not
// hidden, and when it is shown again after a hide (HomeActivity switches tabs with hide/show).
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // Unlike Fragmentation, a hidden parent fragment is not checked here, and
        // onSupportInvisible is never called.
        if (!isHidden()) {
            onSupportVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A show() on a fragment that is not resumed yet is covered by onResume.
        if (!hidden && isResumed()) {
            onSupportVisible();
        }
    }

    /** Called each time the fragment becomes visible; subclasses override and call super. */
    public void onSupportVisible() {
    }
}
