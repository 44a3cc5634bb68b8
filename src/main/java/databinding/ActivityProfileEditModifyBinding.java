/*
 * A plain holder: the constructor stores the five views it is given, without looking anything up
 * or checking for null, and getRoot hands back the root.
 */
package databinding;

import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belnevel.common.view.button.LoadingButton;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of activity_profile_edit_modify.xml; the activity looks them up and hands them in.
 */
public final class ActivityProfileEditModifyBinding {
    public final ConstraintLayout root;
    public final LoadingButton button;
    public final TextInputEditText input;
    public final ListView list;
    public final MaterialToolbar toolbar;

    /**
     * Arguments come in the order root, button, input, list, toolbar; because all five types
     * differ, a misordered call fails to compile.
     */
    public ActivityProfileEditModifyBinding(ConstraintLayout root, LoadingButton button, TextInputEditText input,
                                            ListView list, MaterialToolbar toolbar) {
        this.root = root;
        this.button = button;
        this.input = input;
        this.list = list;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
