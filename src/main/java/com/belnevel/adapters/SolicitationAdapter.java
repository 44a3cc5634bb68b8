/*
 * Backs a list-style view of contact solicitations, one row per entry, built from the
 * item_solicitation layout. getView reuses a recycled row when one is passed in. It then fills the
 * name, photo, online marker and place from the entry, read as a Users. The accept and reject
 * buttons call likeRight and likeLeft on the listener given through setmSolicitationInterface, so
 * that listener has to be set before a button is tapped. remove and both addListDataSetChanged
 * overloads change the shared list and then redraw the whole set.
 */
package com.belnevel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belnevel.R;
import com.belnevel.interfaces.SolicitationInterface;
import com.belnevel.model.Contacts;
import com.belnevel.model.Users;

import java.util.List;

public class SolicitationAdapter extends BaseAdapter {

    private final List<Contacts> mList;
    private Context mContext;
    private SolicitationInterface mMatchInterface;

    public SolicitationAdapter(Context c, List<Contacts> contacts) {
        mContext = c;
        mList = contacts;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Users getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;

        // A non-null convertView is an old row handed back for reuse, so inflating is skipped and
        // every field below is overwritten.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(R.layout.item_solicitation, parent, false);
        } else {
            v = convertView;
        }

        Users entry = getItem(position);

        TextView mName = (TextView) v.findViewById(R.id.item_match_name);
        ImageView mImage = (ImageView) v.findViewById(R.id.item_match_image);
        TextView mLocal = (TextView) v.findViewById(R.id.item_match_local);
        ImageView mOnline = (ImageView) v.findViewById(R.id.item_match_online);
        ImageButton mButtonAccept = (ImageButton) v.findViewById(R.id.item_match_button_accept);
        ImageButton mButtonReject= (ImageButton) v.findViewById(R.id.item_match_button_reject);

        // The listeners are set again on every getView call, and neither callback is given the row
        // position.
        mButtonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMatchInterface.likeRight();
            }
        });

        mButtonReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMatchInterface.likeLeft();
            }
        });

        if (entry.getUserThumb() != null) {
            Glide.with(mContext).load(entry.getUserThumb()).into(mImage);
        } else {
            // Loading null still goes through Glide, so a reused row does not keep the previous
            // entry's photo.
            Glide.with(mContext).load((String) null).into(mImage);
        }

        if (entry.getUserName() == null || entry.getUserName().isEmpty()) {
            mName.setText(mContext.getString(R.string.guest));
        } else {
            // Only the first letter is upper-cased; a name "ana" with age 25 shows "Ana, 25". The
            // isEmpty check above keeps substring(0, 1) from throwing.
            String firstChart = entry.getUserName().substring(0, 1);
            String firstCharUpper = firstChart.toUpperCase();
            String name = firstCharUpper + entry.getUserName().substring(1);
            mName.setText(name + ", " + entry.getUserAge());
        }

        // Any non-zero value counts as online and shows the filled circle.
        if (entry.getUserOnline() != 0) {
            mOnline.setImageResource(R.drawable.pf_circle);
        } else {
            mOnline.setImageResource(R.drawable.pf_circle_outline);
        }

        // The place line is hidden only when both city and state are null.
        if (entry.getUserCity() == null && entry.getUserState() == null) {
            mLocal.setVisibility(View.GONE);
        } else {
            mLocal.setVisibility(View.VISIBLE);
        }

        String cidade = "";
        String estado = "";

        if (entry.getUserCity() != null) {
            cidade = entry.getUserCity();
        }

        // An empty state is left out, so city "Porto" with state "PT" shows "Porto - PT", and with
        // state "" it shows just "Porto".
        if (entry.getUserState() != null && !entry.getUserState().isEmpty()) {
            estado = " - " + entry.getUserState();
        }

        String location = cidade + estado;

        mLocal.setText(location);

        return v;
    }

    public void remove(final int i) {
        // notifyDataSetChanged makes the view call getCount and getView again for all rows.
        mList.remove(i);
        notifyDataSetChanged();
    }

    public void addListDataSetChanged(Contacts contact) {
        mList.add(contact);
        notifyDataSetChanged();
    }

    public void addListDataSetChanged(Contacts contact, int position) {
        mList.add(position, contact);
        notifyDataSetChanged();
    }

    public void setmSolicitationInterface(SolicitationInterface matchInterface) {
        mMatchInterface = matchInterface;
    }
}
