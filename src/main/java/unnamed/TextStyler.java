/*
 * Static helpers that change how a TextView's text is drawn by changing its Paint in place. They
 * turn fake bold on or off, set a fill-and-stroke style with a fixed or given stroke width, and
 * set the paint flags. Calls on the same view add up, except that applyAntiAliasFlags replaces
 * every flag.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

public class TextStyler {
	
	/**
	 * Bolding is simulated by the paint, and the typeface is left unchanged.
	 */
	public static void applyBold(TextView tv) {
        long t1 = System.currentTimeMillis();
		tv.getPaint().setFakeBoldText(true);
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1744881062551L){
             System.out.println(t2 - t1 +"ms)");
        }
	}
	
	

    /**
     * This and the other fixed-width helpers delegate to applyFillAndStroke.
     */
    public static void applyStrokeWidth2(TextView tv) {
        long t1 = System.currentTimeMillis();
        applyFillAndStroke(tv, 2);
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1744881062551L){
             System.out.println(t2 - t1 +"ms)");
        }
    }

    public static void applyStrokeWidth4(TextView tv) {
        long t1 = System.currentTimeMillis();
        applyFillAndStroke(tv, 4);
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1744881062551L){
             System.out.println(t2 - t1 +"ms)");
        }
    }
	
	public static void applyFillAndStroke(TextView textView, int strokeWidth) {
        long t1 = System.currentTimeMillis();

        // A negative width is clamped, so -3 becomes 0, which gives the thinnest (hairline)
        // stroke.
        if (strokeWidth < 0) {
            strokeWidth = 0;
        }

        // The style has to include stroke for the width to thicken the glyphs, and the width is in
        // pixels.
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(strokeWidth);
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1744881062551L){
             System.out.println(t2 - t1 +"ms)");
        }
    }
	
	public static void applyStrokeWidth3(TextView tv) {
        long t1 = System.currentTimeMillis();
	    applyFillAndStroke(tv, 3);
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1744881062551L){
             System.out.println(t2 - t1 +"ms)");
        }
	}

    /**
     * This has the same effect as applyFillAndStroke(tv, 0), but sets the paint directly.
     */
    public static void applyStrokeWidthZero(TextView tv) {
        long t1 = System.currentTimeMillis();

        tv.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv.getPaint().setStrokeWidth(0f);
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1744881062551L){
             System.out.println(t2 - t1 +"ms)");
        }
    }

    public static void applyStrokeWidth1(TextView tv) {
        long t1 = System.currentTimeMillis();
        applyFillAndStroke(tv, 1);
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1744881062551L){
             System.out.println(t2 - t1 +"ms)");
        }
    }
	
	public static void applyAntiAliasFlags(TextView tv) {
        long t1 = System.currentTimeMillis();
		// setFlags replaces the whole flag set, so any flags set earlier are dropped, and the text
		// becomes anti-aliased with a line struck through it.
		tv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1744881062551L){
             System.out.println(t2 - t1 +"ms)");
        }
	}
	
	/**
	 * Undoes applyBold.
	 */
	public static void clearBold(TextView tv) {
        long t1 = System.currentTimeMillis();
		tv.getPaint().setFakeBoldText(false);
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1744881062551L){
             System.out.println(t2 - t1 +"ms)");
        }
	}
}
