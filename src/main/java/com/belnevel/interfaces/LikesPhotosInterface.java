/*
 * Two callbacks, each given a View and position: onClickListener and setOnClickLikePhoto.
 */
package com.belnevel.interfaces;

import android.view.View;

public interface LikesPhotosInterface {
    void onClickListener( View v, int position );

    void setOnClickLikePhoto( View view, int position );
}
