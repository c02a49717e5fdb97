package solvinix.mirainikkidiary;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	private SoundManager owner;

	SoundLoadListener (SoundManager owner) {
		this.owner = owner;
	}

	// onLoadComplete
	public final void onLoadComplete (SoundPool soundPool, int sampleId, int status)
	{
			this.owner.loaded = true;
			System.out.println("DBG - Sonidos cargados!");

	}
}
