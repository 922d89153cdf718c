/*
 * Wraps one OpenAL source. The constructor creates it and sets distance attenuation, play binds a
 * sound buffer and starts it, and the other methods change gain, pitch, position, velocity and
 * looping on that same source. The 2D vectors map to OpenAL x and y, with z fixed at 0.
 */
package com.tallerel.flare.audio;

import org.joml.Vector2f;
import org.lwjgl.openal.AL10;

public class Source {

	private int sourceId;
	/**
	 * Tracked locally rather than read from OpenAL. Only pause sets it to true, and every other
	 * playback call clears it.
	 */
	private boolean paused = false;
	
	public Source(float rollOff, float refDis, float maxDis) {
		this.sourceId = AL10.alGenSources();
		AL10.alSourcef(this.sourceId, AL10.AL_ROLLOFF_FACTOR, rollOff);
		AL10.alSourcef(this.sourceId, AL10.AL_REFERENCE_DISTANCE, refDis);
		// A maxDis of 0 skips the call, so the source keeps OpenAL's default maximum distance.
		if (maxDis != 0)
			AL10.alSourcef(this.sourceId, AL10.AL_MAX_DISTANCE, maxDis);
	}
	
	public void play(int buffer) {
		paused = false;
		// Stopping first lets the buffer be swapped even while a sound is still playing.
		this.stop();
		AL10.alSourcei(this.sourceId, AL10.AL_BUFFER, buffer);
		this.continuePlaying();
	}
	
	public void pause() {
		paused = true;
		AL10.alSourcePause(this.sourceId);
	}
	
	public void continuePlaying() {
		paused = false;
		AL10.alSourcePlay(this.sourceId);
	}
	
	public void stop() {
		paused = false;
		AL10.alSourceStop(this.sourceId);
	}
	
	public void setVelocity(Vector2f vel) {
		AL10.alSource3f(this.sourceId, AL10.AL_VELOCITY, vel.x, vel.y, 0);
	}

	public void setLooping(boolean loop) {
		if (loop)
			AL10.alSourcei(this.sourceId, AL10.AL_LOOPING, 1);
		else 
			AL10.alSourcei(this.sourceId, AL10.AL_LOOPING, 0);
	}

	/**
	 * Asks OpenAL for the live state, so a sound that has finished on its own reports false
	 * without any call here.
	 */
	public boolean isPlaying() {
		if (AL10.alGetSourcei(sourceId, AL10.AL_SOURCE_STATE) == AL10.AL_PLAYING) {
			return true;
		}
		return false;
	}
	
	public void setVolume(float volume) {
		AL10.alSourcef(this.sourceId, AL10.AL_GAIN, volume);
	}

	public void setPitch(float pitch) {
		AL10.alSourcef(this.sourceId, AL10.AL_PITCH, pitch);
	}

	public void setPosition(Vector2f pos) {
		AL10.alSource3f(this.sourceId, AL10.AL_POSITION, pos.x, pos.y, 0);
	}
	
	/**
	 * The id is invalid afterwards, so no other method may be called once this has run.
	 */
	public void delete() {
		this.stop();
		AL10.alDeleteSources(this.sourceId);
	}

	public boolean isPaused() {
		return paused;
	}
	
}
