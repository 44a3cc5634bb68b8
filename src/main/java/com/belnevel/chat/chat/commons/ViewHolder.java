/*
 * RecyclerView holder base whose subclasses render one item of type DATA through onBind.
 */
package com.belnevel.chat.chat.commons;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {

  public ViewHolder(View itemView) {
    super(itemView);
  }

  public abstract void onBind(DATA data);
}
