package com.example.servplayer;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black = 0x7f050021;

        public static int dark_10 = 0x7f05002e;

        public static int dark_15 = 0x7f05002f;

        public static int white = 0x7f0502e7;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0e0000;

        public static int ic_launcher_foreground = 0x7f0e0001;

        public static int ic_launcher_round = 0x7f0e0002;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 0x7f0c001c;

        public static int recycler_item = 0x7f0c0066;
    }

    public static final class drawable {
        private drawable() {}

        public static int baseline_pause_45 = 0x7f07007a;

        public static int baseline_play_arrow_50 = 0x7f07007b;

        public static int baseline_skip_next_24 = 0x7f07007c;

        public static int baseline_skip_previous_24 = 0x7f07007d;

        public static int gradient_shadow = 0x7f07008b;

        public static int ic_launcher_background = 0x7f070090;

        public static int ic_launcher_foreground = 0x7f070091;

        public static int next_prev_btn_bg = 0x7f0700d5;

        public static int play_btn_bg = 0x7f0700e2;

        public static int rectangle_icon_nobg = 0x7f0700e3;

        public static int song_img_rect = 0x7f0700e4;

        public static int song_item_bg_round = 0x7f0700e5;

        public static int song_item_bg_round_selected = 0x7f0700e6;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 0x7f130000;

        public static int data_extraction_rules = 0x7f130001;
    }

    public static final class font {
        private font() {}

        public static int montserrat_bold = 0x7f080000;

        public static int montserrat_light = 0x7f080001;

        public static int montserrat_medium = 0x7f080002;
    }

    public static final class id {
        private id() {}

        public static int activity_title = 0x7f090043;

        public static int artworkView = 0x7f09004c;

        public static int bottom_action_bar = 0x7f090059;

        public static int currentSongTitle = 0x7f090077;

        public static int current_time = 0x7f090078;

        public static int durationView = 0x7f090095;

        public static int next_btn = 0x7f09011b;

        public static int no_music_available = 0x7f09011d;

        public static int play_pause_btn = 0x7f090133;

        public static int prev_btn = 0x7f090137;

        public static int recycler_view = 0x7f09013d;

        public static int seekbar = 0x7f090167;

        public static int song_panel = 0x7f090176;

        public static int titleView = 0x7f0901ad;

        public static int total_time = 0x7f0901b2;
    }

    public static final class string {
        private string() {}

        public static int _0_00 = 0x7f100000;

        public static int _15_30 = 0x7f100001;

        public static int app_name = 0x7f10001e;

        public static int currently_playing_song = 0x7f10002a;

        public static int device_music = 0x7f10002b;

        public static int no_audio_files_available = 0x7f100097;

        public static int no_song_playing = 0x7f100098;

        public static int play_pause = 0x7f10009e;

        public static int skip_next = 0x7f1000a5;

        public static int skip_previous = 0x7f1000a6;

        public static int song_title_text_view = 0x7f1000a7;
    }

    public static final class style {
        private style() {}

        public static int Base_Theme_ServPlayer = 0x7f110072;

        public static int Theme_ServPlayer = 0x7f110269;
    }
}
