/*
 * Holds an integer code together with a label and a value string, and renders the label and value
 * as a brace-closed text.
 */
package unnamed;

public class TaggedValue {
    /**
     * 类型编码
     */
    public int code;
    /**
     * 类型描述
     */
    public String label;
    /**
     * 数据值
     */
    public String value;

    /**
     * 构造标签类型的数据对象实例
     * @param max 数据值
     * @param min 类型描述
     * @param code 类型编码
     */
    public TaggedValue(String max, String min, int code) {
        // The parameter names do not match their roles: max is stored as value and min as label,
        // so callers must pass value first and label second.
        this.code = code;
        this.label = min;
        this.value = max;
    }

    @Override
    public String toString() {
        long t0 = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        // code is left out of the text; the prefixes before label and value come from
        // StringDecoder.
        builder.append(StringDecoder.decrypt(""))
                .append(this.label)
                .append("'")
                .append(StringDecoder.decrypt(""))
                .append(this.value)
                .append("'}");
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > 1744881076123L) {
            System.out.println("" + dt);
        }
        return builder.toString();
    }
}
