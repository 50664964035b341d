/*
 * Reads device memory and screen facts and carries out the memory clean used by the boost flow.
 * Total memory comes from the MemTotal line of /proc/meminfo, available memory from
 * ActivityManager, and getMemoryUsageLevel turns their difference into a whole percent by
 * formatting it with FormatUtils and parsing it back. getBoostScore takes that level before and
 * after killing background processes and turns the drop into a score with random padding. Other
 * helpers detect a navigation bar, cap density for layout, and gate cleaning on an entry in
 * DataCache.
 */
package cipher;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MemoryHelper {


    /**
     * Compares each char of text with the byte at the same position from offset. It also requires
     * offset plus length to be strictly below the buffer length: with a 1024-byte buffer,
     * "MemTotal" at offset 1016 does not match.
     */
    private static boolean matchesAt(byte[] buffer, int offset, String text) {
        boolean matches = false;
        int length = text.length();
        if (offset + length < buffer.length) {
            for(int i = 0; i < length; ++i) {
                if (buffer[i + offset] != text.charAt(i)) {
                    return matches;
                }
            }

            matches = true;
        }

        return matches;
    }

    // Reads the first number on the current line (a kB value) and returns it in bytes.
    private static long parseMemoryValue(byte[] buffer, int offset) {
        long value = 0L;

        while(true) {
            // Non-digits are skipped one at a time. A newline or the buffer end before any digit
            // leaves the value at 0.
            if (offset < buffer.length && buffer[offset] != '\n') {
                if (buffer[offset] >= '0' && buffer[offset] <= '9') {
                    int end;
                    for(end = offset + 1; end < buffer.length && buffer[end] >= '0' && buffer[end] <= '9'; ++end) {
                    }
                    // With hibyte 0, this String constructor turns each byte into the char of the
                    // same value.
                    String digits = new String(buffer, 0, offset, end - offset);
                    // The digits are parsed as an int and then multiplied in long. Worked:
                    // "3809876" gives 3809876 * 1024 = 3901313024 bytes.
                    value = Integer.parseInt(digits) * 1024L;
                } else {
                    ++offset;
                    continue;
                }
            }

            return value;
        }
    }



     /**
      * Reads the first 1024 bytes of /proc/meminfo in a single read. The result is 0 when the file
      * cannot be read or no MemTotal line starts within those bytes.
      */
     public static long getTotalMemory() {
         long total = 0L;
         byte[] buffer = new byte[1024];

         try {
             FileInputStream stream = new FileInputStream("/proc/meminfo");
             int read = stream.read(buffer);
             stream.close();
             int length = buffer.length;

             // The key is tested only at line starts: after a failed test, the inner loop runs to
             // the newline and the loop's ++i steps past it.
             for(int i = 0; i < read && total == 0L; ++i) {
                 boolean found = matchesAt(buffer, i, "MemTotal");
                 if (found) {
                     // Skips the 8 chars of "MemTotal" so that parsing begins at the colon and
                     // spaces before the number.
                     i += 8;
                     total = parseMemoryValue(buffer, i);
                     break;
                 }

                 while(i < length && buffer[i] != '\n') {
                     ++i;
                 }
             }
         } catch (FileNotFoundException e) {
         } catch (IOException e) {
         }

         return Math.abs(total);
     }

    /**
     * Fills a fresh MemoryInfo from ActivityManager and returns its availMem, in bytes.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = null;
        
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        }

        return Math.abs(memoryInfo.availMem);
    }


    /**
     * Both values are in bytes, so the difference is used memory in bytes.
     */
    public static long getUsedMemory(Context context) {
        return  getTotalMemory() - getAvailableMemory(context);
    }


    /**
     * Worked: 3 GiB used of 4 GiB gives "75%" from formatRatio and 75 from parsePercent. An empty
     * string means formatting threw, and the level is then 30.
     */
    public static int getMemoryUsageLevel(Context context) {
        String ratio = FormatUtils.formatRatio(getUsedMemory(context), getTotalMemory());

        int level;
        if (!ratio.equals("")) {
            level = FormatUtils.parsePercent(ratio);
        } else {
            level = 30;
        }

        return level;
    }

    /**
     * Worked: 50 percent of a 4 GiB total is 2147483648 bytes, shown as "2048M".
     */
    public static String formatMemoryPercent(float percent) {
        long total = getTotalMemory();
        float fraction = percent / 100.0F;
        long amount = (long)(total * fraction);
        return FormatUtils.formatMemorySize(amount);
    }

    /**
     * Kills processes at IMPORTANCE_VISIBLE and above in importance value, then measures the level
     * again. Part of the score comes from java.util.Random, so two calls on the same device can
     * return different scores.
     */
    public static int getBoostScore(Context context) {
        int levelBefore = getMemoryUsageLevel(context);
        killBackgroundProcesses(context, ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
        int levelAfter = getMemoryUsageLevel(context);
        int score;
        // Worked: a level of 80 falling to 70 gives 80 - 70 + 10 = 20, plus 1 to 15, for a score
        // of 21 to 35.
        if (levelBefore > 75) {
            score = levelBefore - levelAfter + 10;
            score += (new Random()).nextInt(15) + 1;
        } else {
            score = (new Random()).nextInt(5) + 2;
            score += 1;
            int freed = levelBefore - levelAfter;
            if (freed >= 5) {
                score += freed;
            }
        }

        return score;
    }

    /**
     * Any density above 2.0 becomes 2.1, not 2.0: 3.0 gives 2.1, while 2.0 and below pass through
     * unchanged.
     */
    public static float clampDensity(float density) {
        float result = density;
        if (density > 2.0F) {
            result = 2.1F;
        }

        return result;
    }

    /**
     * Each running process name is looked up as a package. A name that fails the lookup, such as
     * one with a ":" suffix, throws and is skipped by the catch. Processes are killed with
     * killBackgroundProcesses from Froyo on and with restartPackage below it.
     */
    public static void killBackgroundProcesses(Context context, int level) {
        int apilevel = Build.VERSION.SDK_INT;
        ArrayList whiteList = new ArrayList();
        whiteList.add("com.galvavia.xlockscreen");
        ActivityManager am=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList=am.getRunningAppProcesses();
        if(infoList!=null){
            int counts=infoList.size();
            for(int i=0;i<counts;i++){
                String pkg=infoList.get(i).processName;
                try {
                    ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg,
                            PackageManager.GET_UNINSTALLED_PACKAGES
                            | PackageManager.GET_DISABLED_COMPONENTS);
                    // A process is killed only when its importance value is at least level, its
                    // app lacks FLAG_SYSTEM, and its name is not the single listed package.
                    if((infoList.get(i).importance>=level)
                            && ((info.flags & ApplicationInfo.FLAG_SYSTEM)==0)
                            && !whiteList.contains(infoList.get(i).processName)
                            ){
                        if(apilevel>= Build.VERSION_CODES.FROYO){
                            am.killBackgroundProcesses(infoList.get(i).processName);
                        }
                        else{
                            am.restartPackage(infoList.get(i).processName);
                        }
                    }
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Starts from the framework resource config_showNavigationBar, false when it is absent. The
     * qemu.hw.mainkeys system property, read through reflection, then overrides it.
     */
    public static boolean hasNavigationBar(Context context)
    {
        Resources rs = context.getResources();
        boolean hasNavBar = false;


        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0)
        {
            hasNavBar = rs.getBoolean(id);
        }
        try
        {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");

            // A value of "1" means hardware keys and so no bar, and "0" forces a bar. Any other
            // value, or a failed reflection call, keeps the resource value.
            if ("1".equals(navBarOverride))
            {
                hasNavBar = false;
            }
            else if ("0".equals(navBarOverride))
            {
                hasNavBar = true;
            }
        }
        catch (Exception e)
        {
        }

        return hasNavBar;
    }

    /**
     * Returns true only when the cache has no value under its key. In that case it stores one,
     * passing 3600 as the last argument, so the next calls return false while that entry is still
     * held.
     */
    public static boolean isCleanTimeDue(Context context){
        boolean due = false;
        DataCache dataCache= DataCache.get(context);
        String cached = dataCache.getAsString("asd");
        if(cached==null){
            Log.d("WTF","isCleanTime2: null");
            dataCache.put("asd","asd",3600);
            due = true;
        }else {
            Log.d("WTF","isCleanTime2: not null");
        }

        return  due;
    }
}
