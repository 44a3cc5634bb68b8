/*
 * Shows a list of Plans entries as RecyclerView rows, each built from the item_plans_credit
 * layout. onCreateViewHolder inflates a row and wraps it in MyViewHolder, which looks up its image
 * and text views once. onBindViewHolder then fills or hides those views for each entry. A click
 * anywhere on a row is forwarded, with the row's position, to the listener set by
 * setPlansInterface. The adapter works on the list passed to its constructor, so addListItem and
 * removeListItem change that same list.
 */
package com.belnevel.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevel.R;
import com.belnevel.interfaces.PlansCreditInterface;
import com.belnevel.model.Plans;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PlansCreditAdapter extends RecyclerView.Adapter<PlansCreditAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflate;
    /**
     * Held by reference, not copied, so the caller's list and this adapter see the same items, and
     * getItemCount reads its size directly.
     */
    private List<Plans> mList;
    /**
     * Stays null until setPlansInterface is called, and any row click before then is dropped.
     */
    private PlansCreditInterface mPlansCreditInterface;

    public PlansCreditAdapter(Context c, List<Plans> objects) {
        mContext = c;
        mLayoutInflate = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = objects;
    }

    @Override
    public PlansCreditAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mLayoutInflate.inflate(R.layout.item_plans_credit, viewGroup, false);
        view.setSelected(true);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected ImageView imagePlans;
        protected TextView titlePlans;
        protected TextView pricePlans;
        protected TextView priceButtonPlans;
        protected TextView featuredPlans;

        public MyViewHolder(View itemView) {
            super(itemView);
            imagePlans = (ImageView) itemView.findViewById(R.id.pl_image);
            titlePlans = (TextView) itemView.findViewById(R.id.pl_title);
            pricePlans = (TextView) itemView.findViewById(R.id.pl_price_title);
            // The view is cast to Button but kept in a TextView field, which works because Button
            // extends TextView; only setText and visibility are used on it.
            priceButtonPlans = (Button) itemView.findViewById(R.id.pl_price_button);
            featuredPlans = (TextView) itemView.findViewById(R.id.pl_featured);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mPlansCreditInterface != null) {
                // getAdapterPosition gives the row's current place in the list and may be
                // RecyclerView.NO_POSITION if the row is being removed; it is passed on unchanged.
                mPlansCreditInterface.onClickListener(view, getAdapterPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // Rows are recycled, so each field sets visibility in both branches; without the GONE
        // branch, a row reused from an earlier entry would keep showing that entry's image or
        // text.
        if (mList.get(i).getPlansImage() != null) {
            myViewHolder.imagePlans.setVisibility(View.VISIBLE);
            Picasso.get().load(mList.get(i).getPlansImage()).into(myViewHolder.imagePlans);
        } else {
            myViewHolder.imagePlans.setVisibility(View.GONE);
        }

        if (mList.get(i).getPlansTitle() != null) {
            myViewHolder.titlePlans.setVisibility(View.VISIBLE);
            myViewHolder.titlePlans.setText(mList.get(i).getPlansTitle());
        } else {
            myViewHolder.titlePlans.setVisibility(View.GONE);
        }

        if (mList.get(i).getPlansFeatured() != null) {
            myViewHolder.featuredPlans.setVisibility(View.VISIBLE);
            myViewHolder.featuredPlans.setText(mList.get(i).getPlansFeatured());
        } else {
            myViewHolder.featuredPlans.setVisibility(View.GONE);
        }

        if (mList.get(i).getPlansPrice() != null) {
            myViewHolder.pricePlans.setVisibility(View.VISIBLE);
            myViewHolder.pricePlans.setText(mList.get(i).getPlansPrice());
        } else {
            myViewHolder.pricePlans.setVisibility(View.GONE);
        }

        if (mList.get(i).getPlansPriceButton() != null) {
            myViewHolder.priceButtonPlans.setVisibility(View.VISIBLE);
            myViewHolder.priceButtonPlans.setText(mList.get(i).getPlansPriceButton());
        } else {
            myViewHolder.priceButtonPlans.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addListItem(Plans object, int location) {
        mList.add(object);
        // notifyItemInserted lets the RecyclerView add and animate one row instead of rebinding
        // every row.
        notifyItemInserted(location);
    }

    public void removeListItem(int position) {
        // position must be within 0 to size-1, or List.remove throws before any notice is sent;
        // removing first keeps getItemCount in step with the removal notice.
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void setPlansInterface(PlansCreditInterface plansCreditInterface) {
        mPlansCreditInterface = plansCreditInterface;
    }
}
