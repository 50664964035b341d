/*
 * Lists every stored image in a two-column grid, in reverse of MediaEntry's natural order, and
 * shows a placeholder image and text when there are none. The repository is opened once in
 * onCreate, while the list is re-read on each onResume so changes made while the user was away
 * show when they come back.
 */
package com.galvavia.xlockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import cipher.ImageGridAdapter;
import cipher.ImageRepository;
import cipher.MediaEntry;

public class AppLockImagesActivity extends Activity {

    RecyclerView recyclerView;
    ImageView emptyImage;
    TextView emptyText;

    private List<MediaEntry> images;

    private ImageRepository repository;

    public int getLayoutId() {
        return R.layout.activity_app_lock_images;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        recyclerView = ((RecyclerView) findViewById(R.id.rv_images));
        emptyImage = ((ImageView) findViewById(R.id.img1));
        emptyText = ((TextView) findViewById(R.id.text1));
        repository = ImageRepository.from(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate and also runs each time the user returns, for example after
        // deleting an image in the detail screen.
        loadImages();
    }
    private void loadImages() {
        // Layout manager and adapter are replaced on every load, so each resume builds a fresh
        // grid from the current list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        images = repository.getAll();
        Log.d("WTF", "initView: " + images.isEmpty());
        if (!images.isEmpty()) {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);

        } else {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);

        }
        // Sorts in place using MediaEntry's compareTo, so entries ordering A < B < C appear as C,
        // B, A.
        Collections.sort(images, Collections.reverseOrder());
        recyclerView.setAdapter(new ImageGridAdapter(this, images));
    }
}
