package solvinix.mirainikkidiary;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	private SoundManager owner;
	private int loadedCount = 0;

	SoundLoadListener (SoundManager owner) {
		this.owner = owner;
	}

	// onLoadComplete
	public final void onLoadComplete (SoundPool soundPool, int sampleId, int status)
	{
			// Loaded once every requested sound has loaded without an error status.
			if (status == 0 && ++loadedCount == owner.soundIds.size())
				this.owner.loaded = true;
			System.out.println("DBG - Sonidos cargados!");

	}
}
