/*
 * Keeps the card stack's top position in line with adapter changes. Each callback fetches the
 * CardStackLayoutManager from the RecyclerView given at construction, then either edits its
 * state's topPosition or calls A0() on it; onItemRangeChanged, b and d do nothing.
 */
package app.cardstack;

import androidx.recyclerview.widget.RecyclerView;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;

public final class CardStackDataObserver extends RecyclerView.AdapterDataObserver {
    public final RecyclerView recyclerView;

    public CardStackDataObserver(RecyclerView recyclerView2) {
        this.recyclerView = recyclerView2;
    }

    @Override
    public void onItemRangeChanged(int i, int i2, Object obj) {
    }

    @Override
    public void a() {
        getCardStackLayoutManager().u.topPosition = 0;
    }

    @Override
    public void b() {
    }

    @Override
    public void d(int i, int i2) {
    }

    @Override
    public void e(int i, int i2) {
        getCardStackLayoutManager().A0();
    }

    @Override
    public void f(int i, int i2) {
        CardStackLayoutManager cardStackLayoutManager = getCardStackLayoutManager();
        int topPosition = cardStackLayoutManager.u.topPosition;
        // With O() at 0 the top resets to 0, and a change at or after the top leaves it as is.
        if (cardStackLayoutManager.O() == 0) {
            cardStackLayoutManager.u.topPosition = 0;
        } else if (i < topPosition) {
            // The first argument reduces to i, so the top moves to i, capped at O() - 1; top 5, i
            // 2 and O() 10 give min(2, 9) = 2.
            int min = Math.min(topPosition - (topPosition - i), cardStackLayoutManager.O() - 1);
            cardStackLayoutManager.u.topPosition = min;
        }
    }

    public final CardStackLayoutManager getCardStackLayoutManager() {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof CardStackLayoutManager) {
            return (CardStackLayoutManager) layoutManager;
        }
        // A null layout manager also fails the instanceof test, so any callback that gets here
        // throws.
        throw new IllegalStateException("CardStackView must be set CardStackLayoutManager.");
    }
}
