package com.belnevel.picker.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera2.CallbackRouter
import app.imagepicker.ImagePicker
import app.picker2.PickerGalleryAdapter
import app.provider.ImageProvider
import com.belnevel.R
import com.belnevel.common.model.PickerGallery

/**
 * Picks one image for the profile edit screen and the chat: the device's latest images in a grid,
 * the folder tile opens the system gallery, the chosen one is previewed first. Continue returns it
 * as "key_picker_gallery_return" (a Uri string) with the "key_picker_gallery_type" it was opened with.
 */
class PickerGalleryActivity : AppCompatActivity(), PickerGalleryAdapter.GallerySelectionListener {

    var selectedUri: Uri? = null
    private lateinit var adapter: PickerGalleryAdapter
    private lateinit var continueButton: Button

    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            CallbackRouter(this, 14).onActivityResult(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.picker_gallery)
        val toolbar = findViewById<Toolbar>(R.id.picker_gallery_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.gallery)
        toolbar.setNavigationOnClickListener { finish() }

        adapter = PickerGalleryAdapter { item ->
            selectedUri = item.url
            showSelectedImage()
        }
        adapter.listener = this
        // The first two rows are the preview and the folder tile; device images follow.
        adapter.items.add(PickerGallery())
        adapter.items.add(PickerGallery())
        adapter.items.addAll(loadDeviceImages())
        findViewById<RecyclerView>(R.id.picker_gallery_rv).apply {
            layoutManager = GridLayoutManager(this@PickerGalleryActivity, 3)
            adapter = this@PickerGalleryActivity.adapter
        }
        continueButton = findViewById(R.id.picker_gallery_btn_continue)
        continueButton.isEnabled = false
        continueButton.setOnClickListener { returnSelected() }
    }

    /** The folder tile: the system gallery through the image picker. */
    override fun onSelected() {
        val picker = ImagePicker(this).apply { imageProvider = ImageProvider.GALLERY }
        picker.pickImage { galleryLauncher.launch(it) }
    }

    /** Puts the chosen image in the preview row and lets the user continue. */
    fun showSelectedImage() {
        val uri = selectedUri ?: return
        adapter.items[0] = PickerGallery(uri.toString(), uri)
        adapter.notifyItemChanged(0)
        continueButton.isEnabled = true
        continueButton.visibility = View.VISIBLE
    }

    private fun returnSelected() {
        val uri = selectedUri ?: return
        val data = Intent()
            .putExtra("key_picker_gallery_return", uri.toString())
            .putExtra("key_picker_gallery_type", intent.getStringExtra("key_picker_gallery_type"))
        data.data = uri
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun loadDeviceImages(): List<PickerGallery> {
        val images = ArrayList<PickerGallery>()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        try {
            contentResolver.query(
                uri, arrayOf(MediaStore.Images.Media._ID), null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext() && images.size < MAX_IMAGES) {
                    val id = cursor.getLong(0)
                    images.add(PickerGallery(id.toString(), Uri.withAppendedPath(uri, id.toString())))
                }
            }
        } catch (e: SecurityException) {
            // Without the storage permission only the folder tile is offered.
        }
        return images
    }

    companion object {
        private const val MAX_IMAGES = 60
    }
}
