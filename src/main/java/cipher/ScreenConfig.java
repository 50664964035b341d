/*
 * Process-wide holder of screen metrics and the column widths derived from them. The constructor
 * loads size, density, bar heights and navigation-bar presence from EnvPreferences, using fixed
 * defaults. Landscape values are rewritten to portrait in storage, and item widths and screen
 * fractions are then derived from the portrait width. getInstance creates the one instance under
 * sLock; its public fields are not refreshed afterwards.
 */
package cipher;

import com.galvavia.xlockscreen.App;

public class ScreenConfig {
    public float aspectRatio;
    public float density = 1.5F;
    public int fifthScreenWidth;
    public int twoThirdsItemWidth;
    public boolean hasNavigationBar;
    public int innerItemWidth;
    public int itemMargin;
    public int itemWidth;
    public int lastItemWidth;
    public int navigationBarHeight;
    public int quarterScreenWidth;
    public int secondFifthWidth;
    public int secondTwoThirdsItemWidth;
    public int secondQuarterWidth;
    public int screenWidth;
    public int screenHeight;
    public int sixthScreenWidth;
    public int statusBarHeight;
    static final Object sLock= new Object();
    private static ScreenConfig instance;

    private ScreenConfig() {

        this.aspectRatio = ((float)this.screenHeight / (float)this.screenWidth);

        EnvPreferences prefs=new EnvPreferences(App.getInstance());
        this.density = prefs.getFloat("SCREEN_DENSITY", 1.5F);
        this.screenWidth = prefs.getInt("SCREEN_WIDTH", 1080);
        this.screenHeight = prefs.getInt("SCREEN_HEIGTH", 1920);
        this.statusBarHeight = prefs.getInt("SCREEN_STATUS_BAR", 75);
        this.hasNavigationBar = prefs.getBoolean("SCREEN_HAS_NAVIGATION", false);
        this.navigationBarHeight = prefs.getInt("SCREEN_NAVIGATION", 144);

        // Stored values with width above height are swapped and written back, so every reader sees
        // portrait values. Worked: 1920 wide by 1080 high becomes 1080 wide by 1920 high.
        if(this.screenWidth>this.screenHeight){
            prefs.putInt("SCREEN_WIDTH", this.screenHeight);
            prefs.putInt("SCREEN_HEIGTH", this.screenWidth);
            this.screenWidth = prefs.getInt("SCREEN_WIDTH", 1080);
            this.screenHeight = prefs.getInt("SCREEN_HEIGTH", 1920);
        }

        // The cast applies to the whole difference before the division. Worked: width 1080 and
        // density 3.0 give a clamped density of 2.1, so 1080 - 168 = 912, and 912 / 3 = 304.
        this.itemWidth = (int)(this.screenWidth - MemoryHelper.clampDensity(density) * 80.0F) / 3;
        // The cast applies only to the clamped density, so 2.1 becomes 2 and the margin is 24.
        // With the numbers above, innerItemWidth is 280 and lastItemWidth is 256.
        this.itemMargin = (int) MemoryHelper.clampDensity(density) * 12;
        this.innerItemWidth = this.itemWidth - this.itemMargin;
        this.lastItemWidth = this.innerItemWidth - this.itemMargin;
        this.twoThirdsItemWidth = this.itemWidth * 2 / 3;
        this.secondTwoThirdsItemWidth = this.itemWidth * 2 / 3;
        this.quarterScreenWidth = this.screenWidth / 4;
        this.secondQuarterWidth = this.screenWidth / 4;
        this.fifthScreenWidth = this.screenWidth / 5;
        this.secondFifthWidth = this.screenWidth / 5;
        this.sixthScreenWidth = this.screenWidth / 6;

        // Recomputed from the loaded portrait dimensions; the defaults give 1920 / 1080, about
        // 1.78.
        this.aspectRatio = ((float)this.screenHeight / (float)this.screenWidth);
    }


    public static ScreenConfig getInstance() {
        synchronized (sLock) {
            if (instance == null) {
                instance = new ScreenConfig();
            }
            return instance;
        }
    }
}
