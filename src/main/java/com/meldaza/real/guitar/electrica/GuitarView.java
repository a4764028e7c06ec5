/*
 * What VirtualGuitarView and ChordsView share: both are drawn by hand on a Canvas, like MainView,
 * and play SoundManager's samples. The table is the sound chosen in settings (soundKey in the
 * default shared preferences: 0 clean, 1 wah, 2 metal); its samples are loaded into soundPool and
 * reloaded by listener when that choice changes. The activities unregister listener and release
 * the pool themselves, and call release() for the rest.
 */
package com.meldaza.real.guitar.electrica;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.View;

public class GuitarView extends View {
	public SharedPreferences sp;
	public OnSharedPreferenceChangeListener listener;
	public SoundPool soundPool;
	/**
	 * Sound pool ids of the active table, in SoundManager's layout: [string e6..e1][fret 0..20].
	 */
	private int[][] sounds;

	public GuitarView(Context context) {
		super(context);
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		soundPool = new SoundPool(12, AudioManager.STREAM_MUSIC, 0);
		loadSounds();
		// SharedPreferences keeps its listeners weakly, so this field holds it.
		listener = new OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
				if ("soundKey".equals(key))
					loadSounds();
			}
		};
		sp.registerOnSharedPreferenceChangeListener(listener);
	}

	private void loadSounds() {
		int[][] table = SoundManager.getSound(Integer.parseInt(sp.getString("soundKey", "0")));
		if (sounds != null) {
			for (int[] string : sounds)
				for (int id : string)
					soundPool.unload(id);
		}
		sounds = new int[table.length][table[0].length];
		for (int r = 0; r < table.length; r++)
			for (int c = 0; c < table[r].length; c++)
				sounds[r][c] = soundPool.load(getContext(), table[r][c], 1);
	}

	protected void play(int string, int fret) {
		soundPool.play(sounds[string][fret], 1f, 1f, 1, 0, 1f);
	}

	/**
	 * Which of count equal cells along size holds pos, kept within 0..count-1.
	 */
	protected static int cell(float pos, int size, int count) {
		return Math.max(0, Math.min(count - 1, (int) (pos * count / size)));
	}

	public void release() {
		sounds = null;
	}
}
