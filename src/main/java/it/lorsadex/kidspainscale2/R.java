package it.lorsadex.kidspainscale2;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int astratto=0x7f020000;
        public static final int barrette=0x7f020001;
        public static final int cerkio=0x7f020002;
        public static final int cerkiook=0x7f020003;
        public static final int check=0x7f020004;
        public static final int collage=0x7f020005;
        public static final int flacc=0x7f020006;
        public static final int gradient3=0x7f020007;
        public static final int gradient4=0x7f020008;
        public static final int gradienteverticale=0x7f020009;
        public static final int gradienteverticalebackup=0x7f02000a;
        public static final int ic_launcher=0x7f02000b;
        public static final int ic_launcher_old=0x7f02000c;
        public static final int info=0x7f02000d;
        public static final int info_off=0x7f02000e;
        public static final int info_on=0x7f02000f;
        public static final int interr2=0x7f020010;
        public static final int interr2_off=0x7f020011;
        public static final int interr2_on=0x7f020012;
        public static final int lacrima=0x7f020013;
        public static final int logo=0x7f020014;
        public static final int logo2=0x7f020015;
        public static final int pinch_zoom=0x7f020016;
        public static final int seekbarbg=0x7f020017;
        public static final int tastovuoto=0x7f020018;
        public static final int tastovuoto2_off=0x7f020019;
        public static final int tastovuoto2_on=0x7f02001a;
        public static final int tastovuoto_off=0x7f02001b;
        public static final int tastovuoto_on=0x7f02001c;
        public static final int thumb=0x7f02001d;
    }
    public static final class id {
        public static final int action_settings=0x7f09000c;
        public static final int asdasd=0x7f090005;
        public static final int btn1=0x7f090006;
        public static final int btn2=0x7f090007;
        public static final int btn3=0x7f090008;
        public static final int btnLogo=0x7f090004;
        public static final int btnOk=0x7f09000b;
        public static final int chkMostra=0x7f09000a;
        public static final int layout=0x7f090001;
        public static final int layoutSopra=0x7f090003;
        public static final int mainRelative=0x7f090000;
        public static final int rootScelta=0x7f090002;
        public static final int webView=0x7f090009;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_scelt=0x7f030001;
        public static final int activity_tab=0x7f030002;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int IF00=0x7f06000c;
        public static final int IF01=0x7f06000d;
        public static final int IF02=0x7f06000e;
        public static final int IF1=0x7f060006;
        public static final int IF10=0x7f06000f;
        public static final int IF11=0x7f060010;
        public static final int IF12=0x7f060011;
        public static final int IF2=0x7f060007;
        public static final int IF20=0x7f060012;
        public static final int IF21=0x7f060013;
        public static final int IF22=0x7f060014;
        public static final int IF3=0x7f060008;
        public static final int IF30=0x7f060015;
        public static final int IF31=0x7f060016;
        public static final int IF32=0x7f060017;
        public static final int IF4=0x7f060009;
        public static final int IF40=0x7f060018;
        public static final int IF41=0x7f060019;
        public static final int IF42=0x7f06001a;
        public static final int IF5=0x7f06000a;
        public static final int IF6=0x7f06000b;
        public static final int action_settings=0x7f06001e;
        public static final int app_name=0x7f060000;
        public static final int faccina=0x7f060003;
        public static final int hello_world=0x7f06001f;
        public static final int info=0x7f06001b;
        public static final int infoLorsadex=0x7f06001c;
        public static final int menu_settings=0x7f060001;
        public static final int tabella=0x7f060005;
        public static final int title_activity_scelt=0x7f060002;
        public static final int title_activity_tab=0x7f06001d;
        public static final int volume=0x7f060004;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class anim {
    	public static final int alpha_in = 0x7f040000;
    	public static final int alpha_out = 0x7f040001;
    	public static final int expl = 0x7f040002;
    }
}
