/*
 * Holds one rhyme's picture and audio resource ids and its title, filled from MainActivity's
 * parallel arrays.
 */
package myapps.nurseryrhymesbook;

public class Rhyme{
    int rhymePic;
    int rhymeAudio;
    String rhymeTitle;
    public Rhyme(int rhymePic,int rhymeAudio,String rhymeTitle) {
        this.rhymePic=rhymePic;
        this.rhymeAudio=rhymeAudio;
        this.rhymeTitle=rhymeTitle;

    }


}
