/*
 * Reads a photo list and two values from the starting intent, shows the list in a ViewPager2 and
 * keeps selectedPosition in step with the page in view. onCreateOptionsMenu later checks the
 * visualization flag read in onCreate to decide whether the delete item exists. The delete item
 * opens a bottom sheet whose two rows both go through one ConfirmDeleteDialog made for that sheet.
 */
package com.belnevel.picker.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.dialog2.ActionClickListener
import app.picker.ConfirmDeleteDialog
import app.picker2.PhotoPagerAdapter
import com.belnevel.R
import com.belnevel.common.model.Photo
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Shows photos full screen, one page each, from key_picker_view_photos at
 * key_picker_view_photos_position. Unless key_picker_view_photos_visualization is set (another
 * user's photos), the menu offers to delete the photo shown; ConfirmDeleteDialog returns it to the
 * caller under key_picker_view_photos_delete.
 */
class PickerViewActivity : AppCompatActivity() {
    lateinit var adapter: PhotoPagerAdapter
    /**
     * Index of the page in view. It starts as the position extra and then follows each page
     * change.
     */
    var selectedPosition = 0
    private var visualization = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picker_view)
        setSupportActionBar(findViewById<Toolbar>(R.id.picker_view_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""

        // as? turns a missing extra, or one that is not an ArrayList, into null, and the pager
        // then gets an empty list instead of failing. The element type is not checked.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val photos = intent.getSerializableExtra("key_picker_view_photos") as? ArrayList<Photo> ?: ArrayList()
        selectedPosition = intent.getIntExtra("key_picker_view_photos_position", 0)
        visualization = intent.getBooleanExtra("key_picker_view_photos_visualization", false)

        adapter = PhotoPagerAdapter()
        adapter.photos = photos
        val pager = findViewById<ViewPager2>(R.id.picker_view_pager)
        pager.adapter = adapter
        pager.setPageTransformer(PhotoPagerAdapter.PhotoPageTransformer())
        // false jumps straight to the page without the scroll animation. The callback is
        // registered after this jump, so selectedPosition keeps the extra's value until the first
        // page change.
        pager.setCurrentItem(selectedPosition, false)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectedPosition = position
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true with nothing inflated leaves an empty menu, so another user's photos
        // offer no delete item.
        if (!visualization) menuInflater.inflate(R.menu.menu_picker_view, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        R.id.menu_picker_view_delete -> {
            showDeleteSheet()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /** The delete row asks for confirmation; the cancel row closes the sheet. */
    private fun showDeleteSheet() {
        // A new sheet and a new handler are built on every tap of the delete item.
        val sheet = BottomSheetDialog(this, R.style.Theme_Livepapo_BottomSheetDialogTheme)
        sheet.setContentView(R.layout.sheet_dialog_picker_view)
        val handler = ConfirmDeleteDialog(this)
        sheet.findViewById<ConstraintLayout>(R.id.sheet_dialog_picker_view_delete)
            ?.setOnClickListener(ActionClickListener(handler, sheet, 0))
        sheet.findViewById<ConstraintLayout>(R.id.sheet_dialog_picker_view_cancel)
            ?.setOnClickListener { handler.invoke(false, true) { sheet.cancel() } }
        sheet.show()
    }
}
