/*
 * Feeds a RecyclerView from one mixed list that holds inbox rows, native banner ads, empty ad
 * placeholders and a horizontal match strip. getItemViewType picks a view type code from the
 * runtime class of each entry, onCreateViewHolder inflates the layout for that code, and
 * onBindViewHolder casts the holder and the entry back and fills the views. The list is shared
 * with the caller and changed through the add, update and remove methods, which tell the
 * RecyclerView what changed. Callbacks come in through setters: the match callback must be set
 * before a match entry is bound, and the click listener must be set for row taps to be reported.
 */
package com.belnevel.adapters;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeBannerAd;
import com.belnevel.R;
import com.belnevel.helpers.SharedPreferencesCustom;
import com.belnevel.interfaces.MessageInterface;
import com.belnevel.interfaces.MessageMatchInterface;
import com.belnevel.model.ContactMatchTitle;
import com.belnevel.model.ContactTitle;
import com.belnevel.model.Contacts;
import com.belnevel.model.ContactsMatchs;
import com.belnevel.model.EmptyNativeAds;
import com.belnevel.model.Message;
import com.belnevel.model.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageInboxAdapter extends RecyclerView.Adapter {

	/**
	 * View type codes returned by getItemViewType and compared in onCreateViewHolder and
	 * onBindViewHolder; RecyclerView only needs them to differ from each other.
	 */
	private static final int MENu_ITEM_VIEW_TYPE_CONTACT_TITLE = 5;

	private static final int MENU_ITEM_VIEW_TYPE = 0;

	private static final int FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE = 1;

	private static final int EMPTY_NATIVE_CONTENT_AD_VIEW_TYPE = 2;

	private static final int MENu_ITEM_VIEW_TYPE_CONTACT_MATCH = 4;

	private static final int MENU_ITEM_VIEW_TYPE_CONTACT_MATCH_TITLE = 6;

	private final int TYPE_USER_ID = 100;
	private final int TYPE_USER_POSITION = 101;

	private Context mContext;
	private LayoutInflater mLayoutInflate;
	/**
	 * Held by reference, not copied, so the caller's list and this adapter see the same entries
	 * and the same changes.
	 */
	private List<Object> mListObject;
	private MessageInterface mRecyclerViewOnClickListenerHack;
	private MessageMatchInterface mMessageMatchInterface;
	/**
	 * Read once in the constructor and compared with getContact_id_status to choose the request
	 * wording.
	 */
	private long userId;
	/**
	 * Stops the match callback from running again each time the match row is rebound; cleared
	 * through setIsLoadMatch.
	 */
	private boolean isLoadMatch = false;
	private boolean isLoadContactTitle = false;
	/**
	 * The most recently bound match holder, kept so setIsLoadContactTitle can show or hide its
	 * views after binding.
	 */
	private MatchHorizontalViewHolder matchHorizontalViewHolder;

	public MessageInboxAdapter(Context context, List<Object> listObject) {
		mContext = context;
		mLayoutInflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListObject = listObject;
		// The user id is not read again later, so a different signed-in user needs a new adapter.
		userId = SharedPreferencesCustom.getPreferenceUserId(mContext);
	}

	/**
	 * Ad rows inflate with the parent's context and the other rows with the constructor's
	 * inflater; attachToRoot is false because RecyclerView attaches the view itself. Codes with no
	 * branch here, such as the two title codes and -1, fall through to null.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;

		if (viewType == FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE) {
			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_message_facebook_nativo_ad, parent, false);
			return new AdHolderNativeList(view);

		} else if (viewType == EMPTY_NATIVE_CONTENT_AD_VIEW_TYPE) {

			view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_message_nativo_ad_empty, parent, false);
			return new EmptyMyViewHolder(view);

		} else if (viewType == MENU_ITEM_VIEW_TYPE) {
			view = mLayoutInflate.inflate(R.layout.item_message_inbox, parent, false);
			MyViewHolder mvh = new MyViewHolder(view);
			return mvh;
		} else if (viewType == MENu_ITEM_VIEW_TYPE_CONTACT_MATCH) {
			view = mLayoutInflate.inflate(R.layout.item_match_horizontal, parent, false);
			MatchHorizontalViewHolder mvh = new MatchHorizontalViewHolder(view);
			return mvh;
		}
		return null;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

		// The type is worked out again from the list rather than taken from the holder, so the
		// list must not change without a notify call, or the casts below will not match the
		// holder.
		int type = getItemViewType(position);

		if (type == FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE) {
			// Any exception from the casts or the ad library is logged and swallowed, so a bad ad
			// entry leaves its row unfilled instead of stopping the list.
			try {
				AdHolderNativeList adHolderNativeList = (AdHolderNativeList) holder;

				NativeBannerAd nativeAd = (NativeBannerAd) mListObject.get(position);
				adHolderNativeList.nativeAdTitle.setText(nativeAd.getAdvertiserName());
				adHolderNativeList.nativeAdTitleSub.setText(nativeAd.getAdBodyText());
				adHolderNativeList.nativeAdCallToAction.setVisibility(
						nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
				adHolderNativeList.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

				// A new AdChoicesView is made on every bind; clearing the container first stops
				// recycled holders from stacking several of them.
				AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);

				adHolderNativeList.adChoicesContainer.removeAllViews();
				adHolderNativeList.adChoicesContainer.setVisibility(View.VISIBLE);
				adHolderNativeList.adChoicesContainer.addView(adChoicesView);

				List<View> clickableViews = new ArrayList<>();
				clickableViews.add(adHolderNativeList.nativeAdTitle);
				clickableViews.add(adHolderNativeList.nativeAdCallToAction);
				clickableViews.add(adHolderNativeList.nativeAdIcon);

				// The whole item is registered with the ad, the icon as its media view, and only
				// the title, button and icon start the ad's click.
				nativeAd.registerViewForInteraction(adHolderNativeList.mViewAds, adHolderNativeList.nativeAdIcon, clickableViews);

			} catch (Exception error) {
				Log.d("TAGTAGTAG", "MESSAGE ADS: " + error.getMessage());
			}
		} else if (type == EMPTY_NATIVE_CONTENT_AD_VIEW_TYPE) {

		} else if (type == MENU_ITEM_VIEW_TYPE) {
			MyViewHolder myViewHolder = (MyViewHolder) holder;
			Contacts contacts = (Contacts) mListObject.get(position);

			Glide.with(mContext).load(contacts.getUserThumb()).into(myViewHolder.imageInbox);

			// A null or empty name shows the guest string in the plain name view.
			if (contacts.getUserName() == null || contacts.getUserName().isEmpty()) {
				myViewHolder.nameInboxLinearLayoutAdmin.setVisibility(View.GONE);
				myViewHolder.nameInbox.setVisibility(View.VISIBLE);
				myViewHolder.nameInbox.setText(mContext.getString(R.string.guest));
			} else {
				String letter = contacts.getUserName();
				// Upper-cases only the first character, for example "anna" gives "Anna" and "a"
				// gives "A".
				String correctLetert = letter.substring(0, 1).toUpperCase() + letter.substring(1);

				// Level 6 or above uses the admin name layout. Each branch sets both name views,
				// so a recycled holder never shows both.
				if (contacts.getUserLevel() >= 6) {
					myViewHolder.nameInbox.setVisibility(View.GONE);
					myViewHolder.nameInboxLinearLayoutAdmin.setVisibility(View.VISIBLE);
					myViewHolder.nameInboxAdmin.setText(correctLetert);
				} else {
					myViewHolder.nameInboxLinearLayoutAdmin.setVisibility(View.GONE);
					myViewHolder.nameInbox.setVisibility(View.VISIBLE);
					myViewHolder.nameInbox.setText(correctLetert);
				}
			}

			// Any nonzero value shows the unread marker; INVISIBLE keeps its space so the layout
			// does not shift.
			if (contacts.getMessageRead() != 0) {
				myViewHolder.mMessageNotification.setVisibility(View.VISIBLE);
			} else {
				myViewHolder.mMessageNotification.setVisibility(View.INVISIBLE);
			}

			if (contacts.getMessageText() != null) {
				if (Build.VERSION.SDK_INT >= 24) {
					myViewHolder.mMessageText.setText(contacts.getMessageText());
				} else {
					myViewHolder.mMessageText.setText(contacts.getMessageText());
				}
			} else {
				// With no message text, a status line is chosen in order: a "match" source first,
				// then status 3, then status 2, then the first-step text. For example, status 2
				// with getContact_id_status equal to userId gives the "initiate" text, and any
				// other id gives the "accept" text. getContact_source must be non-null on this
				// path.
				if (contacts.getContact_source().equals("match")) {
					myViewHolder.mMessageText.setText(mContext.getString(R.string.message_status_match_title));
				} else if (contacts.getContact_status() == 3) {
					myViewHolder.mMessageText.setText(mContext.getString(R.string.message_status_solicitation_negado));
				} else if (contacts.getContact_status() == 2) {
					if (contacts.getContact_id_status() == userId) {
						myViewHolder.mMessageText.setText(mContext.getString(R.string.message_status_solicitation_initiate));
					} else {
						myViewHolder.mMessageText.setText(mContext.getString(R.string.message_status_solicitation_accept));
					}
				} else {
					myViewHolder.mMessageText.setText(mContext.getString(R.string.message_status_first_step));
				}
			}

			// The date is written only when one exists, and the localized "yesterday" label is
			// passed in upper case to Utils.getDateHours.
			if (contacts.getContact_date() != null) {
				myViewHolder.mMessageDate.setText(Utils.getDateHours(
						contacts.getContact_date(),
						mContext.getString(R.string.yesterday).toUpperCase()));
			}

			// Only level 3 exactly shows the VIP badge; admin-level users get the admin name
			// layout but no badge.
			if (contacts.getUserLevel() == 3) {
				myViewHolder.mMessageVip.setVisibility(View.VISIBLE);
			} else {
				myViewHolder.mMessageVip.setVisibility(View.GONE);
			}

		} else if (type == MENu_ITEM_VIEW_TYPE_CONTACT_MATCH) {
			matchHorizontalViewHolder = (MatchHorizontalViewHolder) holder;

			// The callback runs only on the first bind after isLoadMatch was cleared; later
			// rebinds of the strip leave its inner list as it was.
			if (!isLoadMatch) {
				isLoadMatch = true;
				mMessageMatchInterface.onBindViewHolderMatch(matchHorizontalViewHolder, position);
			}
		}
	}

	@Override
	public int getItemCount() {
		return mListObject.size();
	}

	/**
	 * Inserts, then refreshes every row, unlike addListItem, which announces only the one insert.
	 */
	public void addListDataSetChanged(Object object, int position) {
		mListObject.add(position, object);
		notifyDataSetChanged();
	}

	public void addListDataSetChanged(Object object) {
		mListObject.add(object);
		notifyDataSetChanged();
	}

	public void addListItem(Object object, int position) {
		mListObject.add(position, object);
		notifyItemInserted(position);
	}

	/**
	 * Appends without any notify call, so the caller must notify the RecyclerView before the new
	 * row appears.
	 */
	public void addListItem(Object object) {
		mListObject.add(object);
	}

	/**
	 * The position must be inside the list, or List.set throws IndexOutOfBoundsException.
	 */
	public void updateListItem(Object object, int position) {
		mListObject.set(position, object);
		notifyItemChanged(position);
	}

	public void removeListItem(int position) {
		// Positions past the end are ignored, and only Contacts and ContactsMatchs entries are
		// removed; ads and title entries stay where they are.
		if (mListObject != null && mListObject.size() > 0 && position <= mListObject.size() - 1) {
			Object object = mListObject.get(position);

			if (object instanceof Contacts) {
				mListObject.remove(position);
				notifyItemRemoved(position);
			} else if (object instanceof ContactsMatchs) {
				mListObject.remove(position);
				notifyItemRemoved(position);
			}
		}

	}

	/**
	 * Passing false lets the next bind of the match row call onBindViewHolderMatch again.
	 */
	public void setIsLoadMatch(boolean isLoadMatch) {
		this.isLoadMatch = isLoadMatch;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public ImageView imageInbox;
		public TextView nameInbox;
		public LinearLayout nameInboxLinearLayoutAdmin;
		public TextView nameInboxAdmin;
		public TextView mMessageNotification;
		public TextView mMessageText;
		public TextView mMessageDate;
		public ImageView mMessageVip;

		public MyViewHolder(View itemView) {
			super(itemView);

			imageInbox = (ImageView) itemView.findViewById(R.id.ms_inbox_image);
			nameInbox = (TextView) itemView.findViewById(R.id.ms_inbox_name);
			nameInboxLinearLayoutAdmin = (LinearLayout) itemView.findViewById(R.id.ms_inbox_ll_name_admin);
			nameInboxAdmin = (TextView) itemView.findViewById(R.id.ms_inbox_name_admin);
			mMessageNotification = (TextView) itemView.findViewById(R.id.ms_inbox_notification);
			mMessageText = (TextView) itemView.findViewById(R.id.ms_inbox_text);
			mMessageDate = (TextView) itemView.findViewById(R.id.ms_inbox_date);
			mMessageVip = (ImageView) itemView.findViewById(R.id.ms_inbox_vip);
			// The row and the avatar get separate listeners: a tap on the avatar calls the
			// one-argument onClickListenerClick, and a tap elsewhere calls the two-argument form.
			itemView.setOnClickListener(this);

			imageInbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// getAdapterPosition is NO_POSITION once the row has been removed, so taps
					// during a removal animation are dropped, as are taps on entries that are not
					// Message.
					if (mRecyclerViewOnClickListenerHack != null &&
							mListObject != null &&
							mListObject.size() > 0 &&
							getAdapterPosition() != RecyclerView.NO_POSITION &&
							mListObject.get(getAdapterPosition()) instanceof Message) {

						mRecyclerViewOnClickListenerHack.onClickListenerClick(getAdapterPosition());
					}
				}
			});

		}


		@Override
		public void onClick(View v) {
			if (mRecyclerViewOnClickListenerHack != null) {

				if (itemView != null &&
						mListObject != null &&
						mListObject.size() > 0 &&
						getAdapterPosition() != RecyclerView.NO_POSITION &&
						mListObject.get(getAdapterPosition()) instanceof Message) {

					mRecyclerViewOnClickListenerHack.onClickListenerClick(itemView, getAdapterPosition());
				}

				// Hides the unread marker locally whenever a listener is set, even if no callback
				// ran. The model is not changed, so a rebind reads getMessageRead again.
				if (mMessageNotification != null && mMessageNotification.isShown()) {
					mMessageNotification.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void setRecyclerViewOnClickListenerHack(MessageInterface recyclerViewOnClickListenerHack) {
		mRecyclerViewOnClickListenerHack = recyclerViewOnClickListenerHack;
	}

	/**
	 * View holder for a facebook native ad, used in onBindViewHolder
	 */
	protected class AdHolderNativeList extends RecyclerView.ViewHolder implements View.OnClickListener {
		private AdIconView nativeAdIcon;
		private TextView nativeAdTitle;
		private TextView nativeAdTitleSub;
		private Button nativeAdCallToAction;
		private TextView nativeSponsoredLabel;
		private LinearLayout adChoicesContainer;
		/**
		 * The whole item view, passed to registerViewForInteraction as the ad's container.
		 */
		private View mViewAds;

		public AdHolderNativeList(View itemView) {
			super(itemView);
			nativeAdIcon = (AdIconView) itemView.findViewById(R.id.fb_nativo_icon);
			nativeAdTitle = (TextView) itemView.findViewById(R.id.fb_nativo_title);
			nativeAdTitleSub = (TextView) itemView.findViewById(R.id.fb_nativo_subtitle);
			nativeAdCallToAction = (Button) itemView.findViewById(R.id.fb_nativo_calltoaction);
			nativeSponsoredLabel = (TextView) itemView.findViewById(R.id.fb_nativo_sponsored_label);
			adChoicesContainer = (LinearLayout) itemView.findViewById(R.id.fb_nativo_choices);
			mViewAds = itemView;
		}

		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Classes are tested in this order and the first match wins, so EmptyNativeAds is tested
	 * before Ad; an entry matching none of them gets -1.
	 */
	@Override
	public int getItemViewType(int position) {

		Object object = mListObject.get(position);

		if (object instanceof Message) {
			return MENU_ITEM_VIEW_TYPE;
		} else if (object instanceof ContactMatchTitle) {
            return MENU_ITEM_VIEW_TYPE_CONTACT_MATCH_TITLE;
        } else if (object instanceof ContactTitle) {
            return MENu_ITEM_VIEW_TYPE_CONTACT_TITLE;
        } else if (object instanceof ContactsMatchs) {
			return MENu_ITEM_VIEW_TYPE_CONTACT_MATCH;
		} else if (object instanceof EmptyNativeAds) {
			return EMPTY_NATIVE_CONTENT_AD_VIEW_TYPE;
		} else if (object instanceof Ad) {
			return FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE;
		}
		return -1;
	}

	/**
	 * Holds the four views that setIsLoadContactTitle shows or hides together.
	 */
	public class MatchHorizontalViewHolder extends RecyclerView.ViewHolder {

		public LinearLayout mLinearLayout;
		public TextView mContactMatchTitle;
		public RecyclerView recyclerView;
		public TextView mContactTitle;

		MatchHorizontalViewHolder(View itemView) {
			super(itemView);
			mLinearLayout = (LinearLayout) itemView.findViewById(R.id.rv_message_match_ll);
			mContactMatchTitle = (TextView) itemView.findViewById(R.id.contact_match_title);
			recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_message_match);
			mContactTitle = (TextView) itemView.findViewById(R.id.contact_title);
		}
	}

	/**
	 * Placeholder row for an EmptyNativeAds entry; onBindViewHolder fills nothing in it.
	 */
	public class EmptyMyViewHolder extends RecyclerView.ViewHolder {
		public EmptyMyViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Only the last bound match holder is changed; if none has been bound yet, the flag is stored
	 * and no view changes.
	 */
	public void setIsLoadContactTitle(boolean isLoadContactTitle) {
		this.isLoadContactTitle = isLoadContactTitle;

		if (this.isLoadContactTitle) {
			if (matchHorizontalViewHolder != null) {
				matchHorizontalViewHolder.mLinearLayout.setVisibility(View.VISIBLE);
				matchHorizontalViewHolder.mContactMatchTitle.setVisibility(View.VISIBLE);
				matchHorizontalViewHolder.recyclerView.setVisibility(View.VISIBLE);
				matchHorizontalViewHolder.mContactTitle.setVisibility(View.VISIBLE);
			}
		} else {
			if (matchHorizontalViewHolder != null) {
				matchHorizontalViewHolder.mLinearLayout.setVisibility(View.GONE);
				matchHorizontalViewHolder.mContactMatchTitle.setVisibility(View.GONE);
				matchHorizontalViewHolder.recyclerView.setVisibility(View.GONE);
				matchHorizontalViewHolder.mContactTitle.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Must be set before any ContactsMatchs entry is bound, because onBindViewHolder calls it
	 * without a null check.
	 */
	public void setMessageMatchInterface(MessageMatchInterface messageMatchInterface) {
		mMessageMatchInterface = messageMatchInterface;
	}
}
