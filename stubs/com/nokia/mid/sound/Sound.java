package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API's Sound, which no registry serves. The phone's speaker is a
 * device, so play writes one line to standard output instead of sounding the tone.
 */
public class Sound
{
    public static final int FORMAT_TONE = 1;

    private final byte[] data;
    private int          gain;

    public Sound(byte[] data, int type)
    {
        this.data = data;
    }

    public void setGain(int gain)
    {
        this.gain = gain;
    }

    public void play(int loop)
    {
        // loop is ignored here. Nokia's Sound repeats the tone as loop asks.
        System.out.println("Sound: tone of " + data.length + " bytes, gain " + gain);
    }
}
