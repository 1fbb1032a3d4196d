package pl.alririx.bunny;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int banner320x50=0x7f020000;
        public static final int banner360x50=0x7f020001;
        public static final int banner600x90=0x7f020002;
        public static final int banner768x90=0x7f020003;
        public static final int banner800x90=0x7f020004;
        public static final int banner_empty320x50=0x7f020005;
        public static final int banner_empty360x50=0x7f020006;
        public static final int banner_empty600x90=0x7f020007;
        public static final int banner_empty768x90=0x7f020008;
        public static final int banner_empty800x90=0x7f020009;
        public static final int icon=0x7f02000a;
    }
    public static final class integer {
        public static final int ad_refresh_time=0x7f030001;
        public static final int database_version=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040009;
        public static final int best_formatted=0x7f04000e;
        public static final int cant_be_unlocked_info=0x7f040012;
        public static final int coins_large=0x7f040006;
        public static final int coins_medium=0x7f040005;
        public static final int coins_small=0x7f040004;
        public static final int coming_soon_info=0x7f040010;
        public static final int insufficient_funds_buy_confirmation=0x7f040013;
        public static final int insufficient_funds_buy_info=0x7f040014;
        public static final int launch_count=0x7f040008;
        public static final int lost_title=0x7f04000c;
        public static final int num_coins=0x7f040001;
        public static final int overall_formatted=0x7f04000f;
        public static final int pause_title=0x7f04000b;
        public static final int quit_confirmation=0x7f04000a;
        public static final int rated=0x7f040007;
        public static final int remove_ads_info=0x7f040015;
        public static final int show_ads=0x7f040003;
        public static final int sound_enabled=0x7f040000;
        public static final int transactions_restored=0x7f040002;
        public static final int tutorial1_1_1=0x7f040016;
        public static final int tutorial1_1_2=0x7f040017;
        public static final int tutorial1_2_1=0x7f040018;
        public static final int tutorial1_2_2=0x7f040019;
        public static final int tutorial1_3_1=0x7f04001a;
        public static final int tutorial2_1_1=0x7f04001b;
        public static final int unlock_world_confirmation=0x7f040011;
        public static final int won_title=0x7f04000d;
    }
}
