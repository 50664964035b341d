/*
 * Shows one stored image full screen with its subtitle and sort key, found by the integer id
 * passed in the "data" extra, and lets the user delete it. Deleting removes the file first and
 * drops the repository record only when the file removal succeeds, then closes the screen.
 */
package com.galvavia.xlockscreen;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

import cipher.FontUtils;
import cipher.ImageRepository;
import cipher.MediaEntry;

public class AppLockImageActivity extends Activity {

    ImageView imgDelete;
    TextView dateText;
    TextView appNameText;

    private void applyFonts() {
        FontUtils.applyTypeface(this, appNameText);
        FontUtils.applyTypeface(this, dateText);
    }

    public int getLayoutId() {
        return R.layout.activity_app_lock_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        imgDelete = ((ImageView) findViewById(R.id.img_del));
        appNameText = ((TextView) findViewById(R.id.tv_app_name));
        dateText = ((TextView) findViewById(R.id.tv_date));
        applyFonts();
        final ImageRepository repository = ImageRepository.from(this);
        ImageView imageView = (ImageView) findViewById(R.id.img);
        // -1 stands for a missing extra; in that case the views stay empty and the delete button
        // gets no listener.
        int id = getIntent().getIntExtra("data", -1);
        if (id != -1) {
            final MediaEntry entry = repository.getById(id);
           // The File is captured by the click listener below, so the same path is deleted that
           // was loaded.
           final File file = new File(entry.getPath());
            Glide.with(AppLockImageActivity.this)
                    .load(Uri.fromFile(file))
                    .into(imageView);
            appNameText.setText(entry.getSubtitle());
            dateText.setText(entry.getSortKey());
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // File.delete returns false when the file is missing or cannot be removed;
                    // then the record stays and the screen stays open, so database and disk stay
                    // in step.
                    if (file.delete()){
                        repository.delete(entry.getId());
                        finish();
                    }
                }
            });
        }

    }
}
