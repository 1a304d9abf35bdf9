/*
 * Records the on-screen bounds of every item in a RecyclerView or ListView into a static list
 * indexed by adapter position, so a caller can later look up where item n was drawn.
 * collectPositions takes the attached children and pads with nulls for items before the first and
 * after the last visible position. Each entry then becomes a ViewParams, all zeros for
 * placeholders. getParams reads the list, clearParams empties it, and each successful collect
 * replaces it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.magical.ViewParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集列表条目在屏幕中的位置和宽高
 */
public class ViewPositionCollector {
    /**
     * One list shared by the whole process; it always holds the result of the most recent
     * successful collect.
     */
    private static final List<ViewParams> paramList = new ArrayList<>();

    /**
     * 收集传入的控件父容器的直接子条目在屏幕中的位置和尺寸
     * @param group 父容器，例如RecyclerView或ListView
     * @param titleBarHeight 顶部偏移高度，会从条目的纵坐标中减去
     */
    public static void collectPositions(ViewGroup group, int titleBarHeight) {
        //直接子条目集合
        List<View> childList = new ArrayList<>();
        final int childCount;
        // Only these two container types are accepted. Any other ViewGroup throws
        // IllegalArgumentException with the actual and accepted class names.
        if (group instanceof RecyclerView) {
            //调用RecyclerView获取子条目个数
            childCount = ((RecyclerView)group).getChildCount();
        } else if (group instanceof ListView) {
            //调用ListView获取子条目个数
            childCount = ((ListView)group).getChildCount();
        } else {
            //如果不是这两个父容器则直接抛出不支持的类型错误
            Class<?> currentClass = group.getClass();
            // Anything other than the two accepted types ends here, before any child is read.
            String currentClassName = currentClass.getCanonicalName();
            String recyclerClassName = RecyclerView.class.toString();
            String listViewClassName = ListView.class.toString();
            throw new IllegalArgumentException(currentClassName + StringDecoder.decrypt("") + recyclerClassName + StringDecoder.decrypt("") + listViewClassName);
        }
        //获取当前屏幕中可见的直接子条目实例加入到集合中
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child != null) {
                childList.add(child);
            }
        }
        //列表中所有条目个数
        final int adapterSize;
        //屏幕上可见的第一个条目位置
        final int firstVisiblePosition;
        //屏幕上可见的最后一个条目位置
        int lastVisiblePosition;
        if (group instanceof RecyclerView) {
            //获取RecyclerView的布局管理器
            GridLayoutManager layoutManager = (GridLayoutManager) ((RecyclerView)group).getLayoutManager();
            // The cast above requires a GridLayoutManager. If the manager is null, the method
            // returns before the clear, so the previous list stays in place.
            if (layoutManager == null) {
                return;
            }
            //获取所有条目总数量
            adapterSize = layoutManager.getItemCount();
            //获取可见的第一个和最后一个条目下标
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        } else {
            //首先将父容器转换成ListView
            ListView listView = (ListView) group;
            //获取当前ListView的适配器
            ListAdapter adapter = listView.getAdapter();
            // A missing adapter also returns early and keeps the earlier positions.
            if (adapter == null) {
                return;
            }
            //获取所有条目总数量
            adapterSize = adapter.getCount();
            //获取可见的第一个和最后一个条目下标
            firstVisiblePosition = listView.getFirstVisiblePosition();
            lastVisiblePosition = listView.getLastVisiblePosition();
        }
        // The count is clamped only when last exceeds it. For example, 10 items with last 12
        // becomes 9; a last equal to the count is left unchanged.
        if (lastVisiblePosition > adapterSize) {
            lastVisiblePosition = adapterSize - 1;
        }
        //将不可见的条目都用null填充到集合中
        padWithNulls(childList, adapterSize, firstVisiblePosition, lastVisiblePosition);
        //清除缓存的条目参数数据
        paramList.clear();
        //遍历子条目集合(包含不可见条目的null占位)
        for (int i = 0; i < childList.size(); i++) {
            // After padding, the list index equals the adapter position, provided the attached
            // child count matches last minus first plus one.
            View child = childList.get(i);
            ViewParams params = new ViewParams();
            if (child == null) {
                //屏幕不可见的条目时放入全部为0的位置和尺寸对象
                params.setLeft(0);
                params.setTop(0);
                params.setWidth(0);
                params.setHeight(0);
            } else {
                //屏幕可见的条目时放入真实的位置和尺寸对象
                int[] position = new int[2];
                child.getLocationOnScreen(position);
                params.setLeft(position[0]);
                // The top is shifted up by the bar height, so it is measured from below the bar.
                // For example, screen y 300 with a height of 80 stores 220.
                params.setTop(position[1] - titleBarHeight);
                params.setWidth(child.getWidth());
                params.setHeight(child.getHeight());
            }
            //缓存条目的位置和大小数据
            paramList.add(params);
        }
    }

    /**
     * 根据条目索引获取当前条目的位置和大小实例
     * @param index 条目索引
     * @return 当前条目的位置和大小实例
     */
    public static ViewParams getParams(int index) {
        // An index at or beyond the size, including any index before a collect or after
        // clearParams, yields null. A negative index passes the check and makes get throw.
        if (paramList.size() > index) {
            return paramList.get(index);
        }
        return null;
    }

    /**
     * 清除位置条目的缓存数据
     */
    public static void clearParams() {
        // The size check only avoids clearing an already empty list; either way the list ends up
        // empty.
        if (paramList.size() > 0) {
            paramList.clear();
        }
    }

    /**
     * 将不可见的条目用null填充到子条目集合中
     * @param inputList 父容器直接子条目集合
     * @param adapterSize 父容器适配器中的条目总数
     * @param firstPosition 第一个屏幕可见的条目索引
     * @param lastPosition 最后一个屏幕可见的条目索引
     */
    private static void padWithNulls(List<View> inputList, int adapterSize, int firstPosition, int lastPosition) {
        //如果第一个可见条目的位置索引大于0(列表刚加载时第一个可见的条目下标一般为0)
        if (firstPosition > 0) {
            //将之前本应该有却尚未显示到列表中的条目使用null填补
            for (int i = firstPosition; i >= 1; i--) {
                // One null is inserted at the front for each item above the first visible one. A
                // first position of 0 or -1 adds none.
                inputList.add(0, null);
            }
        }
        //如果最后一个可见条目的位置索引小于条目总数
        if (lastPosition < adapterSize) {
            //获取还没有加载到屏幕上的条目个数
            int padding = adapterSize - 1 - lastPosition;
            //将之后本应该有却尚未显示到列表中的条目使用null填补
            for (int i = padding; i >= 1; i--) {
                // Trailing nulls number count minus one minus last. For example, 20 items with
                // positions 5 to 9 visible give 5 leading nulls, 5 views and 10 trailing nulls, 20
                // entries in all. A last of -1 pads the full count.
                inputList.add(null);
            }
        }
    }
}
