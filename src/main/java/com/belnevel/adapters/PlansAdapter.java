/*
 * Lists Payment plans in a RecyclerView with one item_plans row each. onBindViewHolder shows the
 * title, price and button text when the matching Payment getter is non-null and hides that view
 * otherwise. Row taps go to the PlansInterface set by setPlansInterface with the adapter position.
 * The caller's list is changed in place by addListItem and removeListItem.
 */
package com.belnevel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevel.R;
import com.belnevel.interfaces.PlansInterface;
import com.belnevel.model.Payment;

import java.util.List;

public class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflate;
    private PlansInterface mPlansInterface;
    private List<Payment> mList;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        protected ImageView imagePlans;
        protected TextView titlePlans;
        protected TextView pricePlans;
        protected TextView priceButtonPlans;
        protected TextView featuredPlans;

        public MyViewHolder(View view) {
            super(view);

            imagePlans= (ImageView) view.findViewById(R.id.pl_image);
            titlePlans = (TextView) view.findViewById(R.id.pl_title);
            pricePlans = (TextView) view.findViewById(R.id.pl_price_title);
            // The view is cast to Button but stored in a TextView field; Button extends TextView,
            // so setText and setVisibility still work.
            priceButtonPlans = (Button) view.findViewById(R.id.pl_price_button);
            featuredPlans = (TextView) view.findViewById(R.id.pl_featured);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v){
            if(mPlansInterface != null){
                // getAdapterPosition can be NO_POSITION (-1) during a removal animation, and that
                // value is passed on as is.
                mPlansInterface.onClickListener(v, getAdapterPosition());
            }
        }

    }

    public PlansAdapter(Context c, List<Payment> l){
        mContext = c;
        mLayoutInflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = l;
    }

    @Override
    public PlansAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = mLayoutInflate.inflate(R.layout.item_plans, parent, false);
        // Marks the row and its children as selected from creation, so any selected-state styling
        // in item_plans applies to every row.
        view.setSelected(true);
        return new PlansAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlansAdapter.MyViewHolder holder, int position){
        mList.get(position).getPayment_image();

        // Each field is either shown with new text or hidden, so a recycled row never shows a
        // value from an earlier plan.
        if(mList.get(position).getPayment_title() != null){
            holder.titlePlans.setVisibility(View.VISIBLE);
            holder.titlePlans.setText(mList.get(position).getPayment_title());
        }else{
            holder.titlePlans.setVisibility(View.GONE);
        }

        if(mList.get(position).getPayment_price() != null){
            holder.pricePlans.setVisibility(View.VISIBLE);
            holder.pricePlans.setText(mList.get(position).getPayment_price());
        }else{
            holder.pricePlans.setVisibility(View.GONE);
        }

        if(mList.get(position).getPayment_price_button() != null){
            holder.priceButtonPlans.setVisibility(View.VISIBLE);
            holder.priceButtonPlans.setText(mList.get(position).getPayment_price_button());
        }else{
            holder.priceButtonPlans.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount(){
        return mList.size();
    }

    public void addListItem(Payment p, int position){
        // Always appends at the end; the position only feeds notifyItemInserted.
        mList.add(p);
        notifyItemInserted(position);
    }

    public void removeListItem(int position){
        // Later plans move down one index.
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void setPlansInterface(PlansInterface pi){
        this.mPlansInterface = pi;
    }

}
