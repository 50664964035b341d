package cipher;

import com.galvavia.xlockscreen.App;
import com.galvavia.xlockscreen.R;

/**
 * Base URL of the config server, ending in "/"; the app appends its package name and
 * "/config.json". Read once from the string resource config_base_url.
 */
public class UrlConstants {

    public static String REMOTE_URL = App.getInstance().getString(R.string.config_base_url);
}
