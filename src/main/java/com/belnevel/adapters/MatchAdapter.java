/*
 * Supplies the cards of a swipe-style match screen from a list of Users, through the BaseAdapter
 * methods getCount, getItem and getView. getView reuses the recycled view when it is given one and
 * looks up the child views on every call. It then fills in the name, age, photo, online state and
 * location, and wires the accept, reject and back buttons to the MatchInterface set through
 * setmMatchInterface. The initListBack flag is shared by getView calls and the back button's
 * handler, and it hides the back button on the first card drawn at position 0. The static touch
 * helpers add pressed feedback to the accept and reject buttons.
 */
package com.belnevel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.belnevel.R;
import com.belnevel.interfaces.MatchInterface;
import com.belnevel.model.Users;

import java.util.List;

public class MatchAdapter extends BaseAdapter {

    private Context mContext;
    private final List<Users> mList;
    /**
     * Set when position 0 first hides its back button and cleared by the back button, so the
     * hiding happens again only after a back press.
     */
    private boolean initListBack = false;
    private MatchInterface mMatchInterface;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE = 1;

    public MatchAdapter(Context c, List<Users> l) {
        mContext = c;
        mList = l;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are removed or inserted.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        Object recyclerViewItem = mList.get(position);
        if (recyclerViewItem instanceof Users) {
            return MENU_ITEM_VIEW_TYPE;
        } else if (recyclerViewItem instanceof Ad) {
            return FACEBOOK_NATIVE_CONTENT_AD_VIEW_TYPE;
        }
        return -1;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A recycled view is reused as is, so every field below is set again because it may still
        // hold another user's data.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_match, viewGroup, false);
        }

        final Users user = mList.get(position);
        TextView mVName = view.findViewById(R.id.item_match_name);
        ImageView mVImg = view.findViewById(R.id.item_match_image);
        TextView mVLocal = view.findViewById(R.id.item_match_local);
        ImageView mVOnline = view.findViewById(R.id.item_match_online);
        ImageButton mVButtonAccept = view.findViewById(R.id.item_match_button_accept);
        ImageButton mVButtonReject = view.findViewById(R.id.item_match_button_reject);
        ImageView mVButtonBack = view.findViewById(R.id.item_match_button_back);
        TextView mVTextLike = view.findViewById(R.id.item_match_text_like);
        TextView mVTextDislike = view.findViewById(R.id.item_match_text_dislike);

        // The touch listeners are set again on each getView call, replacing the earlier ones. They
        // return false, so the click listeners below still fire.
        buttonEffectAccept(mVButtonAccept, mVTextLike);

        buttonEffectReject(mVButtonReject, mVTextDislike);

        // The button is first made visible because a recycled view may have been left GONE. At
        // position 0 with initListBack false it is hidden and the flag is set, so a later getView
        // for position 0 shows it until the back button clears the flag.
        mVButtonBack.setVisibility(View.VISIBLE);
        if (position == 0) {
            if (!initListBack) {
                initListBack = true;
                mVButtonBack.setVisibility(View.GONE);
            }
        }

        mVButtonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mMatchInterface is called without a null check, so setmMatchInterface must run
                // before any of these buttons can be tapped.
                mMatchInterface.likeRight();
            }
        });

        mVButtonReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mMatchInterface.likeLeft();

            }
        });

        mVButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initListBack = false;
                mMatchInterface.likeBack();

            }
        });


        if (user.getUserThumb() != null) {
            Glide.with(viewGroup.getContext()).load(user.getUserThumb())
                    .into(mVImg);
        } else {
            // Clearing the drawable keeps a recycled view from showing the previous user's photo
            // when this user has none.
            mVImg.setImageDrawable(null);
        }

        String mNome = user.getUserName() != null && !user.getUserName().isEmpty()
                ? user.getUserName().substring(0, 1).toUpperCase() + user.getUserName().substring(1)
                : "";

        if (user.getUserName() == null || user.getUserName().isEmpty()) {
            mVName.setText(viewGroup.getContext().getString(R.string.guest));
        } else {
            // A user named "ana" aged 22 shows as "Ana, 22". A null or empty name shows only the
            // guest string, without the age.
            mVName.setText(mNome + ", " + user.getUserAge());
        }

        // Any non-zero online value gives the filled circle, and 0 gives the outline.
        if (user.getUserOnline() != 0) {
            mVOnline.setImageResource(R.drawable.pf_circle);
        } else {
            mVOnline.setImageResource(R.drawable.pf_circle_outline);

        }

        // The view is hidden only when both city and state are null; empty strings leave it
        // visible with empty text.
        if ((user.getUserCity() == null && user.getUserState() == null)) {
            mVLocal.setVisibility(View.GONE);
        } else {
            mVLocal.setVisibility(View.VISIBLE);
        }


        // " - " is added only when both parts are non-empty. "Santos" and "SP" give "Santos - SP",
        // a null or empty city with "SP" gives "SP", and an empty state gives just the city.
        String mLocation = ((user.getUserCity() != null ? user.getUserCity() : ""))
                + ((user.getUserState() != null && !user.getUserState().isEmpty()) ? (user.getUserCity() != null && !user.getUserCity().isEmpty() ? " - " + user.getUserState() : user.getUserState()) : "");

        mVLocal.setText(mLocation);

        return view;
    }

    /**
     * Refreshes the whole adapter after the removal; the position must be a valid index, or
     * List.remove throws.
     */
    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void addListDataSetChanged(Users users) {
        mList.add(users);
        notifyDataSetChanged();
    }

    public void addListDataSetChanged(Users users, int position){
        mList.add(position, users);
        notifyDataSetChanged();
    }

    public void setmMatchInterface(MatchInterface r) {
        mMatchInterface = r;
    }

    /**
     * ACTION_DOWN swaps in the heart background and shows the like label, and ACTION_UP restores
     * the plain background and hides the label.
     */
    public static void buttonEffectAccept(final View button, final View mTextLike) {
        button.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setBackgroundResource(R.drawable.round_shape_match_heart);
                        mTextLike.setVisibility(View.VISIBLE);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.setBackgroundResource(R.drawable.round_shape_match);
                        mTextLike.setVisibility(View.INVISIBLE);
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Follows the same pattern as buttonEffectAccept, using the close background and the dislike
     * label.
     */
    public static void buttonEffectReject(final View button, final View mTextDislike ) {
        button.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setBackgroundResource(R.drawable.round_shape_match_close);
                        mTextDislike.setVisibility(View.VISIBLE);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.setBackgroundResource(R.drawable.round_shape_match);
                        mTextDislike.setVisibility(View.INVISIBLE);
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }
}
