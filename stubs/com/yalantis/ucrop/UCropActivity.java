// Stand-in for uCrop (com.yalantis.ucrop, not served here): a crop screen. It shows the image of
// EXTRA_INPUT_URI (or the intent's data) under a crop rectangle of the asked ratio, with ratio
// choices and a rotate wheel; "Done" writes the cropped image as JPEG to EXTRA_OUTPUT_URI and returns
// RESULT_OK with that Uri as the result's data (RESULT_ERROR with EXTRA_ERROR when it cannot).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class UCropActivity extends Activity {
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final int RESULT_ERROR = 96;

    public GestureCropImageView mGestureCropImageView;
    public final List<ViewGroup> mCropAspectRatioViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mGestureCropImageView = new GestureCropImageView(this);
        root.addView(mGestureCropImageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout ratios = new LinearLayout(this);
        float x = getIntent().getFloatExtra(EXTRA_ASPECT_RATIO_X, 0);
        float y = getIntent().getFloatExtra(EXTRA_ASPECT_RATIO_Y, 0);
        addRatio(ratios, x > 0 && y > 0 ? null : "Original", x, y);
        // Only two ratio choices at most here, the asked (or original) ratio and 1:1, where uCrop
        // by default offers several preset ratios.
        if (!(x == 1 && y == 1)) addRatio(ratios, null, 1, 1);
        root.addView(ratios);

        HorizontalProgressWheelView wheel = new HorizontalProgressWheelView(this);
        wheel.setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
            public void onScrollStart() {
                mGestureCropImageView.cancelAllAnimations();
            }

            public void b(float delta) {
                mGestureCropImageView.postRotate(delta / 42.0f);
            }

            public void onScrollEnd() {
                mGestureCropImageView.setImageToWrapCropBounds(true);
            }
        });
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 96));

        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> cropAndSaveImage());
        root.addView(done);
        setContentView(root);

        mCropAspectRatioViews.get(0).setSelected(true);
        mGestureCropImageView.setTargetAspectRatio(x > 0 && y > 0 ? x / y : 0);
        Uri input = getIntent().getParcelableExtra(EXTRA_INPUT_URI);
        if (input == null) input = getIntent().getData();
        try (InputStream in = input == null ? null : getContentResolver().openInputStream(input)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IllegalArgumentException("cannot read image " + input);
            mGestureCropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            fail(e);
        }
    }

    private void addRatio(LinearLayout parent, String title, float x, float y) {
        FrameLayout holder = new FrameLayout(this);
        AspectRatioTextView text = new AspectRatioTextView(this);
        text.setAspectRatio(title, x, y);
        holder.addView(text);
        holder.setOnClickListener(v -> {
            mGestureCropImageView.setTargetAspectRatio(text.mAspectRatio);
            for (ViewGroup view : mCropAspectRatioViews) view.setSelected(view == v);
        });
        mCropAspectRatioViews.add(holder);
        parent.addView(holder, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Writes the cropped image to the output Uri and finishes with the result. */
    public void cropAndSaveImage() {
        Uri output = getIntent().getParcelableExtra(EXTRA_OUTPUT_URI);
        try {
            if (output == null) throw new IllegalArgumentException("no output Uri");
            // Here the crop is drawn at the on-screen size of the rectangle, on the main thread,
            // where uCrop crops the source image at its own resolution in a background task.
            Bitmap cropped = mGestureCropImageView.cropToBitmap();
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                // JPEG at quality 90 always here; the compression format and quality options that
                // uCrop reads from the intent are ignored.
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // This result carries no crop aspect ratio or offset extras, which uCrop's result
            // includes.
            setResult(RESULT_OK, new Intent().setData(output).putExtra(EXTRA_OUTPUT_URI, output)
                    .putExtra("com.yalantis.ucrop.ImageWidth", cropped.getWidth())
                    .putExtra("com.yalantis.ucrop.ImageHeight", cropped.getHeight()));
            finish();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR, e));
        finish();
    }
}
