package com.example.mideaclubandroid;

public final class R {
    private R() {}

    public static final class anim {

        private anim() {}

        public static final int slide_in_left = 0x7f010024;

        public static final int slide_in_right = 0x7f010025;

        public static final int slide_out_left = 0x7f010026;

        public static final int slide_out_right = 0x7f010027;
    }

    public static final class color {

        private color() {}

        public static final int black = 0x7f050021;

        public static final int transparent = 0x7f050257;

        public static final int white = 0x7f050258;
    }

    public static final class dimen {

        private dimen() {}

        public static final int fab_margin = 0x7f060092;
    }

    public static final class drawable {

        private drawable() {}

        public static final int ic_back = 0x7f070067;

        public static final int ic_launcher_background = 0x7f070070;

        public static final int ic_launcher_foreground = 0x7f070071;

        public static final int launch_background = 0x7f07007a;
    }

    public static final class id {

        private id() {}

        public static final int FirstFragment = 0x7f080005;

        public static final int SecondFragment = 0x7f08000d;

        public static final int action_FirstFragment_to_SecondFragment = 0x7f080035;

        public static final int action_SecondFragment_to_FirstFragment = 0x7f080036;

        public static final int action_settings = 0x7f080047;

        public static final int bt_back = 0x7f08006c;

        public static final int button_first = 0x7f08006e;

        public static final int button_second = 0x7f08006f;

        public static final int fab = 0x7f0800c4;

        public static final int imageView = 0x7f0800ed;

        public static final int imageView2 = 0x7f0800ee;

        public static final int mytitle = 0x7f080141;

        public static final int nav_graph = 0x7f080143;

        public static final int nav_host_fragment_content_main = 0x7f080145;

        public static final int re_title = 0x7f080170;

        public static final int textview_first = 0x7f0801ef;

        public static final int textview_second = 0x7f0801f0;

        public static final int toolbar = 0x7f0801f8;
    }

    public static final class layout {

        private layout() {}

        public static final int activity_main = 0x7f0b001c;

        public static final int activity_splash = 0x7f0b001d;

        public static final int content_main = 0x7f0b001e;

        public static final int fragment_first = 0x7f0b002f;

        public static final int fragment_second = 0x7f0b0030;

        public static final int mctitlebar = 0x7f0b0042;
    }

    public static final class menu {

        private menu() {}

        public static final int menu_main = 0x7f0c0000;
    }

    public static final class mipmap {

        private mipmap() {}

        public static final int app_logo_text = 0x7f0d0000;

        public static final int ic_launcher = 0x7f0d0001;

        public static final int ic_launcher_round = 0x7f0d0002;

        public static final int img_launch = 0x7f0d0003;
    }

    public static final class navigation {

        private navigation() {}

        public static final int nav_graph = 0x7f0e0000;
    }

    public static final class string {

        private string() {}

        public static final int action_settings = 0x7f10001b;

        public static final int app_name = 0x7f10001d;

        public static final int first_fragment_label = 0x7f10003a;

        public static final int lorem_ipsum = 0x7f100044;

        public static final int next = 0x7f100098;

        public static final int previous = 0x7f10009e;

        public static final int second_fragment_label = 0x7f1000ac;
    }

    public static final class style {

        private style() {}

        public static final int AnananSplashScreen = 0x7f110002;

        public static final int Base_Theme_MideaClubAndroid = 0x7f110074;

        public static final int FlutterTheme = 0x7f11011e;

        public static final int MCCordovaTheme = 0x7f11011f;

        public static final int MCStatusBarCordovaTheme = 0x7f110120;

        public static final int MCTitleCordovaTheme = 0x7f110121;

        public static final int Theme_MideaClubAndroid = 0x7f11024b;
    }

    public static final class xml {

        private xml() {}

        public static final int backup_rules = 0x7f130000;

        public static final int config = 0x7f130001;

        public static final int data_extraction_rules = 0x7f130002;
    }
}
