// Stand-in for the shrunk RecyclerView of recyclerview-v7: a vertical list that shows one row per adapter position.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private a<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setItemAnimator(e animator) {
    }

    public void setAdapter(a<?> adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        showRows();
    }

    private void showRows() {
        removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            addView(adapter.createAndBind(this, position));
        }
    }

    /** The adapter base; c() tells the list that the data changed. */
    public abstract static class a<VH extends w> {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent);

        public abstract void onBindViewHolder(VH holder, int position);

        View createAndBind(ViewGroup parent, int position) {
            VH holder = onCreateViewHolder(parent);
            onBindViewHolder(holder, position);
            return holder.itemView;
        }

        public final void c() {
            if (recyclerView != null && recyclerView.adapter == this) recyclerView.showRows();
        }
    }

    /** The view holder of one row. */
    public static class w {
        public final View itemView;

        public w(View itemView) {
            this.itemView = itemView;
        }
    }

    /** The item animator: a(long) sets the add duration, b(long) the remove duration; this list doesn't animate. */
    public abstract static class e {
        public void a(long duration) {
        }

        public void b(long duration) {
        }
    }
}
