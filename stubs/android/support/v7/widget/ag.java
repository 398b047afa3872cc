// Stand-in for the shrunk default item animator of recyclerview-v7.
package android.support.v7.widget;

public class ag extends RecyclerView.e {
}
