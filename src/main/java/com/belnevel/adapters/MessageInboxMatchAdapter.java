package com.belnevel.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnevel.R;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.MessageMatchInterface;
import com.belnevel.model.ContactMatchLikeTitle;
import com.belnevel.model.ContactsMatchs;

import java.util.List;

/**
 * Adapter for the match list. Rows are ContactsMatchs items or ContactMatchLikeTitle headers, told
 * apart by runtime class in getItemViewType.
 */
public class MessageInboxMatchAdapter extends RecyclerView.Adapter {

	private static final int MENU_ITEM_VIEW_TYPE = 0;

	private static final int MENU_ITEM_VIEW_TYPE_CONTACT_MATCH_LIKE = 5;

	private static final int MENu_ITEM_VIEW_TYPE_CONTACT_MATCH = 4;

	private static final int FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE = 1;

	private static final int EMPTY_NATIVE_CONTENT_AD_VIEW_TYPE = 2;

	private final int TYPE_USER_ID = 100;
	private final int TYPE_USER_POSITION = 101;

	private Context mContext;
	private LayoutInflater mLayoutInflate;
	private List<Object> mListObjectMatch;
	private MessageMatchInterface mMessageMatchInterface;
	private long userId;

	public MessageInboxMatchAdapter(Context context, List<Object> listObjectMatch) {
		mContext = context;
		mLayoutInflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListObjectMatch = listObjectMatch;
		userId = SharedPreferencesCustom.getPreferenceUserId(mContext);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;

		if (viewType == MENU_ITEM_VIEW_TYPE) {
			view = mLayoutInflate.inflate(R.layout.item_message_inbox_match, parent, false);
			MyViewHolder mvh = new MyViewHolder(view);
			return mvh;
		} else if (viewType == MENU_ITEM_VIEW_TYPE_CONTACT_MATCH_LIKE) {
			// Uses the same layout as a match row. This holder only looks up contact_match_title,
			// and onBindViewHolder binds nothing for it.
			view = mLayoutInflate.inflate(R.layout.item_message_inbox_match, parent, false);
			ContactMatchLikeTitleViewHolder cml = new ContactMatchLikeTitleViewHolder(view);
			return cml;
		}

		return null;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

		int type = getItemViewType(position);

		if (type == MENU_ITEM_VIEW_TYPE) {
			MyViewHolder myViewHolder = (MyViewHolder) holder;
			ContactsMatchs contacts = (ContactsMatchs) mListObjectMatch.get(position);

			Glide.with(mContext).load(contacts.getUserThumb()).into(myViewHolder.imageInbox);

			// A null or empty name shows the guest string. This also keeps substring(0, 1) from
			// running on an empty string.
			if (contacts.getUserName() == null || contacts.getUserName().isEmpty()) {
				myViewHolder.nameInbox.setText(mContext.getString(R.string.guest));
			} else {
				String letter = contacts.getUserName();
				String correctLetert = letter.substring(0, 1).toUpperCase() + letter.substring(1);
				myViewHolder.nameInbox.setText(correctLetert);
			}

			// The first item gets fixed LayoutParams: 80dp wide, 16dp left margin, 8dp top and
			// bottom, no right margin. At density 2.0 that is 160px wide with margins of 32, 16
			// and 16px.
			if (position == 0) {
				// applyDimension multiplies by display density and the cast truncates, e.g. 80dp
				// at density 1.5 gives 120px.
				int sizeInPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80F, mContext.getResources().getDisplayMetrics());
				int marginTopInPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8F, mContext.getResources().getDisplayMetrics());
				int marginBottomPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8F, mContext.getResources().getDisplayMetrics());
				int marginLeftPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, mContext.getResources().getDisplayMetrics());

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(sizeInPX, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(marginLeftPX, marginTopInPX, 0, marginBottomPX);

				myViewHolder.nameInboxLinearLayout.setLayoutParams(layoutParams);
			}

			// Any nonzero contact_read shows the badge. INVISIBLE keeps its space.
			if (contacts.getContact_read() != 0) {
				myViewHolder.mMessageNotification.setVisibility(View.VISIBLE);
			} else {
				myViewHolder.mMessageNotification.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return mListObjectMatch.size();
	}

	public void addListDataSetChanged(Object object, int position) {
		mListObjectMatch.add(position, object);

		notifyDataSetChanged();
	}

	public void addListDataSetChanged(Object object) {

		mListObjectMatch.add(object);

		notifyDataSetChanged();
	}

	public void addListItem(Object object, int position) {
		mListObjectMatch.add(position, object);
		notifyItemInserted(position);
	}

	/**
	 * Appends without notifying. The caller must notify the adapter.
	 */
	public void addListItem(Object object) {
		mListObjectMatch.add(object);
	}

	/**
	 * Position must be within the list, or set throws IndexOutOfBoundsException.
	 */
	public void updateListItem(Object object, int position) {
		mListObjectMatch.set(position, object);
		notifyItemChanged(position);
	}

	/**
	 * Removes a row of any kind. Positions past the end are ignored.
	 */
	public void removeListItem(int position) {
		if (mListObjectMatch != null && mListObjectMatch.size() > 0 && position <= mListObjectMatch.size() - 1) {
			mListObjectMatch.remove(position);
			notifyItemRemoved(position);
		}
	}

	/**
	 * Only the image, the name, its container and the badge are looked up. The other fields stay
	 * null.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public ImageView imageInbox;
		public TextView nameInbox;
		public LinearLayout nameInboxLinearLayoutAdmin;
		public TextView nameInboxAdmin;
		public LinearLayout nameInboxLinearLayout;
		public TextView mMessageNotification;
		public TextView mMessageText;
		public TextView mMessageDate;
		public ImageView mMessageVip;

		public MyViewHolder(View itemView) {
			super(itemView);

			imageInbox = (ImageView) itemView.findViewById(R.id.ms_inbox_image);
			nameInbox = (TextView) itemView.findViewById(R.id.ms_inbox_name);
			nameInboxLinearLayout = (LinearLayout) itemView.findViewById(R.id.ms_inbox_ll);
			mMessageNotification = (TextView) itemView.findViewById(R.id.ms_inbox_notification);

			itemView.setOnClickListener(this);

			imageInbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// A tap on the image counts only while the row still has a valid position and
					// holds a ContactsMatchs.
					if (mMessageMatchInterface != null &&
							mListObjectMatch != null &&
							mListObjectMatch.size() > 0 &&
							getAdapterPosition() != RecyclerView.NO_POSITION &&
							mListObjectMatch.get(getAdapterPosition()) instanceof ContactsMatchs) {

						mMessageMatchInterface.onClickMatchListenerClick(getAdapterPosition());
					}
				}
			});
		}


		@Override
		public void onClick(View v) {
			if (mMessageMatchInterface != null) {

				if (itemView != null &&
						mListObjectMatch != null &&
						mListObjectMatch.size() > 0 &&
						getAdapterPosition() != RecyclerView.NO_POSITION &&
						mListObjectMatch.get(getAdapterPosition()) instanceof ContactsMatchs) {

					mMessageMatchInterface.onClickMatchListenerClick(itemView, getAdapterPosition());
				}
			}
		}
	}

	/**
	 * The first instanceof that matches wins. Anything else gives -1.
	 */
	@Override
	public int getItemViewType(int position) {

		Object object = mListObjectMatch.get(position);

		if (object instanceof ContactsMatchs) {
			return MENU_ITEM_VIEW_TYPE;
		} else if (object instanceof ContactMatchLikeTitle) {
			return MENU_ITEM_VIEW_TYPE_CONTACT_MATCH_LIKE;
		}
		return -1;
	}

	public void setMessageMatchInterface(MessageMatchInterface messageMatchInterface) {
		mMessageMatchInterface = messageMatchInterface;
	}

	public class ContactMatchLikeTitleViewHolder extends RecyclerView.ViewHolder {

		public TextView mContactMatchTitle;

		ContactMatchLikeTitleViewHolder(View itemView) {
			super(itemView);
			mContactMatchTitle = (TextView) itemView.findViewById(R.id.contact_match_title);
		}
	}
}
