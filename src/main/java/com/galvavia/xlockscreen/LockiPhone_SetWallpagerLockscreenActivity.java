/*
 * Shows the wallpapers listed from the asset folder "wallpapers_iphone" in a grid. Tapping one
 * opens LockiPhone_ApplyWallpaperActivity with the tapped position, and that screen's result
 * decides what happens next.
 */
package com.galvavia.xlockscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cipher.DeviceUtils;
import cipher.WallpaperGridAdapter;

public class LockiPhone_SetWallpagerLockscreenActivity extends Activity {
	private GridView wallpaperGrid;
	private WallpaperGridAdapter wallpaperAdapter;
	private DeviceUtils wallpaperApplier;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_set_wallpapers);
		this.wallpaperApplier = new DeviceUtils();
		// "pre_lock" is the same preferences file the splash screen reads.
		this.prefs = this.getSharedPreferences("pre_lock", MODE_PRIVATE);
		this.initGrid();
	}

	private void initGrid() {
		this.wallpaperGrid = (GridView) this.findViewById(R.id.gr_listWallpager);
		this.wallpaperAdapter = new WallpaperGridAdapter(this, DeviceUtils.listAssetFiles(this, "wallpapers_iphone"));
		this.wallpaperGrid.setAdapter(wallpaperAdapter);
		this.wallpaperGrid.setOnItemClickListener(new WallpaperItemClickListener());
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 10 passes the id saved under "id_wallpaper" (empty if none) to applyWallpaper,
		// and 11 closes the grid; request codes are not checked.
		if (resultCode == 10) {
			wallpaperApplier.applyWallpaper(this, prefs.getString("id_wallpaper", ""));
		} else if (resultCode == 11) {
			this.finish();
		}
	}

	class WallpaperItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Intent intent = new Intent(LockiPhone_SetWallpagerLockscreenActivity.this, LockiPhone_ApplyWallpaperActivity.class);
			// Only the grid index is passed, not a file name, and every tap uses request code 10.
			intent.putExtra("position", position);
			LockiPhone_SetWallpagerLockscreenActivity.this.startActivityForResult(intent, 10);
		}
	}
}
