/*
 * Binds one title-and-value row of the profile editor, used alone or for the rows inside
 * ProfileEditBinding. bind casts the given view to the row's LinearLayout root and looks up its
 * title and value. The inflate variants create the row layout first and then follow the same path.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belnevel.R;

/**
 * Views of profile_edit_row.xml, looked up once when the layout is bound.
 */
public final class ProfileEditRowBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView value;

    private ProfileEditRowBinding(LinearLayout root) {
        this.root = root;
        title = root.findViewById(R.id.profile_edit_row_title);
        value = root.findViewById(R.id.profile_edit_row_value);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ProfileEditRowBinding bind(View view) {
        return new ProfileEditRowBinding((LinearLayout) view);
    }

    public static ProfileEditRowBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.profile_edit_row, null, false));
    }

    /**
     * When attach is true the row is appended at the end of parent. Otherwise the caller must add
     * getRoot() itself.
     */
    public static ProfileEditRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.profile_edit_row, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }
}
