/*
 * Shows a row of story images in a RecyclerView, loading each story's storyImage with Glide as a
 * bitmap and passing taps to onStoryClick. The owner sets stories and can set selectionState. On
 * recycle, the image request is cleared only when a selection state is present and reports
 * selection disabled.
 */
package app.profile.lists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belnevel.R
import com.belnevel.common.model.Story

class StoryAdapter(val onStoryClick: (Story) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var stories = arrayListOf<Story>()
    var selectionState: StorySelectionState? = null
    internal class StoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            internal const val viewType = 0
        }
    }

    override fun getItemCount() = stories.size

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as StoryViewHolder)
                .itemView
                .findViewById<ImageView>(R.id.item_story_img_icon)
                .also { itemView ->
                    itemView
                            ?.takeIf {
                                // With no selectionState, the elvis gives false, so takeIf drops
                                // the view and nothing is cleared.
                                selectionState?.isSelectionEnabled?.not() ?: false
                            }
                            ?.also {
                                Glide
                                        .with(holder.itemView.context)
                                        .clear(itemView)
                            }

                }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = StoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_stories_list, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StoryViewHolder)
                .apply {
                    // storyImage is handed to Glide as it is, with no separate branch for a
                    // missing image.
                    stories[position].also { story ->
                        itemView.findViewById<ImageView>(R.id.item_story_img_icon).also { itemView ->
                            Glide
                                    .with(holder.itemView.context)
                                    .asBitmap()
                                    .load(story.storyImage)
                                    .into(itemView)
                        }
                        // The callback receives only the Story, not its position.
                        itemView.setOnClickListener { onStoryClick(story) }
                    }

                }
    }

    interface StorySelectionState {
        val isSelectionEnabled: Boolean
    }

}
