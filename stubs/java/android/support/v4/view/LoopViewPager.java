// Stand-in for the host's patched ViewPager: a plain ViewPager (wrap-around paging is not rebuilt; only dead code uses it).
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
