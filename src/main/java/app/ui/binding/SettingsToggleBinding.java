/*
 * Holds a settings screen's switch and toolbar. The ConstraintLayout root passed in is not stored,
 * so callers needing it keep their own reference.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class SettingsToggleBinding {
    public final MaterialSwitch toggleSwitch;
    public final MaterialToolbar toolbar;

    public SettingsToggleBinding(ConstraintLayout rootView, MaterialSwitch toggleSwitch, MaterialToolbar toolbar) {
        this.toggleSwitch = toggleSwitch;
        this.toolbar = toolbar;
    }
}
