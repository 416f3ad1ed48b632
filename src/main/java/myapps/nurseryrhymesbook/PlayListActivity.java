/*
 * Lists the titles from MainActivity.rhymeTitle in array order and opens the player screen for the
 * tapped row. A tap stores position - 1 in MainActivity.current because the player's startup Next
 * click adds one; row 0 gives -1, which wraps to 0. Back and leave both close this screen, release
 * any held player and set exit to 1.
 */
package myapps.nurseryrhymesbook;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class PlayListActivity  extends ListActivity{
    /**
     * Set only through the two-argument constructor; the instance the system starts uses the
     * no-argument one, so these stay null there.
     */
    MediaPlayer mp;
    AudioFocusHelper afh;
    public PlayListActivity(){ }
    public PlayListActivity(MediaPlayer mp, AudioFocusHelper afh){
        this.mp = mp;
        this.afh = afh;
    }
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        setContentView(R.layout.playlist);
        // Re-enables focus-gain restarts for the next player screen.
        MainActivity.exit=0;

        ListView lv = this.getListView();

        lv.setCacheColorHint(Color.TRANSPARENT);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MainActivity.current = position - 1;
                finish();
                // Starting new intent
                Intent i = new Intent(getApplicationContext(),MainActivity.class);
                startActivityForResult(i,100);
            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.playlist_item , R.id.songTitle ,MainActivity.rhymeTitle );

        lv.setAdapter(adapter);

    }


    public void onBackPressed()
    {
        super.onBackPressed();
        if(mp!=null ) {
            mp.release();
            mp = null;
        }
        finish();
        if(afh!=null)
        {
            afh.mp=null;
            afh.abandonFocus();
        }
        MainActivity.exit=1;
    }

    public  void onUserLeaveHint()
    {
        super.onUserLeaveHint();
        onBackPressed();
    }

}
