/*
 * Wraps audio-focus handling for one MediaPlayer. MainActivity builds a helper for each player and
 * asks it for focus before starting. The system's focus callbacks then pause, resume or release
 * that player. Clearing mp detaches a helper, since every branch tests mp for null.
 */
package myapps.nurseryrhymesbook;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioFocusHelper implements
        AudioManager.OnAudioFocusChangeListener
{
    MediaPlayer mp;
    AudioManager myAudioManager;
    public AudioFocusHelper(Context context, MediaPlayer mp)
    {
        myAudioManager= (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.mp=mp;
    }

    public boolean requestFocus()
    {
        // Asks for lasting focus on the music stream; true only when the request is granted at
        // once.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED== myAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC , AudioManager.AUDIOFOCUS_GAIN);    }

    public boolean abandonFocus()
    {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == myAudioManager.abandonAudioFocus(this);
    }

    public void onAudioFocusChange(int focusChange)
    {
        switch(focusChange)
        {
            case AudioManager.AUDIOFOCUS_GAIN:
                 // Resumes only while MainActivity.exit is 0, so playback does not restart after
                 // the user has left the player screen.
                 if(mp!=null && (MainActivity.exit==0))
                   mp.start();
                 break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A full loss ends playback for good: the player is released and focus given up.
                if(mp!=null && mp.isPlaying())
                {
                    mp.pause();
                    mp.release();
                }
                if(mp!=null)
                    mp.release();
                myAudioManager.abandonAudioFocus(this);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if(mp!=null && mp.isPlaying())
                    mp.pause();
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                if(mp!=null)
                   mp.start();
                break;
            default:
                break;
            // Ignore the rest ✌
        }
    }
}
