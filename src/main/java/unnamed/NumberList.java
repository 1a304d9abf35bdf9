/*
 * Collects Number values in an ArrayList and reports their count, a float average and a printable
 * form; add and clear return the same instance for chaining.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类是用于实现数字列表类，该类变量均以private，提供不同方法供外部调用，均为public。
 *
 */
public class NumberList {

    private final List<Number> _list;

    public NumberList() {
        _list = new ArrayList<>();
    }

    public synchronized NumberList add(final Number number) {
        _list.add(number);

        return this;
    }

    /**
     * 获得数字平均值
     */
    public Number average() {
        // An empty list returns Integer 0 instead of dividing by zero.
        if (_list.size() == 0) return 0;

        Float total = 0.0f;
        for (int i = 0, count = _list.size(); i < count; i++) {
            // Values are summed as float, so the average of 1 and 2 is 1.5f, and large longs or
            // doubles lose precision.
            total += _list.get(i).floatValue();
        }

        return total / _list.size();
    }

    public Number size() {
        return _list.size();
    }

    public String printList() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("printList(");
        buffer.append(size());
        buffer.append(")");
        buffer.append(": ");
        buffer.append(_list);

        return buffer.toString();
    }

    public NumberList clear() {
        _list.clear();

        return this;
    }
}
