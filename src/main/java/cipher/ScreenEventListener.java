package cipher;

/**
 * Called by SystemDialogWatcher from its broadcast receiver.
 */
public abstract interface ScreenEventListener
{
  public abstract void onRecentAppsPressed();

  public abstract void onHomeKeyPressed();
}
