/*
 * Callback for the home key and the recent-apps key, as reported by SystemDialogWatcher from
 * close-system-dialogs broadcasts.
 */
package cipher;

public interface ScreenEventListener
{
  void onRecentAppsPressed();

  void onHomeKeyPressed();
}
