/*
 * Shows one image full screen from the launching intent, either a byte array or a URL string,
 * which Glide loads with a cross-fade into the bound image view. The byte array extra is checked
 * first, so it wins when both are present, and an extra that is present but null closes the
 * activity at once. The close button finishes the activity and fades in one second after creation.
 */
package com.qualalin.common.activity

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ui.binding.ToolbarBinding

import androidx.activity.enableEdgeToEdge

class PhotoViewerActivity : AppCompatActivity() {

    private lateinit var binding: ToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Returning CONSUMED stops the insets from reaching child views, so the padding on the
        // root is the only inset handling.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            binding.root.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }
        binding.button.setOnClickListener {
            finish()
        }
        if (intent.hasExtra("extra_image_base_64")) {
            val image = intent.getByteArrayExtra("extra_image_base_64")
            if (image != null) {
                Glide.with(this)
                    .load(image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageView).also {
                    if (it == null) finish()
                }
            } else {
                finish()
            }
        } else if (intent.hasExtra("extra_image_url")) {
            val imageURL = intent.getStringExtra("extra_image_url")
            if (imageURL != null) {
                Glide.with(this)
                    .load(imageURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageView).also {
                    if (it == null) finish()
                }
            } else {
                finish()
            }
        }

        // Fade the close button in after a short delay
        lifecycleScope.launch {
            // The button is hidden inside the coroutine, and lifecycleScope cancels the delay if
            // the activity is destroyed first.
            binding.button.alpha = 0f
            delay(1000)
            binding.button.animate().alpha(1f).start()
        }

    }

    companion object
}
