/*
 * Holds a single flag for an activity's Back handling: canExit stays false until the user taps
 * Exit in the dialog that showExitPrompt opens. That button sets the flag and calls the activity's
 * onBackPressed again, so Back logic that checks canExit can now let the activity close. The
 * feedback button opens a mail app addressed to the given email, and Cancel only closes the
 * dialog.
 */
package crypto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.galvavia.xlockscreen.R;
import com.loopj.android.http.AsyncHttpClient;

/**
 * Decides what Back does on the main screen: the first Back shows an exit prompt, which can also
 * send feedback to the developer's email; once the user chose Exit, Back leaves.
 */
public class ExitHelper {

    private final Activity activity;
    private final String email;
    /**
     * Nothing sets this back to false, so once Exit has been chosen, every later check on this
     * helper allows leaving.
     */
    private boolean exitConfirmed;

    public ExitHelper(Activity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    public boolean canExit() {
        return exitConfirmed;
    }

    public void showExitPrompt() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.exit_prompt_message)
                .setPositiveButton(R.string.exit_prompt_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is set before onBackPressed is called, so a caller that checks
                        // canExit first leaves instead of showing the prompt again.
                        exitConfirmed = true;
                        dialog.dismiss();
                        activity.onBackPressed();
                    }
                })
                .setNeutralButton(R.string.exit_prompt_feedback, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_SENDTO with a mailto: URI targets mail apps only, and the subject
                        // is the app's name.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // When no app handles the mailto intent, the error is only logged and
                            // the user sees nothing.
                            AsyncHttpClient.log.e("ExitHelper", "No mail app", e);
                        }
                    }
                })
                .setNegativeButton(R.string.exit_prompt_cancel, null)
                .show();
    }
}
