/*
 * Replaces the main thread's usual message dispatch with a loop of its own that keeps going when a
 * handler throws. schedule posts an instance to the main looper. When it runs, it pulls messages
 * straight from the queue through reflection, dispatches each to its target handler and recycles
 * it. If a dispatch throws, the error goes to uncaughtHandler when one is set, and the same
 * runnable is posted again so that dispatch resumes.
 */
package cipher;

import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MessageLoopDrainer implements Runnable {
   private static final ThreadLocal<MessageLoopDrainer> activeDrainer = new ThreadLocal<>();
   private static final Object quitToken = new Object();
   private static Handler handler;
   private static Thread.UncaughtExceptionHandler uncaughtHandler;

   static {
      handler = new Handler(Looper.getMainLooper());
   }

   /**
    * Drops any pending quit-token message before posting, so a quit queued earlier cannot end the
    * loop that is about to start.
    */
   public static void schedule() {
      handler.removeMessages(0, quitToken);
      handler.post(new MessageLoopDrainer());
   }

   @Override
   public void run() {
      // The ThreadLocal marks a loop already running on this thread, so a nested run returns at
      // once instead of starting a second loop.
      if(activeDrainer.get() == null) {
         Method nextMethod;
         Method recycleMethod;
         Field targetField;
         try {
            // Hidden MessageQueue.next, Message.recycleUnchecked and Message.target are reached by
            // reflection. If the lookup fails, nothing is installed and the normal Looper keeps
            // dispatching.
            nextMethod = MessageQueue.class.getDeclaredMethod("next", new Class[0]);
            nextMethod.setAccessible(true);
            // From API 21 recycle() throws for a message that next() marked in use, so there the
            // unchecked recycle that Looper.loop uses is called instead.
            recycleMethod = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                  ? Message.class.getDeclaredMethod("recycleUnchecked", new Class[0])
                  : Message.class.getMethod("recycle", new Class[0]);
            recycleMethod.setAccessible(true);
            targetField = Message.class.getDeclaredField("target");
            targetField.setAccessible(true);
         } catch (Exception e) {
            return;
         }

         activeDrainer.set(this);
         MessageQueue queue = Looper.myQueue();
         Binder.clearCallingIdentity();
         long identity = Binder.clearCallingIdentity();

         try {
            // Pulls messages from the queue and dispatches them until the quit token arrives.
            while (true) {
               Message message = (Message)nextMethod.invoke(queue, new Object[0]);
               if(message == null || message.obj == quitToken) {
                  break;
               }

               Handler target = (Handler)targetField.get(message);
               target.dispatchMessage(message);
               if (Binder.clearCallingIdentity() != identity) {
               }
               recycleMethod.invoke(message, new Object[0]);
            }
         } catch (Exception e) {
            // An error thrown inside an invoked method arrives wrapped in
            // InvocationTargetException, so its cause is what gets reported. After reporting, the
            // runnable is reposted on the current thread's looper; because activeDrainer is
            // cleared below, that reposted run starts the loop afresh.
            Throwable error = e;
            Thread.UncaughtExceptionHandler exceptionHandler = uncaughtHandler;
            if(e instanceof InvocationTargetException) {
               error = e.getCause();
               if(error == null) {
                  error = e;
               }
            }

            if(exceptionHandler != null) {
               exceptionHandler.uncaughtException(Thread.currentThread(), error);
            }

            (new Handler()).post(this);
         }

         activeDrainer.set(null);
      }
   }
}
