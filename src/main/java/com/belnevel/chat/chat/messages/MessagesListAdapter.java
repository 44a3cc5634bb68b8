/*
 * Keeps one mixed list in which index 0 is the newest entry: MESSAGE objects and Date objects that
 * act as day headers. Because the list is drawn bottom up, a header sits after its day's messages
 * in the list and is drawn above them. addToStart adds new messages at the front, and addToEnd
 * appends older pages with a closing header. Headers use row type 0 (text only) and messages row
 * type 1 (image and text). Long presses fill the selected list once enableSelectionMode has set a
 * listener, and copySelectedMessagesText puts those messages' texts on the clipboard.
 */
package com.belnevel.chat.chat.messages;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevel.chat.chat.commons.ImageLoader;
import com.belnevel.chat.chat.utils.DateFormatter;
import com.belnevel.chat.data.model.MessageChat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of the chat list, newest first (the list is drawn bottom up): messages and a date header
 * where the day changes. The signed-in user's messages (author id senderId) sit on the right.
 * With selection mode on, a long press selects messages, whose texts can then be copied.
 */
public class MessagesListAdapter<MESSAGE extends MessageChat> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface Formatter<MESSAGE> {
        String format(MESSAGE message);
    }

    private final String senderId;
    private final ImageLoader imageLoader;
    /**
     * Holds both messages and Date headers; positions here are adapter positions.
     */
    private final List<Object> items = new ArrayList<>();
    private final List<MESSAGE> selected = new ArrayList<>();
    private SelectionListener selectionListener;
    private OnLoadMoreListener loadMoreListener;
    private DateFormatter.Formatter dateHeadersFormatter;

    public MessagesListAdapter(String senderId, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.imageLoader = imageLoader;
    }

    public void addToStart(MESSAGE message, boolean scroll) {
        // A header is added on the first message or when the day differs from the current newest
        // message: [new, header of new day, old, ...].
        boolean newDay = !items.isEmpty() && items.get(0) instanceof MessageChat
                && !DateFormatter.isSameDay(message.getCreatedAt(), ((MessageChat) items.get(0)).getCreatedAt());
        if (items.isEmpty() || newDay) {
            items.add(0, message.getCreatedAt());
        }
        items.add(0, message);
        notifyDataSetChanged();
    }

    /** Adds older messages (newest first) after the ones shown. */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        if (reverse) {
            // Collections.reverse turns the caller's list around in place.
            java.util.Collections.reverse(messages);
        }
        // Drops the closing header so that older messages from the same day join its group.
        if (!items.isEmpty() && items.get(items.size() - 1) instanceof Date) {
            items.remove(items.size() - 1);
        }
        for (MESSAGE message : messages) {
            if (!items.isEmpty()) {
                // The cast relies on the last entry being a message once the closing header is
                // gone. Example: [A1, H1] plus [A2, B1] (day A, then day B) gives [A1, A2, H_A,
                // B1, H_B].
                MessageChat last = (MessageChat) items.get(items.size() - 1);
                if (!DateFormatter.isSameDay(last.getCreatedAt(), message.getCreatedAt())) {
                    items.add(last.getCreatedAt());
                }
            }
            items.add(message);
        }
        if (!items.isEmpty()) {
            // Every page ends with a header for its oldest message's day.
            items.add(((MessageChat) items.get(items.size() - 1)).getCreatedAt());
        }
        notifyDataSetChanged();
    }

    public boolean update(MESSAGE message) {
        for (int i = 0; i < items.size(); i++) {
            // Matches by id and replaces only the first match; false means no such message.
            if (items.get(i) instanceof MessageChat && ((MessageChat) items.get(i)).getId().equals(message.getId())) {
                items.set(i, message);
                notifyItemChanged(i);
                return true;
            }
        }
        return false;
    }

    public void deleteById(String id) {
        for (int i = 0; i < items.size(); i++) {
            // A null id never matches.
            if (items.get(i) instanceof MessageChat && id != null && id.equals(((MessageChat) items.get(i)).getId())) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Counts messages only; headers are skipped, so this is the count handed to onLoadMore.
     */
    public int getMessagesCount() {
        int count = 0;
        for (Object item : items) {
            if (item instanceof MessageChat) count++;
        }
        return count;
    }

    /**
     * Until this is called, long presses return false and nothing is selected.
     */
    public void enableSelectionMode(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void unselectAllItems() {
        selected.clear();
        notifyDataSetChanged();
        if (selectionListener != null) selectionListener.onSelectionChanged(0);
    }

    public void copySelectedMessagesText(Context context, Formatter<MESSAGE> formatter, boolean deselect) {
        StringBuilder builder = new StringBuilder();
        for (MESSAGE message : selected) {
            // Texts are joined in selection order with a blank line: "hi" and "ok" give
            // "hi\n\nok".
            if (builder.length() > 0) builder.append("\n\n");
            builder.append(formatter != null ? formatter.format(message) : message.getText());
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The joined text is used both as the clip's label and as its content.
            clipboard.setPrimaryClip(ClipData.newPlainText(builder.toString(), builder.toString()));
            Toast.makeText(context, android.R.string.copy, Toast.LENGTH_SHORT).show();
        }
        if (deselect) unselectAllItems();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    OnLoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    public void setDateHeadersFormatter(DateFormatter.Formatter dateHeadersFormatter) {
        this.dateHeadersFormatter = dateHeadersFormatter;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 for a Date header and 1 for a message; onCreateViewHolder adds the ImageView only for
        // type 1.
        return items.get(position) instanceof Date ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == 1) {
            row.addView(new ImageView(parent.getContext()));
        }
        row.addView(new TextView(parent.getContext()));
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        Object item = items.get(position);
        // The TextView is the last child in both row layouts.
        TextView text = (TextView) row.getChildAt(row.getChildCount() - 1);
        if (item instanceof Date) {
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            text.setText(dateHeadersFormatter != null ? dateHeadersFormatter.format((Date) item)
                    : DateFormatter.format((Date) item, DateFormatter.Template.STRING_DAY_MONTH_YEAR));
            return;
        }
        final MESSAGE message = (MESSAGE) item;
        // A message is outgoing when its author's id equals senderId; it is then aligned to the
        // end side.
        boolean outgoing = message.getUser() != null && senderId != null && senderId.equals(message.getUser().getId());
        row.setGravity(outgoing ? Gravity.END : Gravity.START);
        text.setText(message.getText());
        row.setBackgroundColor(selected.contains(message) ? Color.LTGRAY : Color.TRANSPARENT);
        ImageView image = (ImageView) row.getChildAt(0);
        if (message.getImageUrl() != null && imageLoader != null) {
            imageLoader.loadImage(image, message.getImageUrl(), null);
        } else {
            // Cleared so a recycled row does not keep another message's image.
            image.setImageDrawable(null);
        }
        row.setOnLongClickListener(v -> {
            if (selectionListener == null) return false;
            // Toggles: if remove finds nothing, the message is added.
            if (!selected.remove(message)) selected.add(message);
            // The holder's position at press time is used, not the one captured at bind.
            notifyItemChanged(holder.getAdapterPosition());
            selectionListener.onSelectionChanged(selected.size());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
