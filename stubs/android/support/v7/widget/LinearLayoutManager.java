// Stand-in for the LinearLayoutManager of recyclerview-v7; the stand-in RecyclerView lays its rows out vertically itself.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
