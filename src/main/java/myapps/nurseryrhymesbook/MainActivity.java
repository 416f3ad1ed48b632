/*
 * Plays nursery rhymes one at a time, showing each rhyme's picture while its audio plays. Shared
 * static state (the rhyme list, the current index and the loop, shuffle and pause flags) is read
 * and written by both this screen and the playlist screen. Every change of rhyme goes through the
 * Next or Previous handler. That handler releases the old player, builds a new player and focus
 * helper for rhymes.get(current), and starts it only when not paused and focus is granted. A
 * finished rhyme either restarts (loop) or clicks Next, and leaving the screen resets the shared
 * state and releases the player.
 */
package myapps.nurseryrhymesbook;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends Activity implements MediaPlayer.OnCompletionListener {

    ImageView image;
    ImageButton button;
    ImageButton button1;
    MediaPlayer mediaPlayer;
    AudioFocusHelper afh;
    PlayListActivity pl;
    /**
     * Current play order, rebuilt in array order on each onCreate and reordered in place by
     * shuffle.
     */
    static ArrayList<Rhyme> rhymes=new ArrayList<Rhyme>(100);
    /**
     * Copy of the array order, restored when shuffle is turned off or state is reset.
     */
    static ArrayList<Rhyme> unshuffled;
    /**
     * Set to 1 after the user leaves and to 0 once the playlist opens; a focus gain restarts a
     * player only at 0.
     */
    static int exit=0;
    /**
     * The three arrays are parallel: index i of each forms rhyme i, so they must keep the same
     * length, and rhymePic.length serves as the rhyme count for wrapping.
     */
    static int[] rhymePic = new int[]{
            R.drawable.rhyme1, R.drawable.rhyme2,
            R.drawable.rhyme3, R.drawable.rhyme4,
            R.drawable.rhyme5, R.drawable.rhyme6,
            R.drawable.rhyme7, R.drawable.rhyme8,
            R.drawable.rhyme9, R.drawable.rhyme10,
            R.drawable.rhyme11, R.drawable.rhyme12,
            R.drawable.rhyme13, R.drawable.rhyme14,
            R.drawable.rhyme15};
    static int[] rhymeAudio = new int[]{
            R.raw.rhyme1, R.raw.rhyme2,
            R.raw.rhyme3, R.raw.rhyme4,
            R.raw.rhyme5, R.raw.rhyme6,
            R.raw.rhyme7, R.raw.rhyme8,
            R.raw.rhyme9, R.raw.rhyme10,
            R.raw.rhyme11, R.raw.rhyme12,
            R.raw.rhyme13, R.raw.rhyme14,
            R.raw.rhyme15};

    static String[] rhymeTitle=new String[]{
            "Baa Baa Black Sheep","Hey Diddle Diddle","Hickory Dickory Dock","Humpty Dumpty","Incy Wincy Spider",
            "Jack and Jill","Little Miss Muffet","Number Rhyme","Pussy Cat Pussy Cat","Twinkle Twinkle",
     "Hot Cross Buns","I'm a little teapot","Little Bo peep","Little Jack Horner","Mary had a little lamb"
    };
    /**
     * Index into rhymes of the shown rhyme; the playlist sets it to one less than the chosen row
     * because the startup Next click adds one.
     */
    static int current=0;
    static boolean loop=false;
    static boolean shuffle=false;
    /**
     * Set while the play toggle is checked; a new rhyme is then loaded but not started.
     */
    static boolean pause=false;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nursery_rhymes);

        // Rebuilding on each start restores array order, so playlist rows, which use rhymeTitle,
        // match indices in rhymes.
        rhymes.clear();
        for(int i=0;i<rhymePic.length;i++)
            rhymes.add(new Rhyme(rhymePic[i], rhymeAudio[i], rhymeTitle[i]));
        unshuffled = new ArrayList<Rhyme>(rhymes);

        // The Next click just below releases this player and loads the same rhyme at current + 1
        // again. Example: choosing row 3 leaves current at 2; the click makes it 3 and plays that
        // rhyme.
        mediaPlayer = MediaPlayer.create(this.getBaseContext(), rhymes.get((current + 1) % rhymePic.length).rhymeAudio);
        mediaPlayer.setOnCompletionListener(this);
        afh = new AudioFocusHelper(this.getBaseContext(),mediaPlayer);
        pl = new PlayListActivity(mediaPlayer,afh);

            addListenerOnButton();
        findViewById(R.id.btnNext).performClick();
		
	}

    /**
     * Wires Next and Previous; both follow the same release, rebuild and start sequence and differ
     * only in how current moves.
     */
    public void addListenerOnButton() {
         image = findViewById(R.id.image1);
         button = findViewById(R.id.btnNext);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ++current;
                // Wraps forward: with 15 rhymes, 14 becomes 0, and -1 from the playlist's first
                // row becomes 0.
                current %= rhymePic.length;
                image.setImageResource(rhymes.get(current).rhymePic);
                try {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The old player is let go and its helper detached before the next pair is built.
                if (mediaPlayer != null)
                    mediaPlayer.release();
                if (afh != null)
                    afh.mp = null;

                mediaPlayer = MediaPlayer.create(MainActivity.this.getBaseContext(), rhymes.get(current).rhymeAudio);
                // Loop is read when the rhyme ends, so a later toggle applies to the playing one.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (loop)
                            mp.start();
                        else {
                            findViewById(R.id.btnNext).performClick();
                        }
                    }
                });
                afh = new AudioFocusHelper(MainActivity.this.getBaseContext(),mediaPlayer);
                pl = new PlayListActivity(mediaPlayer,afh);
                // When paused, or when focus is refused, the new rhyme stays loaded but silent
                // until the play toggle starts it.
                if (!pause && afh.requestFocus())
                    mediaPlayer.start();

            }

        });

        button = findViewById(R.id.btnPrevious);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Wraps backward: from 0 to the last index, 14 with 15 rhymes.
                if(current==0)
                    current=rhymePic.length-1;
                else
                --current;
                try
                {
                if(mediaPlayer!=null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike Next, the rebuild here is guarded, so an exception is logged instead of
                // leaving the click.
                try
                {
                    if(mediaPlayer!=null)
                        mediaPlayer.release();
                    if(afh!=null)
                        afh.mp=null;
                    image.setImageResource(rhymes.get(current).rhymePic);
                    mediaPlayer = MediaPlayer.create(MainActivity.this.getBaseContext(), rhymes.get(current).rhymeAudio);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (loop)
                                mp.start();
                            else {
                                findViewById(R.id.btnNext).performClick();
                            }
                        }
                    });
                    afh = new AudioFocusHelper(MainActivity.this.getBaseContext(),mediaPlayer);
                    pl = new PlayListActivity(mediaPlayer,afh);
                    if (!pause && afh.requestFocus())
                        mediaPlayer.start();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

	
	
	
	/**
	 * Listener for the player made in onCreate; players from the buttons get inline listeners with
	 * the same loop-or-next rule.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
        if (loop)
            mp.start();
        else{
        findViewById(R.id.btnNext).performClick();}
		
	}

    /**
     * Checked means paused; unchecking resumes the existing player.
     */
    public void onToggleClicked(View view) {
        boolean on = ((ToggleButton) view).isChecked();
        if (on) {
            pause=true;
            try
            {
            if(mediaPlayer!=null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        } else {
           pause=false;

            try {
                    mediaPlayer.start();

            } catch (Exception e) {
                e.printStackTrace();
                // A full focus loss released the player: build the current rhyme's again and play it.
                --current;
                findViewById(R.id.btnNext).performClick();
            }
        }
    }

    public void onLoopClicked(View view) {
        loop = ((ToggleButton) view).isChecked();

            }


    public void onShuffleClicked(View view) {
        shuffle = ((ToggleButton) view).isChecked();
        if(shuffle)
        {
          // Shuffles the list in place without moving current, so Next then plays whatever now
          // sits after that index.
          Collections.shuffle(rhymes);
        }
        else
        {
            // copy so that a later shuffle leaves the original order intact
            rhymes=new ArrayList<Rhyme>(unshuffled);
        }
    }

    /**
     * Home behaves like Back.
     */
    public void onHomeClicked(View view){
        onBackPressed();
    }

    /**
     * Stops playback, resets shared state, gives up focus and returns to the playlist screen.
     */
    @Override
    public void onBackPressed()  {

        super.onBackPressed();
        try {
            if (mediaPlayer!=null && mediaPlayer.isPlaying())
                mediaPlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        resetAll();
        if(afh!=null)
            afh.abandonFocus();
        finish();
        Intent i = new Intent(getApplicationContext(),PlayListActivity.class);
        startActivityForResult(i, 100);
    }

    /**
     * Runs when the user leaves on their own, as by pressing Home. The player is stopped, released
     * and cleared, and exit is set to 1 so a later full focus gain does not restart playback.
     */
    @Override
    public  void onUserLeaveHint()
    {
        super.onUserLeaveHint();
        try {
            if(mediaPlayer!=null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            if(mediaPlayer!=null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        resetAll();
        finish();
        exit=1;
        if(afh!=null)
       afh.abandonFocus();
    }

    /**
     * Returns shared state to defaults. Afterwards rhymes shares the unshuffled list object rather
     * than a copy, and the player is released and cleared with its helper detached first.
     */
    public void resetAll()
    {
        rhymes=unshuffled;
        loop=false;
        pause=false;
        shuffle=false;
        if(afh!=null)
        afh.mp=null;
        if(mediaPlayer!=null)
            mediaPlayer.release();
        mediaPlayer=null;
    }
}
