package myapps.nurseryrhymesbook;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int coveredit=0x7f020000;
        public static final int home3=0x7f020001;
        public static final int listbg1=0x7f020002;
        public static final int listselector=0x7f020003;
        public static final int loop=0x7f020004;
        public static final int loop3=0x7f020005;
        public static final int looppressed=0x7f020006;
        public static final int nextbutton=0x7f020007;
        public static final int pausebutton=0x7f020008;
        public static final int playbutton=0x7f020009;
        public static final int prevbutton=0x7f02000a;
        public static final int rhyme1=0x7f02000b;
        public static final int rhyme10=0x7f02000c;
        public static final int rhyme11=0x7f02000d;
        public static final int rhyme12=0x7f02000e;
        public static final int rhyme13=0x7f02000f;
        public static final int rhyme14=0x7f020010;
        public static final int rhyme15=0x7f020011;
        public static final int rhyme2=0x7f020012;
        public static final int rhyme3=0x7f020013;
        public static final int rhyme4=0x7f020014;
        public static final int rhyme5=0x7f020015;
        public static final int rhyme6=0x7f020016;
        public static final int rhyme7=0x7f020017;
        public static final int rhyme8=0x7f020018;
        public static final int rhyme9=0x7f020019;
        public static final int rhymecover=0x7f02001a;
        public static final int shuffle=0x7f02001b;
        public static final int shuffle1=0x7f02001c;
        public static final int shufflepressed=0x7f02001d;
        public static final int toggle=0x7f02001e;
    }
    public static final class id {
        public static final int btnHome=0x7f070002;
        public static final int btnLoop=0x7f070005;
        public static final int btnNext=0x7f070008;
        public static final int btnPrevious=0x7f070004;
        public static final int btnShuffle=0x7f070007;
        public static final int buttons=0x7f070003;
        public static final int image1=0x7f070000;
        public static final int songTitle=0x7f070009;
        public static final int toggle=0x7f070006;
        public static final int topbuttons=0x7f070001;
    }
    public static final class layout {
        public static final int nursery_rhymes=0x7f030000;
        public static final int playlist=0x7f030001;
        public static final int playlist_item=0x7f030002;
    }
    public static final class raw {
        public static final int rhyme1=0x7f040000;
        public static final int rhyme10=0x7f040001;
        public static final int rhyme11=0x7f040002;
        public static final int rhyme12=0x7f040003;
        public static final int rhyme13=0x7f040004;
        public static final int rhyme14=0x7f040005;
        public static final int rhyme15=0x7f040006;
        public static final int rhyme2=0x7f040007;
        public static final int rhyme3=0x7f040008;
        public static final int rhyme4=0x7f040009;
        public static final int rhyme5=0x7f04000a;
        public static final int rhyme6=0x7f04000b;
        public static final int rhyme7=0x7f04000c;
        public static final int rhyme8=0x7f04000d;
        public static final int rhyme9=0x7f04000e;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int desc=0x7f050003;
        public static final int homebutton=0x7f050007;
        public static final int loopdesc=0x7f050004;
        public static final int menu_settings=0x7f050001;
        public static final int nextbutton=0x7f050008;
        public static final int prevbutton=0x7f050009;
        public static final int shuffledesc=0x7f050005;
        public static final int title_activity_main=0x7f050002;
        public static final int togglebutton=0x7f050006;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
