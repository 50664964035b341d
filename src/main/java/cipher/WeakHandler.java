/*
 * Handler base that holds its owner only through a WeakReference, so queued messages do not keep
 * the owner alive. Each message goes to onMessage with the owner, or with null once the owner has
 * been collected.
 */
package cipher;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler extends Handler {
  private WeakReference ownerRef = null;

  /**
   * A null owner throws NullPointerException at construction.
   */
  public WeakHandler(Object owner) {
    if(owner == null)
      throw new NullPointerException();
    ownerRef = new WeakReference(owner);
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    onMessage(this.ownerRef.get(), msg);
  }

  protected abstract void onMessage(Object owner, Message message);
}
