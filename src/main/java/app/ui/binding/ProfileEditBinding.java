/*
 * Finds every view of the profile editing layout once and keeps it in a final field, so later code
 * reads views without repeated lookups. Instances come only from the static bind or inflate
 * methods: inflate creates the layout and hands it to bind, which casts the root and runs the
 * lookups. The three info rows are bound through ProfileEditRowBinding, each over its own row
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.belnevel.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Views of profile_edit.xml, looked up once when the layout is bound.
 */
public final class ProfileEditBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final LinearProgressIndicator progressIndicator;
    public final FrameLayout mainPhotoCard;
    public final ImageView mainPhotoImage;
    /** The main photo view, under the names the click handlers use. */
    public final ImageView photoView;
    public final ImageView photoImage;
    public final ProgressBar mainPhotoLoading;
    public final Button mainPhotoButton;
    public final Button addButton;
    public final RecyclerView photoRv;
    public final LinearLayout errorView;
    public final TextView errorText;
    public final ProfileEditRowBinding infoName;
    public final ProfileEditRowBinding infoAge;
    public final ProfileEditRowBinding infoLocation;
    public final RecyclerView infoRv;
    public final View progressOverlay;
    public final ProgressBar progressBar;

    private ProfileEditBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.profile_edit_toolbar);
        progressIndicator = root.findViewById(R.id.profile_edit_progress_indicator);
        mainPhotoCard = root.findViewById(R.id.profile_edit_main_photo_card);
        mainPhotoImage = root.findViewById(R.id.profile_edit_main_photo_image);
        photoView = mainPhotoImage;
        photoImage = mainPhotoImage;
        mainPhotoLoading = root.findViewById(R.id.profile_edit_main_photo_loading);
        mainPhotoButton = root.findViewById(R.id.profile_edit_main_photo_button);
        addButton = root.findViewById(R.id.profile_edit_add_button);
        photoRv = root.findViewById(R.id.profile_edit_photo_rv);
        errorView = root.findViewById(R.id.profile_edit_error_view);
        errorText = root.findViewById(R.id.profile_edit_error_text);
        // Each row is bound from its own view id, so the title and value lookups search only
        // inside that row. If the id is absent, the null passes through bind's cast, and the row
        // constructor's findViewById throws NullPointerException.
        infoName = ProfileEditRowBinding.bind(root.findViewById(R.id.profile_edit_info_name));
        infoAge = ProfileEditRowBinding.bind(root.findViewById(R.id.profile_edit_info_age));
        infoLocation = ProfileEditRowBinding.bind(root.findViewById(R.id.profile_edit_info_location));
        infoRv = root.findViewById(R.id.profile_edit_info_rv);
        progressOverlay = root.findViewById(R.id.profile_edit_progress_overlay);
        progressBar = root.findViewById(R.id.profile_edit_progress_bar);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ProfileEditBinding bind(View view) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout, so the
        // layout's outer element must stay one.
        return new ProfileEditBinding((LinearLayout) view);
    }

    public static ProfileEditBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root element's layout parameters are not applied until
        // the caller adds the view somewhere.
        return bind(inflater.inflate(R.layout.profile_edit, null, false));
    }

    public static ProfileEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating against parent with attachToRoot false still applies the parent's layout
        // params. The view is then added by hand only when attach is true, so a null parent with
        // attach true throws here.
        View view = inflater.inflate(R.layout.profile_edit, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }
}
