/*
 * A MediaController whose hide() does nothing, so the control bar stays shown.
 */
package com.galvavia.xlockscreen.musics;

import android.content.Context;
import android.widget.MediaController;

public class LockiPhone_MusicController extends MediaController {
    public LockiPhone_MusicController(Context c) {
        super(c);
    }

    public void hide(){}
}
