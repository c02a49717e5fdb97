package solvinix.mirainikkidiary;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;

public final class SoundManager {
	// Android tools to manage and play sounds
    private SoundPool	soundPool;
	// ID array obtained from sound files when loading
    ArrayList<Integer>	soundIds = new ArrayList<Integer>();
    boolean	loaded = false;

	// Define SoundPool parameters and sound loading listener, so we know when it's finished
    public SoundManager()
    {
        // Up to 10 streams can play at once on the music stream; the last argument, sample
        // quality, is 0.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
    }

	// Load one sound to memory and add the obtained ID to the ID list
	public final boolean loadSound(Context ctx, int resourceId) {
		try {
			// Positions in soundIds follow load order; playSound's soundIndex argument is this
			// list position, not a resource id.
			soundIds.add(soundPool.load (ctx, resourceId, 1 ));
			return true;
		} catch (Exception e){
			return false;
		}
	}

	// Tell whether the sounds have been loaded
	public final boolean isLoaded() {
	    return loaded;
    }

	// Play a loaded sound with the given left and right volume
	final int playSound(int soundIndex, float leftVolume, float rightVolume, int loop, float rate)
	{
		// Returns -1 until every sound has loaded; loop and rate are ignored, the sound plays once
		// at rate 1.0.
		return loaded
				? soundPool.play (soundIds.get(soundIndex), leftVolume, rightVolume, 1, 0, 1.0f) : -1;

    }

	// Wrapper for playSound that leaves just the volume
	final int playSoundVolume (int soundIndex, float volume) {

		return playSound (soundIndex, volume, volume, 0, 1.0f );

    }

	// Method used to unload sounds to be called when exiting the activity
	public final void release()
	{
	    if (soundPool != null)
		{
		soundPool.release();
		soundPool = null;
		}
	}
	
}
