/*
 * Drives the rhyme app from its launcher intent as a user would: it opens the playlist, clicks a
 * row, follows the started intent to the player screen, then taps buttons and checks which picture
 * and audio are current and whether the player runs. The start helper resolves each intent's
 * target class and keeps its controller in a shared field, so a test can rotate or rebuild the
 * latest screen. Every rhyme gets a fixed length before any player exists, and the static flags
 * are cleared first. A rhyme ends only when the main looper is idled, so each test controls timing
 * exactly.
 */
package myapps.nurseryrhymesbook;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.TextView;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** One test a job of ../shared/JOBS.md, each driven from the launcher as a user would. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Length in milliseconds given to every rhyme; rhymeEnds idles the looper by exactly this
     * much, so the completion of the current rhyme fires once per call.
     */
    static final int DURATION = 1000;
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Points at the most recently started screen, because start overwrites it; configurationChange
     * and recreate act on that screen only.
     */
    ActivityController<? extends Activity> controller;

    @Before
    public void setUp() {
        // Stands for the phone's decoder: the length of each raw rhyme.
        for (int audio : MainActivity.rhymeAudio)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + app.getPackageName() + "/" + audio), new MediaInfo(DURATION, 0));
        // A new process starts with these flags off.
        MainActivity.loop = MainActivity.pause = MainActivity.shuffle = false;
    }

    Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so only explicit intents can be followed;
        // asSubclass throws at once if the target is not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the screen through create, start and resume, so it is fully up before any
        // tap.
        controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    ListActivity launch() throws Exception {
        return (ListActivity) start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the screen that the given one asked for. */
    Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // screen can be followed only once.
        return start(shadowOf(from).getNextStartedActivity());
    }

    MainActivity pick(ListActivity playlist, int row) throws Exception {
        // Row is passed as both position and id.
        playlist.getListView().performItemClick(null, row, row);
        // The playlist must finish itself on a pick, so it does not stay beneath the player
        // screen.
        assertTrue(playlist.isFinishing());
        return (MainActivity) follow(playlist);
    }

    MainActivity open(int row) throws Exception {
        return pick(launch(), row);
    }

    void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Index in rhymePic of the shown picture, after checking that its audio is loaded. */
    int shown(MainActivity a) {
        // Maps the shown drawable back to its index; the loop has no bound, so a picture missing
        // from rhymePic ends in ArrayIndexOutOfBoundsException rather than a clean failure.
        int pic = shadowOf(a.image.getDrawable()).getCreatedFromResId();
        int k = 0;
        while (MainActivity.rhymePic[k] != pic) k++;
        // Picture and audio must share an index, e.g. the picture at 6 must come with
        // rhymeAudio[6].
        assertEquals(MainActivity.rhymeAudio[k], shadowOf(a.mediaPlayer).getSourceResId());
        return k;
    }

    void assertPlays(MainActivity a, int k) {
        assertEquals(k, shown(a));
        assertTrue(a.mediaPlayer.isPlaying());
    }

    void rhymeEnds() {
        // Idling 1000 ms lets the shadow player reach the end of its 1000 ms media and deliver the
        // completion callback.
        ShadowLooper.idleMainLooper(DURATION, MILLISECONDS);
    }

    AudioManager.OnAudioFocusChangeListener focusListener(Activity a) {
        // Tests call the last registered listener directly to play the part of other apps taking
        // or returning focus.
        return audio(a).getLastAudioFocusRequest().listener;
    }

    /** Another app takes focus for good; as on a phone, the released player then refuses calls. */
    void loseFocus(MainActivity a) {
        // EMULATE makes calls on the released player behave as on a device instead of being
        // silently accepted, so the app must build a new player to play again.
        shadowOf(a.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        focusListener(a).onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
    }

    ShadowAudioManager audio(Activity a) {
        return shadowOf((AudioManager) a.getSystemService(Context.AUDIO_SERVICE));
    }

    @Test
    public void launchListsTheFifteenTitles() throws Exception {
        ListView list = launch().getListView();
        assertEquals(15, list.getCount());
        for (int i = 0; i < 15; i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.songTitle);
            assertEquals(MainActivity.rhymeTitle[i], row.getText().toString());
        }
    }

    @Test
    public void pickingARowShowsAndPlaysThatRhyme() throws Exception {
        assertPlays(open(6), 6);
        MainActivity a = open(14);
        Configuration turned = new Configuration(a.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Rotation must keep the same instance and keep playing; assertSame fails if the screen
        // was rebuilt.
        controller.configurationChange(turned);
        assertSame(a, controller.get());
        assertPlays(a, 14);
        // Other changes still build the screen again, here on the last rhyme.
        controller.recreate();
    }

    @Test
    public void nextWrapsFromTheLastToTheFirst() throws Exception {
        // Next goes from 13 to 14, then wraps from 14 to 0; the earlier player must stop when the
        // next one starts.
        MainActivity a = open(13);
        MediaPlayer before = a.mediaPlayer;
        tap(a, R.id.btnNext);
        assertPlays(a, 14);
        assertFalse(before.isPlaying());
        tap(a, R.id.btnNext);
        assertPlays(a, 0);
    }

    @Test
    public void previousWrapsFromTheFirstToTheLast() throws Exception {
        // Previous goes from 0 to 14, wrapping, then from 14 to 13.
        MainActivity a = open(0);
        tap(a, R.id.btnPrevious);
        assertPlays(a, 14);
        tap(a, R.id.btnPrevious);
        assertPlays(a, 13);
    }

    @Test
    public void aFinishedRhymeIsFollowedByTheNext() throws Exception {
        MainActivity a = open(3);
        rhymeEnds();
        assertPlays(a, 4);
    }

    @Test
    public void loopRepeatsTheRhymeUntilTurnedOff() throws Exception {
        // Loop on repeats 3; Next while looping moves to 4, which then repeats too; with loop off
        // the end of 4 leads to 5.
        MainActivity a = open(3);
        tap(a, R.id.btnLoop);
        rhymeEnds();
        assertPlays(a, 3);
        tap(a, R.id.btnNext);
        rhymeEnds();
        assertPlays(a, 4);
        tap(a, R.id.btnLoop);
        rhymeEnds();
        assertPlays(a, 5);
    }

    @Test
    public void pauseKeepsNavigationSilentUntilReleased() throws Exception {
        // While paused, Next releases the old player and loads 4 silently, Previous loads 3
        // silently, and releasing the toggle plays 3.
        MainActivity a = open(3);
        tap(a, R.id.toggle);
        assertFalse(a.mediaPlayer.isPlaying());
        MediaPlayer paused = a.mediaPlayer;
        tap(a, R.id.btnNext);
        assertEquals(State.END, shadowOf(paused).getState());
        assertEquals(4, shown(a));
        assertFalse(a.mediaPlayer.isPlaying());
        tap(a, R.id.btnPrevious);
        assertEquals(3, shown(a));
        assertFalse(a.mediaPlayer.isPlaying());
        tap(a, R.id.toggle);
        assertPlays(a, 3);
    }

    @Test
    public void shuffleOnASecondVisitPlaysEachRhymeOnceThenOffRestoresTheOrder() throws Exception {
        // Home and a second pick show that shuffle works on a later visit, not only on the first.
        MainActivity first = open(1);
        tap(first, R.id.btnHome);
        MainActivity a = pick((ListActivity) follow(first), 4);
        tap(a, R.id.btnShuffle);
        Set<Integer> seen = new HashSet<Integer>();
        int inOrder = 0;
        int last = shown(a);
        // Fifteen taps in shuffle must show all fifteen rhymes, and not every step may be the
        // usual +1 order; after shuffle off, two taps show k then (k + 1) % 15.
        for (int i = 0; i < 15; i++) {
            tap(a, R.id.btnNext);
            int k = shown(a);
            seen.add(k);
            if (k == (last + 1) % 15) inOrder++;
            last = k;
        }
        assertEquals(15, seen.size());
        assertNotEquals(15, inOrder);
        tap(a, R.id.btnShuffle);
        tap(a, R.id.btnNext);
        int k = shown(a);
        tap(a, R.id.btnNext);
        assertPlays(a, (k + 1) % 15);
    }

    @Test
    public void homeStopsResetsAndReopensThePlaylist() throws Exception {
        MainActivity a = open(3);
        tap(a, R.id.btnLoop);
        tap(a, R.id.btnShuffle);
        MediaPlayer player = a.mediaPlayer;
        tap(a, R.id.btnHome);
        assertFalse(player.isPlaying());
        // Home clears all three static flags, so the next visit starts plain.
        assertFalse(MainActivity.loop || MainActivity.shuffle || MainActivity.pause);
        assertTrue(a.isFinishing());
        assertEquals(15, ((ListActivity) follow(a)).getListView().getCount());
    }

    @Test
    public void leavingReleasesThePlayerAndStaysSilent() throws Exception {
        MainActivity a = open(3);
        MediaPlayer player = a.mediaPlayer;
        // Leaving releases the player, finishes the screen and abandons focus with the same
        // listener; a later focus gain must not revive the ended player.
        ShadowInstrumentation.getInstrumentation().callActivityOnUserLeaving(a);
        assertEquals(State.END, shadowOf(player).getState());
        assertTrue(a.isFinishing());
        assertSame(focusListener(a), audio(a).getLastAbandonedAudioFocusListener());
        focusListener(a).onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(State.END, shadowOf(player).getState());

        // The playlist also closes when the user leaves it.
        ListActivity playlist = launch();
        ShadowInstrumentation.getInstrumentation().callActivityOnUserLeaving(playlist);
        assertTrue(playlist.isFinishing());
    }

    @Test
    public void backOnThePlaylistClosesItAndKeepsFocusGainSilent() throws Exception {
        MainActivity a = open(3);
        MediaPlayer player = a.mediaPlayer;
        tap(a, R.id.btnHome);
        ListActivity playlist = (ListActivity) follow(a);
        // After Back closes the playlist, a gain sent to the player screen's old listener must
        // keep its stopped player silent.
        playlist.onBackPressed();
        assertTrue(playlist.isFinishing());
        focusListener(a).onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(player.isPlaying());
    }

    @Test
    public void audioFocusGatesPausesResumesAndReleases() throws Exception {
        MainActivity a = open(3);
        // A refused focus request loads rhyme 4 without playing it; a granted one plays 5, a
        // transient loss pauses, a gain resumes, and a full loss ends the player and abandons
        // focus.
        audio(a).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        tap(a, R.id.btnNext);
        assertEquals(4, shown(a));
        assertFalse(a.mediaPlayer.isPlaying());

        audio(a).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        tap(a, R.id.btnNext);
        AudioManager.OnAudioFocusChangeListener listener = focusListener(a);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(a.mediaPlayer.isPlaying());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertPlays(a, 5);
        loseFocus(a);
        assertEquals(State.END, shadowOf(a.mediaPlayer).getState());
        assertSame(listener, audio(a).getLastAbandonedAudioFocusListener());
        // After a full loss, releasing the toggle or tapping Previous plays again.
        tap(a, R.id.toggle);
        // Pressing the toggle twice, or tapping Previous from 5 to 4, must make a new player,
        // since the old one was released.
        tap(a, R.id.toggle);
        assertPlays(a, 5);
        loseFocus(a);
        tap(a, R.id.btnPrevious);
        assertPlays(a, 4);
    }
}
