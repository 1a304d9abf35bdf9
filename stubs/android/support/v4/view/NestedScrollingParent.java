// Stand-in for the support library's android.support.v4.view.NestedScrollingParent (Google's Maven only),
// the supertype the served SmartRefresh 2.x kernel (pre-Jetifier) declares for SmartRefreshLayout.
// SmartRefreshLayout implements the nested-scroll members itself; no caller calls them through this type.
package android.support.v4.view;

public interface NestedScrollingParent {
}
