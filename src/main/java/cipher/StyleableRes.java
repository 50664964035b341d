package cipher;

import com.galvavia.xlockscreen.R;

/**
 * The app's styleable arrays (res/values/attrs.xml) under the names the views read them by.
 */
public final class StyleableRes {

    public static final class Styleable {
        public static final int[] CustomShapeNum = R.styleable.CustomShapeNum;
        public static final int[] ShiningButton = R.styleable.ShiningButton;
        public static final int[] PxBlurringView = R.styleable.PxBlurringView;
        public static final int[] LeBlurView = R.styleable.LeBlurView;
        public static final int[] BlurRelativeLayout = R.styleable.BlurRelativeLayout;
        public static final int[] ToolbarPanelLayout = R.styleable.ToolbarPanelLayout;
        public static final int[] LoadingView = R.styleable.LoadingView;
    }
}
