/*
 * Inflates the filter screen's layout and looks up its controls once, keeping each in a final
 * field so the activity reaches them without searching the view tree again. The constructor is
 * private, so inflate is the only way to get an instance; FilterActivity calls it in onCreate and
 * passes getRoot to setContentView.
 */
package com.belnevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnevel.R;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;

/**
 * Views of activity_filter: gender, age range, distance, my-country switch, reset and apply.
 */
public final class ActivityFilterBinding {
    /**
     * The inflated layout's top view; each typed field below is found by searching under it.
     */
    private final View root;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout progressSrl;
    public final RadioGroup genderGroup;
    public final TextView ageText;
    public final RangeSlider ageSlider;
    public final TextView distanceText;
    public final Slider distanceSlider;
    public final SwitchCompat countrySwitch;
    public final Button resetButton;
    public final Button applyButton;

    /**
     * Each findViewById returns null when the id is not in activity_filter, and nothing here
     * checks, so a renamed id shows up later as a null field.
     */
    private ActivityFilterBinding(View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.filter_toolbar);
        this.progressSrl = root.findViewById(R.id.filter_progress_srl);
        this.genderGroup = root.findViewById(R.id.filter_gender_radiogroup);
        this.ageText = root.findViewById(R.id.filter_age_text);
        this.ageSlider = root.findViewById(R.id.filter_age_slider);
        this.distanceText = root.findViewById(R.id.filter_distance_text);
        this.distanceSlider = root.findViewById(R.id.filter_distance_slider);
        this.countrySwitch = root.findViewById(R.id.filter_country_switch);
        this.resetButton = root.findViewById(R.id.filter_reset_button);
        this.applyButton = root.findViewById(R.id.filter_apply_button);
    }

    public View getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the view comes back detached and the
     * caller must add it, as setContentView does.
     */
    public static ActivityFilterBinding inflate(LayoutInflater inflater) {
        return new ActivityFilterBinding(inflater.inflate(R.layout.activity_filter, null, false));
    }
}
